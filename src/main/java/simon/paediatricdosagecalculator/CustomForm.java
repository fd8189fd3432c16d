/*
 * Shows a form for creating or editing one custom drug entry, with a live preview of how the entry
 * will look and an interstitial ad shown after a save. onCreate binds every view, makes this
 * activity the TextWatcher of all sixteen inputs so each edit rebuilds the preview, and in Edit
 * mode fills the inputs from the database row named by the intent. The save button either inserts
 * a new row whose sort value is one past the last, allowed only when the table had no rows when
 * the screen opened, or updates the existing row. After a successful save it restarts MainActivity
 * and shows the ad if one has loaded. The intent's Type string picks the button label, whether a
 * row is loaded and which save path runs.
 */
package simon.paediatricdosagecalculator;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

/**
 * Acts as its own checkbox listener and text watcher, so one onCheckedChanged and one
 * onTextChanged serve every box and every input on the form.
 */
public class CustomForm extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher{

    /**
     * Preview views that mirror the inputs; the clear button refills them with sample text.
     */
    TextView title_textView, previewDrugName, previewDrugOtherName, previewFreeTextLine1, previewFreeTextLine2, previewDose1, previewDose2, previewDose3, previewDose4, previewDoseText1,previewDoseText2,previewDoseText3,previewDoseText4;
    TextView example;

    /**
     * Inputs dose1 to dose4 hold per-kg doses shown in preview slots 1 to 4.
     */
    EditText drugName, drugOtherName , freetext_line1, freetext_line2, dose1, dose2, dose3, dose4;
    /**
     * dose5 to dose8 pair with dose1 to dose4 as per-m² doses; dosetext1 to dosetext4 feed the
     * preview dose labels.
     */
    EditText dose5 , dose6, dose7, dose8, dosetext1, dosetext2, dosetext3, dosetext4;

    CheckBox checkbox1, checkbox2, checkbox3, checkbox4;

    /**
     * Reloaded after every close, so a ready ad is usually available for the next save.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Replaced by a fresh adapter in Edit loading and on each save click, so this field always
     * refers to the latest one opened.
     */
    DBAdapter dbAdapter ;
    /**
     * Row id and sort order of the entry being edited; both are read from the intent extras RowID
     * and Sort, each defaulting to 1.
     */
    long nRowID, nSort ;

    /**
     * Mode from the intent; the code only acts on the values of CREATE_TYPE and EDIT_TYPE.
     */
    String type;
    private final String CREATE_TYPE = "Create";
    private final String EDIT_TYPE = "Edit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customdrugform);
        // The ad starts loading here so it can be shown right after the first successful save.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Closing the ad loads the next one and then calls MainActivity.setpagetocustom, the same
        // call the save button makes after each click.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                MainActivity.setpagetocustom();
            }


        });

        requestNewInterstitial();

        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Queried once when the screen opens; the save handler checks its row count to decide
        // whether creation is allowed, so rows added later are not seen through this cursor.
        Cursor cur = dbAdapter.getLastRowID();

        title_textView=findViewById(R.id.title_textView);

        drugName=findViewById(R.id.custom_drug_name_main);
        drugOtherName=findViewById(R.id.custom_drug_name_other);
        freetext_line1=findViewById(R.id.freetext_line1);
        freetext_line2=findViewById(R.id.freetext_line2);

        dose1=findViewById(R.id.dose1);
        dose2=findViewById(R.id.dose2);
        dose3=findViewById(R.id.dose3);
        dose4=findViewById(R.id.dose4);

        dose5=findViewById(R.id.dose5);
        dose6=findViewById(R.id.dose6);
        dose7=findViewById(R.id.dose7);
        dose8=findViewById(R.id.dose8);

        dosetext1=findViewById(R.id.dosetext1);
        dosetext2=findViewById(R.id.dosetext2);
        dosetext3=findViewById(R.id.dosetext3);
        dosetext4=findViewById(R.id.dosetext4);

        example=findViewById(R.id.example);

        checkbox1=findViewById(R.id.checkbox1);
        checkbox1.setOnCheckedChangeListener(this);
        checkbox2=findViewById(R.id.checkbox2);
        checkbox2.setOnCheckedChangeListener(this);
        checkbox3=findViewById(R.id.checkbox3);
        checkbox3.setOnCheckedChangeListener(this);
        checkbox4=findViewById(R.id.checkbox4);
        checkbox4.setOnCheckedChangeListener(this);

        TextView create_button=findViewById(R.id.create);

        previewDrugName=findViewById(R.id.textView4);
        previewDrugOtherName=findViewById(R.id.textView5);
        previewFreeTextLine1=findViewById(R.id.FreetextView1);
        previewFreeTextLine2=findViewById(R.id.freeTextView2);

        previewDose1=findViewById(R.id.textView6);
        previewDose2=findViewById(R.id.textView8);
        previewDose3=findViewById(R.id.textView10);
        previewDose4=findViewById(R.id.textView12);

        previewDoseText1=findViewById(R.id.textView7);
        previewDoseText2=findViewById(R.id.textView9);
        previewDoseText3=findViewById(R.id.textView11);
        previewDoseText4=findViewById(R.id.textView13);

        // The per-m² inputs are hidden, but they still take text from a loaded row, feed the
        // preview and are saved with the rest.
        dose5.setVisibility(View.GONE);
        dose6.setVisibility(View.GONE);
        dose7.setVisibility(View.GONE);
        dose8.setVisibility(View.GONE);

        Intent in = getIntent();

        // The launching intent must supply Type; a value other than Create or Edit leaves the
        // button label as laid out and makes a save click do nothing but call
        // MainActivity.setpagetocustom.
        type =  in.getStringExtra("Type");

        // Tapping the preview label hides the soft keyboard so the whole preview can be seen.
        example.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }});

        // Setting text on any of these inputs, including the loading and clearing below, runs
        // onTextChanged and rebuilds the preview.
        drugName.addTextChangedListener(this);
        drugOtherName.addTextChangedListener(this);
        freetext_line1.addTextChangedListener(this);
        freetext_line2.addTextChangedListener(this);

        dose1.addTextChangedListener(this);
        dose2.addTextChangedListener(this);
        dose3.addTextChangedListener(this);
        dose4.addTextChangedListener(this);

        dose5.addTextChangedListener(this);
        dose6.addTextChangedListener(this);
        dose7.addTextChangedListener(this);
        dose8.addTextChangedListener(this);

        dosetext1.addTextChangedListener(this);
        dosetext2.addTextChangedListener(this);
        dosetext3.addTextChangedListener(this);
        dosetext4.addTextChangedListener(this);

        if (this.type.equals(CREATE_TYPE))
        {
            create_button.setText("Create Drug");
        }
        else if(this.type.equals(EDIT_TYPE))
        {
            create_button.setText("Save");

            //load the row given by the intent's row id into the fields

            dbAdapter=new DBAdapter(getApplicationContext());
            dbAdapter.open();
            // Without a RowID extra the form falls back to row id 1.
            nRowID = getIntent().getIntExtra("RowID",1);

            // Every field is read from the one row returned for nRowID. The column name strings
            // must match the table's column names.
            Cursor row = dbAdapter.getDataWithRow(nRowID);
            // The title takes the stored drug name, so it stays as loaded even if the name is
            // edited.
            title_textView.setText("Edit " + row.getString(row.getColumnIndex("drugName")));

            drugName.setText(row.getString(row.getColumnIndex("drugName")));
            drugOtherName.setText(row.getString(row.getColumnIndex("drugOtherName")));
            freetext_line1.setText(row.getString(row.getColumnIndex("line1")));
            freetext_line2.setText(row.getString(row.getColumnIndex("line2")));

            dose1.setText(row.getString(row.getColumnIndex("dose1")));
            dose2.setText(row.getString(row.getColumnIndex("dose2")));
            dose3.setText(row.getString(row.getColumnIndex("dose3")));
            dose4.setText(row.getString(row.getColumnIndex("dose4")));

            dose5.setText(row.getString(row.getColumnIndex("dose5")));
            dose6.setText(row.getString(row.getColumnIndex("dose6")));
            dose7.setText(row.getString(row.getColumnIndex("dose7")));
            dose8.setText(row.getString(row.getColumnIndex("dose8")));

            dosetext1.setText(row.getString(row.getColumnIndex("dosetext1")));
            dosetext2.setText(row.getString(row.getColumnIndex("dosetext2")));
            dosetext3.setText(row.getString(row.getColumnIndex("dosetext3")));
            dosetext4.setText(row.getString(row.getColumnIndex("dosetext4")));
            row.close();
        }

        // Every click path ends in MainActivity.setpagetocustom, whether the save worked, failed
        // or was refused.
        create_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals(CREATE_TYPE))
                {
                    // Creation is allowed only when the cursor read at screen open had no rows;
                    // otherwise the upgrade snackbar is shown instead.
                    if (cur.getCount() == 0 )
                    {
                        if(!TextUtils.isEmpty(drugName.getText())) {
                            // A new adapter and a fresh last-row cursor are used here, separate
                            // from the cursor checked above.
                            dbAdapter=new DBAdapter(getApplicationContext());
                            dbAdapter.open();
                            Cursor cur = dbAdapter.getLastRowID();
                            // Sort order for the new row: one past the first column of the last
                            // row, or 1 when the table is empty; for example a last value of 4
                            // gives 5.
                            int nSort = 1;

                            if (cur != null && cur.getCount() > 0)
                            {
                                nSort = cur.getInt(0) + 1 ;
                            }
                            cur.close();

                            // A result of 0 from insertData is treated as failure and any other
                            // value as success.
                            if(dbAdapter.insertData(
                                    drugName.getText().toString(),
                                    drugOtherName.getText().toString(),
                                    freetext_line1.getText().toString(),
                                    freetext_line2.getText().toString(),
                                    dosetext1.getText().toString(),
                                    dosetext2.getText().toString(),
                                    dosetext3.getText().toString(),
                                    dosetext4.getText().toString(),
                                    dose1.getText().toString(),
                                    dose2.getText().toString(),
                                    dose3.getText().toString(),
                                    dose4.getText().toString(),
                                    dose5.getText().toString(),
                                    dose6.getText().toString(),
                                    dose7.getText().toString(),
                                    dose8.getText().toString(),
                                    nSort ) != 0)
                            {
                                Toast.makeText(getApplicationContext(), "Item added to database. App restarted to apply changed", Toast.LENGTH_SHORT).show();
                                // displayItem starts MainActivity and finishes this form before
                                // the ad is shown over it; closing the ad then triggers the
                                // listener set in onCreate.
                                displayItem();
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }
                            else
                                Toast.makeText(getApplicationContext(), "Failed insert to Database", Toast.LENGTH_SHORT).show();
                            // The adapter is closed on success and on failure alike, but only when
                            // a name was entered and an adapter was opened.
                            dbAdapter.close();
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Please enter drug name (required field)" , Toast.LENGTH_SHORT).show();
                        }

                    }
                    // row already exist -Only allow one row for trial version
                    else
                    {
                        // The snackbar is anchored to the save button and offers an action that
                        // opens the store page in whatever app handles ACTION_VIEW.
                        Snackbar.make(findViewById(R.id.create), "Only one item can be created for trial. Purchase Pro version for full experience", Snackbar.LENGTH_LONG).setDuration(2000).setAction("Upgrade", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.dosagecalculatorpro"));
                                startActivity(intent);
                            }
                        }).show();
                    }
                }
                else if(type.equals(EDIT_TYPE))
                {
                    // Row id and sort are read from the intent again on each click, so the row
                    // keeps the sort order it was opened with.
                    nRowID = getIntent().getIntExtra("RowID",1);
                    nSort = getIntent().getIntExtra("Sort",1);
                    Log.d("CustomForm",String.format("After Edit : %d",nSort));

                    if(!TextUtils.isEmpty(drugName.getText())) {
                        dbAdapter=new DBAdapter(getApplicationContext());
                        dbAdapter.open();

                        // updateData returns a boolean; false shows the failure message and leaves
                        // the form open.
                        if (dbAdapter.updateData(
                                nRowID,
                                drugName.getText().toString(),
                                drugOtherName.getText().toString(),
                                freetext_line1.getText().toString(),
                                freetext_line2.getText().toString(),
                                dosetext1.getText().toString(),
                                dosetext2.getText().toString(),
                                dosetext3.getText().toString(),
                                dosetext4.getText().toString(),
                                dose1.getText().toString(),
                                dose2.getText().toString(),
                                dose3.getText().toString(),
                                dose4.getText().toString(),
                                dose5.getText().toString(),
                                dose6.getText().toString(),
                                dose7.getText().toString(),
                                dose8.getText().toString(),
                                nSort
                        ))
                        {
                            Toast.makeText(getApplicationContext(), "Item added to database. App restarted to apply changed", Toast.LENGTH_SHORT).show();
                            displayItem();

                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                        else
                            Toast.makeText(getApplicationContext(), "Failed insert to Database", Toast.LENGTH_SHORT).show();
                        dbAdapter.close();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please enter drug name (required field)" , Toast.LENGTH_SHORT).show();
                    }

                }
                MainActivity.setpagetocustom();

            }
        });

        // Clearing empties every input, which fires onTextChanged for each one and blanks the
        // preview; the sample preview text is therefore set only after all inputs are emptied, or
        // the watcher would overwrite it.
        View clear_button=findViewById(R.id.clear);
        clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Clear", Toast.LENGTH_SHORT).show();

                drugName.setText("");
                drugOtherName.setText("");
                freetext_line1.setText("");
                freetext_line2.setText("");
                dose1.setText("");
                dose2.setText("");
                dose3.setText("");
                dose4.setText("");
                dose5.setText("");
                dose6.setText("");
                dose7.setText("");
                dose8.setText("");

                dosetext1.setText("");
                dosetext2.setText("");
                dosetext3.setText("");
                dosetext4.setText("");

                // Restores the label and sample values shown before any typing, so the preview
                // reads as an example again.
                example.setText("EXAMPLE");
                previewDrugName.setText("Paracetamol");
                previewDrugOtherName.setText("Panadol");
                previewFreeTextLine1.setText("Freetext Line1");
                previewFreeTextLine2.setText("Freetext Line2");

                previewDose1.setText("10");
                previewDose2.setText("15");
                previewDose3.setText("0.2");
                previewDose4.setText("0.3");

                previewDoseText1.setText("mg Q6H (Min)");
                previewDoseText2.setText("mg Q6H (Max)");
                previewDoseText3.setText("mL Q6H Orally");
                previewDoseText4.setText("mL Q6H Orally");
            }
        });
    }


    /**
     * Builds a default request with no targeting and starts loading; the result is checked later
     * with isLoaded before showing.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * Starts a new MainActivity and finishes this form so Back does not return to it.
     */
    public void  displayItem()
    {
        Intent in =  new Intent(getBaseContext(), MainActivity.class);
        startActivity(in);
        finish();

    }

    /**
     * Only defers to the superclass; adapters opened by this activity are closed only after save
     * attempts.
     */
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b == true)
        {
            if (compoundButton == this.checkbox1)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
            if (compoundButton == this.checkbox2)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
            if (compoundButton == this.checkbox3)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
            if (compoundButton == this.checkbox4)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            if (compoundButton == this.checkbox1)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
            if (compoundButton == this.checkbox2)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
            if (compoundButton == this.checkbox3)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
            if (compoundButton == this.checkbox4)
            {
                Toast.makeText(getApplicationContext(),"Body surface area function only available in Dosage Calculator Pro",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Required by TextWatcher; all preview work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        example.setText("PREVIEW");
        previewDrugName.setText(drugName.getText().toString());
        previewDrugOtherName.setText(drugOtherName.getText().toString());

        previewFreeTextLine1.setText(freetext_line1.getText().toString());
        previewFreeTextLine2.setText(freetext_line2.getText().toString());

        // Warns once per keystroke while either free text line is over 30 characters.
        if(freetext_line1.getText().length() > 30 || freetext_line2.getText().length() > 30)
        {
            Toast.makeText(getApplicationContext(), "Freetext Line may be too long that overlapping text may appear", Toast.LENGTH_SHORT).show();
        }

        previewDoseText1.setText(dosetext1.getText().toString());
        previewDoseText2.setText(dosetext2.getText().toString());
        previewDoseText3.setText(dosetext3.getText().toString());
        previewDoseText4.setText(dosetext4.getText().toString());

        // Each preview slot n pairs dose n (per kg) with dose n+4 (per m²): an empty per-m² input
        // shows the per-kg value with "/kg ", for example dose1 "10" gives "10/kg ".
        if (dose5.getText().length() == 0)
        {
            previewDose1.setText(dose1.getText().toString() + "/kg ");
        }
        // An empty per-kg input shows the per-m² value instead, for example dose5 "250" gives
        // "250/m² "; when both are filled neither branch runs and the slot keeps its previous
        // text.
        if (dose1.getText().length() == 0)
        {
            previewDose1.setText(dose5.getText().toString() + "/m\u00B2 ");
        }
        if (dose6.getText().length() == 0)
        {
            previewDose2.setText(dose2.getText().toString() + "/kg ");
        }
        if (dose2.getText().length() == 0)
        {
            previewDose2.setText(dose6.getText().toString() + "/m\u00B2 ");
        }
        if (dose7.getText().length() == 0)
        {
            previewDose3.setText(dose3.getText().toString() + "/kg ");
        }
        if (dose3.getText().length() == 0)
        {
            previewDose3.setText(dose7.getText().toString() + "/m\u00B2 ");
        }
        if (dose8.getText().length() == 0)
        {
            previewDose4.setText(dose4.getText().toString() + "/kg ");
        }
        if (dose4.getText().length() == 0)
        {
            previewDose4.setText(dose8.getText().toString() + "/m\u00B2 ");
        }

        // When both inputs of a pair are empty, the steps above have left just "/m² " in the slot,
        // so it is blanked here; these checks must stay after the pair logic.
        if ((dose1.getText().length() == 0) && (dose5.getText().length() == 0))
        {
            previewDose1.setText("");
        }

        if ((dose2.getText().length() == 0) && (dose6.getText().length() == 0))
        {
            previewDose2.setText("");
        }

        if ((dose3.getText().length() == 0) && (dose7.getText().length() == 0))
        {
            previewDose3.setText("");
        }

        if ((dose4.getText().length() == 0) && (dose8.getText().length() == 0))
        {
            previewDose4.setText("");
        }
    }

    /**
     * Required by TextWatcher and left empty because the preview is already updated in
     * onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }
}
