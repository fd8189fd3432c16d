/*
 * Holds one drug entry for ChemoDrugAdapter. It carries two names, two free-text lines, eight
 * per-square-metre doses with unit text for the first four, and two reference-site ids. The
 * constructor sets all data fields once, and they are read back through getters. The two reference
 * getters build a full address by joining a fixed prefix with a stored id.
 */
package simon.paediatricdosagecalculator;

public class ChemoDrugItem {
    private int chemoDrugID;
    private String drugName;
    private String drugOtherName;
    private String freetext_line1;
    private String freetext_line2;
    /**
     * A dose of 0 means absent, and the adapter hides it instead of showing 0.00.
     */
    private double dose1;
    private String dosetext1;
    private double dose2;
    private String dosetext2;
    private double dose3;
    private String dosetext3;
    private double dose4;
    private String dosetext4;
    private double dose5;
    private double dose6;
    private double dose7;
    private double dose8;

    /**
     * Only the trailing id is stored; the full address is built when asked for.
     */
    private String EMC_Website_DrugID;
    private String Medscape_Website_DrugID;

    String EMC_WEBSITE = "https://www.medicines.org.uk/emc/medicine/";

    String MEDSCAPE_WEBSITE = "http://reference.medscape.com/drug/";

    /**
     * Arguments are positional: the two website ids come after dose4's unit text and before dose5
     * to dose8. Neighbouring doubles or strings can be swapped without a compile error, so callers
     * must keep the order the adapter's generateData documents.
     */
    public ChemoDrugItem(final int chemoDrugID,
                               final String drugName,
                               final String drugOtherName,
                               final String freetext_line1,
                               final String freetext_line2,
                               final double dose1,
                               final String dosetext1,
                               final double dose2,
                               final String dosetext2,
                               final double dose3,
                               final String dosetext3,
                               final double dose4,
                               final String dosetext4,
                               final String EMC_Website_DrugID,
                               final String Medscape_Website_DrugID,
                               final double dose5,
                               final double dose6,
                               final double dose7,
                               final double dose8




                               ) {
        super();
        this.chemoDrugID = chemoDrugID;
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
        // The assignment order differs from the parameter order, but each field still receives its
        // same-named parameter.
        this.dose5 = dose5;
        this.dose6 = dose6;
        this.dose7 = dose7;
        this.dose8 = dose8;
        this.dosetext4 = dosetext4;
        this.EMC_Website_DrugID = EMC_Website_DrugID;
        this.Medscape_Website_DrugID = Medscape_Website_DrugID;


    }

    public int getChemoDrugID() {
        return chemoDrugID;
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

    public double  getDose1() {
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

    public double  getDose3() {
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


    /**
     * Plain concatenation with no separator added, so the prefix's trailing slash separates it
     * from the id, such as "17109". A null id would be appended as the text "null".
     */
    public String getEMC_WEBSITE() {
        return EMC_WEBSITE + EMC_Website_DrugID;
    }

    /**
     * Same join with the second prefix and its id, such as "342256".
     */
    public String getMEDSCAPE_WEBSITE() {
        return MEDSCAPE_WEBSITE + Medscape_Website_DrugID;
    }
}
