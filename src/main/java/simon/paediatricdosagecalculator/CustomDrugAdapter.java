/*
 * Loads every custom drug row from the database into a list of CustomDrugItem objects and draws
 * each one as a list row. The first four doses are multiplied by the current body weight and the
 * last four by the current BSA. Rows can be filtered by a search string, and a row can be moved
 * one place up or down by swapping sort values with its neighbour in the database. The list and
 * both multipliers are shared state, and each method that changes them ends with
 * notifyDataSetChanged() so the visible rows are redrawn.
 */
package simon.paediatricdosagecalculator;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The superclass is given no item list, so its own storage stays empty; getCount, getItem and
 * getView are overridden to read itemsArrayList instead.
 */
public class CustomDrugAdapter extends ArrayAdapter<CustomDrugItem> {

    private final Context context;
    /**
     * Holds the rows currently shown, which is either the full table or a search result; positions
     * passed to the other methods index into this list.
     */
    private ArrayList<CustomDrugItem> itemsArrayList;

    /**
     * Default multipliers used until the fragment reports a slider value: with weight 20 a
     * per-weight dose of "2.5" shows as 50.00, and with BSA 0.96 a per-area dose of "100" shows as
     * 96.00.
     */
    private double bodyWeight = 20;
    private double BSA = 0.96;


    public CustomDrugAdapter(Context context) {
        super(context, R.layout.custom_row);

        // Kept so getView can fetch the LayoutInflater system service.
        this.context = context; // Important, for defining the XML system service.
        // Fills the list straight away, so the adapter has rows before any refresh; the Custom
        // fragment still calls updateData() right after setting the adapter.
        this.itemsArrayList = getCustomDrugList();
    }




    /**
     * Replaces the list with a fresh read of the whole table. Call this after any insert, edit or
     * delete so positions and IDs match the database again.
     */
    public void updateData() {
        itemsArrayList = getCustomDrugList();
        notifyDataSetChanged();
    }



    //Search function, create a new list for all that matches.
    public void updateData(String charText) {
        // Create a new list
        ArrayList<CustomDrugItem> searchDrugList = new ArrayList<CustomDrugItem>();

        // Change all characters in strings into lowercases, this make our searching easier.
        charText = charText.toLowerCase(Locale.getDefault());

        // Get all drugs from database.
        searchDrugList = getCustomDrugList();

        // This clear does not touch searchDrugList, which is a separate list just read from the
        // database, so the matches below are copied from it safely.
        itemsArrayList.clear();

        // Condition: 1) Nothing inputed in editText box
        if (charText.length() == 0) {

            // Adding the WHOLE list...
            itemsArrayList.addAll(searchDrugList);

        } else {

            // Condition 2) Characters in editText box
            for (CustomDrugItem wp : searchDrugList) {

                // Case 1: Matches drug name ?
                if (wp.getDrugName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemsArrayList.add(wp);
                }

                else if (wp.getDrugName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemsArrayList.add(wp);
                }

                // Case 3. Matches other name ?
                else if (wp.getDrugOtherName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    // Matching is a case-insensitive substring test on the name or the other name;
                    // the else-if chain adds each item at most once even when both fields match.
                    itemsArrayList.add(wp);
                }

            }
        }

        // Notify the outside apater that the data has been changed.
        notifyDataSetChanged();

    }



    // Get the data from database and keep in a list
    private ArrayList<CustomDrugItem> getCustomDrugList() {
        // Create a new list
        ArrayList<CustomDrugItem> customdrugList = new ArrayList<CustomDrugItem>();

        // Get all drugs from database.
        DBAdapter myDB = new DBAdapter(getContext());
        // The database is opened and closed inside this method, so each call reads a fresh
        // snapshot and no cursor outlives it.
        myDB.open();

        // Rows are read in the order getAllData returns them; the list order, and so the
        // neighbours used by sortUp and sortDown, follows that order.
        Cursor mycursor = myDB.getAllData();

        // Put those into the storage of the drug class
        if (mycursor.moveToFirst()) {
            // moveToFirst returns false on an empty table, which skips the loop and leaves an
            // empty list, so the hint in the fragment can show.
            do {
                // First one is the int: customDrugID;
                int tmpID = Integer.parseInt(mycursor.getString(0));
                // Column 0 is the row ID, columns 1 to 16 are the text fields in the constructor's
                // order, and column 17 is the sort value.
                int tmpSort = mycursor.getInt(17);

                // Passing information to a new drug item.
                CustomDrugItem newDrugItem = new CustomDrugItem(tmpID, mycursor.getString(1), mycursor.getString(2), mycursor.getString(3), mycursor.getString(4),
                        mycursor.getString(5), mycursor.getString(6), mycursor.getString(7), mycursor.getString(8),
                        mycursor.getString(9), mycursor.getString(10), mycursor.getString(11), mycursor.getString(12),
                        mycursor.getString(13), mycursor.getString(14), mycursor.getString(15), mycursor.getString(16), tmpSort);
                customdrugList.add(newDrugItem);

            } while (mycursor.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        mycursor.close();
        myDB.close();

        return customdrugList;
    }



    @Override
    public int getCount() {
        // Overridden because the superclass count would be zero; ListView calls this to know how
        // many rows to draw.
        return this.itemsArrayList.size();
    }

    @Override
    public CustomDrugItem getItem(int position) {
        return this.itemsArrayList.get(position);
    }

    // Passing value from the Adapter row before into the listener below
    @Override
    public long getItemId(int position) {
        CustomDrugItem item = this.getItem(position);
        // Returns the database row ID, not the list position. The fragment passes this value to
        // deleteData and to the edit form, so the correct row is used even when a search has
        // filtered the list.
        return item.getCustomDrugID();
    }


    /**
     * Gives the edit form the item's stored sort value so it can be written back unchanged.
     */
    public long getItemSort(int position){
        CustomDrugItem item = this.getItem(position);
        return item.getSort();
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row whose holder is already in its tag, so the view
        // lookups below run only for newly inflated rows.
        View rowView = convertView;

        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.custom_row, parent, false);

            holder = new ViewHolder();

            // Getting all Views Widget ready.
            holder.drugName = rowView.findViewById(R.id.drugName);
            holder.drugOtherName = rowView.findViewById(R.id.drugOtherName);

            holder.freetext_line1 = rowView.findViewById(R.id.freetext_line1);
            holder.freetext_line2 = rowView.findViewById(R.id.freetext_line2);

            holder.dose1 = rowView.findViewById(R.id.dose1);
            holder.dosetext1 = rowView.findViewById(R.id.dosetext1);
            holder.dose2 = rowView.findViewById(R.id.dose2);
            holder.dosetext2 = rowView.findViewById(R.id.dosetext2);
            holder.dose3 = rowView.findViewById(R.id.dose3);
            holder.dosetext3 = rowView.findViewById(R.id.dosetext3);
            holder.dose4 = rowView.findViewById(R.id.dose4);
            holder.dosetext4 = rowView.findViewById(R.id.dosetext4);

            holder.dose5 = rowView.findViewById(R.id.dose5);
            holder.dose6 = rowView.findViewById(R.id.dose6);
            holder.dose7 = rowView.findViewById(R.id.dose7);
            holder.dose8 = rowView.findViewById(R.id.dose8);

            // The holder is stored on the row so later recycles can read it back with getTag.
            rowView.setTag(holder);
        }
        else {
            holder = (ViewHolder) rowView.getTag();
        }

        CustomDrugItem wpl = itemsArrayList.get(position);

        // Passing values from item class to Views illustrated in Java side
        holder.drugName.setText(wpl.getDrugName());

        // Hide other name and free text lines when empty
        if (wpl.getDrugOtherName().equals("")) {
            // Each optional view has its visibility set in both branches because a recycled row
            // may still be hidden or shown from the item it last displayed.
            holder.drugOtherName.setVisibility(View.GONE);
        } else {
            holder.drugOtherName.setText(wpl.getDrugOtherName());
            holder.drugOtherName.setVisibility(View.VISIBLE);
        }

        if (wpl.getFreetext_line1().equals("")) {
            holder.freetext_line1.setVisibility(View.GONE);
        } else {
            holder.freetext_line1.setText(wpl.getFreetext_line1());
            holder.freetext_line1.setVisibility(View.VISIBLE);
        }
        if (wpl.getFreetext_line2().equals("")) {
            holder.freetext_line2.setVisibility(View.GONE);
        } else {
            holder.freetext_line2.setText(wpl.getFreetext_line2());
            holder.freetext_line2.setVisibility(View.VISIBLE);
        }



        // check getDose1, not '' or '0.0'
        if ((wpl.getDose1().equals("") == false) && (wpl.getDose1().equals("0.0") == false)) {
            // Only the exact strings "" and "0.0" hide a dose; any other value must parse as a
            // number, and the product is shown to two decimals, e.g. weight 12.5 times "0.4" gives
            // 5.00.
            double tempDose = bodyWeight * Double.parseDouble(wpl.getDose1());
            holder.dose1.setText(String.format("%.2f", tempDose));
            holder.dose1.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden so a recycled row never keeps a number from an
            // earlier item.
            holder.dose1.setText("");
            holder.dose1.setVisibility(View.GONE);
        }
        // check getDose2, not '' or '0.0'
        if ((wpl.getDose2().equals("") == false) && (wpl.getDose2().equals("0.0") == false)) {
            double tempDose = bodyWeight * Double.parseDouble(wpl.getDose2());
            holder.dose2.setText(String.format("%.2f", tempDose));
            holder.dose2.setVisibility(View.VISIBLE);
        } else {
            holder.dose2.setText("");
            holder.dose2.setVisibility(View.GONE);
        }
        // check getDose3, not '' or '0.0'
        if ((wpl.getDose3().equals("") == false) && (wpl.getDose3().equals("0.0") == false)) {
            double tempDose = bodyWeight * Double.parseDouble(wpl.getDose3());
            holder.dose3.setText(String.format("%.2f", tempDose));
            holder.dose3.setVisibility(View.VISIBLE);
        } else {
            holder.dose3.setText("");
            holder.dose3.setVisibility(View.GONE);
        }
        // check getDose4, not '' or '0.0'
        if ((wpl.getDose4().equals("") == false) && (wpl.getDose4().equals("0.0") == false)) {
            double tempDose = bodyWeight * Double.parseDouble(wpl.getDose4());
            holder.dose4.setText(String.format("%.2f", tempDose));
            holder.dose4.setVisibility(View.VISIBLE);
        } else {
            holder.dose4.setText("");
            holder.dose4.setVisibility(View.GONE);
        }


        // The first two dose titles are always set and never hidden, unlike titles 3 and 4 below.
        holder.dosetext1.setText(wpl.getDosetext1());
        holder.dosetext2.setText(wpl.getDosetext2());
        // check getDosetext3, not ''
        if (wpl.getDosetext3().equals("")) {
            holder.dosetext3.setVisibility(View.GONE);
        } else {
            holder.dosetext3.setText(wpl.getDosetext3());
            holder.dosetext3.setVisibility(View.VISIBLE);
        }
        if (wpl.getDosetext4().equals("")) {
            holder.dosetext4.setVisibility(View.GONE);
        } else {
            holder.dosetext4.setText(wpl.getDosetext4());
            holder.dosetext4.setVisibility(View.VISIBLE);
        }




        // check getDose5, not '' or '0.0'
        if ((wpl.getDose5().equals("") == false) && (wpl.getDose5().equals("0.0") == false)) {
            // Doses 5 to 8 use the BSA multiplier instead of body weight, e.g. BSA 1.2 times "250"
            // gives 300.00.
            double tempDose = BSA * Double.parseDouble(wpl.getDose5());
            holder.dose5.setText(String.format("%.2f", tempDose));
            holder.dose5.setVisibility(View.VISIBLE);
        } else {
            holder.dose5.setText("");
            holder.dose5.setVisibility(View.GONE);
        }
        // check getDose6, not '' or '0.0'
        if ((wpl.getDose6().equals("") == false) && (wpl.getDose6().equals("0.0") == false)) {
            double tempDose = BSA * Double.parseDouble(wpl.getDose6());
            holder.dose6.setText(String.format("%.2f", tempDose));
            holder.dose6.setVisibility(View.VISIBLE);
        } else {
            holder.dose6.setText("");
            holder.dose6.setVisibility(View.GONE);
        }
        // check getDose7, not '' or '0.0'
        if ((wpl.getDose7().equals("") == false) && (wpl.getDose7().equals("0.0") == false)) {
            double tempDose = BSA * Double.parseDouble(wpl.getDose7());
            holder.dose7.setText(String.format("%.2f", tempDose));
            holder.dose7.setVisibility(View.VISIBLE);
        } else {
            holder.dose7.setText("");
            holder.dose7.setVisibility(View.GONE);
        }
        // check getDose8, not '' or '0.0'
        if ((wpl.getDose8().equals("") == false) && (wpl.getDose8().equals("0.0") == false)) {
            double tempDose = BSA * Double.parseDouble(wpl.getDose8());
            holder.dose8.setText(String.format("%.2f", tempDose));
            holder.dose8.setVisibility(View.VISIBLE);
        } else {
            holder.dose8.setText("");
            holder.dose8.setVisibility(View.GONE);
        }

        return rowView;
    }

    // Interface, allow outside class to change them
    public void updateDoseByBW(double weight){
        // Only the multiplier changes; no database read is needed because getView recomputes every
        // visible dose on the redraw. The fragment calls this from its weight slider handler.
        bodyWeight = weight;
        notifyDataSetChanged();
    }

    public void updateDoseByBSA(double bsa){
        // Same as updateDoseByBW, but for the multiplier of doses 5 to 8.
        BSA = bsa;
        notifyDataSetChanged();
    }



    // Change Sort
    public void sortUp(final int Position){

        DBAdapter myDB = new DBAdapter(getContext());
        myDB.open();

        // The top row has no row above it, so nothing is swapped; the database is still opened and
        // closed and the list is still told to redraw.
        if(Position != 0) {

            // The item at Position - 1, shown above the tapped row.
            CustomDrugItem tmpItemAbove = itemsArrayList.get(Position - 1);
            CustomDrugItem tmpItem = itemsArrayList.get(Position);

            // Get their Sort ID
            int tmpInteger = tmpItemAbove.getSort();
            // The two items trade sort values: if the row above has sort 3 and the tapped row has
            // sort 5, they end up with 5 and 3.
            tmpItemAbove.setSort(tmpItem.getSort());
            tmpItem.setSort(tmpInteger);

            // Both rows are written back in full with their new sort values, so the order persists
            // in the database, not just in memory.
            myDB.updateData(tmpItemAbove.getCustomDrugID(), tmpItemAbove.getDrugName(), tmpItemAbove.getDrugOtherName(),
                    tmpItemAbove.getFreetext_line1(), tmpItemAbove.getFreetext_line2(),
                    tmpItemAbove.getDosetext1(), tmpItemAbove.getDosetext2(), tmpItemAbove.getDosetext3(), tmpItemAbove.getDosetext4(),
                    tmpItemAbove.getDose1(), tmpItemAbove.getDose2(), tmpItemAbove.getDose3(), tmpItemAbove.getDose4(),
                    tmpItemAbove.getDose5(), tmpItemAbove.getDose6(), tmpItemAbove.getDose7(), tmpItemAbove.getDose8(), tmpItemAbove.getSort());
            myDB.updateData(tmpItem.getCustomDrugID(), tmpItem.getDrugName(), tmpItem.getDrugOtherName(),
                    tmpItem.getFreetext_line1(), tmpItem.getFreetext_line2(),
                    tmpItem.getDosetext1(), tmpItem.getDosetext2(), tmpItem.getDosetext3(), tmpItem.getDosetext4(),
                    tmpItem.getDose1(), tmpItem.getDose2(), tmpItem.getDose3(), tmpItem.getDose4(),
                    tmpItem.getDose5(), tmpItem.getDose6(), tmpItem.getDose7(), tmpItem.getDose8(), tmpItem.getSort());

            // Get arraylist again
            itemsArrayList.clear();
            // The list is rebuilt from the database so its order and sort values match what was
            // just saved.
            itemsArrayList = getCustomDrugList();
        }
        myDB.close();

        notifyDataSetChanged();

    }


    public void sortDown(int Position){

        DBAdapter myDB = new DBAdapter(getContext());
        myDB.open();

        // The last row has nothing below it, so no swap is made.
        if(Position != itemsArrayList.size()-1) {
            CustomDrugItem tmpItemBelow = itemsArrayList.get(Position + 1);
            CustomDrugItem tmpItem = itemsArrayList.get(Position);

            // Get their Sort ID
            int tmpInteger = tmpItemBelow.getSort();
            // Mirror of sortUp: the tapped row takes the lower neighbour's sort value and the
            // neighbour takes the tapped row's value.
            tmpItemBelow.setSort(tmpItem.getSort());
            tmpItem.setSort(tmpInteger);

            // Each swapped row is saved with all its fields unchanged except sort.
            myDB.updateData(tmpItemBelow.getCustomDrugID(), tmpItemBelow.getDrugName(), tmpItemBelow.getDrugOtherName(),
                    tmpItemBelow.getFreetext_line1(), tmpItemBelow.getFreetext_line2(),
                    tmpItemBelow.getDosetext1(), tmpItemBelow.getDosetext2(), tmpItemBelow.getDosetext3(), tmpItemBelow.getDosetext4(),
                    tmpItemBelow.getDose1(), tmpItemBelow.getDose2(), tmpItemBelow.getDose3(), tmpItemBelow.getDose4(),
                    tmpItemBelow.getDose5(), tmpItemBelow.getDose6(), tmpItemBelow.getDose7(), tmpItemBelow.getDose8(), tmpItemBelow.getSort());
            myDB.updateData(tmpItem.getCustomDrugID(), tmpItem.getDrugName(), tmpItem.getDrugOtherName(),
                    tmpItem.getFreetext_line1(), tmpItem.getFreetext_line2(),
                    tmpItem.getDosetext1(), tmpItem.getDosetext2(), tmpItem.getDosetext3(), tmpItem.getDosetext4(),
                    tmpItem.getDose1(), tmpItem.getDose2(), tmpItem.getDose3(), tmpItem.getDose4(),
                    tmpItem.getDose5(), tmpItem.getDose6(), tmpItem.getDose7(), tmpItem.getDose8(), tmpItem.getSort());

            // Get arraylist again
            itemsArrayList.clear();
            // Reloading after the save keeps list positions in step with the stored sort values.
            itemsArrayList = getCustomDrugList();
        }
        myDB.close();

        notifyDataSetChanged();
    }





    // Keeps the row's views so findViewById is not repeated for recycled rows
    static class ViewHolder {
        /**
         * Name and other name views; the other name view is hidden when that field is empty.
         */
        private TextView drugName;
        private TextView drugOtherName;

        /**
         * Free text lines, each hidden when empty.
         */
        private TextView freetext_line1;
        private TextView freetext_line2;

        /**
         * Title and value views for the four doses scaled by body weight.
         */
        private TextView dosetext1;
        private TextView dose1;
        private TextView dosetext2;
        private TextView dose2;
        private TextView dosetext3;
        private TextView dose3;
        private TextView dosetext4;
        private TextView dose4;

        /**
         * Value views for the four doses scaled by BSA; these have no title views.
         */
        private TextView dose5;
        private TextView dose6;
        private TextView dose7;
        private TextView dose8;
    }


}
