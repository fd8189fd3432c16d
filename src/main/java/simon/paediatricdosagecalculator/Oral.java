/*
 * Shows the oral drug list in a fragment and lets the user narrow it by typed text and by a weight
 * passed in through notifySeekBarChanged, handing both to an OralDrugAdapter built in
 * onCreateView. Tapping a row opens a seven-item action dialog for that row id, which opens eMC,
 * Medscape or Google search pages in a browser, speaks a drug name through
 * MainActivity.speakWords, or shows a notice that saving favourites needs another edition. The
 * microphone button shows a dialog inviting a purchase rather than starting recognition.
 * promptSpeechInput and onActivityResult share request code 100, and the first recognised phrase
 * goes into the search field. The adapter and search field are only set in onCreateView, so the
 * filter methods do nothing useful before it has run.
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

public class Oral extends Fragment
{
    /**
     * Created in onCreateView and null until then, which notifySeekBarChanged checks before
     * filtering.
     */
    private OralDrugAdapter adapter;
    private ListView listViewForOral;

    /**
     * Search text box; its lowercased text is the filter argument both on every edit and after
     * each weight change.
     */
    EditText searchview;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_oral, container, false);
        listViewForOral = view.findViewById(R.id.orallistview);
        // A new adapter is built each time the view is created, and the listeners below read this
        // field when they run, so they always use the latest one.
        adapter = new OralDrugAdapter(getContext());
        listViewForOral.setAdapter(adapter);

        searchview = view.findViewById(R.id.searchView);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        searchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Reads the field rather than s; both hold the same text here. Lowercasing with
                // the default locale means typing "Para" filters with "para".
                String text = searchview.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });


        // Launch drug website if user presses on list. Alert dialog is activated.
        listViewForOral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {


                // The index of each label is the which value the switch below handles, 0 for eMC
                // through 6 for saving, so adding or reordering labels must be matched there. The
                // id is the row id the list reports for the tapped item, not its position, and
                // each label looks the name up again from it.
                final String[] options = {"Look up "+adapter.getDrugGenericName(id)+" at eMC",
                        "Look up "+adapter.getDrugGenericName(id)+" at Medscape","Google Search for "+adapter.getDrugGenericName(id)
                        ,"Google Search for "+adapter.getDrugBrandName(id),"Pronounce "+adapter.getDrugGenericName(id)
                        ,"Pronounce "+adapter.getDrugBrandName(id),"Save "+adapter.getDrugGenericName(id)+" as favourite to new drug list"};

                // Custom title for the action dialog
                TextView titleText = new TextView(getContext());
                // Custom title view used in place of a plain title string, so its size, colour and
                // padding are set here; setPadding takes pixels in left, top, right, bottom order,
                // giving 80 on the left and 20 elsewhere.
                titleText.setText("Select Action:");
                titleText.setTextSize(30);
                titleText.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                titleText.setTextColor(Color.WHITE);
                titleText.setPadding(80,20,20,20);

                // setItems routes a tap to onClick with the chosen index, and the dialog closes
                // once a list item is chosen.
                new AlertDialog.Builder(getContext())
                        .setCustomTitle(titleText)
                        .setItems(options, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case 0: // eMC
                                        // A URI whose text contains "Not Available" marks a drug
                                        // with no eMC page, and a toast is shown instead of
                                        // opening a browser. The test is a substring match, so the
                                        // marker can sit anywhere in the URI.
                                        if(adapter.getemcUri (id).toString().contains("Not Available"))
                                        {
                                            Toast.makeText(getContext(),adapter.getDrugBrandName (id)+" is not available at eMC. Please try for Medscape website",Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            // Open eMC website when user press "Look up drug at eMC"
                                            Intent intent =
                                                    new Intent(Intent.ACTION_VIEW
                                                            , adapter.getemcUri (id));

                                            // ACTION_VIEW with a web URI is handled by a browser
                                            // on the device; the toast is shown after the launch
                                            // call.
                                            startActivity(intent);
                                            Toast.makeText(getContext(),"Checking info of "+adapter.getDrugBrandName (id)+" at eMC website",Toast.LENGTH_SHORT).show();

                                        }

                                        break;


                                    case 1: // Medscape


                                        // Same marker test as the eMC case, applied to the
                                        // Medscape URI, with the toast pointing the user to eMC
                                        // instead.
                                        if(adapter.getmedscapeUri (id).toString().contains("Not Available"))
                                        {
                                            Toast.makeText(getContext(), adapter.getDrugBrandName (id)+" is not available at Medscape. Please try for eMC website",Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Intent intent =
                                                    new Intent(Intent.ACTION_VIEW
                                                            , adapter .getmedscapeUri (id));
                                            startActivity(intent);
                                            Toast.makeText(getContext(), "Checking info of "+adapter.getDrugBrandName (id)+" at Medscape website",Toast.LENGTH_SHORT).show();

                                        }

                                        break;

                                    case 2: // Google Generic Name

                                        // Unlike the two site cases, both Google search cases open
                                        // their URI without any marker check.
                                        Toast.makeText(getContext(),"Searching "+adapter .getDrugGenericName (id)+" on Google",Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(Intent.ACTION_VIEW,adapter .getGoogleGenericNameUrl (id)));
                                        break;

                                    case 3: // Google Brand name
                                        Toast.makeText(getContext(),"Searching "+adapter.getDrugBrandName (id)+" on Google",Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(Intent.ACTION_VIEW,adapter.getGoogleBrandNameUrl (id)));

                                        break;

                                    case 4: // Speak generic name

                                        Toast.makeText(getContext(),"Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        // Speech goes through a static method on MainActivity, so
                                        // this fragment holds no speech engine of its own; the
                                        // toast is shown first as a volume reminder.
                                        MainActivity.speakWords(adapter.getDrugGenericName (id));
                                        break;

                                    case 5: // Speak brand name
                                        Toast.makeText(getContext(),"Please turn your speaker up if you cannot hear", Toast.LENGTH_SHORT).show();
                                        MainActivity.speakWords(adapter.getDrugBrandName (id));
                                        break;


                                    case 6: // Save as favourite (Pro version only)

                                        // No saving is done here; this option only shows a toast.
                                        Toast.makeText(getContext(),"Function only available in" + " \nDosage Calculator Pro",Toast.LENGTH_SHORT).show();

                                        break;

                                }

                            }
                        }).show();

            }
        });

        // Voice search button: shows the Pro version dialog
        ImageView btnSpeak = view.findViewById(R.id.btnSpeak);
        // The dialog is built in code on each tap: a vertical layout holding a title, a message
        // and a horizontal row of two buttons.
        btnSpeak.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Custom dialog
                final Dialog dialog = new Dialog(getContext());
                LinearLayout mainview = new LinearLayout(getContext());
                LinearLayout buttonView = new LinearLayout(getContext());
                buttonView.setGravity(Gravity.CENTER);

                buttonView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                mainview.setOrientation(LinearLayout.VERTICAL);
                buttonView.setOrientation(LinearLayout.HORIZONTAL);
                final TextView welcomeTxt = new TextView(getContext());
                final TextView voicesearchInactivateTxt = new TextView(getContext());
                welcomeTxt.setText("Welcome");
                welcomeTxt.setTextSize(20);
                welcomeTxt.setTextColor(Color.BLUE);
                welcomeTxt.setBackgroundColor(Color.parseColor("#BBDEFB"));
                welcomeTxt.setGravity(Gravity.CENTER);
                welcomeTxt.setPadding(80,40,80,40);

                // Text of voice search inactive:
                voicesearchInactivateTxt.setText("For voice search function, please purchase Dosage Calculator Pro.");
                voicesearchInactivateTxt.setTextSize(16);
                voicesearchInactivateTxt.setPadding(40,40,40,40);
                voicesearchInactivateTxt.setBackgroundColor(Color.parseColor("#E3F2FD"));
                voicesearchInactivateTxt.setTextColor(Color.parseColor("#212121"));

                // The order of these addView calls sets the top-to-bottom order: title, then
                // message, then the button row.
                mainview.addView(welcomeTxt);
                mainview.addView(voicesearchInactivateTxt);
                mainview.addView(buttonView);

                // Take a look button:
                Button takelookBtn = new Button(getContext());
                takelookBtn.setText("Take a look");
                takelookBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Opens the store page at this URL through the context, then dismisses the
                        // dialog so the user returns to the list.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.dosagecalculator"));
                        getContext().startActivity(browserIntent);
                        dialog.dismiss();
                    }
                });
                buttonView.addView(takelookBtn);

                // Not now button
                Button notnowBtn = new Button(getContext());
                notnowBtn.setText("Not now");
                notnowBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Only closes the dialog; nothing else changes.
                        dialog.dismiss();
                    }
                });
                buttonView.addView(notnowBtn);



                // Finalize the view:
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // requestWindowFeature has to come before setContentView or Android throws; it
                // removes the window title because the layout carries its own.
                dialog.setContentView(mainview);
                dialog.show();
                // Set after show, these stop the back key and taps outside from closing the
                // dialog, so only the two buttons dismiss it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });


        return view;
    }




    /**
     * filterBySeekBar receives the new weight, then filter is called again with the current
     * lowercased search text, the same way afterTextChanged calls it.
     */
    public void notifySeekBarChanged(double weight, String viewId)
    {
        // Before onCreateView has run, adapter is null and the call does nothing; adapter and
        // searchview are set in the same method, so searchview is in place whenever this branch
        // runs.
        if(adapter != null) {
            adapter.filterBySeekBar(weight);

            String text = searchview.getText().toString().toLowerCase(Locale.getDefault());
            adapter.filter(text);
        }
    }


    // Promt speech to text
    private void promptSpeechInput()
    {
        // Builds a free-form recognition request in English with a "Speak Now" prompt; request
        // code 100 is the value onActivityResult matches to pick up the result.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Speak Now");
        try
        {
            // If no app on the device handles ACTION_RECOGNIZE_SPEECH, this throws
            // ActivityNotFoundException and a toast is shown instead.
            startActivityForResult(intent, 100);
        }
        catch (ActivityNotFoundException a)
        {
            Toast.makeText(getContext(),"speech_not_supported",Toast.LENGTH_SHORT).show();
        }
    }


    // On speech activity result = put recognised text into the search field
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the speech request, is handled; any other code passes through the
        // switch with no effect.
        switch (requestCode)
        {
            // A cancelled recognition or missing data leaves the search field as it was.
            case 100: if (resultCode == Activity.RESULT_OK && null != data)
            {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first entry of the recognised list becomes the search text; setText fires
                // the TextWatcher, so the list is filtered just as if the user had typed it.
                searchview.setText(result.get(0));

            }
            break;
        }
    }

}
