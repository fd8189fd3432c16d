/*
 * Builds the drug list shown on screen and turns each item's stored factors into displayed doses
 * when a row is drawn. Factors dose1–dose4 are multiplied by bodyWeight and dose5–dose8 by BSA,
 * and a factor equal to NoDosage hides that figure. filter() rebuilds the visible list from the
 * full list by a text search. filterBySeekBar() reloads both lists and sets a new weight, and
 * doses change on the next redraw. The id lookups scan the full list, so they still work for items
 * hidden by a filter, and they return null for an unknown id.
 */
package simon.paediatricdosagecalculator;

import android.annotation.SuppressLint;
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
 * Adapter for the targeted-drug list. itemsArrayList holds the rows on screen and shrinks under
 * filter(), while allItemsArrayList keeps every item and is the source that filter() and the
 * id lookups read from.
 */
public class TargetedDrugAdapter extends ArrayAdapter<TargetedDrugItem> {
    private ArrayList<TargetedDrugItem> itemsArrayList;
    private ArrayList<TargetedDrugItem> allItemsArrayList;
    private final Context context;

    /**
     * Body surface area multiplied into dose5–dose8. It is only assigned here, so no method in
     * this class changes it from 0.96.
     */
    private double BSA = 0.96;
    /**
     * Weight multiplied into dose1–dose4 each time a row is drawn. It starts at 20 and is replaced
     * by filterBySeekBar(), so a factor of 8 shows as 160.00 until then.
     */
    private double bodyWeight = 20;

    /**
     * Sentinel that getView() compares with ==: a factor equal to 0.0 hides its TextView instead
     * of showing a figure.
     */
    double NoDosage = 0.0;

    public TargetedDrugAdapter(Context context) {
        // No list is passed to ArrayAdapter, so its own storage stays empty; getItem() and
        // getCount() are overridden to read itemsArrayList instead.
        super(context, R.layout.custom_row);
        this.context = context;
        // Two separate generateData() calls give two distinct lists. Because of that,
        // itemsArrayList.clear() in filter() never empties allItemsArrayList, which the
        // empty-query addAll then copies from.
        this.itemsArrayList = generateData();
        this.allItemsArrayList = generateData();
    }

    // This method generates our drug list data
    private ArrayList<TargetedDrugItem> generateData() {
        ArrayList<TargetedDrugItem> itemsArrayList = new ArrayList<>();
        // (8mg/kg), (6mg/kg), (4mg/kg), (2mg/kg)
        itemsArrayList.add(new TargetedDrugItem(0, "Herceptin", "Trastuzumab", "Breast Cancer", "Anti-HER2", 8,
                "mg (8mg/kg Loading)", 6, "mg (6mg/kg Maintenance)",
                4, "mg (4mg/kg Loading)", 2, "mg (2mg/kg Maintenance)",
                "28179", "342231", NoDosage, NoDosage, NoDosage, NoDosage));

        return itemsArrayList;
    }

    @Override
    public TargetedDrugItem getItem(int position) {
        return itemsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The int id is widened to long, and this value is what the lookup methods below expect.
        return this.getItem(position).getTargetedDrugID();
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is offered; otherwise the
        // cached holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_row, parent, false);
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

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the visible list, so the position counts filtered rows, not the full list.
        TargetedDrugItem item = itemsArrayList.get(position);

        holder.drugName.setText(item.getDrugName());

        // Each optional field sets its visibility in both branches, because a recycled row may
        // still show the state of a different item.
        if(item.getDrugOtherName().equals("")) {
            holder.drugOtherName.setVisibility(View.GONE);
        }else {
            holder.drugOtherName.setText(item.getDrugOtherName());
            holder.drugOtherName.setVisibility(View.VISIBLE);
        }

        if(item.getFreetext_line1().equals("")) {
            holder.freetext_line1.setVisibility(View.GONE);
        }else {
            holder.freetext_line1.setText(item.getFreetext_line1());
            holder.freetext_line1.setVisibility(View.VISIBLE);
        }

        if(item.getFreetext_line2().equals("")) {
            holder.freetext_line2.setVisibility(View.GONE);
        }else {
            holder.freetext_line2.setText(item.getFreetext_line2());
            holder.freetext_line2.setVisibility(View.VISIBLE);
        }

        // Worked example: with bodyWeight 20, Herceptin's factors 8, 6, 4 and 2 show as 160.00,
        // 120.00, 80.00 and 40.00.
        if (item.getDose1() == NoDosage) {
            holder.dose1.setText("");
            holder.dose1.setVisibility(View.GONE);
        } else {
            double dose1 = bodyWeight * item.getDose1();
            // Without an explicit Locale, String.format uses the device's default format locale,
            // so the decimal separator can differ from a full stop.
            holder.dose1.setText(String.format("%.2f", dose1));
            holder.dose1.setVisibility(View.VISIBLE);
        }

        if (item.getDose2() == NoDosage) {
            holder.dose2.setText("");
            holder.dose2.setVisibility(View.GONE);
        } else {
            double dose2 = bodyWeight * item.getDose2();
            holder.dose2.setText(String.format("%.2f", dose2));
            holder.dose2.setVisibility(View.VISIBLE);
        }

        if (item.getDose3() == NoDosage) {
            holder.dose3.setText("");
            holder.dose3.setVisibility(View.GONE);
        } else {
            double dose3 = bodyWeight * item.getDose3();
            holder.dose3.setText(String.format("%.2f", dose3));
            holder.dose3.setVisibility(View.VISIBLE);
        }

        if (item.getDose4() == NoDosage) {
            holder.dose4.setText("");
            holder.dose4.setVisibility(View.GONE);
        } else {
            double dose4 = bodyWeight * item.getDose4();
            holder.dose4.setText(String.format("%.2f", dose4));
            holder.dose4.setVisibility(View.VISIBLE);
        }

        // dosetext1 and dosetext2 are always shown, even when their dose is hidden; only dosetext3
        // and dosetext4 collapse when empty.
        holder.dosetext1.setText(item.getDosetext1());
        holder.dosetext2.setText(item.getDosetext2());

        if(item.getDosetext3().equals("")) {
            holder.dosetext3.setVisibility(View.GONE);
        }else {
            holder.dosetext3.setText(item.getDosetext3());
            holder.dosetext3.setVisibility(View.VISIBLE);
        }

        if(item.getDosetext4().equals("")) {
            holder.dosetext4.setVisibility(View.GONE);
        }else {
            holder.dosetext4.setText(item.getDosetext4());
            holder.dosetext4.setVisibility(View.VISIBLE);
        }

        if (item.getDose5() == NoDosage) {
            holder.dose5.setText("");
            holder.dose5.setVisibility(View.GONE);
        } else {
            // BSA-based figure: for example, a factor of 100 shows as 96.00 with BSA 0.96.
            double dose5 = BSA * item.getDose5();
            holder.dose5.setText(String.format("%.2f", dose5));
            holder.dose5.setVisibility(View.VISIBLE);
        }

        if (item.getDose6() == NoDosage) {
            holder.dose6.setText("");
            holder.dose6.setVisibility(View.GONE);
        } else {
            double dose6 = BSA * item.getDose6();
            holder.dose6.setText(String.format("%.2f", dose6));
            holder.dose6.setVisibility(View.VISIBLE);
        }

        if (item.getDose7() == NoDosage) {
            holder.dose7.setText("");
            holder.dose7.setVisibility(View.GONE);
        } else {
            double dose7 = BSA * item.getDose7();
            holder.dose7.setText(String.format("%.2f", dose7));
            holder.dose7.setVisibility(View.VISIBLE);
        }

        if (item.getDose8() == NoDosage) {
            holder.dose8.setText("");
            holder.dose8.setVisibility(View.GONE);
        } else {
            double dose8 = BSA * item.getDose8();
            holder.dose8.setText(String.format("%.2f", dose8));
            holder.dose8.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public Uri getemcUri(long id) {
        // Returns the first item with a matching id. If nothing matches, the result is null, so
        // callers must check for it.
        for (TargetedDrugItem item : allItemsArrayList) {
            if(item.getTargetedDrugID() == id) {
                return Uri.parse(item.getEMC_WEBSITE());
            }
        }
        return null;
    }

    public Uri getmedscapeUri(long id) {
        for (TargetedDrugItem item : allItemsArrayList) {
            if(item.getTargetedDrugID() == id) {
                return Uri.parse(item.getMEDSCAPE_WEBSITE());
            }
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    // Filter method
    public void filter(String text) {
        // Both the query and the names are lowercased with the same locale, which makes the match
        // case-insensitive. A null text would throw here.
        text = text.toLowerCase(Locale.getDefault());
        itemsArrayList.clear();
        // An empty query restores every item.
        if (text.length() == 0) {
            itemsArrayList.addAll(allItemsArrayList);
        } else {
            for (TargetedDrugItem item : allItemsArrayList) {
                // Substring match on either name: for example, "trast" keeps Herceptin through its
                // other name, Trastuzumab.
                if (item.getDrugName().toLowerCase(Locale.getDefault()).contains(text) || item.getDrugOtherName().toLowerCase(Locale.getDefault()).contains(text))  {
                    itemsArrayList.add(item);
                }
            }
        }
        // Notifies the list view, which then calls getCount() and getView() again on the rebuilt
        // list.
        notifyDataSetChanged();
    }

    // Reloads the data and applies the new body weight
    @SuppressLint("SetTextI18n")
    public void filterBySeekBar(double input) {
        // Replaces both lists with fresh copies, so any active text filter is dropped and every
        // item is shown again.
        itemsArrayList = generateData();

        allItemsArrayList = generateData();

        // Doses are computed in getView(), so the new weight takes effect only after the notify
        // below. For example, an input of 15 shows a factor of 8 as 120.00.
        bodyWeight = input;

        notifyDataSetChanged();
    }

    /**
     * Caches the findViewById results for one row, so a recycled view skips repeated lookups.
     */
    static class ViewHolder {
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

    public Uri getGoogleBrandNameUrl(long id) {
        for (TargetedDrugItem item : allItemsArrayList) {
            if(item.getTargetedDrugID() == id) {
                // The brand name is appended to the search query as it stands.
                return Uri.parse("https://www.google.com/search?newwindow=1&q=" + item.getDrugName());
            }
        }
        return null;
    }

    public Uri getGoogleGenericNameUrl(long id) {
        for (TargetedDrugItem item : allItemsArrayList) {
            if(item.getTargetedDrugID() == id) {
                return Uri.parse("https://www.google.com/search?newwindow=1&q=" + item.getDrugOtherName());
            }
        }
        return null;
    }


    /**
     * Returns null when no item has this id.
     */
    public String getDrugBrandName(long id) {
        for (TargetedDrugItem item : allItemsArrayList) {
            if(item.getTargetedDrugID() == id) {
                return item.getDrugName();
            }
        }
        return null;
    }

    public String getDrugGenericName(long id) {
        for (TargetedDrugItem item : allItemsArrayList) {
            if(item.getTargetedDrugID() == id) {
                return item.getDrugOtherName();
            }
        }
        return null;
    }
}
