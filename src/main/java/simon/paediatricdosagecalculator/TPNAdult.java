package simon.paediatricdosagecalculator;

/**
 * TPN page. Like the Adult page, in this version it shows only the Pro notice.
 */
public class TPNAdult extends Adult {
}
