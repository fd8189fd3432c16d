/*
 * Shows a fixed table of drug entries as list rows and turns each entry's per-kilogram minimum and
 * maximum into doses for the current body weight. generateData builds a fresh table on every call.
 * The constructor and filterBySeekBar call it twice so that the shown list and the full list are
 * separate objects. getView reads the shown list and multiplies by bodyWeight. filter rebuilds the
 * shown list from the full one by a text match, while filterBySeekBar sets a new weight, restores
 * the full list and asks the list to redraw. The id-based getters search the full list, so they
 * still answer for rows that a filter has hidden.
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
 * Supplies the drug rows for a list, each showing a dose range scaled by the current body weight.
 * itemsArrayList holds the rows shown now. allItemsArrayList holds every entry; filter()
 * copies from it and the lookups by id search it. super gets no objects, so ArrayAdapter's own
 * storage stays empty and counting and item access must go through the overrides below.
 */
public class ParentalDrugAdapter extends ArrayAdapter<ParentalDrugItem>
        implements Filterable {

    /**
     * Kept only so getView can ask it for the LayoutInflater system service.
     */
    private final Context context;
    private ArrayList<ParentalDrugItem> itemsArrayList;
    private ArrayList<ParentalDrugItem> allItemsArrayList;
    /**
     * Multiplier for every per-kg figure in getView. It starts at 20.0, the same value the
     * constructor passes to generateData, and only filterBySeekBar changes it.
     */
    private double bodyWeight = 20.0;

    public ParentalDrugAdapter(Context context) {

        super(context, R.layout.parental_row);
        this.context = context;
        // The two calls give two list objects with equal contents. They must not be one shared
        // list: filter clears itemsArrayList and then copies from allItemsArrayList, so a shared
        // list would be emptied and nothing would be left to copy back.
        itemsArrayList = generateData(20.0);
        allItemsArrayList = generateData(20.0);
    }

    /**
     * Returns a new list on each call, in display order. The weight argument plays no part in the
     * contents. The per-kg figures are stored unscaled, and only getView multiplies them by
     * bodyWeight, so rebuilding at another weight gives the same entries.
     */
    private ArrayList<ParentalDrugItem> generateData(double weight) {

        ArrayList<ParentalDrugItem> itemsList = new ArrayList<ParentalDrugItem>();
        itemsList.add(new ParentalDrugItem(0, "Zovirax", "Acyclovir", 5.0, 20.0, "Maximum single dose: 800mg", "mg IV Q8H", "2191", "342601", "Antiviral for herpes simplex/varicella"));
        itemsList.add(new ParentalDrugItem(1, "Amikin", "Amikacin", 5.0, 7.5, "Maximum daily dose: 15mg/kg", "mg IV/IM Q12H", "619", "342516", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(2, "Augmentin", "Amoxicillin+Clavulanate", 30.0, 30.0, "Maximum single dose: 1200mg", "mg IV Q8-12H", "2025", "342474", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(3, "Fungizone", "Amphotericin B (Conventional)", 0.25, 1.5, "", "mg IV Q24H", "559", "342582", "Antifungal for cryptococcosis/candidiasis/aspergillosis"));
        itemsList.add(new ParentalDrugItem(4, "AmBisome", "Amphotericin B (Liposomal)", 3.0, 6.0, "", "mg IV Q24H", "1236", "999576", "Antifungal for candidiasis/aspergillosis"));
        itemsList.add(new ParentalDrugItem(5, "Ampilin", "Ampicillin", 25.0, 100.0, "Maximum daily dose: 12g", "mg IV/IM Q6H", "Not Available", "342475", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(6, "Unasyn", "Ampicillin+Sulbactam", 37.5, 75.0, "Maximum daily dose: 12g", "mg IV/IM Q6H", "Not Available", "342476", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(7, "Eraxis/Ecalta", "Anidulafungin", 1.5, 3.0, "Maximum daily dose: 200mg", "mg IV Q24H", "22690", "342599", "Antifungal for aspergillosis"));
        itemsList.add(new ParentalDrugItem(8, "Tracrium", "Atracurium", 0.3, 0.6, "", "mg IV", "772", "343103", "Neuromuscular blocker"));
        itemsList.add(new ParentalDrugItem(9, "Atropen", "Atropine", 0.01, 0.02, "Maximum single dose: 0.5mg", "mg IV/IM PRN", "23667", "343093", "For bradycardia"));
        itemsList.add(new ParentalDrugItem(10, "Azactam", "Aztreonam", 30.0, 30.0, "Maximum daily dose: 8g", "mg IV/IM Q6-8H", "549", "342553", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(11, "Calcium Chloride", "Calcium Chloride", 20.0, 20.0, "Maximum single dose: 2000mg", "mg IV", "29682", "344432", "For hypocalcemia/hyperkalemia/hypermagnesemia"));
        itemsList.add(new ParentalDrugItem(12, "Calcium Gluconate", "Calcium Gluconate", 60.0, 100.0, "Maximum single dose: 3000mg", "mg IV", "20883", "344434", "For hypocalcemia/hyperkalemia/hypermagnesemia"));
        itemsList.add(new ParentalDrugItem(13, "Kefzol", "Cefazolin", 6.25, 25.0, "Maximum daily dose: 6g", "mg IV/IM Q6H", "Not Available", "342492", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(14, "Maxipime", "Cefepime", 50.0, 50.0, "Maximum single dose: 2g", "mg IV/IM Q8-12H", "Not Available", "342511", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(15, "Sulperazon", "Cefoperazone+Sulbactam\n(500mg+500mg) ", 20.0, 40.0, "Maximum daily dose: 160mg/kg", "mg IV/IM Q6-12H", "Not Available", "Not Available", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(16, "Claforan", "Cefotaxime ", 12.5, 50.0, "Maximum daily dose: 12g", "mg IV/IM Q6-12H", "7339", "342506", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(17, "Cefotan", "Cefotetan", 20.0, 40.0, "Maximum daily dose: 6g", "mg IV/IM Q12H", "Not Available", "342496", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(18, "Mefoxin", "Cefoxitin", 20.0, 40.0, "Maximum daily dose: 12g", "mg IV Q6H", "Not Available", "342497", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(19, "Fortum", "Ceftazidime", 30.0, 50.0, "Maximum daily dose: 6g", "mg IV/IM Q8H", "19176", "342507", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(20, "Rocephin", "Ceftriaxone", 50.0, 100.0, "Maximum daily dose: 4g", "mg IV/IM Q24H", "1729", "342510", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(21, "Zinacef", "Cefuroxime", 10.0, 50.0, "Maximum daily dose: 6g", "mg IV/IM Q8H", "781", "342500", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(22, "Piriton", "Chlorpheniramine", 0.2, 0.2, "Maximum single dose: 10mg", "mg IV/IM Q8H", "6546", "343386", "Antihistamine for allergy"));
        itemsList.add(new ParentalDrugItem(23, "Ciproxin", "Ciprofloxacin", 6.0, 10.0, "Maximum single dose: 400mg", "mg IV Q8-12H", "22508", "342530", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(24, "Dalacin C", "Clindamycin ", 4.0, 10.0, "Maximum single dose: 900mg", "mg IV/IM Q6H", "1495", "342524", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(25, "Orbenin", "Cloxacillin", (double) 6.25, 50.0, "Maximum daily dose: 12g", "mg IV/IM Q6H", "Not Available", "Not Available", "Antibiotic"));
        // Quotients like these are evaluated in double arithmetic when the list is built. For
        // example, 50.0 / 3000.0 is about 0.016667; a per-kg value that small times 20 is about
        // 0.333, which getView's one-decimal format shows as 0.3.
        itemsList.add(new ParentalDrugItem(26, "Colomycin", "Colistimethate", 50.0 / 3000.0, 75.0 / 3000.0, "Maximum daily dose: 6MIU", "MIU IV Q8H", "1590", "342578", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(27, "Bactrim/Septrin", "Cotrimoxazole", 24.0, 36.0, "Maximum daily dose: 3840mg", "mg IV Q12H", "24738", "342543", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(28, "Aranesp", "Darbepoetin Alfa", 0.45, 0.75, "", "mcg SC weekly", "30617", "342150", "For anaemia"));
        itemsList.add(new ParentalDrugItem(29, "Desferal", "Deferoxamine/Desferrioxamine", 20.0, 60.0, "", "mg SC infusion", "2666", "343722", "For chronic iron overload"));
        itemsList.add(new ParentalDrugItem(30, "Decadron", "Dexamethasone", 0.08, 0.5, "Maximum daily dose: 16mg", "mg IV Q6H", "23141", "342741", "For inflammation/cerebral edema/croup"));
        itemsList.add(new ParentalDrugItem(31, "Diazemuls", "Diazepam", 0.1, 0.3, "Maximum single dose: 10mg", "mg IV PRN", "520", "342902", "For status epilepticus"));
        itemsList.add(new ParentalDrugItem(32, "Gravol", "Dimehydrinate", 1.0, 1.5, "Maximum daily dose: 300mg", "mg IV/IM Q6H", "Not Available", "342045", "Antihistamine for motion sickness/nausea/vomiing"));
        itemsList.add(new ParentalDrugItem(33, "Benadryl", "Diphenhydramine", 1.0, 2.0, "Maximum single dose: 50mg", "mg IV/IM PRN", "Not Available", "343392", "Antihistamine for allergy"));
        itemsList.add(new ParentalDrugItem(34, "Dobutamine", "Dobutamine", 2.0, 20.0, "", "mcg/min IV", "20891", "342434", "For increasing cardiac output"));
        itemsList.add(new ParentalDrugItem(35, "Intropin", "Dopamine", 2.0, 20.0, "", "mcg/min IV", "630", "342435", "For hemodynamic support (effect is dose-dependent)"));
        itemsList.add(new ParentalDrugItem(36, "Clexane", "Enoxaparin", 0.5, 1.0, "", "mg SC Q12H", "24345", "342174", "For anticoagulation"));
        itemsList.add(new ParentalDrugItem(37, "Adrenaline", "Epinephrine", 0.01, 0.1, "Maximum single dose: 1mg", "mg IV every 3-5 min", "4881", "342437", "For cardiac arrest/bradycardia"));
        itemsList.add(new ParentalDrugItem(38, "Eprex", "Epoetin Alfa", 50.0, 400.0, "", "Units SC 3 times/week", "29444", "342151", "For anaemia"));
        itemsList.add(new ParentalDrugItem(39, "Invanz", "Ertapenem  ", 0.25 * 60.0, 0.25 * 60.0, "Maximum daily dose: 1g", "mg IV/IM Q12H", "10421", "342561", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(40, "Erythrocin  ", "Erythromycin Lactobionate", 0.25 * 50.0, 0.25 * 100.0, "Maximum daily dose: 4g", "mg IV Q6H", "20129", "999597", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(41, "Nexium", "Esomeprazole", 0.5, 1.0, "Maximum daily dose: 40mg", "mg IV Q24H", "14054", "341998", "For GERD"));
        itemsList.add(new ParentalDrugItem(42, "Fentanyl", "Fentanyl", 0.5, 3.0, "Maximum single dose: 50mcg", "mcg IV Q1-2H PRN", "27155", "343311", "As analgesia during anesthesia"));
        itemsList.add(new ParentalDrugItem(43, "Neupogen", "Filgrastim", 5.0, 10.0, "", "mcg SC Q24H", "27485", "342164", "For neutropenia"));
        itemsList.add(new ParentalDrugItem(44, "Diflucan", "Fluconazole", 3.0, 12.0, "Maximum daily dose: 400mg", "mg IV Q24H", "25570", "342587", "Antifungal for candidiasis"));
        itemsList.add(new ParentalDrugItem(45, "Romazicon", "Flumazenil", 0.0025 * 4.0, 0.0025 * 4.0, "Maximum single dose: 0.2mg. Maximum repeat for 4 times", "mg IV Q1min PRN", "26619", "343731", "For reversal of benzodiazepine"));
        itemsList.add(new ParentalDrugItem(46, "Cerebyx", "Fosphenytoin", 5.0, 15.0, "", "mg PE IV PRN", "13310", "343020", "For status epilepticus"));
        itemsList.add(new ParentalDrugItem(47, "Lasix", "Furosemine/Frusemine", 0.5, 1.5, "Maximum daily dose: 20mg", "mg IV PRN", "328", "342423", "For edema/heart failure"));
        itemsList.add(new ParentalDrugItem(48, "Cymevene/\nCytovene", "Ganciclovir", 5.0, 5.0, "", "mg IV Q12-24H", "3497", "342619", "Antiviral for CMV infection"));
        itemsList.add(new ParentalDrugItem(49, "Garamycin", "Gentamicin", 2.0, 2.5, "", "mg IV/IM Q8H", "30576", "342517", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(50, "Gluccose/Dextrose", "Gluccose/Dextrose", 0.25, 1.0, "Maximum single dose: 25g", "g IV PRN", "30175", "342705", "For hypoglycemia/hyperkalemia"));
        itemsList.add(new ParentalDrugItem(51, "GlucaGen Hypokit", "Glucagon", 20.0 / 1000.0, 30.0 / 1000.0, "Maximum single dose: 1mg", "mg IV/IM/SC\nQ15min PRN", "4258", "342712", "For hypoglycemia"));
        itemsList.add(new ParentalDrugItem(52, "Kytril", "Granisetron", 10.0, 40.0, "Maximum single dose: 3mg", "mcg IV 30mins before\n chemotherapy", "21349", "342050", "For chemotherapy-induced nausea/vomiting"));
        itemsList.add(new ParentalDrugItem(53, "Heparin", "Heparin", 50.0, 100.0, "", "Units IV Q4H", "21549", "342169", "For anticoagulation"));
        itemsList.add(new ParentalDrugItem(54, "Apresoline", "Hydralazine", 0.1, 0.2, "Maximum single dose: 20mg", "mg IV/IM Q4-6H PRN", "10831", "342400", "For acute hypertension"));
        itemsList.add(new ParentalDrugItem(55, "Solu-Cortef", "Hydrocortisone", 1.0, 2.0, "", "mg IV/IM Q6H", "7833", "342744", "For inflammation/asthma exacerbation"));
        itemsList.add(new ParentalDrugItem(56, "Buscopan", "Hyoscine Butylbromide", 0.3, 0.6, "Maximum daily dose: 0.12mg/kg", "mg IV/IM/SC Q6H", "281", "342057", "For GI spasm/irritable bowel syndrome"));
        itemsList.add(new ParentalDrugItem(57, "Primaxin/Tienam", "Imipenem+Cilastatin", 30.0, 50.0, "Maximum daily dose: 4g", "mg IV Q6H", "24538", "342562", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(58, "Actrapid/Humulin R", "Insulin Regular", 0.1, 0.1, "Administer with dextrose 400mg/kg for hyperkalemia", "units IV", "3513", "999007", "For hyperkalemia"));
        itemsList.add(new ParentalDrugItem(59, "Ketalar", "Ketamine", 1.5, 2.0, "See IM entry for different dosage range", "mg IV Q5-15min PRN", "28464", "343099", "For procedural sedation"));
        // This entry has the same brand and generic names as the entry above but a different id. A
        // search by either name therefore keeps both rows, and the by-id getters still tell them
        // apart.
        itemsList.add(new ParentalDrugItem(60, "Ketalar", "Ketamine", 4.0, 5.0, "See IV entry for different dosage range", "mg IM Q5-10min PRN", "28464", "343099", "For procedural sedation"));
        itemsList.add(new ParentalDrugItem(61, "Toradol", "Ketorolac ", 0.5, 0.5, "Maximum single dose: 15mg", "mg IV/IM Q6H", "26559", "343292", "For pain/inflammation"));
        itemsList.add(new ParentalDrugItem(62, "Xylocaine", "Lignocaine/Lidocaine", 0.5, 1.0, "Maximum single dose: 100mg", "mg IV PRN", "20887", "342302", "For ventricular arrhythmia"));
        // Id 98 sits between ids 62 and 63, so from here on a row's position no longer equals its
        // id. Code that needs a specific drug must use getItemId rather than the position.
        itemsList.add(new ParentalDrugItem(98, "Cravit", "Levofloxacin", 8.0, 8.0, "Maximum single dose: 250mg", "mg IV Q12H", "4782", "342532", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(63, "Lincocin", "Lincomycin", 10.0, 10.0, "Maximum daily dose: 8g", "mg IM Q12-24H", "Not Available", "342555", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(64, "Lincocin", "Lincomycin", 3.0, 10.0, "Maximum daily dose: 8g", "mg IV Q8-12H", "Not Available", "342555", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(65, "Zyvox", "Linezolid", 10.0, 10.0, "Maximum single dose: 600mg", "mg IV Q8H", "27332", "342574", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(66, "Ativan", "Lorazepam", 0.05, 0.1, "Maximum single dose: 4mg", "mg IV Q10-15min PRN", "2196", "342906", "For status epilepticus"));
        itemsList.add(new ParentalDrugItem(67, "Osmitrol", "Mannitol", 0.25, 1.0, "", "g IV PRN", "30190", "343061", "For reducing intracranial pressure"));
        itemsList.add(new ParentalDrugItem(68, "Meronem", "Meropenem", 10.0, 40.0, "Maximum single dose: 2g", "mg IV Q8H", "11215", "342565", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(69, "Solu-Medrol", "Methylprednisolone", 0.25, 30.0, "Maximum daily dose: 1g", "mg IV Q12H", "27657", "342746", "For inflammation/asthma exacerbation"));
        itemsList.add(new ParentalDrugItem(70, "Mycamine", "Micafungin", 2.0, 3.0, "Maximum daily dose: 150mg", "mg IV Q24H", "20997", "342585", "Antifungal for candidiasis/aspergillosis"));
        itemsList.add(new ParentalDrugItem(71, "Dormicum", "Midazolam", 0.025, 0.1, "Maximum total dose: 10mg", "mg IV PRN", "25804", "342907", "For sedation/anxiolysis"));
        itemsList.add(new ParentalDrugItem(72, "Mivacron", "Mivacurium", 0.1, 0.2, "", "mg IV", "757", "Not Available", "Neuromuscular blocker for tracheal intubation"));
        itemsList.add(new ParentalDrugItem(73, "Morphine", "Morphine", 0.05, 0.3, "Maximum single dose: 10mg", "mg IV Q4H PRN", "31126", "343319", "For acute pain"));
        itemsList.add(new ParentalDrugItem(74, "Narcan", "Naloxone", 0.01, 0.1, "Maximum single dose: 2mg", "mg IV/IM/SC PRN", "23885", "343741", "For opioid overdose"));
        itemsList.add(new ParentalDrugItem(75, "Flagyl", "Metronidazole", 5.0 * 1.5, 13.33, "Maximum single dose: 500mg", "mg IV Q8H", "30191", "342566", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(76, "Zofran", "Ondansetron", 0.1, 0.15, "Maximum single dose: 16mg", "mg IV Q8H", "954", "342052", "For nausea/vomiting"));
        itemsList.add(new ParentalDrugItem(77, "Aloxi", "Palonosetron", 0.02 * 1000, 0.02 * 1000, "Maximum single dose: 1500mcg", "mcg IV 30mins before\nchemotherapy", "23001", "342053", "For chemotherapy-induced nausea/vomiting"));
        itemsList.add(new ParentalDrugItem(78, "Pavulon", "Pancuronium", 0.06, 0.1, "", "mg IV PRN", "648", "343108", "Neuromuscular blocker for mechanical ventilation/adjuvant in surgical anaesthesia"));
        // The leading 2.0 makes every step double, so nothing is truncated by integer division.
        // Evaluated left to right, 2.0 * 240 * 1000 / 24000 = 20.0 and the second expression gives
        // 80.0.
        itemsList.add(new ParentalDrugItem(79, "Pen G", "Benzylpenicillin", 2.0 * 240 * 1000 / 24000, 2.0 * 240 * 1000 / 6000, "Maximum daily dose: 14.4g(=24M.U.)", "mg IV/IM Q8H", "2962", "342482", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(80, "Pethidine/Meperidine", "Pethidine/Meperidine", 0.5, 2.0, "Maximum single dose: 150mg", "mg IM/SC Q4H PRN", "31193", "343315", "For pain"));
        itemsList.add(new ParentalDrugItem(81, "Luminal", "Phenobarbital", 3.0, 20.0, "Maximum single dose:1000mg", "mg IV PRN", "29706", "343017", "For seizures/status epiepticus"));
        itemsList.add(new ParentalDrugItem(82, "Neosynephrine", "Phenylephrine", 5.0, 20.0, "", "mcg IV PRN", "26660", "342444", "For hypotension/tetralogy of fallot"));
        itemsList.add(new ParentalDrugItem(83, "Phenytoin", "Dilantin", 15.0, 20.0, "", "mg IV(loading)", "650", "343019", "For status epilepticus"));
        itemsList.add(new ParentalDrugItem(84, "Tazocin", "Piperacillin+Tazobactam", 90.0, 112.5, "Maximum single dose:3.375g", "mg IV Q8H", "28280", "342485", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(85, "Procainamide", "Procainamide", 3.0, 6.0, "Maximum single dose:100mg", "mg IV Q5-10min\n(loading dose)", "Not Available", "342306", "For arrhythmia"));
        // Evaluated left to right in double: 2.5 * 2.8 = 7.0, then 7.0 / 50 = 0.14, used for both
        // figures.
        itemsList.add(new ParentalDrugItem(86, "Stemetil", "Prochlorperazine", 2.5 * 2.8 / 50, 2.5 * 2.8 / 50, "Maximum daily dose: 10mg. Convert to PO asap", "mg IM Q8H", "22181", "342055", "For vertigo/nausea/vomiting"));
        itemsList.add(new ParentalDrugItem(87, "Zantac", "Ranitidine", 0.666, 1.333, "Maximum single dose: 50mg", "mg IV Q8H", "18514", "342003", "For gastroduodenal ulcer"));
        itemsList.add(new ParentalDrugItem(88, "Esmeron/Zemuron", "Rocuronium", 0.45, 1.2, "", "mg PRN", "5166", "343109", "Neuromuscular blocker for tracheal intubation"));
        itemsList.add(new ParentalDrugItem(89, "Sodium Bicarbonate", "Sodium Bicarbonate", 1.0, 1.0, "", "mEq/mmol IV PRN", "4895", "342305", "For metabolic acidosis"));
        // The brand name is empty here, so the brand label shows nothing. For non-empty search
        // text, filter can keep this row only through its generic name or its group.
        itemsList.add(new ParentalDrugItem(90, "", "Somatropin", 25.0, 50.0, "", "mcg SC/IM Q24H", "24340", "342860", "For growth hormone deficiency"));
        itemsList.add(new ParentalDrugItem(91, "Anectine", "Suxamethonium/Succinylcholine", 1.0, 2.0, "Pretreat with Atropine to prevent bradycardia", "mg IV PRN", "704", "343102", "Neuromuscular blocker for emergency intubation"));
        itemsList.add(new ParentalDrugItem(92, "Targocid", "Teicoplanin", 6.0, 10.0, "", "mg IV/IM Q12H*3\nthen Q24H", "27319", "Not Available", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(93, "Bricanyl", "Terbutaline", 0.005, 0.01, "Maximum single dose: 0.3mg", "mg SC/IM/IV Q6H", "155", "343135", "For asthma/broncospasm"));
        itemsList.add(new ParentalDrugItem(94, "Nebcin", "Tobramycin", 2.0, 3.3, "", "mg IV/IM Q8H", "25543", "342521", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(95, "Vancocin", "Vancomycin", 10.0, 15.0, "Maximum daily dose: 2g", "mg IV Q6H", "21291", "342573", "Antibiotic"));
        itemsList.add(new ParentalDrugItem(96, "Noruron", "Vecuronium", 0.08, 0.1, "", "mg IV(loading)", "1398", "343110", "Neuromuscular blocker for tracheal intubation"));
        itemsList.add(new ParentalDrugItem(97, "Vfend", "Voriconazole", 8.0, 9.0, "Maximum single dose: 400mg", "mg IV Q12H", "10059", "342598", "Antifungal for candidiasis/aspergillosis"));
        return itemsList;
    }

    @Override
    public int getCount() {
        // Counts the shown list, not the full one, so a filter that matches nothing gives zero
        // rows.
        return itemsArrayList.size();
    }

    @Override
    public ParentalDrugItem getItem(int i) {
        // The position indexes the shown list. A position at or past its size makes ArrayList
        // throw IndexOutOfBoundsException.
        return itemsArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the drug's own id rather than the row position. The id stays the same when
        // filtering moves the row, and it is the value the by-id getters below expect.
        ParentalDrugItem item = getItem(i);
        return item.getParentalDrugID();
    }

    /**
     * Scans the full list for the first entry with this id and parses that entry's stored text
     * into a Uri. Returns null when no entry has the id, so callers must check before using the
     * result.
     */
    public Uri getemcUri(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return Uri.parse(item.getEMC_WEBSITE());
            }
        }
        return null;
    }

    /**
     * Same search as getemcUri, but parses the entry's other stored reference text. Returns null
     * for an unknown id.
     */
    public Uri getmedscapeUri(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return Uri.parse(item.getMEDSCAPE_WEBSITE());
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means no recycled row is available. In that case the row layout is
        // inflated with attachToRoot false, because the list attaches the row itself, and the
        // seven TextViews are cached in a ViewHolder stored as the tag. A recycled row brings its
        // holder back through getTag, so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.parental_row, parent, false);
            holder = new ViewHolder();
            holder.brandnamelabelView = convertView.findViewById(R.id.drugbrandname);
            holder.genericnamelabelView = convertView.findViewById(R.id.druggenericname);
            holder.mindoseView = convertView.findViewById(R.id.mindose);
            holder.maxdoseView = convertView.findViewById(R.id.maxdose);
            holder.frequencyinmgView = convertView.findViewById(R.id.frequency);
            holder.maximumView = convertView.findViewById(R.id.maximum);
            holder.indicationView = convertView.findViewById(R.id.indication);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the shown list, matching getCount and getItem, so the position always refers to
        // the same row the list asked for.
        ParentalDrugItem item = itemsArrayList.get(position);
        holder.brandnamelabelView.setText(item.getDrugBrandName());
        holder.genericnamelabelView.setText(item.getDrugGenericName());
        // Each dose is bodyWeight times the per-kg figure. For example, at 20 kg a per-kg value of
        // 0.25 gives 5.0, and at 10 kg it gives 2.5.
        double mindose = bodyWeight * (item.getMinMgPerKg());
        // %.1f rounds to one decimal using the default locale. So 0.333 shows as 0.3 and 0.04
        // shows as 0.0, and some locales print a comma as the decimal mark.
        holder.mindoseView.setText(String.format("%.1f", mindose));
        double maxdose = bodyWeight * (item.getMaxMgPerKg());
        holder.maxdoseView.setText(String.format("%.1f", maxdose));
        holder.frequencyinmgView.setText(item.getMgFrequency());
        holder.maximumView.setText(item.getMaxDailyDose());
        // The group text fills the indication view; filter also matches search text against this
        // field.
        holder.indicationView.setText(item.getDrugGroup());

        return convertView;
    }

    public void filter(String text) {

        // Lowercasing both the query and each field with the default locale makes the match ignore
        // case. A null text throws NullPointerException here, before the shown list is touched.
        text = text.toLowerCase(Locale.getDefault());
        // Clearing first and rebuilding from the full list means each call starts over. Adding or
        // deleting letters both work, and an earlier filter never narrows a later one.
        itemsArrayList.clear();

        // If the filter is nothing then put everything back in.
        if (text.length() == 0) {
            itemsArrayList.addAll(allItemsArrayList);
        } else {

            // Keep items whose generic name, brand name or group contains the text.
            for (ParentalDrugItem wp : allItemsArrayList) {

                // A plain substring test on generic name, brand name and group, keeping the full
                // list's order. For example, "anti" keeps every row whose group contains
                // Antibiotic, Antiviral, Antifungal or Antihistamine. Trailing spaces stored in
                // some names are part of the text being matched.
                if (wp.getDrugGenericName().toLowerCase(Locale.getDefault()).contains(text) || wp.getDrugBrandName().toLowerCase(Locale.getDefault()).contains(text) || wp.getDrugGroup().toLowerCase(Locale.getDefault()).contains(text)) {
                    itemsArrayList.add(wp);
                }
            }
        }

        // Notify the list of the changed data.
        notifyDataSetChanged();
    }

    public void filterBySeekBar(double weight) {

        // Both lists are replaced by fresh, separate objects, so any text filter in force is
        // dropped and every entry shows again. A search box that still holds text no longer
        // matches the rows until filter is called again.
        itemsArrayList = generateData(weight);
        allItemsArrayList = generateData(weight);
        // bodyWeight is set before notifyDataSetChanged so the redraw that follows uses the new
        // weight. For example, moving from 20 to 10 halves every dose shown.
        bodyWeight = weight;
        notifyDataSetChanged();

    }

    /**
     * Builds a search URL by appending the stored brand name directly after q=, exactly as it
     * appears in the table. Like the other by-id lookups, it returns null when the id is unknown.
     */
    public Uri getGoogleBrandNameUrl(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return Uri.parse("https://www.google.com/search?"
                        + "newwindow=1&q=" + item.getDrugBrandName());
            }
        }
        return null;
    }

    /**
     * Same as getGoogleBrandNameUrl but appends the stored generic name. Returns null for an
     * unknown id.
     */
    public Uri getGoogleGenericNameUrl(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return Uri.parse("https://www.google.com/search?"
                        + "newwindow=1&q=" + item.getDrugGenericName());
            }
        }
        return null;
    }

    /**
     * Like every by-id getter in this class, it scans the full list so hidden rows still answer,
     * stops at the first matching id, and returns null when none matches.
     */
    public String getDrugBrandName(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return item.getDrugBrandName();
            }
        }
        return null;
    }

    /**
     * Returns the generic name exactly as stored, including any line break or trailing space it
     * holds.
     */
    public String getDrugGenericName(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return item.getDrugGenericName();
            }
        }
        return null;
    }

    /**
     * Returns the stored maximum-dose note text, which is empty for some entries, not a number.
     */
    public String getMaxDailyDose(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return item.getMaxDailyDose();
            }
        }
        return null;
    }

    /**
     * Returns the same group text that getView shows in the indication view.
     */
    public String getDrugGroup(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return item.getDrugGroup();
            }
        }
        return null;
    }

    /**
     * Returns the unscaled per-kg figure as Double text, not the weight-scaled dose that getView
     * shows. For example, a figure of 0.25 comes back as "0.25" and 20.0 as "20.0" whatever
     * bodyWeight is.
     */
    public String getMinMgPerKg(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return String.valueOf(item.getMinMgPerKg());
            }
        }
        return null;
    }

    /**
     * Same as getMinMgPerKg but for the upper per-kg figure, again unscaled and in Double text
     * form.
     */
    public String getMaxMgPerKg(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return String.valueOf(item.getMaxMgPerKg());
            }
        }
        return null;
    }

    /**
     * Returns the stored unit and frequency text, which may contain a line break.
     */
    public String getMgFrequency(long id) {
        for (ParentalDrugItem item : allItemsArrayList) {
            if (item.getParentalDrugID() == id) {
                return item.getMgFrequency();
            }
        }
        return null;
    }


    /**
     * Holds one row's TextViews after inflation so that recycled rows skip findViewById. getView
     * stores it as the row view's tag and reads it back from there.
     */
    static class ViewHolder {

        private TextView brandnamelabelView;
        private TextView genericnamelabelView;
        private TextView mindoseView;
        private TextView maxdoseView;
        private TextView frequencyinmgView;
        private TextView maximumView;
        private TextView indicationView;
    }
}
