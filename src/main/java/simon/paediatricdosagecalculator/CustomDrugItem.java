/*
 * Holds one custom drug row read from the database: the row ID, names, free text, four dose
 * titles, eight dose values and a sort value. All text fields, doses included, are kept as
 * strings, and CustomDrugAdapter parses the doses when it draws a row. Only the sort value can
 * change after construction, which is what the adapter uses to reorder rows.
 */
package simon.paediatricdosagecalculator;

public class CustomDrugItem {

    // ID from SQL
    private int customDrugID;

    // Name of the drug
    private String drugName;
    /**
     * An empty string here hides the other name view in the list.
     */
    private String drugOtherName;

    // Customised text
    private String freetext_line1;
    private String freetext_line2;

    // Customised titles
    private String dosetext1;
    private String dosetext2;
    private String dosetext3;
    private String dosetext4;

    // Data passed from Weight dosage
    private String dose1;
    /**
     * Stored as text; "" or "0.0" means the dose is not shown.
     */
    private String dose2;
    private String dose3;
    private String dose4;

    // Data passed from BSA Dosage
    private String dose5;
    private String dose6;
    private String dose7;
    private String dose8;

    /**
     * Position key swapped between neighbours by sortUp and sortDown and then saved to the
     * database.
     */
    private int sort;


    /**
     * Parameters follow the database column order 0 to 17 that getCustomDrugList reads them in.
     */
    public CustomDrugItem(int customDrugID, String drugName, String drugOtherName,
                          String freetext_line1, String freetext_line2,
                          String dosetext1, String dosetext2, String dosetext3, String dosetext4,
                          String dose1, String dose2, String dose3, String dose4,
                          String dose5, String dose6, String dose7, String dose8, int sort) {

        this.customDrugID = customDrugID;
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

        this.sort = sort;

    }



    // Getter
    public int getCustomDrugID(){
        return customDrugID;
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

    public String getDose1() {
        return dose1;
    }

    public String getDosetext1() {
        return dosetext1;
    }

    public String getDose2() {
        return dose2;
    }

    public String getDosetext2() {
        return dosetext2;
    }

    public String getDose3() {
        return dose3;
    }

    public String getDosetext3() {
        return dosetext3;
    }

    public String getDose4() {
        return dose4;
    }

    public String getDose5() {
        return dose5;
    }

    public String getDose6() {
        return dose6;
    }

    public String getDose7() {
        return dose7;
    }

    public String getDose8() {
        return dose8;
    }

    public String getDosetext4() {
        return dosetext4;
    }

    public int getSort() {
        return sort;
    }


    // Setter
    public void setSort(int sort) {
        // Changes only the in-memory value; the adapter must call updateData on the database
        // afterwards for the change to last.
        this.sort = sort;
    }
}
