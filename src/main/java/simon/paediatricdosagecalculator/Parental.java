/*
 * Shows the parenteral drug list through a ParentalDrugAdapter and lets the user search it, act on
 * a drug, or rescale it by weight. Each edit of the search box lowercases the text and passes it
 * to the adapter's filter. Tapping a row opens a dialog of seven actions, chosen by index: open
 * the drug's eMC or Medscape page, run a web search, speak a name through MainActivity, or show a
 * message. Another component calls notifySeekBarChanged to rescale the list to a body weight, and
 * the current search text is then applied again. A speech result with request code 100 is written
 * into the search box, which starts the same filtering path as typing.
 */
package simon.paediatricdosagecalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Locale;

public class Parental extends Fragment {


    /**
     * Search box whose text is the filter key; both the text watcher and notifySeekBarChanged read
     * it from here.
     */
    EditText searchview;

    private ParentalDrugAdapter adapter;

    private ListView listViewForParental;


    int preLast = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The third argument is false because the fragment manager attaches the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_parental, container, false);

        listViewForParental = view.findViewById(R.id.parentallistview);

        // A new adapter is made each time the view is created, and notifySeekBarChanged depends on
        // this field being set.
        adapter = new ParentalDrugAdapter(getContext());

        listViewForParental.setAdapter(adapter);


        searchview = view.findViewById(R.id.searchView);

        searchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is lowercased with the default locale in the same way as in
                // notifySeekBarChanged, so both paths give the adapter the same form of key.
                String text = searchview.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });


        listViewForParental.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {

                // The position of each entry must match the case numbers in the switch below. For
                // example, tapping the third entry gives which = 2, a Google search for the
                // generic name. Each lookup uses the row id, not the list position.
                String[] stringArray = new  String[] {"Look up "+ adapter.getDrugGenericName(id) +" at eMC",
                        "Look up "+ adapter.getDrugGenericName(id) +" at Medscape",
                        "Google Search for "+ adapter.getDrugGenericName(id),
                        "Google Search for "+ adapter.getDrugBrandName(id),
                        "Pronounce "+ adapter.getDrugGenericName(id),
                        "Pronounce "+ adapter.getDrugBrandName(id),

                        "Save "+ adapter.getDrugGenericName(id) +" as favourite to new drug list",

                };

                // Custom dialog title; the padding values are in pixels.
                TextView title = new TextView(getContext());
                title.setText("Select Action:");
                title.setTextSize(30);
                title.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                title.setTextColor(Color.WHITE);
                title.setPadding(80,20,20,20);

                new AlertDialog.Builder(getContext())

                        .setCustomTitle(title)
                        .setItems(stringArray, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch(which)
                                {

                                    case 0:

                                        // The check looks for the phrase anywhere in the URI text.
                                        // A match shows a toast and opens no browser, which points
                                        // the user to the other site.
                                        if (adapter.getemcUri(id).toString().contains("Not Available")){
                                            Toast.makeText(getContext(), adapter.getDrugBrandName(id) + " is not available at eMC. Please try for Medscape website", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            // The confirmation toast is shown after the view
                                            // intent has been started.
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    adapter.getemcUri(id)));
                                            Toast.makeText(getContext(), "Checking info of " + adapter.getDrugBrandName(id) + " at eMC website", Toast.LENGTH_SHORT).show();
                                        }
                                        break;

                                    case 1:

                                        // Mirrors case 0 for Medscape, and the message points the
                                        // user back to eMC.
                                        if (adapter.getmedscapeUri(id).toString().contains("Not Available")){
                                            Toast.makeText(getContext(), adapter.getDrugBrandName(id) + " is not available at Medscape. Please try for eMC website", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    adapter.getmedscapeUri(id)));
                                            Toast.makeText(getContext(), "Checking info of " + adapter.getDrugBrandName(id) + " at Medscape website", Toast.LENGTH_SHORT).show();
                                        }

                                        break;

                                    case 2:
                                        Toast.makeText(getContext(), "Searching " + adapter.getDrugGenericName(id) + " on Google", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                adapter.getGoogleGenericNameUrl(id)));
                                        break;

                                    case 3:
                                        Toast.makeText(getContext(), "Searching " + adapter.getDrugBrandName(id) + " on Google", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                adapter.getGoogleBrandNameUrl(id)));
                                        break;

                                    case 4:
                                        Toast.makeText(getContext(), "Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        // Passes the generic name to MainActivity's static
                                        // speakWords; case 5 does the same with the brand name.
                                        MainActivity.speakWords(adapter.getDrugGenericName(id));
                                        break;

                                    case 5:
                                        Toast.makeText(getContext(), "Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        MainActivity.speakWords(adapter.getDrugBrandName(id));
                                        break;

                                    case 6:

                                        // This option only shows a message; nothing is saved.
                                        Toast.makeText(getContext(), "Function only available in \nDosage Calculator Pro", Toast.LENGTH_SHORT).show();

                                        break;

                                    // Any other index does nothing.
                                    default:
                                }
                            }
                        }).show();
            }
        });


        ImageView btnSpeak = view.findViewById(R.id.btnSpeak);

        // Voice search is a Pro feature, so offer the upgrade instead
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog is built in code. A vertical layout holds a heading, an explanation
                // and a horizontal row containing two buttons.
                final Dialog dialog = new Dialog(getContext());

                LinearLayout ll = new LinearLayout(getContext());

                LinearLayout llh = new LinearLayout(getContext());
                llh.setGravity(Gravity.CENTER);
                llh.setBackgroundColor(Color.parseColor("#FAFAFA"));

                ll.setOrientation(LinearLayout.VERTICAL);
                llh.setOrientation(LinearLayout.HORIZONTAL);

                TextView TV = new TextView(getContext());
                TextView expltv = new TextView(getContext());

                TV.setText("Welcome");
                TV.setTextSize(20);
                TV.setTextColor(Color.BLUE);
                TV.setBackgroundColor(Color.parseColor("#BBDEFB"));
                TV.setGravity(Gravity.CENTER);
                TV.setPadding(80,40,80,40);


                expltv.setText("For voice search function, please purchase Dosage Calculator Pro.");
                expltv.setTextSize(16);
                expltv.setPadding(40, 40, 40, 40);
                expltv.setBackgroundColor(Color.parseColor("#E3F2FD"));
                expltv.setTextColor(Color.parseColor("#212121"));
                ll.addView(TV);
                ll.addView(expltv);
                ll.addView(llh);

                Button btn = new Button(getContext());
                btn.setText("Take a look");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the store page, then closes the dialog.
                        getContext().startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.example.dosagecalculator" ) ) );
                        dialog.dismiss();
                    }
                });

                llh.addView(btn);

                btn = new Button(getContext());
                btn.setText("Not now");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                llh.addView(btn);

                // The window feature has to be requested before setContentView adds content, or
                // the platform throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(ll);

                dialog.show();
                // With both flags off, the back key and taps outside do not close the dialog, so
                // only its two buttons can dismiss it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            }
        });

        return view;
    }


    /**
     * Called when the seek bar moves: rescales the list to the weight in kg, then reapplies the
     * current search text.
     */
    public void notifySeekBarChanged(double weight, String seekbarchangetext) {

        // The adapter is null until onCreateView has run, so an earlier call is ignored.
        // searchview is assigned in the same method, so it is also set whenever this branch runs.
        if (adapter != null) {

            // The weight is applied first and the text filter second, so that the user's search
            // still narrows the rescaled list.
            adapter.filterBySeekBar(weight);

            String text = searchview.getText().toString().toLowerCase(Locale.getDefault());
            adapter.filter(text);
        }


    }


    /**
     * Builds a free-form English recognition request. Request code 100 must match the case in
     * onActivityResult. If no activity can handle the intent, a toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speak Now");
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getContext(),
                    "speech_not_supported",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                // Only a successful result that comes with data is used. The first recognised
                // phrase is written into the box, which fires the text watcher and filters the
                // list.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    searchview.setText(result.get(0));
                }
                break;
            }

        }
    }


}
