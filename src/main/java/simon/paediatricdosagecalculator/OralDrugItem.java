/*
 * Holds one oral drug's names, concentration, per-kilogram mg and ml averages, frequency and
 * maximum-dose text, and group, all set once in the constructor and read through getters. The two
 * website getters build full page URLs by appending a stored ID to a fixed site base.
 */
package simon.paediatricdosagecalculator;

    public class OralDrugItem
    {

        /**
         * Base URLs are held per instance and are not final; the website getters append the stored
         * ID with no separator, so the ID must be the whole path segment after the trailing slash,
         * e.g. the eMC base plus "123" ends in /emc/medicine/123.
         */
        String EMC_WEBSITE = "https://www.medicines.org.uk/emc/medicine/";
        String MEDSCAPE_WEBSITE = "http://reference.medscape.com/drug/";


        /**
         * Package-private, unlike the other fields, so code in the same package can read or change
         * it directly.
         */
        int oralDrugID;
        private String drugBrandName;
        private String drugGenericName;
        private String concentration;
        private double averageMgPerKg;
        private double averageMlPerKg;
        private String maxDailyDose;
        private String mgFrequency;
        private String mlFrequency;
        private String EMC_Website_DrugID;
        private String Medscape_Website_DrugID;
        private String drugGroup;



        /**
         * Stores every argument as given with no checks, so a null name or website ID stays null.
         */
        public OralDrugItem(int oralDrugID, String drugBrandName, String drugGenericName, String concentration
                , double averageMgPerKg, double averageMlPerKg
                , String maxDailyDose, String mgFrequency, String mlFrequency
                , String EMC_WEBSITE_ID, String MEDSCAPE_WEBSITE_ID, String drugGroup)
        {


            this.oralDrugID = oralDrugID;
            this.drugBrandName  = drugBrandName;
            this.drugGenericName = drugGenericName;
            this.concentration   = concentration;
            this.averageMgPerKg   = averageMgPerKg;
            this.averageMlPerKg   = averageMlPerKg;
            this.maxDailyDose    = maxDailyDose;
            this.mgFrequency   = mgFrequency;
            this.mlFrequency   = mlFrequency;
            this.EMC_Website_DrugID   = EMC_WEBSITE_ID;
            this.Medscape_Website_DrugID   = MEDSCAPE_WEBSITE_ID;
            this.drugGroup = drugGroup;
        }




        public int getOralDrugID()
        {
            return oralDrugID;
        }

        public String getDrugBrandName()
        {
            return drugBrandName;
        }

        public String getDrugGenericName()
        {
            return drugGenericName;
        }

        public String getConcentration()
        {
            return concentration;
        }

        public double getAverageMgPerKg()
        {
            return averageMgPerKg;
        }

        public double getAverageMlPerKg()
        {
            return averageMlPerKg;
        }

        public String getMaxDailyDose()
        {
            return maxDailyDose;
        }

        public String getMgFrequency()
        {
            return mgFrequency;
        }

        public String getMlFrequency()
        {
            return mlFrequency;
        }


        public String getEMC_WEBSITE()
        {
            // Plain string concatenation: a null ID yields the base followed by the text "null".
            return EMC_WEBSITE+EMC_Website_DrugID;
        }

        public String getMEDSCAPE_WEBSITE()
        {
            return MEDSCAPE_WEBSITE+Medscape_Website_DrugID;
        }

        public String getDrugGroup()
        {
            return drugGroup;
        }
    }
