/*
 * Holds one parenteral drug record: an id, brand and generic names, a mg/kg range, maximum daily
 * dose and frequency as text, two website ids and a group. All fields are set only in the
 * constructor and exposed through getters. The two website getters join a fixed site prefix to the
 * stored id to form a page address.
 */
package simon.paediatricdosagecalculator;

public class ParentalDrugItem {


    private final int parentalDrugID;
    private String drugBrandName;
    private String drugGenericName;
    private double minMgPerKg;
    private double maxMgPerKg;
    private String maxDailyDose;
    private String mgFrequency;
    private String EMC_Website_DrugID;
    private String Medscape_Website_DrugID;
    /**
     * Package-visible, non-final URL prefixes; the website getters append the drug's id to these.
     */
    String EMC_WEBSITE = "https://www.medicines.org.uk/emc/medicine/";
    String MEDSCAPE_WEBSITE = "http://reference.medscape.com/drug/";
    private String drugGroup;

    public ParentalDrugItem(int parentalDrugID, String drugBrandName, String drugGenericName, double minMgPerKg, double maxMgPerKg, String maxDailyDose, String mgFrequency, String emcWebsiteDrugId, String medscapeWebsiteDrugId, String drugGroup) {

        this.parentalDrugID = parentalDrugID;
        this.drugBrandName = drugBrandName;
        this.drugGenericName = drugGenericName;
        this.minMgPerKg = minMgPerKg;
        this.maxMgPerKg = maxMgPerKg;
        this.maxDailyDose = maxDailyDose;
        this.mgFrequency = mgFrequency;
        this.EMC_Website_DrugID = emcWebsiteDrugId;
        this.Medscape_Website_DrugID = medscapeWebsiteDrugId;
        this.drugGroup = drugGroup;
    }


    public int getParentalDrugID() {
        return parentalDrugID;
    }

    public String getDrugBrandName() {
        return drugBrandName;
    }

    public String getDrugGenericName() {
        return drugGenericName;
    }

    public double getMinMgPerKg() {
        return minMgPerKg;
    }

    public double getMaxMgPerKg() {
        return maxMgPerKg;
    }

    public String getMaxDailyDose() {
        return maxDailyDose;
    }

    public String getMgFrequency() {
        return mgFrequency;
    }

    public String getEMC_WEBSITE() {

        // Plain string concatenation: id "123" gives the prefix followed by "123", and a null id
        // gives the prefix followed by "null".
        return EMC_WEBSITE + EMC_Website_DrugID;
    }


    public String getMEDSCAPE_WEBSITE() {
        return MEDSCAPE_WEBSITE + Medscape_Website_DrugID;
    }

    public String getDrugGroup() {
        return drugGroup;
    }
}
