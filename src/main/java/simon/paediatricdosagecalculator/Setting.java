/*
 * Settings screen loaded from pref_general. Each bound preference's summary is kept in step with
 * its value through one shared change listener, which also enables exactly one of the kg and lb
 * maximum-dose preferences according to the weight unit. Delete-all asks for confirmation, clears
 * the custom drug data through DBAdapter and then starts MainActivity. Upgrade opens a store page.
 */
package simon.paediatricdosagecalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Setting extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * Created with this activity as context; it is opened and closed around each delete rather
     * than held open.
     */
    DBAdapter dbAdapter = new DBAdapter(Setting.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);


        // weight unit
        bindPreferenceSummaryToValue(findPreference(getString(R.string.body_weight_units_key)));
        // listview first tab preference
        bindPreferenceSummaryToValue(findPreference(getString(R.string.first_tab_pref_key)));
        // max dose kg
        bindPreferenceSummaryToValue(findPreference(getString(R.string.set_max_key)));
        // max dose lb
        bindPreferenceSummaryToValue(findPreference(getString(R.string.set_max_key_lb)));
        // height unit
        bindPreferenceSummaryToValue(findPreference(getString(R.string.height_units_key)));



        // This block runs after all the binding calls above, and each of those also ran
        // onPreferenceChange. It sets the kg and lb enabled state again from the stored weight
        // unit, so that state no longer depends on whichever preference was bound last.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String weightUnit = prefs.getString(getString(R.string.body_weight_units_key), getString(R.string.default_body_weight_units));

        ListPreference maxKgPref = (ListPreference) findPreference("setmaxpref");
        ListPreference maxLbPref = (ListPreference) findPreference("setmaxpref_lb");

        // A stored unit other than "kg" or "lb" leaves both preferences in their XML state.
        if(weightUnit.equals("kg"))
        {
            maxKgPref.setEnabled(true);
            maxLbPref.setEnabled(false);

        }
        else if (weightUnit.equals("lb"))
        {
            maxKgPref.setEnabled(false);
            maxLbPref.setEnabled(true);
        }



        // delete all custom drug data

        Preference delete_all_data = findPreference(getString(R.string.delete_all_data));

        delete_all_data.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(Setting.this)
                        .setMessage("Are you sure you want to delete all entries in custom drug?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Open, delete and close happen in that order within the click, so
                                // the database is closed again before MainActivity starts.
                                dbAdapter.open();
                                dbAdapter.deleteAll();
                                dbAdapter.close();

                                Toast.makeText(getBaseContext(),"All custom drug data are deleted",Toast.LENGTH_SHORT).show();

                                Intent i2 = new Intent(getBaseContext(),MainActivity.class);

                                // MainActivity is started without finishing this activity, so
                                // Settings stays on the back stack.
                                startActivity(i2);
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            // Does nothing; the dialog closes by default when a button is pressed.
                            public void onClick(DialogInterface dialog, int which) {

                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();

                // Returning true marks the click as handled.
                return true;
            }
        });


        Preference upgrade = findPreference(getString(R.string.upgrade));

        upgrade.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                final Intent upgradeIntent = new Intent(Intent.ACTION_VIEW);
                upgradeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.dosagecalculatorpro"));
                startActivity(upgradeIntent);
                return true;
            }
        });


    }

    /**
     * Registers this activity as the listener, then runs it once with the stored string value, or
     * "" if none, so the summary shows the saved value when the screen opens.
     */
    private void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(this);

        // Trigger the listener immediately with the preference's
        // current value.
        onPreferenceChange(preference, PreferenceManager
                .getDefaultSharedPreferences(preference.getContext())
                .getString(preference.getKey(), ""));
    }


    /**
     * Shared by every bound preference. It first looks up the incoming value among the weight-unit
     * list's values, whichever preference changed: index 0 enables kg, index 1 enables lb, and -1
     * (no match) leaves both unchanged. It then updates the changed preference's summary.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {

        ListPreference weightUnitPref = (ListPreference) findPreference("bwpref");
        ListPreference maxKgPref = (ListPreference) findPreference("setmaxpref");
        ListPreference maxLbPref = (ListPreference) findPreference("setmaxpref_lb");


        String stringValue = value.toString();

        int prefIndex = weightUnitPref.findIndexOfValue(stringValue);

        if(prefIndex==0)
        {
            maxKgPref.setEnabled(true);
            maxLbPref.setEnabled(false);

        }
        else if (prefIndex==1)
        {
            maxKgPref.setEnabled(false);
            maxLbPref.setEnabled(true);
        }


        // Show the selected value as the preference summary

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // Maps the stored value to its display entry; for example, a value at index 1 shows
            // entries[1].
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            if (index >= 0) {
                // A value that is not in the list gives -1, which leaves the old summary in place.
                preference.setSummary(listPreference.getEntries()[index]);
            }

        } else {
            // For other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        // Returning true accepts the new value so it is saved.
        return true;
    }

}
