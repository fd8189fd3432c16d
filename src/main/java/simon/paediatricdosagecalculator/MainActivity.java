/*
 * Runs the main screen of a dose calculator: a pager of seven drug pages with matching tabs, a
 * navigation drawer of dialogs and outside links, a body-weight slider with an editable text
 * field, a banner ad and a text-to-speech engine. Weight flows one way at a time: the slider holds
 * tenths of the chosen unit, onProgressChanged converts it to kilograms and pushes it to three
 * pages, and the text field feeds back into the slider when its focus changes. onStart reapplies
 * the unit and slider maximum from the default shared preferences and resets the weight each time
 * the screen starts. Speech needs a round trip: onCreate asks for a voice data check,
 * onActivityResult builds the engine, and only then does speakWords produce sound. The pager and
 * speech engine are static so the static methods speakWords and setpagetocustom can use them
 * without an activity reference.
 */
package simon.paediatricdosagecalculator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TextToSpeech.OnInitListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Shared by the static speakWords. It stays null until a voice data check passes in
     * onActivityResult, and each later pass shuts the old engine down and replaces it.
     */
    private static TextToSpeech myTTS;
    /**
     * Request code for the voice data check started in onCreate; onActivityResult acts only on
     * results that carry this code.
     */
    private int MY_DATA_CHECK_CODE = 0;

    private TabLayout tabLayout;

    /**
     * Static so setpagetocustom can switch pages; it is assigned in onCreate, so callers of that
     * method need onCreate to have run.
     */
    private static ViewPager viewPager;

    /**
     * Page references filled in by setupViewPager; onProgressChanged notifies only the Parental,
     * Oral and Custom pages.
     */
    private Parental parentalPage;
    private Oral oralPage;
    private Custom customPage;
    private Adult adultPage;
    private Chemo chemoPage;
    private Targeted targetedPage;
    private TPNAdult TPNPage;
    private CustomDrugAdapter customDrugAdapter;

    /**
     * Opened in onCreate and closed in onDestroy; the cursor read from it in onCreate backs the
     * empty check for the Custom tab.
     */
    DBAdapter dbAdapter;

    //admob
    public static AdView mAdView;

    //seekbar
    //input data variable
    Double user_input_of_feet;
    Double user_input_of_inch;
    Double total_inch;
    private TextView H_unit_textview;
    private EditText seekBarValue_height;
    /**
     * Editable weight in the chosen unit with one decimal; onProgressChanged rewrites it, and its
     * focus listener turns typed values back into slider progress.
     */
    private EditText seekBarValue_weight;

    //weight in kg variable
    private TextView KGtextview;
    private TextView BSA_value_textview;
    private TextView inchvaluetextview;

    private TextView Htextview;



    String useless_string_with_no_value;


    double BSA;
    double Height_in_cm = 165;
    /**
     * Slider weight converted to kilograms by onProgressChanged; it starts at 20 to match the 20
     * kg default slider position.
     */
    double Weight_in_kg = 20;


    Double userinputbw_in_kg;
    Double userinputbw_in_lb;
    Double userinputbw_in_cm;
    Double userinputheight_in_ft;
    Double userinputheight_inch_remainder;
    /**
     * Typed weight in slider units, tenths of the chosen unit, so 12.3 becomes 123.
     */
    int userbwx10;

    /**
     * Default weights written to the text field by onStart; they match slider progress 200 and
     * 441, and 20 kg times 2.2046 is 44.09, shown as 44.1 lb.
     */
    Double INITIAL_BW_KG = 20.0;
    Double INITIAL_BW_POUNDS = 44.1;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //update admob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        //Text to speech
        try{
            //check for TTS data

            Intent checkTTSIntent = new Intent();
            // The check runs as a separate activity whose answer arrives in onActivityResult under
            // MY_DATA_CHECK_CODE; if no activity handles the action, the toast is shown and no
            // speech engine is ever created.
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
        }
        catch (ActivityNotFoundException a) {
            Toast.makeText(MainActivity.this, "Please install and setup Text-To-Speech(TTS) engine", Toast.LENGTH_SHORT).show();
        }


        //app rater


        try{
            // Any exception from the rating prompt is swallowed so startup continues.
            AppRater.app_launched(this);
        }
        catch(Exception e){}

        // Inflated before any findViewById below; every view lookup in this method depends on it.
        setContentView(R.layout.drawer_main);


        //viewpage
        viewPager = findViewById(R.id.viewpager);
        // The adapter is set here, before setupWithViewPager, so the tabs are built from its page
        // titles in the order setupViewPager adds them.
        setupViewPager(viewPager);



        // swipebale swipebale variable
        seekBarValue_weight = findViewById(R.id.seekbarvaluetextview) ;
        // Unit label beside the field, set to kg or lb by onStart.
        KGtextview = findViewById(R.id.KGtextview) ;

        // setting up tab layout
        tabLayout = findViewById(R.id.tabs);
        // Indicator height in pixels.
        tabLayout.setSelectedTabIndicatorHeight(10);
        tabLayout.setupWithViewPager(viewPager);

        // A limit of seven pages on each side covers all six other pages, so no page is torn down
        // when the user moves far from it and its views are kept while off screen.
        viewPager.setOffscreenPageLimit(7);


        //change drawable
        NavigationView view = findViewById(R.id.nav_view);
        // Menu clicks are handled by onNavigationItemSelected.
        view.setNavigationItemSelectedListener(this);
        // A null tint list lets the menu icons show their own colours instead of one uniform tint.
        view.setItemIconTintList(null);

        //admob
        mAdView = findViewById(R.id.adView);
        // One ad request at startup; the tab listener later only toggles the banner's visibility.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //hide keyboard when drawer is open
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {


                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The drawer lives in the activity window, so its token is enough to close a
                // keyboard opened by the weight field.
                inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);


            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {}

            @Override
            public void onDrawerStateChanged(int newState) {}
        });


        // setting up seekbar listener
        final SeekBar seekBar_weight = findViewById(R.id.seekBar_for_weight);
        // This activity is the listener, so every change, whether by touch or by setProgress,
        // reaches onProgressChanged.
        seekBar_weight.setOnSeekBarChangeListener(this);


        // set up the listener
        seekBarValue_weight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on gaining as well as losing focus, so tapping into the field also
                // reapplies whatever text it holds; a negative number gives a negative progress,
                // which the slider clamps to 0.
                try{
                    // The typed weight is scaled to slider units and truncated by intValue(). For
                    // example, "12.34" becomes 123.4 and then progress 123. A decimal comma, as
                    // String.format writes it in some locales, is read as a point.
                    userinputbw_in_kg = Double.parseDouble(seekBarValue_weight.getText().toString().replace(',', '.'));
                    //multiply by *10 to match data in seek bar
                    userinputbw_in_kg = userinputbw_in_kg *10;
                    userbwx10 = userinputbw_in_kg.intValue();
                }
                catch(java.lang.NumberFormatException e) {
                    // text that is no number keeps the slider where it is
                    userbwx10 = seekBar_weight.getProgress();
                }
                // Setting a new progress fires onProgressChanged, which overwrites the text field
                // with the formatted slider value. A value above the slider max is clamped to the
                // max.
                seekBar_weight.setProgress(userbwx10);

            }
        });

        // Kept open for the activity's life; onDestroy closes it.
        dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Read once here; the tab listener reads this cursor's row count each time the Custom tab
        // is chosen.
        Cursor cursor = dbAdapter.getLastRowID();


        // Tab positions follow the order in setupViewPager: 0 Parental, 1 Oral, 2 Custom, 3 Adult,
        // 4 TPN, 5 Targeted, 6 Chemo. Every branch moves the pager itself and sets the banner,
        // shown on the first two pages and hidden on the rest.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Built on each selection and anchored to the Custom page's list view; setDuration
                // replaces the LONG length with 2500 ms, and its action only closes the bar, as a
                // Snackbar action click does.
                final Snackbar snackbar = Snackbar.make(findViewById(R.id.customlistview), "It looks empty. Click the add buttom at bottom right to add your own drug here!", Snackbar.LENGTH_LONG).setDuration(2500)
                        .setAction("Its HERE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                // Custom page: an empty cursor shows the add hint, while any row shows the upgrade
                // prompt instead.
                if (tab.getPosition() == 2) {
                    viewPager.setCurrentItem(2);
                    mAdView.setVisibility(View.GONE);

                    int rowCount = cursor.getCount();
                    if (rowCount == 0) {
                        //no saved drug yet, show the hint
                        snackbar.show();
                    }
                    else {
                        //only one item is shown in this version, ask user to upgrade
                        Snackbar upgradeSnackbar = Snackbar.make(findViewById(R.id.customlistview), "Only one item can be displayed. Purchase Dosage Calculator Pro for full experience", Snackbar.LENGTH_LONG).setDuration(2000)
                                .setAction("Upgrade", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the upgrade listing through ACTION_VIEW, so any
                                        // app that handles the link can show it.
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator"));
                                        startActivity(i);
                                    }
                                });

                        upgradeSnackbar.show();
                    }

                }
                // Only the first two pages bring the banner back.
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                    snackbar.dismiss();
                    mAdView.setVisibility(View.VISIBLE);
                }
                if (tab.getPosition() == 1) {
                    viewPager.setCurrentItem(1);
                    snackbar.dismiss();
                    mAdView.setVisibility(View.VISIBLE);
                }


                // Positions 5 and 6 anchor the upgrade bar to the Targeted page's list view; both
                // hide the banner after showing it.
                if (tab.getPosition() == 5) {
                    viewPager.setCurrentItem(5);
                    Snackbar.make(findViewById(R.id.targetedlistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG).setDuration(2000)
                            .setAction("Upgrade", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator"));
                                    startActivity(i);
                                }
                            }).show();
                    mAdView.setVisibility(View.GONE);
                }

                if (tab.getPosition() == 6) {
                    viewPager.setCurrentItem(6);
                    Snackbar.make(findViewById(R.id.targetedlistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG).setDuration(2000)
                            .setAction("Upgrade", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator"));
                                    startActivity(i);
                                }
                            }).show();
                    mAdView.setVisibility(View.GONE);
                }



                // Positions 3 and 4 show the same upgrade bar, anchored to the Chemo page's list
                // view, and hide the banner.
                if (tab.getPosition() == 3) {
                    viewPager.setCurrentItem(3);
                    Snackbar.make(findViewById(R.id.chemolistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG).setDuration(2000)
                            .setAction("Upgrade", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator"));
                                    startActivity(i);
                                }
                            }).show();
                    mAdView.setVisibility(View.GONE);
                }
                if (tab.getPosition() == 4) {
                    viewPager.setCurrentItem(4);
                    Snackbar.make(findViewById(R.id.chemolistview), "Dosage only available in Dosage Calculator Pro", Snackbar.LENGTH_LONG).setDuration(2000)
                            .setAction("Upgrade", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator"));
                                    startActivity(i);
                                }
                            }).show();
                    mAdView.setVisibility(View.GONE);
                }



            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFragment calls fixes each page's position, which the tab listener
        // and setpagetocustom rely on; each call also stores the page in its field for
        // onProgressChanged.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(parentalPage = new Parental(), "Pediatric\nParental");

        adapter.addFragment(oralPage = new Oral(), "Pediatric\nOral");
        adapter.addFragment(customPage = new Custom(), "Add Your\nOwn Drug");
        adapter.addFragment(adultPage = new Adult(), "Adult");

        // Position 4; Targeted follows at 5 and Chemo at 6.
        adapter.addFragment(TPNPage = new TPNAdult(), "TPN");

        adapter.addFragment(targetedPage = new Targeted(), "Targeted\ntherapy");
        adapter.addFragment(chemoPage = new Chemo(), "Chemo");

        viewPager.setAdapter(adapter);

        // set tab to second (index 1) when preference is "Oral Drug"
        String preference;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        preference = sharedPreferences.getString(getString(R.string.first_tab_pref_key), getString(R.string.default_first_tab));
        // Any other stored value leaves the pager on its first page.
        if (preference.equals("Oral Drug")){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Every path returns true, so NavigationView marks the clicked item as selected. Items that
     * open a dialog or another app leave the drawer open; only the settings item closes it.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.nav_how){
            // The tutorial dialog is built in code: a vertical layout with a title, the text and a
            // centred row holding one button that dismisses it.
            final Dialog dialog = new Dialog(this);
            LinearLayout llayout = new LinearLayout(this);
            LinearLayout buttonLayout = new LinearLayout(this);
            buttonLayout.setGravity(Gravity.CENTER);
            buttonLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            llayout.setOrientation(LinearLayout.VERTICAL);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView titletext = new TextView(this);
            TextView newstext = new TextView(this);
            titletext.setText("Tutorial");
            titletext.setTextSize(20);
            titletext.setTextColor(Color.BLUE);
            titletext.setBackgroundColor(Color.parseColor("#BBDEFB"));
            titletext.setGravity(Gravity.CENTER);
            titletext.setPadding(80,40,80,40);
            newstext.setText("1. For known body weight, enter patient's body weight by using the text field or using the body weight slider." + "\n\n" +
                    "2. For unknown body weight, use the approximate age scale below the slider." +"\n\n" +
                    "3. Choose between IV or Oral drug" +  "\n\n" +
                    "4. Find the drug you are looking for by scrolling downwards or by the search function." + "\n\n" +
                    "5. Click on the item to open eMC website, Medscape website or perform a Google search"
            );
            newstext.setTextSize(16);
            newstext.setPadding(40, 40, 40, 40);
            newstext.setBackgroundColor(Color.parseColor("#E3F2FD"));
            newstext.setTextColor(Color.parseColor("#212121"));

            llayout.addView(titletext);
            llayout.addView(newstext);
            llayout.addView(buttonLayout);

            Button positiveButton = new Button(this);
            positiveButton.setText("OK");
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttonLayout.addView(positiveButton);

            // Must come before setContentView, because requesting a window feature after content
            // has been added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(llayout);
            dialog.show();

        }

        else if (id == R.id.nav_disclaimer){
            // Same layout as the tutorial dialog, with the disclaimer text and an I AGREE button
            // that only dismisses it.
            final Dialog dialog = new Dialog(this);
            LinearLayout llayout = new LinearLayout(this);
            LinearLayout buttonLayout = new LinearLayout(this);
            buttonLayout.setGravity(Gravity.CENTER);
            buttonLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            llayout.setOrientation(LinearLayout.VERTICAL);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView titletext = new TextView(this);
            TextView newstext = new TextView(this);
            titletext.setText("Disclaimer");
            titletext.setTextSize(20);
            titletext.setTextColor(Color.BLUE);
            titletext.setBackgroundColor(Color.parseColor("#BBDEFB"));
            titletext.setGravity(Gravity.CENTER);
            titletext.setPadding(80,40,80,40);
            newstext.setText("This app is intented for health care professionals. The dosage is for reference only. Please double check with local registered product information. I DO NOT take any liability on inappropriate dosing of drug.");
            newstext.setTextSize(16);
            newstext.setPadding(40, 40, 40, 40);
            newstext.setBackgroundColor(Color.parseColor("#E3F2FD"));
            newstext.setTextColor(Color.parseColor("#212121"));

            llayout.addView(titletext);
            llayout.addView(newstext);
            llayout.addView(buttonLayout);

            Button positiveButton = new Button(this);
            positiveButton.setText("I AGREE");
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttonLayout.addView(positiveButton);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(llayout);
            dialog.show();

        }

        else if (id == R.id.nav_feedback) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Pediatric Dosage Calculator (version code:" + 3 + ")");
            // resolveActivity returns null when no app accepts a mailto address, and the click
            // then does nothing instead of throwing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }

        } else if (id == R.id.nav_rate) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=simon.paediatricdosagecalculator"));
            startActivity(i);

        }

        else if (id == R.id.nav_fb){
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.facebook.com/PaediatricDosageCalculator/"));
            startActivity(i);
        }
        else {
            // Upgrade and share are wrapped so that any exception, such as no app handling the
            // intent, just ends the click with true; the items below have their own handling.
            try {

                if (id == R.id.nav_upgrade) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator"));
                    startActivity(i);
                    return true;
                } else if (id == R.id.nav_share) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Pediatric Dosage Calculator");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Pediatric Dosage Calculator on Google Play is so useful that I would to recommend you to download." + "\n" + "https://play.google.com/store/apps/details?id=simon.paediatricdosagecalculator" + " \n");
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                    return true;
                }
            } catch (Exception e) {
                return true;
            }

            // Each of the following items uses one pattern: launch the installed app by package
            // name, or else open a fallback page. getLaunchIntentForPackage gives null when the
            // package is missing or has no launcher activity, and throwing NameNotFoundException
            // sends that case into the catch that opens the fallback.
            if (id == R.id.nav_uptodate) {

                PackageManager pm = getPackageManager();
                try {
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.uptodate.android");
                    if (launchIntent == null) {
                        //manually
                        throw new PackageManager.NameNotFoundException();
                    }
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (PackageManager.NameNotFoundException e) {

                    Intent storePage = new Intent(Intent.ACTION_VIEW);
                    storePage.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.uptodate.android"));
                    startActivity(storePage);
                }
            } else if (id == R.id.nav_lexi) {

                // Same launch-or-fallback pattern for another package.
                PackageManager pm = getPackageManager();
                try {
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.lexi.android");
                    if (launchIntent == null) {
                        //manually
                        throw new PackageManager.NameNotFoundException();
                    }
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (PackageManager.NameNotFoundException e) {

                    Intent storePage = new Intent(Intent.ACTION_VIEW);
                    storePage.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lexi.android"));
                    startActivity(storePage);
                }
            } else if (id == R.id.nav_drugdb) {

                // Same pattern for another package; its fallback link has a different form from
                // the store listings used by the other items.
                PackageManager pm = getPackageManager();
                try {
                    Intent launchIntent = pm.getLaunchIntentForPackage("devsimon.drughk");
                    if (launchIntent == null) {
                        //manually
                        throw new PackageManager.NameNotFoundException();
                    }
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (PackageManager.NameNotFoundException e) {

                    Intent storePage = new Intent(Intent.ACTION_VIEW);
                    storePage.setData(Uri.parse("http://bit.ly/2YnMtp4"));
                    startActivity(storePage);
                }
            } else if (id == R.id.nav_micromedex) {

                // Same launch-or-fallback pattern for another package.
                PackageManager pm = getPackageManager();
                try {
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.truven.druginfonative.customer");
                    if (launchIntent == null) {
                        //manually
                        throw new PackageManager.NameNotFoundException();
                    }
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (PackageManager.NameNotFoundException e) {

                    Intent storePage = new Intent(Intent.ACTION_VIEW);
                    storePage.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.truven.druginfonative.customer"));
                    startActivity(storePage);
                }
            } else if (id == R.id.nav_medscape) {

                // Same launch-or-fallback pattern for another package.
                PackageManager pm = getPackageManager();
                try {
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.medscape.android");
                    if (launchIntent == null) {
                        //manually
                        throw new PackageManager.NameNotFoundException();
                    }
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (PackageManager.NameNotFoundException e) {

                    Intent storePage = new Intent(Intent.ACTION_VIEW);
                    storePage.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.medscape.android"));
                    startActivity(storePage);
                }
            } else if (id == R.id.nav_epocrates) {

                // Same launch-or-fallback pattern for another package.
                PackageManager pm = getPackageManager();
                try {
                    Intent launchIntent = pm.getLaunchIntentForPackage("com.epocrates");
                    if (launchIntent == null) {
                        //manually
                        throw new PackageManager.NameNotFoundException();
                    }
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(launchIntent);
                } catch (PackageManager.NameNotFoundException e) {

                    Intent storePage = new Intent(Intent.ACTION_VIEW);
                    storePage.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.epocrates"));
                    startActivity(storePage);
                }

            } else if (id == R.id.nav_setting) {
                // The settings screen may change the unit or the slider maximum; onStart runs
                // again when this activity comes back into view and applies them.
                startActivity(new Intent(this, Setting.class));
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawers();
            }
        }


        return true;
    }

    @Override
    public void onBackPressed() {

        //first back press opens the drawer, pressing back with the drawer open exits

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            super.onBackPressed();
        } else {
            drawer.openDrawer(GravityCompat.START);
            Toast.makeText(MainActivity.this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        }


    }


    //change seekbar according to the settings of the units
    @Override
    public void onStart(){
        // Runs on every start, including a return from the settings screen, so the slider maximum,
        // the age labels and the weight are set again each time, and a weight chosen before
        // leaving is replaced by the default.
        super.onStart();

        //seekbar
        TextView agetextview = findViewById(R.id.agetextview) ;
        TextView oneyo = findViewById(R.id.oneyo) ;
        TextView sixyo = findViewById(R.id.sixyo) ;
        TextView tenyo = findViewById(R.id.tenyo) ;
        TextView thirteenyo = findViewById(R.id.thirteenyo) ;
        RelativeLayout age_row = findViewById(R.id.age_row) ;
        ViewGroup.LayoutParams age_row_layoutParams=age_row.getLayoutParams();
        // Layout heights are in pixels. The compact row uses 40, and the two branches that show
        // the age scale raise it to 110. This object is the view's own params, and each branch
        // passes it back through setLayoutParams so the new height gets laid out.
        age_row_layoutParams.height=40;


        final SeekBar seekBar_weight = findViewById(R.id.seekBar_for_weight);

        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        String preference_for_weight_unit_setting = sharedPreferences.getString(getString(R.string.body_weight_units_key),getString(R.string.default_body_weight_units));


        // Each maximum is stored as a string key; a value that matches none of the branches below
        // leaves the current slider maximum unchanged.
        String max_preference_for_kg_setting = sharedPreferences.getString(getString(R.string.set_max_key),getString(R.string.default_max));


        String max_preference_for_lb_setting = sharedPreferences.getString(getString(R.string.set_max_key_lb),getString(R.string.default_max_lb));

        //change the seekbar accodrading to the setting favour
        if(preference_for_weight_unit_setting.equals("lb")){

            // Slider units here are tenths of a pound: 1102 is 110.2 lb, the kg side's 50 kg limit
            // times 2.2046, and 1653, 2205 and 2756 match 75, 100 and 125 kg the same way. Only
            // the two 110.2 lb choices differ, by showing or hiding the age scale.
            if (max_preference_for_lb_setting.equals("110.2lb_yes")){
                seekBar_weight.setMax(1102);
                agetextview.setText("Approx. Age :");
                oneyo.setText("1y.o");
                sixyo.setText("6y.o");
                tenyo.setText("10y.o");
                thirteenyo.setText("13y.o");
                agetextview.setVisibility(View.VISIBLE);
                oneyo.setVisibility(View.VISIBLE);
                sixyo.setVisibility(View.VISIBLE);
                tenyo.setVisibility(View.VISIBLE);
                thirteenyo.setVisibility(View.VISIBLE);
                age_row_layoutParams.height=110;
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_lb_setting.equals("110.2lb_no")){
                seekBar_weight.setMax(1102);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_lb_setting.equals("165.3lb")){
                seekBar_weight.setMax(1653);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_lb_setting.equals("220.5lb")){
                seekBar_weight.setMax(2205);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_lb_setting.equals("275.6lb")){
                seekBar_weight.setMax(2756);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }
            // default setting
            //44.1 lb
            seekBar_weight.setProgress(441);
            seekBarValue_weight.setText(INITIAL_BW_POUNDS.toString());
            KGtextview.setText(" lb ");
        }

        else if (preference_for_weight_unit_setting.equals("kg")) {

            // Slider units here are tenths of a kilogram: 500 is 50.0 kg, and 750, 1000 and 1250
            // are 75, 100 and 125 kg. Only the two 50 kg choices differ, by showing or hiding the
            // age scale.
            if (max_preference_for_kg_setting.equals("50kg_yes") ){
                seekBar_weight.setMax(500);
                agetextview.setText("Approx. Age :");
                oneyo.setText("1y.o");
                sixyo.setText("6y.o");
                tenyo.setText("10y.o");
                thirteenyo.setText("13y.o");
                agetextview.setVisibility(View.VISIBLE);
                oneyo.setVisibility(View.VISIBLE);
                sixyo.setVisibility(View.VISIBLE);
                tenyo.setVisibility(View.VISIBLE);
                thirteenyo.setVisibility(View.VISIBLE);
                age_row_layoutParams.height=110;
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_kg_setting.equals("50kg_no") ){
                seekBar_weight.setMax(500);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_kg_setting.equals("75kg") ){
                seekBar_weight.setMax(750);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_kg_setting.equals("100kg") ){
                seekBar_weight.setMax(1000);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }
            else
            if (max_preference_for_kg_setting.equals("125kg") ){
                seekBar_weight.setMax(1250);
                agetextview.setVisibility(View.INVISIBLE);
                oneyo.setVisibility(View.INVISIBLE);
                sixyo.setVisibility(View.INVISIBLE);
                tenyo.setVisibility(View.INVISIBLE);
                thirteenyo.setVisibility(View.INVISIBLE);
                age_row.setLayoutParams(age_row_layoutParams);
            }

            // default setting
            //20kg
            seekBar_weight.setProgress(200);
            // Progress 200 is 20.0 kg, and as in the pound branch the text is written directly in
            // case the progress did not change. If the unit preference is neither lb nor kg,
            // neither branch runs and the slider keeps its state.
            seekBarValue_weight.setText(INITIAL_BW_KG.toString());
            KGtextview.setText(" kg");
        }
    }



    //read the given text aloud, called from the fragments
    public static void speakWords(String speech){
        // no engine until the voice data check has passed
        if (myTTS == null) {
            return;
        }
        //speak straight away
        myTTS.setLanguage(Locale.US);
        // 0.8 is slower than the normal rate of 1.0, and QUEUE_FLUSH drops anything still being
        // spoken so the new text starts at once.
        myTTS.setSpeechRate(0.8f);
        myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Called by the engine created in onActivityResult once it is ready or has failed. US English
     * is set here only when the check answers exactly LANG_AVAILABLE, and speakWords sets it again
     * before each utterance.
     */
    @Override
    public void onInit(int status) {
        //setup TTS
        if (status == TextToSpeech.SUCCESS){
            if(myTTS.isLanguageAvailable(Locale.US)==TextToSpeech.LANG_AVAILABLE){
                myTTS.setLanguage(Locale.US);
            }
        }
        else if (status == TextToSpeech.ERROR){
            Toast.makeText(MainActivity.this, "Please install and setup Text-To-Speech(TTS) engine.", Toast.LENGTH_LONG).show();
        }
    }
    //確認語音合成器有否安裝及資料成功下載
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //call back the data
        if (requestCode == MY_DATA_CHECK_CODE){
            // CHECK_VOICE_DATA_PASS means the voice data is installed; any other result code leads
            // to the install prompt.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS){
                //the data is there, so instantiate the tts, releasing the one it replaces
                if (myTTS != null) {
                    myTTS.shutdown();
                }
                myTTS = new TextToSpeech(this, this);
            }
            else{
                //data not intalled, so prompt user to install data
                try{
                    // Asks the system to install voice data; if nothing handles the action, a
                    // toast appears instead and no engine is created.
                    Intent installTTSIntent = new Intent();
                    installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installTTSIntent);
                }
                catch (ActivityNotFoundException a) {
                    Toast.makeText(MainActivity.this, "Please install and setup Text-To-Speech(TTS) engine", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter opened in onCreate.
        dbAdapter.close();
    }

    /**
     * Runs for changes by touch and by setProgress alike, since fromUser is not checked, so typed
     * weights and the defaults from onStart reach the pages too. Slider progress is tenths of the
     * chosen unit, and the pages always receive kilograms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the weight slider is handled; findViewById is called again on each change to make
        // the comparison.
        if (seekBar.equals(findViewById(R.id.seekBar_for_weight))) {

            SharedPreferences sharedPreferences_from_setting_for_weight_setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String lb_or_kg = sharedPreferences_from_setting_for_weight_setting.getString(getString(R.string.body_weight_units_key), getString(R.string.default_body_weight_units));



            // In kg mode this is the final value: progress 123 gives 12.3 kg and the text 12.3.
            Weight_in_kg = progress *0.1;
            seekBarValue_weight.setText(String.format("%.1f", Weight_in_kg));




            // In lb mode the slider value is pounds: progress 441 gives 44.1, dividing by 2.2046
            // gives about 20.00 kg, and multiplying back gives the 44.1 shown in the field.
            if (lb_or_kg.equals("lb")) {

                //change lb to kg
                Weight_in_kg = Weight_in_kg / 2.2046;

                //weight in lb
                userinputbw_in_lb =Weight_in_kg*2.2046;



                //show in unit of lb on the top
                seekBarValue_weight.setText(String.format("%.1f", userinputbw_in_lb));

            }

            // Any NullPointerException from these calls is swallowed, so the slider still moves
            // and updates its text. A page whose call throws keeps its previous weight, and the
            // pages after it in this order are skipped.
            try {
                parentalPage.notifySeekBarChanged(Weight_in_kg,useless_string_with_no_value);
                oralPage.notifySeekBarChanged(Weight_in_kg,useless_string_with_no_value);
                customPage.notifySeekBarChanged_BW(Weight_in_kg,useless_string_with_no_value);
            }
           catch (NullPointerException w) {}

        }

    }

    /**
     * Nothing is needed when a touch starts or ends, because all updates happen in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * This is static so fragments can switch pages. It uses the pager stored in onCreate and
     * selects position 2, the Custom page in the order set up in setupViewPager.
     */
    public static void setpagetocustom() {
        viewPager.setCurrentItem(2);
    }



}
