/*
 * Holds one drug's display data: two names, two free-text lines, eight dose factors with labels
 * for the first four, and two reference-site page ids. The adapter multiplies dose1–dose4 by
 * weight and dose5–dose8 by body surface area, and it treats a factor of 0.0 as no dose. The two
 * getters at the end join each page id to a base address to build the link the adapter parses.
 */
package simon.paediatricdosagecalculator;

public class TargetedDrugItem {

    private int targetedDrugID;
    private String drugName;
    private String drugOtherName;
    private String freetext_line1;
    private String freetext_line2;
    /**
     * A per-weight factor that pairs with dosetext1. dose2–dose4 follow the same pattern with
     * their own labels.
     */
    private double dose1;
    private String dosetext1;
    private double dose2;
    private String dosetext2;
    private double dose3;
    private String dosetext3;
    private double dose4;
    private String dosetext4;
    /**
     * dose5–dose8 have no label fields, and the adapter scales them by body surface area instead
     * of by weight.
     */
    private double dose5;
    private double dose6;
    private double dose7;
    private double dose8;

    /**
     * A package-private, non-final base, so code in this package can change it for every later
     * getEMC_WEBSITE() call.
     */
    String EMC_WEBSITE = "https://www.medicines.org.uk/emc/medicine/";

    private String EMC_Website_DrugID;

    String MEDSCAPE_WEBSITE = "http://reference.medscape.com/drug/";

    private String Medscape_Website_DrugID;


    /**
     * The two site ids sit between dose4's label and dose5 in the argument order, so positional
     * arguments must follow this order exactly.
     */
    public TargetedDrugItem(int targetedDrugID, String drugName, String drugOtherName, String freetext_line1, String freetext_line2, double dose1, String dosetext1, double dose2, String dosetext2,double dose3, String dosetext3, double dose4, String dosetext4, String EMC_Website_DrugID, String Medscape_Website_DrugID, double dose5, double dose6, double dose7, double dose8) {
        this.targetedDrugID = targetedDrugID;
        this.drugName = drugName;
        this.drugOtherName = drugOtherName;
        this.freetext_line1 = freetext_line1;
        this.freetext_line2 = freetext_line2;

        this.dose1 = dose1;
        this.dosetext1 = dosetext1;

        this.dose2 = dose2;
        this.dosetext2 = dosetext2;

        this.dose3 = dose3;
        this.dosetext3 = dosetext3;

        this.dose4 = dose4;
        this.dosetext4 = dosetext4;

        this.dose5 = dose5;
        this.dose6 = dose6;
        this.dose7 = dose7;
        this.dose8 = dose8;

        this.EMC_Website_DrugID = EMC_Website_DrugID;

        this.Medscape_Website_DrugID = Medscape_Website_DrugID;
    }

    public int getTargetedDrugID() {
        return targetedDrugID;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugOtherName() {
        return drugOtherName;
    }

    public String getFreetext_line1() {
        return freetext_line1;
    }

    public String getFreetext_line2() {
        return freetext_line2;
    }

    public double getDose1() {
        return dose1;
    }

    public String getDosetext1() {
        return dosetext1;
    }

    public double getDose2() {
        return dose2;
    }

    public String getDosetext2() {
        return dosetext2;
    }

    public double getDose3() {
        return dose3;
    }

    public String getDosetext3() {
        return dosetext3;
    }

    public double getDose4() {
        return dose4;
    }

    public String getDosetext4() {
        return dosetext4;
    }

    public double getDose5() {
        return dose5;
    }

    public double getDose6() {
        return dose6;
    }

    public double getDose7() {
        return dose7;
    }

    public double getDose8() {
        return dose8;
    }

    public String getEMC_WEBSITE() {
        // Plain concatenation: for example, id "28179" is appended directly after the base, and a
        // null id would add the text "null".
        return EMC_WEBSITE + EMC_Website_DrugID;
    }

    public String getMEDSCAPE_WEBSITE() {
        return MEDSCAPE_WEBSITE + Medscape_Website_DrugID;
    }
}
