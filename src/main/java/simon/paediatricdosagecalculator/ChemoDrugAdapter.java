/*
 * Turns a built-in list of chemotherapy regimens into list rows. Each dose in a row is a
 * per-square-metre value multiplied by the current body surface area. generateData is the only
 * source of items; the constructor and filterBySeekBar each call it twice, so the displayed list
 * and the full list are separate objects. getView formats each nonzero dose to two decimals and
 * hides the zero ones, filter narrows the displayed list by name, and the id lookups serve callers
 * that got an id from getItemId.
 */
package simon.paediatricdosagecalculator;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows chemo drugs with doses scaled by body surface area. itemsArrayList is what the list
 * displays. allItemsArrayList always holds the full set and feeds both filtering and id
 * lookups.
 */
public class ChemoDrugAdapter extends ArrayAdapter<ChemoDrugItem> {
    private final Context context;


    /**
     * These must never be the same list object. filter clears itemsArrayList and refills it from
     * allItemsArrayList, so a shared list would leave nothing to refill from.
     */
    private ArrayList<ChemoDrugItem> itemsArrayList, allItemsArrayList;

    /**
     * Body surface area in square metres, used by getView. It stays 0.96 until filterBySeekBar
     * sets a new value.
     */
    private double BSA = 0.96;
    private double bodyWeight = 20.0;
    /**
     * Sentinel for an absent dose: any dose equal to it is hidden rather than shown as 0.00.
     */
    double NoDosage =0;


    public ChemoDrugAdapter(final Context context) {
        super(context, R.layout.parental_row);

        // pass context and data to the custom adapter
        this.context = context;
        // Two separate calls give two distinct lists with equal contents; see the note on the
        // fields.
        this.itemsArrayList = generateData();
        this.allItemsArrayList = generateData();

    }

    // method to generate the items data
    private ArrayList<ChemoDrugItem> generateData() {
        // Each entry's doses are per square metre. Example: the single entry has dose1 1.3, so at
        // the default BSA of 0.96 getView shows 1.3 × 0.96 = 1.248, formatted as "1.25", beside
        // its unit text. dose2 to dose8 equal NoDosage and stay hidden.
        ArrayList<ChemoDrugItem> items = new ArrayList<>();

        // order of parameters in ChemoDrugItem:
        // 1. chemoDrugId
        // 2. drugName
        // 3. drugOtherName
        // 4. freetext_line1
        // 5. freetext_line2
        // 6. dose1
        // 7. dose1 unitText
        // 8. dose2
        // 9. dose2 unitText
        // 10. dose3
        // 11. dose3 unitText
        // 12. dose4
        // 13. dose4 unitText
        // 14. String EMC_Website_DrugID;
        // 15. String Medscape_Website_DrugID;
        // 16.-19. dose5 to dose8


        items.add(new ChemoDrugItem(0, "Velcade", "Bortezomib", "Multiple myeloma", "Mantel cell lymphoma" ,
                1.3,"mg (1.3mg/m^2)", NoDosage,"",
                NoDosage,"", NoDosage,"", "17109", "342256",
                NoDosage, NoDosage, NoDosage, NoDosage));



        return items;
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public ChemoDrugItem getItem(int position) {
        return itemsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the drug's own id rather than the row position, so an id taken from a filtered
        // row still matches in the id lookups below.
        return getItem(position).getChemoDrugID() ;

    }

    //getemcUri
    public Uri getemcUri(long id) {

        // Searches the full list rather than the displayed one, so a lookup still succeeds while
        // filter hides the item. The first item with a matching id wins, and an unknown id returns
        // null.
        for (ChemoDrugItem item : allItemsArrayList) {
            if (item.getChemoDrugID() == id) {

                return Uri.parse(item.getEMC_WEBSITE());
            }
        }
        return null;
    }


    /**
     * Same search as getemcUri, but the address is built from the item's other reference prefix.
     */
    public Uri getmedscapeUri(long id) {

        for (ChemoDrugItem item : allItemsArrayList) {
            if (item.getChemoDrugID() == id) {

                return Uri.parse(item.getMEDSCAPE_WEBSITE());
            }
        }
        return null;
    }
    // view lookup cache stores a drug name (line1), drug other name (line2), free text lines and 8 possible doses including unitText

    static class ViewHolder{
        private TextView drugName;
        private TextView drugOtherName;
        private TextView freetext_line1;
        private TextView freetext_line2;
        private TextView dose1;
        private TextView dosetext1;
        private TextView dose2;
        private TextView dosetext2;
        private TextView dose3;
        private TextView dosetext3;
       private TextView dose4;
        private TextView dosetext4;
        private TextView dose5;
        private TextView dose6;
        private TextView dose7;
        private TextView dose8;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A null convertView means there is no row to recycle, so one is inflated and its sixteen
        // TextViews are found once and cached in the tag. Otherwise the cached holder is reused
        // and the lookups are skipped.
        if (convertView == null) {
            // inflate the row layout
            convertView = inflater.inflate(R.layout.custom_row, parent, false);

            // initialize the view holder
            holder = new ViewHolder();


            holder.drugName = convertView.findViewById(R.id.drugName);
            holder.drugOtherName = convertView.findViewById(R.id.drugOtherName);

            holder.freetext_line1 = convertView.findViewById(R.id.freetext_line1);
            holder.freetext_line2 = convertView.findViewById(R.id.freetext_line2);

            holder.dose1 = convertView.findViewById(R.id.dose1);
            holder.dosetext1 = convertView.findViewById(R.id.dosetext1);
            holder.dose2 = convertView.findViewById(R.id.dose2);
            holder.dosetext2 = convertView.findViewById(R.id.dosetext2);
            holder.dose3 = convertView.findViewById(R.id.dose3);
            holder.dosetext3 = convertView.findViewById(R.id.dosetext3);

            holder.dose4 = convertView.findViewById(R.id.dose4);
            holder.dosetext4 = convertView.findViewById(R.id.dosetext4);

            holder.dose5 = convertView.findViewById(R.id.dose5);
            holder.dose6 = convertView.findViewById(R.id.dose6);
            holder.dose7 = convertView.findViewById(R.id.dose7);
            holder.dose8 = convertView.findViewById(R.id.dose8);



            // store the holder with the view
            convertView.setTag(holder);
        } else {
            // get the view holder
            holder = (ViewHolder) convertView.getTag();
        }

        // get the corresponding data item for this position


        final ChemoDrugItem drugItem = itemsArrayList.get(position);

        //drug brand name
        holder.drugName.setText(drugItem.getDrugName());
        //drug generic name
        holder.drugOtherName.setText(drugItem.getDrugOtherName());

        //free text under generic drug name line 1
        holder.freetext_line1.setText(drugItem.getFreetext_line1());
        //free text under generic drug name line 2
        holder.freetext_line2.setText(drugItem.getFreetext_line2());

        //Dose 1
        if (drugItem.getDose1() == 0) {
            // Both the text and the visibility are reset because a recycled row may still show the
            // previous item's dose.
            holder.dose1.setText("");
            holder.dose1.setVisibility(View.GONE);
        }else{
            // String.format without a locale uses the device default, so in some locales the
            // decimal mark is a comma.
            double totalDose = BSA * drugItem.getDose1();
            holder.dose1.setText(String.format("%.2f", totalDose));
            holder.dose1.setVisibility(View.VISIBLE);

        }

        // Dose 2
        if (drugItem.getDose2() == 0) {
            holder.dose2.setText("");
            holder.dose2.setVisibility(View.GONE);
        }else{
            double totalDose = BSA * drugItem.getDose2();
            holder.dose2.setText(String.format("%.2f", totalDose));
            holder.dose2.setVisibility(View.VISIBLE);

        }

        // Dose 3 follows the same rule as doses 1 and 2: zero hides it, and any other value is
        // multiplied by BSA.
        if (drugItem.getDose3() == 0) {
            holder.dose3.setText("");
            holder.dose3.setVisibility(View.GONE);
        }else {
            double totalDose = BSA * drugItem.getDose3();
            holder.dose3.setText(String.format("%.2f", totalDose));
            holder.dose3.setVisibility(View.VISIBLE);

        }

        //Dose 4
        if (drugItem.getDose4() == 0) {
            holder.dose4.setText("");
            holder.dose4.setVisibility(View.GONE);
        }else{
            double totalDose = BSA * drugItem.getDose4();
            holder.dose4.setText(String.format("%.2f", totalDose));
            holder.dose4.setVisibility(View.VISIBLE);

        }


        // unit text for dose 1 mg/m2
        holder.dosetext1.setText(drugItem.getDosetext1());
        // unit text for dose 2 mg/m2
        holder.dosetext2.setText(drugItem.getDosetext2());
        // unit text for dose 3 mg/m2
        if (drugItem.getDosetext3().equals("")){
            // Units 1 and 2 are always set and shown, but an empty unit 3 hides its label. Only
            // the visibility changes here, so a recycled row keeps stale text without showing it.
            holder.dosetext3.setVisibility(View.GONE);
        } else {
            holder.dosetext3.setText(drugItem.getDosetext3());
            holder.dosetext3.setVisibility(View.VISIBLE);
        }

        //unit text for dose 4 mg/m2
        if (drugItem.getDosetext4().equals("")){
            holder.dosetext4.setVisibility(View.GONE);
        } else {
            holder.dosetext4.setText(drugItem.getDosetext4());
            holder.dosetext4.setVisibility(View.VISIBLE);
        }





        // dose 5 not in use for Chemo material
        if (drugItem.getDose5() == NoDosage) {
            // Doses 5 to 8 compare against NoDosage, which holds the same 0 as the literal used
            // for doses 1 to 4, so the hiding rule is identical.
            holder.dose5.setText("");
            holder.dose5.setVisibility(View.GONE);
        }else{
            double totalDose = BSA * drugItem.getDose5();
            holder.dose5.setText(String.format("%.2f", totalDose));
            holder.dose5.setVisibility(View.VISIBLE);

        }


        // dose 6 not in use for Chemo material
        if (drugItem.getDose6() == NoDosage) {
            holder.dose6.setText("");
            holder.dose6.setVisibility(View.GONE);
        }else{
            double totalDose = BSA * drugItem.getDose6();
            holder.dose6.setText(String.format("%.2f", totalDose));
            holder.dose6.setVisibility(View.VISIBLE);

        }


        // dose 7 not in use for Chemo material
        if (drugItem.getDose7() == NoDosage) {
            holder.dose7.setText("");
            holder.dose7.setVisibility(View.GONE);
        }else{
            double totalDose = BSA * drugItem.getDose7();
            holder.dose7.setText(String.format("%.2f", totalDose));
            holder.dose7.setVisibility(View.VISIBLE);

        }


        // dose 8 not in use for Chemo material
        if (drugItem.getDose8() == NoDosage) {
            holder.dose8.setText("");
            holder.dose8.setVisibility(View.GONE);
        }else{
            double totalDose = BSA * drugItem.getDose8();
            holder.dose8.setText(String.format("%.2f", totalDose));
            holder.dose8.setVisibility(View.VISIBLE);

        }


        return convertView;
    }

    // Filter Class
    public void filter(String charText) {
        // The query and both names are lowercased with the default locale, so matching ignores
        // case. An empty query restores every item. Otherwise an item stays if the query appears
        // anywhere in its brand name or its other name. Example: "bort" keeps the entry whose
        // other name is "Bortezomib", while "xyz" leaves the list empty.
        charText = charText.toLowerCase(Locale.getDefault());
        itemsArrayList.clear();
        if (charText.length() == 0) {
            itemsArrayList.addAll(allItemsArrayList);
        } else {
            for (ChemoDrugItem et : allItemsArrayList) {
                if (et.getDrugName().toLowerCase(Locale.getDefault())
                        .contains(charText) ||
                        et.getDrugOtherName().toLowerCase(Locale.getDefault())
                                .contains(charText)
                        ) {
                    itemsArrayList.add(et);
                }
            }

        }
        // Makes the ListView call getCount and getView again against the new list.
        notifyDataSetChanged();
    }



    /**
     * Rebuilds both lists from generateData, which drops any text filter in force, then stores the
     * new area. Example: a BSAvalue of 1.5 turns dose1 1.3 into 1.3 × 1.5 = 1.95. The notify call
     * then redraws the rows.
     */
    public void filterBySeekBar( final double BSAvalue) {
        itemsArrayList = generateData();
        allItemsArrayList = generateData();
        BSA = BSAvalue;
        notifyDataSetChanged();
    }

    public Uri getGoogleBrandNameUrl(long id){
        for (ChemoDrugItem item : allItemsArrayList) {
            if (item.getChemoDrugID() == id) {

                // The brand name is appended as is, with no URL encoding. An id that matches no
                // item returns null.
                return Uri.parse("https://www.google.com/search?newwindow=1&q="+item.getDrugName());

            }
        }
        return null;
    }

    public Uri getGoogleGenericNameUrl(long id){
        for (ChemoDrugItem item : allItemsArrayList) {
            if (item.getChemoDrugID() == id) {

                // Same as above, but it uses the other name.
                return Uri.parse("https://www.google.com/search?newwindow=1&q="+item.getDrugOtherName());

            }
        }
        return null;
    }

    /**
     * Names come from the full list, so they resolve for items that filter has hidden; an unknown
     * id gives null.
     */
    public String getDrugBrandName(long id){
        for (ChemoDrugItem item : allItemsArrayList) {
            if (item.getChemoDrugID() == id) {



                return item.getDrugName();
            }
        }
        return null;
    }

    public String getDrugGenericName(long id){
        for (ChemoDrugItem item : allItemsArrayList) {
            if (item.getChemoDrugID() == id) {



                return item.getDrugOtherName();
            }
        }
        return null;
    }



}
