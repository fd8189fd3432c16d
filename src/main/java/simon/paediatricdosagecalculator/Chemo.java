/*
 * Shows a fixed list of chemotherapy drug names that has no dose data behind it. onCreateView
 * inflates the layout, binds listofchemodrug to the list through a stock single-line ArrayAdapter,
 * and attaches a click listener. A tap on any row, whatever its position, shows the same upgrade
 * Snackbar, and its action opens the paid app's store page.
 */
package simon.paediatricdosagecalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

public class Chemo extends Fragment {

    private ListView listViewForChemo;

    /**
     * The array is handed to the adapter directly, so the entries appear in this order and exactly
     * as written.
     */
    String[] listofchemodrug =
            {
                    "Azacitidine",
                    "Bendamustine",
                    "Bleomycin",
                    "Cabazitaxel",
                    "Carboplatin",
                    "Carmustine",
                    "Cisplatin",
                    "Cyclophosphamide",
                    "Cytarabine",
                    "Cytarabine(Liposomal)",
                    "Dacarbazine",
                    "Dactinomycin",
                    "Daunorubicin",
                    "Daunorubicin",
                    "Decitabine",
                    "Docetaxel",
                    "Doxorubicin",
                    "Doxorubicin(Liposomal)",
                    "Epirubicin",
                    "Etoposide",
                    "Fludarabine",
                    "Fluorouracil",
                    "Gemcitabine",
                    "Idarubicin",
                    "Ifodsmide",
                    "Irinotecan",
                    "Irinotecan(Liposomoal)",
                    "Melphalan",
                    "Methotrexate",
                    "Mitomycin",
                    "Mitoxantrone",
                    "Oxaliplatin",
                    "Paclitaxel",
                    "Paclitaxel(Protein bounded)",
                    "Pralatrexed",
                    "Premetrexed",
                    "Raltitrexed",
                    "Teniposide",
                    "Topotecan",
                    "Trabectedin",
                    "Valrubicin",
                    "Vinblastine",
                    "Vincristine",
                    "Vincristine(Liposomal)",
                    "Vindesine",
                    "Vinorelbine"
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view a parent before that
        // happens.
        final View rootView = inflater.inflate(R.layout.fragment_chemo, container, false);

        listViewForChemo = rootView.findViewById(R.id.chemolistview);
        // simple_list_item_1 supplies each row, and text1 is the TextView inside it that receives
        // the string.
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,android.R.id.text1, listofchemodrug);

        listViewForChemo.setAdapter(listAdapter);

        listViewForChemo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The listener ignores position and id, so every row produces the same message.
                // setDuration(3000) replaces the LENGTH_LONG value and keeps the bar up for three
                // seconds.
                Snackbar.make(rootView.findViewById(R.id.chemolistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG).setDuration(3000).setAction("Upgrade", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the fragment's own startActivity, which needs the fragment to still
                        // be attached to an activity when the action is tapped.
                        Intent upgrade_lite = new Intent(Intent.ACTION_VIEW);
                        upgrade_lite.setData(Uri.parse("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator"));
                        startActivity(upgrade_lite);
                    }
                }).show();
            }
        });

        return rootView;
    }
}
