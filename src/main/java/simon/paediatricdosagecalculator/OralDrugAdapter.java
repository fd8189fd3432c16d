/*
 * Builds a fixed table of oral drug rows and feeds it to an Android list, scaling each row's
 * per-kilogram figures by a body weight only when the row is drawn. The constructor and
 * filterBySeekBar fill two separate lists from generateData. filter rebuilds the visible list from
 * the full one by text match, and getCount, getItem and getView read only the visible list.
 * getItemId exposes each row's drug id, which the id-based getters match against the full list to
 * return names, frequencies, dose figures or Uris. bodyWeight is the one value drawing depends on,
 * and changing it through filterBySeekBar also drops any text filter.
 */
package simon.paediatricdosagecalculator;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the drug table with doses scaled to the current body weight. itemsArrayList holds the rows
 * on screen after text filtering. allItemsArrayList holds every row and is the list the id
 * lookups scan, so they still find drugs the filter has hidden.
 */
public class OralDrugAdapter extends ArrayAdapter<OralDrugItem> implements Filterable {

    /**
     * Kept only to fetch the layout inflater in getView.
     */
    private final Context context;
    /**
     * Never cleared. filter reads it to rebuild the visible list, and every id lookup scans it.
     */
    private ArrayList<OralDrugItem> allItemsArrayList;
    /**
     * Must be a different list object from allItemsArrayList, because filter clears this list
     * before refilling it from the full one. If both fields held the same object, the clear would
     * leave nothing to refill from.
     */
    private ArrayList<OralDrugItem> itemsArrayList;
    /**
     * Multiplier applied to every per-kg figure in getView. It starts at 20 to match the
     * generateData(20) calls in the constructor, and only filterBySeekBar changes it.
     */
    private double bodyWeight = 20;

    /**
     * Zero passed as a per-kg figure for rows with no scalable amount, and getView shows a blank
     * for a zero figure. Field initialisers run before the constructor body, so this is already 0
     * when generateData reads it.
     */
    double NoDosage = 0;

    /**
     * Starts at a body weight of 20 with no text filter, so the visible list holds every row.
     */
    public OralDrugAdapter(Context context) {
        super(context, R.layout.oral_row);
        this.context= context;
        // Two separate generateData calls give two distinct list objects holding equal rows, which
        // filter relies on.
        itemsArrayList=generateData(20);
        allItemsArrayList = generateData(20);
    }

    /**
     * Returns a new list on each call. Rows hold per-kg figures, and getView does the scaling with
     * bodyWeight, so the rows built here are the same for every argument. Ids run from 0 to 69 in
     * the order the rows are added, and each id is used once. This matters because the id lookups
     * return the first match. Position equals id only while no filter is applied.
     */
    private ArrayList<OralDrugItem> generateData(double bodyweight){
        ArrayList<OralDrugItem> newitemltArrayList = new ArrayList<>();

        // Add an item to the arraylist
        newitemltArrayList.add(new OralDrugItem(0,"Zovirax","Acyclovir","200mg/5ml",20,0.5, "Maximum single dose: 800mg (=20ml)", "mg Q6H", "ml Q6H", "2189", "342601", "Anitviral for herpes simplex/varicella"));
        newitemltArrayList.add(new OralDrugItem(1,"Mucosolvan","Ambroxol","30mg/5ml", 0.5 ,0.0833, "Maximum single dose: 60mg (=10ml)", "mg Q8H", "ml Q8H", "Not Available", "Not Available" , "Mucolytic"));
        newitemltArrayList.add(new OralDrugItem(2,"Amoxil","Amoxicillin","250mg/5ml", 20,0.4, "Maximum daily dose for < 40kg: 3000mg (=60ml)", "mg Q8H", "ml Q8H", "26176", "342473" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(3,"Augmentin","Amoxicillin+Clavulanate","156mg/5ml",10.416, 0.333, "", "mg Q8H", "ml Q8H", "19187", "342474" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(4,"Augmentin","Amoxicillin+Clavulanate","457mg/5ml", 18.28,0.2, "", "mg Q12H", "ml Q12H", "2026", "342474" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(5,"Ampilin","Ampicillin","250mg/5ml", 20,0.4, "Maximum daily dose: 2-4g (=8-16ml)", "mg Q6H", "ml Q6H", "26422", "342475" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(6,"Dispirin","Aspirin","", 20,NoDosage, "", "mg Q6H", "No commercial solution available", "30290", "343279" , "For Kawasaki Disease (Febrile phase)"));
        newitemltArrayList.add(new OralDrugItem(7,"Unasyn","Ampicillin+Sulbactam","250mg/5ml", 20,0.4, "Maximum single dose: 750mg (=15ml)", "mg Q12H", "ml Q12H", "Not Available", "342476" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(8,"Zithromax","Azithromycin","200mg/5ml", 10,0.25, "Maximum daily dose for < 45kg: 500mg (=12.5ml)", "mg Q24H", "ml Q24H", "27498", "342523" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(9,"Bisolvon","Bromhexine","4mg/5ml",0.15, 0.1875, "Maximum single dose: 8mg (=10ml)", "mg Q8H", "ml Q8H", "Not Available", "Not Available" , "Mucolytic"));
        newitemltArrayList.add(new OralDrugItem(10,"Fluifort","Carbocysteine","450mg/5ml", 10,0.111, "Maximum daily dose for < 5y/o: 900mg (=10ml)", "mg Q8H", "ml Q8H", "27588", "Not Available" , "Mucolytic"));
        newitemltArrayList.add(new OralDrugItem(11,"Ceclor","Cefaclor","250 mg/5ml", 10,0.2, "Maximum daily dose: 1000mg (=20ml)", "mg Q8H", "ml Q8H", "31085", "342494" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(12,"Duricef","Cefadroxil","250 mg/5ml", 15,0.3, "Maximum daily dose: 2000mg (=20ml)", "mg Q12H", "ml Q12H", "21725", "342489" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(13,"Omnicef","Cefidinir","125 mg/5ml", 7,0.28, "Maximum daily dose: 600mg (=24ml)", "mg Q12H", "ml Q12H", "Not Available", "342502" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(14,"Suprax","Cefixime","100 mg/5ml", 4, 0.2, "Maximum daily dose: 400mg (=20ml)", "mg Q12H", "ml Q12H", "14540", "342503" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(15,"Vantin","Cefpodoxime","100 mg/5ml", 5,0.25, "Maximum single dose: 200mg (=10ml)", "mg Q12H", "ml Q12H", "30849", "342498" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(16,"Cedax","Ceftibuten","180mg/5ml", 9,0.25, "Maximum daily dose for < 45kg: 400mg (=11.1ml)", "mg Q24H", "ml Q24H", "Not Available", "342508" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(17,"Zinnat","Cefuroxime","125mg/5ml", 10,0.4, "Maximum daily dose for < 40kg: 500mg (=20ml)", "mg Q12H", "ml Q12H", "2669", "342500" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(18,"Keflex","Cephalexin","250mg/5ml", 12.5,0.25, "Maximum daily dose: 4000mg (=80ml)", "mg Q6H", "ml Q6H", "16940", "342490" , "Anitbiotic"));

        newitemltArrayList.add(new OralDrugItem(19,"Chloral Hydrate","Chloral Hydrate","450mg/5ml", 50,0.556, "Maximum daily dose: 1000mg (=11.1ml)", "mg Q24H", "ml Q24H", "24800", "342929" , "For sedation or hypnotic"));
        newitemltArrayList.add(new OralDrugItem(20,"Piriton","Chlorpheniramine","2mg/5ml", 0.1,0.25, "Maximum daily dose for < 12y/o: 12mg (=30ml)", "mg Q8H", "ml Q8H", "16105", "343386" , "Antihistamine for allergy/allergic rhinitis"));
        newitemltArrayList.add(new OralDrugItem(21,"Klacid","Clarithromycin","125mg/5ml", 7.5,0.3, "Maximum single dose: 500mg (=20ml)", "mg Q12H", "ml Q12H", "23012", "342524" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(22,"Dalacin C","Clindamycin","75mg/5ml", 5,0.33333, "Minimum single dose: 37.5mg (=2.5ml)", "mg Q6H", "ml Q6H", "Not Available", "342558" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(23,"Septrin","Cotrimoxazole","240mg/5ml", 24,0.5, "Maximum daily dose: 3840mg (=80ml)", "mg Q12H", "ml Q12H", "19073", "342543" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(24,"Periactin","Cyproheptadine","2mg/5ml", 0.1,0.25, "Maximum daily dose for < 14y/o: 16 mg (=40 ml)", "mg Q8H", "ml Q8H", "31205", "343389" , "Antihistamine for allergy/(off-label) stimulate appetite"));
        newitemltArrayList.add(new OralDrugItem(25,"Aerius","Desloratidine","2.5mg/5ml", 0.1,0.2, "Maximum daily dose: 5mg (=10ml)", "mg Q24H", "ml Q24H", "21616", "343396" , "Antihistamine for allergy/allergic rhinitis"));
        newitemltArrayList.add(new OralDrugItem(26,"Polaramine","Dexchlorpheniramine","2mg/5ml", 0.05,0.125, "Maximum daily dose for < 12y/o: 4mg (=10ml)", "mg Q8H", "ml Q8H", "Not Available", "343391" , "Antihistamine for allergy/allergic rhinitis"));

        newitemltArrayList.add(new OralDrugItem(27,"Dextromethorphan","Dextromethorphan","15mg/5ml", 0.3,0.1, "Maximum daily dose for < 6y/o: 30mg (=10ml)", "mg Q6H", "ml Q6H", "7516", "343401" , "Cough suppressant"));
        newitemltArrayList.add(new OralDrugItem(28,"Gravol","Dimenhydrinate","15mg/5ml", 1,0.333, "Maximum daily dose for < 12y/o: 150mg (=50ml)", "mg Q6H", "ml Q6H", "Not Available", "342045" , "Antihistamine for motion sickness/nausea/vomiing"));
        newitemltArrayList.add(new OralDrugItem(29,"Benadryl","Diphenhydramine","10mg/5ml", 1,0.5, "Maximum daily dose for < 12y/o: 300mg (=150ml)", "mg Q6H", "ml Q6H", "Not Available", "343392" , "Antihistamine for allergy/allergic rhinitis/(off-label) cough"));
        newitemltArrayList.add(new OralDrugItem(30,"Motilium","Domperidone","5mg/5ml", 0.25,0.25, "Maximum daily dose for < 12y/o: 7.5mg (=7.5ml)", "mg Q8H", "ml Q8H", "27871", "Not Available" , "For nausea/vomiing"));
        newitemltArrayList.add(new OralDrugItem(31,"Vibramycin","Doxycycline","25mg/5ml", 2,0.4, "Maximum daily dose: 200mg (=8ml)", "mg Q12H", "ml Q12H", "27871", "342548" , "Antibiotic. For >8 years old"));
        newitemltArrayList.add(new OralDrugItem(32,"Renitec/Vasotec","Enalapril","", 0.08,0.5, "", "mg Q24H (0.08mg/kg)", "mg Q24H (0.5mg/kg)", "1180", "342317" , "ACE inhibitor"));
        newitemltArrayList.add(new OralDrugItem(33,"Ethambutol","Ethambutol","", 15,25, "Maximum daily dose: 2.5g", "mg Q24H (15mg/kg)", "mg Q24H (25mg/kg)", "30428", "342677" , "Antitubercular"));

        newitemltArrayList.add(new OralDrugItem(34,"Erythrocin","Erythromycin Ethylsuccinate","250mg/5ml", 10,0.2, "Maximum daily dose: 3200mg (=64ml)", "mg Q8H", "ml Q8H", "24475", "999596v" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(35,"Flucloxacillin","Flucloxacillin","250mg/5ml", 10,0.2, "Maximum daily dose: 2000mg (=40ml)", "mg Q6H", "ml Q6H", "24255", "Not Available" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(36,"Diflucan","Fluconzazole","200mg/5ml", 8,0.2, "Maximum daily dose: 600mg (=15ml)", "mg Q24H", "ml Q24H", "28344", "342587" , "Antifungal for candidiasis"));
        newitemltArrayList.add(new OralDrugItem(37,"Fucidin","Fusidic Acid","250mg/5ml", 16.66,0.33, "Maximum single dose: 750mg (=15ml)", "mg Q8H", "ml Q8H", "2447", "Not Available" , "Antibiotic"));
        newitemltArrayList.add(new OralDrugItem(38,"Grifulvin V","Griseofulvin (Microsize)","125mg/5ml", 10,0.4, "Maximum daily dose: 1000mg (=40ml)", "mg Q12H", "ml Q12H", "Not Available", "342590" , "Antifungal for tinea"));
        newitemltArrayList.add(new OralDrugItem(39,"Robitussin","Guaifenesin","100mg/5ml", 4,0.2, "Maximum daily dose for < 6y/o: 600mg (=30ml)\nMaximum daily dose for 6-12y/o: 1200mg (=60ml)", "mg Q4H", "ml Q4H", "15688", "343403" , "Mucolytic"));
        newitemltArrayList.add(new OralDrugItem(40,"Atarax","Hydroxyzine","10mg/5ml", 0.5,0.25, "Maximum daily dose: 300mg (=150ml)", "mg Q8H", "ml Q8H", "15712", "343395" , "Antihistamine for pruritis/sedation"));
        newitemltArrayList.add(new OralDrugItem(41,"Buscopan","Hyoscine Butylbromide","5mg/5ml", 0.5,0.5, "Maximum daily dose for < 12y/o: 30mg (=30ml)", "mg Q8H", "ml Q8H", "282", "Not Available" , "For GI spasm/irritable bowel syndrome"));
        newitemltArrayList.add(new OralDrugItem(42,"Advil/Nurofen","Ibuprofen","100mg/5ml", 7,0.35, "Maximum single dose: 400mg (=10ml)", "mg Q6H", "ml Q6H", "20102", "343289" , "For fever/inflammation"));
        newitemltArrayList.add(new OralDrugItem(43,"INAH","Isoniazid","", 10,15, "Maximum single dose: 300mg", "mg Q24H (10mg/kg)", "mg TIW (15mg/kg)", "Not Available", "342564" , "Antitubercular"));
        newitemltArrayList.add(new OralDrugItem(44,"Zaditen","Ketotifen","1mg/5ml", 0.05,0.25, "Maximum single dose: 1mg (=5ml)", "mg Q12H", "ml Q12H", "Not Available", "343461" , "For atopic asthma"));
        newitemltArrayList.add(new OralDrugItem(45,"Duphalac","Lactulose","3.33g/5ml", 0.166,0.25, "", "g Q12H", "ml Q12H", "2504", "342016" , "For constipation"));
        newitemltArrayList.add(new OralDrugItem(46,"Imodium","Loperamide","1mg/5ml", 0.1,0.5, "Maximum daily dose for < 12y/o: 6mg (=30ml)", "mg Q8H", "ml Q8H", "17607", "342041" , "For diarrhea"));
        newitemltArrayList.add(new OralDrugItem(47,"Sporanox","Itraconazole","50mg/5ml", 2.5,0.25, "Maximum daily dose: 400mg (=20ml)", "mg Q24H", "ml Q24H", "7514", "342591" , "Antifungal"));
        newitemltArrayList.add(new OralDrugItem(48,"Phenergen","Promethazine ","5mg/5ml", 0.25,0.25, "Maximum daily dose: 25mg (=25ml)", "mg Q12H", "ml Q12H", "15313", "342056" , "Antihistamine for motion sickness/allergy"));
        newitemltArrayList.add(new OralDrugItem(49,"Bronal","Levodropropizine","30mg/5ml", 1,0.167, "Maximum daily dose: 3mg/kg", "mg Q8H", "ml Q8H", "Not Available", "Not Available" , "Cough suppressant"));
        newitemltArrayList.add(new OralDrugItem(50,"Zyvox","Linezolid","100mg/5ml", 10,0.5, "Maximum single dose: 600mg (=30ml)", "mg Q8H", "ml Q8H", "27333", "342574" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(51,"Vermox","Mebendazole","100mg/5ml", NoDosage,NoDosage, "As single dose or Q12H for 3 doses", "100 mg (fix)", "5 ml (fix)", "944", "342658" , "Anthelmintic for worms"));
        newitemltArrayList.add(new OralDrugItem(52,"Flagyl","Metronidazole","200mg/5ml", 10,0.25, "Maximum daily dose: 2250mg (=11.25ml)", "mg Q8H", "ml Q8H", "10728", "342566" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(53,"Furadantin","Nitrofurantoin","25mg/5ml", 1.25,0.25, "Maximum daily dose for < 12y/o: 400mg (=80ml)", "mg Q6H or 24H", "ml Q6H or Q24H", "23895", "342567" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(54,"Tamiflu","Oseltamivir","30mg/5ml", 3, 0.5, "Maximum single dose: 75mg (=12.5ml)", "mg Q12-24H", "ml Q12-24H", "26927", "342618" , "Antiviral for influenza"));
        // The embedded line break makes the generic name show on two lines in the row.
        newitemltArrayList.add(new OralDrugItem(55,"Panadol/Tylenol","Paracetamol/\nAcetaminophen","250mg/5ml", 12.5,0.25, "Maximum daily dose for < 12y/o: 2600mg (=10.4ml). Not to exceed 5 doses per day.", "mg Q4H", "ml Q4H", "7135", "343346" , "For pain/fever"));
        newitemltArrayList.add(new OralDrugItem(56,"Pen V","Penicillin V","125mg/5ml", 15,0.6, "Maximum daily dose: 3g (=12ml)", "mg Q6H", "ml Q6H", "27478", "342483" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(57,"Duro-tuss","Pholcodine","5mg/5ml", 0.1,0.1, "Maximum daily dose for < 12y/o: 20mg (=20ml)", "mg Q6H", "ml Q6H", "7935", "Not Available" , "Cough suppressant"));
        newitemltArrayList.add(new OralDrugItem(58,"Resonium A/C","Polystyrene Sulfonate Na/Ca","", 0.25,NoDosage, "", "g Q6H", "No solution available", "6988", "342837" , "For hyperkalemia"));
        newitemltArrayList.add(new OralDrugItem(59,"Redipred","Prednisolone","25mg/5ml", 1,0.2, "Maximum daily dose for 6-12: 40mg (=8ml)", "mg Q12H-Q24H", "ml Q12H-Q24H", "29291", "342590" , "For asthma exacerbation"));
        newitemltArrayList.add(new OralDrugItem(60,"Meptin","Procaterol","25mcg/5ml", 1.25,0.25, "Maximum daily dose for < 6y/o: 50mcg (=10ml)", "mcg Q12H", "ml Q12H", "Not Available", "Not Available" , "For asthma/broncospasm"));
        newitemltArrayList.add(new OralDrugItem(61,"Pyrazinamide","Pyrazinamide","", 35,50, "", "mg Q24H (35mg/kg)", "mg TIW (50mg/kg)", "28620", "342678" , "Antitubercular"));
        newitemltArrayList.add(new OralDrugItem(62,"Hidrasec","Racecadotril","\n(10 or 30mg/sac)", 1.5,NoDosage, "", "mg Q8H", "No solution available", "31233", "Not Available" , "For acute diarrhea"));
        newitemltArrayList.add(new OralDrugItem(63,"Zantac","Ranitidine","75mg/5ml", 2,0.133, "Maximum daily dose for < 12y/o: 300mg (=20ml)", "mg Q12H", "ml Q12H", "18438", "342003" , "For gastroduodenal ulcer"));
        newitemltArrayList.add(new OralDrugItem(64,"Rifadin","Rifampicin","100mg/5ml", 10,0.5, "Maximum single dose: 600mg (=30ml)", "mg Q24H", "ml Q24H", "21222", "342570" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(65,"Ventolin","Salbutamol/Albuterol","2mg/5ml", 0.1,0.25, "Maximum single dose: 4mg (=10ml)", "mg Q8H", "ml Q8H", "24470", "343426" , "For asthma/broncospasm"));
        newitemltArrayList.add(new OralDrugItem(66,"Bricanyl","Terbutaline","1.5mg/5ml", 0.075,0.25, "Maximum daily dose for < 12y/o: 5mg (=16.7ml)", "mg Q8H", "ml Q8H", "12645", "343135" , "For asthma/broncospasm"));
        newitemltArrayList.add(new OralDrugItem(67,"Nuelin","Theophylline","80mg/15ml", 5.333,1, "Maximum single dose: 133mg (=25ml)", "mg Q6H", "ml Q6H", "Not Available", "343447" , "For asthma/broncospasm"));

        newitemltArrayList.add(new OralDrugItem(68,"Trimethoprim","Trimethoprim","50mg/5ml", 3,0.3, "Maximum daily dose: 200mg (=20ml)", "mg Q12H", "ml Q12H", "24481", "342571" , "Anitbiotic"));
        newitemltArrayList.add(new OralDrugItem(69,"Vfend","Voriconazole","200mg/5ml", 9,0.225, "Maximum single dose: 350mg (=8.75ml)", "mg Q12H", "ml Q12H", "10059", "342598" , "Antifungal for candidiasis/aspergillosis"));

        // The caller owns the returned list, and no other field refers to it.
        return  newitemltArrayList;
    }

    @Override
    public int getCount() {
        // Counts visible rows, so the list shows only the rows that matched the last filter.
        return itemsArrayList.size();
    }

    @Override
    public OralDrugItem getItem(int i) {
        // Position indexes the filtered list, and a position outside it throws
        // IndexOutOfBoundsException from ArrayList.
        return itemsArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Maps a visible position to the row's drug id, which stays the same across filtering.
        // After filtering, position 0 can map to any id. The id-based getters below take this
        // value.
        final OralDrugItem oralDrugItem = getItem(i);
        return oralDrugItem.getOralDrugID();
    }

    /**
     * Scans the full list, so a row hidden by the filter is still found. Returns null when no row
     * has the id, and otherwise parses the getEMC_WEBSITE text as given.
     */
    public Uri getemcUri(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return Uri.parse(item.getEMC_WEBSITE());
            }
        }
        return  null;
    }

    /**
     * Same scan as getemcUri, parsing the getMEDSCAPE_WEBSITE text instead. Returns null for an
     * unknown id.
     */
    public Uri getmedscapeUri(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return Uri.parse(item.getMEDSCAPE_WEBSITE());
            }
        }
        return  null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // The inflater is fetched on every call, but it is used only when no recycled view is
        // passed in.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means the list has no row to recycle. Inflating with attachToRoot false
        // leaves adding the row to the parent list.
        if (view == null) {

            view = inflater.inflate(R.layout.oral_row, parent,false);

            holder = new ViewHolder();
            holder.brandnamelabelView = view.findViewById(R.id.drugbrandname);
            holder.genericnamelabelView = view.findViewById(R.id.druggenericname);
            holder.doseView = view.findViewById(R.id.dose);
            holder.frequencyinmgView = view.findViewById(R.id.frequency);
            holder.frequencyinmlView = view.findViewById(R.id.frequencyinml);
            holder.doseinmlView = view.findViewById(R.id.doseinml);
            holder.maximumView = view.findViewById(R.id.maximum);
            holder.indicationView = view.findViewById(R.id.indication);
            // Storing the holder in the tag means findViewById runs once per inflated row rather
            // than on every redraw.
            view.setTag(holder);

        } else {
            // A recycled row still shows the previous item's text, so every field below is set
            // again on each call.
            holder = (ViewHolder) view.getTag();
        }

        // Reads by position from the visible list, matching getCount and getItem.
        final OralDrugItem oralDrugItem = itemsArrayList.get(position);
        holder.brandnamelabelView.setText(oralDrugItem.getDrugBrandName() + " " + oralDrugItem.getConcentration());
        holder.genericnamelabelView.setText(oralDrugItem.getDrugGenericName());
        // For example, weight 15 and a per-kg figure of 7 give 105.0.
        final double dose=bodyWeight *oralDrugItem.getAverageMgPerKg();
        // Tests the raw per-kg figure rather than the dose, so a zero figure is blank at any
        // weight. A weight of 0 with a non-zero figure still shows 0.0.
        if (oralDrugItem.getAverageMgPerKg()==0){
            // Set explicitly so that a recycled row doesn't keep the previous drug's number.
            holder.doseView.setText("");
        } else {
            // One decimal place, with the default locale's decimal separator because no Locale is
            // passed.
            holder.doseView.setText(String.format("%.1f", dose));
        }
        holder.frequencyinmgView.setText(oralDrugItem.getMgFrequency());
        // For example, weight 20 and a per-kg figure of 0.25 give 5.00, formatted below with two
        // decimals.
        final double doseInMl=bodyWeight *oralDrugItem.getAverageMlPerKg();
        if (oralDrugItem.getAverageMlPerKg()==0){
            // Blanked for the same recycling reason as the mg field.
            holder.doseinmlView.setText("");
        } else {
            holder.doseinmlView.setText(String.format("%.2f", doseInMl));
        }
        holder.frequencyinmlView.setText(oralDrugItem.getMlFrequency());
        holder.maximumView.setText(oralDrugItem.getMaxDailyDose());
        holder.indicationView.setText(oralDrugItem.getDrugGroup());
        return view;
    }

    static class ViewHolder {
        private TextView brandnamelabelView;
        private TextView genericnamelabelView;
        private TextView doseView;
        private TextView frequencyinmgView;
        private TextView doseinmlView;
        private TextView frequencyinmlView;
        private TextView maximumView;
        private TextView indicationView;
    }

    public void filter(String charText) {
        // Lower-casing both the query and each field with the same default locale makes the match
        // case-insensitive. A null query throws NullPointerException here.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the visible list in place. The full list is a separate object, so it is
        // untouched.
        itemsArrayList.clear();
        // An empty query, including one that is empty after lower-casing, restores every row in
        // table order.
        if (charText.length() == 0) {
            itemsArrayList.addAll(allItemsArrayList);
        }
        else
        {
            for (OralDrugItem wp : allItemsArrayList)
            {
                // Substring match on generic name, brand name or group. For example, "Cef" becomes
                // "cef" and keeps any row where one of the three fields contains it. Because ||
                // stops at the first hit, each row is added at most once.
                if (wp.getDrugGenericName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getDrugBrandName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getDrugGroup().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemsArrayList.add(wp);
                }
            }
        }
        // Tells the list to redraw from the new visible list.
        notifyDataSetChanged();
    }

    public void filterBySeekBar(double newbodyWeight) {
        // Replaces both lists with new, distinct objects holding every row, so any text filter is
        // lost. A query still entered has to be passed to filter again to take effect.
        allItemsArrayList= generateData(newbodyWeight);
        itemsArrayList= generateData(newbodyWeight);
        // Stored after the rebuild. The next getView call scales by it: for example, weight 10
        // with a per-kg figure of 12.5 shows 125.0.
        bodyWeight =newbodyWeight;
        // Redraws every visible row with the new weight.
        notifyDataSetChanged();
    }

    /**
     * Finds the row in the full list and returns null for an unknown id.
     */
    public Uri getGoogleBrandNameUrl(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                // The brand name is appended as is after q=, and Uri.parse takes the whole string
                // without building query parameters.
                return Uri.parse("https://www.google.com/search?newwindow=1&q="+item.getDrugBrandName());
            }
        }
        return  null;
    }

    /**
     * Same as getGoogleBrandNameUrl but searches on the generic name. Returns null for an unknown
     * id.
     */
    public Uri getGoogleGenericNameUrl(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return Uri.parse("https://www.google.com/search?newwindow=1&q="+item.getDrugGenericName());
            }
        }
        return  null;
    }

    /**
     * Each id getter from here on scans the full list in table order and returns the field of the
     * first row with a matching id. Ids are unique, so that row is the only match. Each returns
     * null when no row has the id, so callers must handle null.
     */
    public String getDrugBrandName(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return item.getDrugBrandName();
            }
        }
        return  null;
    }

    /**
     * Returns the generic name as stored, including any embedded line break.
     */
    public String getDrugGenericName(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return item.getDrugGenericName();
            }
        }
        return  null;
    }

    /**
     * Returns the stored text unchanged, which for some rows is empty.
     */
    public String getMaxDailyDose(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return item.getMaxDailyDose();
            }
        }
        return  null;
    }

    /**
     * Returns the group text that filter also matches against.
     */
    public String getDrugGroup(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return item.getDrugGroup();
            }
        }
        return  null;
    }

    /**
     * Returns the mg frequency text shown beside the scaled mg dose.
     */
    public String getMgFrequency(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return item.getMgFrequency();
            }
        }
        return  null;
    }

    /**
     * Returns the ml frequency text shown beside the scaled ml dose.
     */
    public String getMlFrequency(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return item.getMlFrequency();
            }
        }
        return  null;
    }

    /**
     * Returns the unscaled per-kg figure as text, not the dose for bodyWeight. String.valueOf of a
     * double always carries a decimal point, so 20 becomes "20.0" and 0.5 becomes "0.5".
     */
    public String getAverageMgPerKg(long id){
        for (OralDrugItem item : allItemsArrayList) {
            if(item.getOralDrugID()==id){
                return String.valueOf(item.getAverageMgPerKg());
            }
        }
        return  null;
    }

    /**
     * Unscaled like getAverageMgPerKg. A row built with NoDosage gives "0.0" here, where getView
     * shows a blank.
     */
    public String getAverageMlPerKg(long id){
       for (OralDrugItem item : allItemsArrayList) {
           if(item.getOralDrugID()==id){
               return String.valueOf(item.getAverageMlPerKg());
           }
       }
       return  null;
    }

}
