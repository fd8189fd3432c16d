/*
 * Fragment that lists a fixed array of targeted drug names in a plain ListView. Tapping any row
 * shows a Snackbar saying dosage is only in the upgraded app, with an Upgrade action that opens a
 * store page. No dosage data is loaded or computed here.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

public class Targeted extends Fragment {


    private ListView listViewForTargeted;

    AdView big_mAdView;


    /**
     * Each element becomes one row in this order, so a name that appears twice gives two rows.
     */
    String[] listoftargeteddrug = {"Afatinib", "Abatacept", "Abciximab", "Adalimumab", "Aflibercept", "Alectinib", "Alemtuzumab", "Alemtuzumab", "Alirocumab", "Axitinib", "Basiliximab", "Belimumab", "Bevacizumab", "Blinatumomab", "Bortezomib", "Bosutinib", "Brentuximab Vedotin", "Cabozantinib", "Cabozantinib", "Canakinumab", "Ceritinib", "Certolizumab Pegol", "Cetuximab", "Crizotinib", "Cobimetinib", "Dabrafenib", "Daratumumab", "Dasatinib", "Dasatinib", "Denosumab", "Denosumab", "Dinutuximab", "Eculizumab", "Elotuzumab", "Erlotinib", "Evolocumab", "Gefitinib", "Golimumab", "Ibritumomab", "Ibrutinib", "Ibrutinib", "Idarucizumab", "Imatinib", "Infliximab", "Ipilimumab", "Ixekizumab", "Lapatinib", "Lenvatinib", "Mepolizumab", "Natalizumab", "Necitumumab", "Nilotinib", "Nintedanib", "Nivolumab", "Obiltoxaximab", "Obinutuzumab", "Ofatumumab", "Omalizumab", "Osimertinib", "Palivizumab", "Panitumumab", "Pazopanib", "Pegaptinib", "Pembrolizumab/Lambrolizumab", "Pertuzumab", "Ponatinib", "Ramucirumab", "Ranibizumab", "Raxibacumab", "Regorafenib", "Reslizumab", "Rilonacept", "Rituximab", "Ruxolitinib", "Secukinumab", "Siltuximab", "Sorafenib", "Sorafenib", "Sunitinib", "Tocilizumab/Atlizumab", "Tofacitinib", "Tofacitinib", "Trametinib", "Trastuzumab", "Trastuzumab emtansine", "Ustekinumab", "Vandetanib", "Vedolizumab", "Vemurafenib"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View rootView = inflater.inflate(R.layout.fragment_targeted, container, false);

        listViewForTargeted = rootView.findViewById(R.id.targetedlistview);

        // Each string is shown in the platform's single-line layout, placed in its text1 view.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, listoftargeteddrug);


        listViewForTargeted.setAdapter(arrayAdapter);

        listViewForTargeted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The Snackbar is anchored to the list view. It is the same for every row, so
                // position and id are not read.
                Snackbar
                        .make(rootView.findViewById(R.id.targetedlistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG)
                        .setDuration(3000)
                        .setAction("Upgrade", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the store page through the platform's view handler.
                                Intent upgradeIntent = new Intent(Intent.ACTION_VIEW);
                                upgradeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.dosagecalculator"));
                                startActivity(upgradeIntent);
                            }
                        })
                        .show();
            }
        });

        // The inflated root is returned for the fragment manager to attach.
        return rootView;
    }

}
