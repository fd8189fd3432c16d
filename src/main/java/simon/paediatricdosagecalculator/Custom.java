package simon.paediatricdosagecalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fragment that lists the user's custom drugs, with doses scaled to the current body weight and
 * BSA. Tapping a row opens a menu to remove, edit, search for or pronounce that drug.
 */
public class Custom extends Fragment {

    DBAdapter dbAdapter;
    TextView hinting_tv;

    private ListView listViewForCustom;
    private CustomDrugAdapter adapter;


    /**
     * Android needs a public no-argument constructor to recreate the fragment, for example after
     * rotation.
     */
    public Custom() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_custom, container, false);

        // Take Raw XML code, and change into a list view
        listViewForCustom = v.findViewById(R.id.customlistview);

        // Change text while list is empty
        hinting_tv = v.findViewById(R.id.hinting_tv);

        // Open database and read items
        dbAdapter = new DBAdapter(getContext());
        // The hint is set here, from whether this query returns any row, and again when an entry
        // is deleted.
        Cursor cursor = dbAdapter.getLastRowID();

        // If there is no row, we offer a hint under the FAButton.
        if(cursor.getCount() == 0){
            hinting_tv.setVisibility(View.VISIBLE);
        }
        else {
            hinting_tv.setVisibility(View.GONE);
        }
        cursor.close();

        // Set adapter for this list view
        adapter = new CustomDrugAdapter(getContext());
        listViewForCustom.setAdapter(adapter);
        // Loads the rows from the database and redraws the list. The adapter's own constructor
        // already loaded them once.
        adapter.updateData();


        // FABButton, for adding entries
        FloatingActionButton add_fab = v.findViewById(R.id.fab);
        add_fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // We use the same current activity to know it is a 'Add' request
                Intent intentFormActivity = new Intent(getActivity(), CustomForm.class);
                // CustomForm reads "Type" to choose between create and edit. A create request
                // sends no RowID or Sort.
                intentFormActivity.putExtra("Type", "Create");
                startActivity(intentFormActivity);
            }
        });


        listViewForCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, final int position, final long id) {

                // Get info from table, of that row
                dbAdapter.open();
                // id is the database ID of the drug, because the adapter's getItemId returns it,
                // so rows are looked up by ID and not by list position. The order of these four
                // entries must match the pos checks below: 0 remove, 1 edit, 2 search, 3
                // pronounce.
                Cursor row = dbAdapter.getDataWithRow(id);
                final String drugName = row.getString(row.getColumnIndex("drugName"));
                row.close();
                final String[] listdata = new String[]
                        {"Remove " + drugName,
                                "Edit " + drugName,
                                "Google Search for " + drugName,
                                "Pronounce " + drugName};


                // Creating a title for the dialog
                TextView title = new TextView(getContext());
                title.setText("Select Action:");
                title.setTextSize(30);
                title.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                title.setTextColor(Color.WHITE);
                // Padding is in pixels, not dp.
                title.setPadding(80, 20, 20, 20);

                // Triggers warning dialog after clicking on a single item
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setCustomTitle(title);
                alertDialogBuilder.setItems(listdata, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {

                        // When 1st option is selected ?
                        if (pos == 0) {
                            // User wants to remove this drug? Are you sure?
                            new AlertDialog.Builder(getContext())
                                    .setTitle("Delete Drug")
                                    .setMessage("Are you sure you want to delete this entry?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Yes, continue to remove the entry
                                            DBAdapter myDB = new DBAdapter(getContext());
                                            myDB.open();

                                            // Deletes by the database ID of the clicked row, then
                                            // reloads the list so the row disappears.
                                            myDB.deleteData((int) adapter.getItemId(position));
                                            adapter.updateData();
                                            myDB.close();
                                            hinting_tv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // No, do nothing.
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }

                        // When 2nd option is selected ?
                        // Edit this entry.
                        if (pos == 1) {
                            Intent intentFormActivity = new Intent(getActivity(), CustomForm.class);

                            // We use the same current activity to know it is a 'Edit' request
                            // passing data requires taking references for edit
                            int ID = (int) adapter.getItemId(position);
                            int Sort = (int) adapter.getItemSort(position);
                            intentFormActivity.putExtra("Type", "Edit");
                            intentFormActivity.putExtra("RowID", ID);
                            intentFormActivity.putExtra("Sort", Sort);

                            // Then, open Intent using new activity
                            startActivity(intentFormActivity);
                        }

                        // When 3rd option is selected ?
                        // Search the name of the drug using the browser.
                        if (pos == 2) {
                            // Uri.encode escapes spaces and symbols in the name, so the whole name
                            // becomes the single q parameter.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.google.com/search?newwindow=1&q=" + Uri.encode(drugName))));
                        }

                        // When 4th option is selected ?
                        // Use global class static to read out the name of the drug.
                        if (pos == 3) {
                            // speakWords is static on MainActivity, so no reference to the
                            // activity instance is needed.
                            MainActivity.speakWords(drugName);
                            Toast.makeText(getContext(), "Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // Show dialog
                alertDialogBuilder.show();
            }
        });

        return v;

    }


    /**
     * Called when the weight changes. Only the weight is passed on; the adapter rescales doses 1
     * to 4.
     */
    public void notifySeekBarChanged_BW(double weight, String dummystring) {

        adapter.updateDoseByBW(weight);
    }


    /**
     * Called when the BSA changes. The adapter rescales doses 5 to 8.
     */
    public void notifySeekBarChanged_BSA(double BSA, String dummystring) {

        adapter.updateDoseByBSA(BSA);
    }

}
