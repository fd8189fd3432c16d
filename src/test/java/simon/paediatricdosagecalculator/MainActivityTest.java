/*
 * Robolectric tests for MainActivity's main screen: the tabs and the weight slider, the welcome
 * and rating dialogs, settings read from shared preferences, the navigation drawer and its links,
 * and the banner and Pro hints shown on each tab. Preferences are written before the activity
 * starts, or before it is brought back through the lifecycle. The rating prompt keeps its state in
 * a separate "apprater" file. Dose checks use Acyclovir's parental row, whose minimum and maximum
 * are 5 and 20 mg per kg, so every weight can be checked by multiplying.
 */
package simon.paediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Default preferences, where the tests set the weight unit, the slider maximum and the first
     * tab.
     */
    private static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Private preferences file (mode 0) that holds the launch count and the dontshowagain flag
     * used by the rating prompt.
     */
    private static SharedPreferences appRater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /**
     * Returns the first parental row's minimum and maximum joined by a space, for example "100.0
     * 400.0" at 20 kg.
     */
    private static String acyclovirDoses(MainActivity activity) {
        View row = ((ListView) activity.findViewById(R.id.parentallistview)).getChildAt(0);
        return Ui.text(row, R.id.mindose) + " " + Ui.text(row, R.id.maxdose);
    }

    /**
     * On a first start the slider runs from 0 to 500 at progress 200, shown as 20.0 kg, so each
     * step is 0.1 kg and the top is 50 kg. The first age label is visible, the banner shows, and
     * the Welcome dialog is the latest dialog.
     */
    @Test
    public void startShowsTabsWeightDosesBannerAndWelcome() {
        MainActivity activity = Ui.startMain().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Pediatric\nParental", "Pediatric\nOral", "Add Your\nOwn Drug", "Adult", "TPN", "Targeted\ntherapy", "Chemo"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("20.0", Ui.text(activity, R.id.seekbarvaluetextview));
        assertEquals(" kg", Ui.text(activity, R.id.KGtextview));
        SeekBar seekBar = activity.findViewById(R.id.seekBar_for_weight);
        assertEquals(500, seekBar.getMax());
        assertEquals(200, seekBar.getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.oneyo).getVisibility());
        assertEquals("Approx. Age :", Ui.text(activity, R.id.agetextview));
        assertEquals("Acyclovir", Ui.text(((ListView) activity.findViewById(R.id.parentallistview)).getChildAt(0), R.id.druggenericname));
        assertEquals("100.0 400.0", acyclovirDoses(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(Ui.shows(ShadowDialog.getLatestDialog(), "Welcome"));
    }

    /**
     * Before each later launch the rating file is cleared and launch_count is set to 5, so the
     * next start is the sixth and shows the rating prompt. Each of the prompt's three buttons must
     * store dontshowagain. With the flag left set from the last round, a further start shows no
     * dialog at all.
     */
    @Test
    public void everyRatePromptButtonStoresDontShowAgain() {
        // "Take a look" on the first launch, then each button of the prompt from the sixth launch
        Ui.startMain();
        Ui.clickInLatestDialog("Take a look");
        assertEquals("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator", Ui.startedUrl());
        assertTrue(appRater().getBoolean("dontshowagain", false));
        for (String button : new String[] {"Rate Now", "Upgrade", "I've rated"}) {
            appRater().edit().clear().putLong("launch_count", 5).commit();
            Ui.startMain();
            assertTrue(Ui.shows(ShadowDialog.getLatestDialog(), "LEAVE A COMMENT!"));
            Ui.clickInLatestDialog(button);
            assertTrue(button, appRater().getBoolean("dontshowagain", false));
        }
        // Dialogs from earlier launches are forgotten, so the null check sees only this launch.
        ShadowDialog.reset();
        Ui.startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * "Not now" on the first launch does not stop later prompts. Launches two to six follow, the
     * dialog record is reset before each one, and the sixth shows the rating prompt.
     */
    @Test
    public void rateNowPromptComesBackAfterNotNow() {
        Ui.startMain();
        Ui.clickInLatestDialog("Not now");
        for (int launch = 2; launch <= 6; launch++) {
            ShadowDialog.reset();
            Ui.startMain();
        }
        assertTrue(Ui.shows(ShadowDialog.getLatestDialog(), "LEAVE A COMMENT!"));
    }

    /**
     * Dragging lands only near progress 300, so the test reads the real progress and derives the
     * weight, the label and the doses from it. Acyclovir is 5 and 20 mg per kg parental and 20 mg
     * per kg oral. Setting 300 exactly gives 30.0 kg, 150.0 and 600.0.
     */
    @Test
    public void sliderSetsWeightAndRescalesLists() {
        MainActivity activity = Ui.startMain().get();
        SeekBar seekBar = activity.findViewById(R.id.seekBar_for_weight);
        Ui.drag(seekBar, 300);
        int progress = seekBar.getProgress();
        assertTrue(progress > 250 && progress < 350);
        double weight = progress * 0.1;
        assertEquals(String.format("%.1f", weight), Ui.text(activity, R.id.seekbarvaluetextview));
        assertEquals(String.format("%.1f %.1f", weight * 5, weight * 20), acyclovirDoses(activity));
        View oralRow = ((ListView) activity.findViewById(R.id.orallistview)).getChildAt(0);
        assertEquals(String.format("%.1f", weight * 20), Ui.text(oralRow, R.id.dose));

        seekBar.setProgress(300);
        Ui.idle();
        assertEquals("30.0", Ui.text(activity, R.id.seekbarvaluetextview));
        assertEquals("150.0 600.0", acyclovirDoses(activity));
    }

    /**
     * The typed weight is applied once focus moves to the search box. 12.34 becomes progress 123,
     * the box is rewritten to one decimal as 12.3, and the doses follow: 12.3 × 5 = 61.5 and 12.3
     * × 20 = 246.0.
     */
    @Test
    public void typedWeightMovesSliderWhenFocusLeaves() {
        MainActivity activity = Ui.startMain().get();
        EditText weight = activity.findViewById(R.id.seekbarvaluetextview);
        SeekBar seekBar = activity.findViewById(R.id.seekBar_for_weight);
        weight.requestFocus();
        weight.setText("12.34");
        activity.findViewById(R.id.searchView).requestFocus();
        Ui.idle();
        assertEquals(123, seekBar.getProgress());
        assertEquals("12.3", weight.getText().toString());
        assertEquals("61.5 246.0", acyclovirDoses(activity));

        // a decimal comma is read as a point; text that is no number leaves the slider as it is
        weight.requestFocus();
        // "12,5" is read as 12.5, which gives progress 125.
        weight.setText("12,5");
        activity.findViewById(R.id.searchView).requestFocus();
        assertEquals(125, seekBar.getProgress());
        weight.requestFocus();
        Ui.drag(seekBar, 300);
        int dragged = seekBar.getProgress();
        // Text emptied after a drag must leave the dragged progress in place.
        weight.setText("");
        activity.findViewById(R.id.searchView).requestFocus();
        assertEquals(dragged, seekBar.getProgress());
    }

    /**
     * With pounds chosen, the start weight is 44.1 lb and the slider maximum is 1102, that is
     * 110.2 lb at 0.1 lb per step. Doses still use kilograms: 22.0 lb gives 49.9 and 199.6, which
     * are 5 and 20 times the converted weight.
     */
    @Test
    public void poundsStartAt44Point1AndDosesUseKilograms() {
        settings().edit().putString("bwpref", "lb").commit();
        MainActivity activity = Ui.startMain().get();
        assertEquals("44.1", Ui.text(activity, R.id.seekbarvaluetextview));
        assertEquals(" lb ", Ui.text(activity, R.id.KGtextview));
        SeekBar seekBar = activity.findViewById(R.id.seekBar_for_weight);
        assertEquals(1102, seekBar.getMax());
        assertEquals(441, seekBar.getProgress());
        seekBar.setProgress(220);
        Ui.idle();
        // 22.0 lb is 9.98 kg
        assertEquals("22.0", Ui.text(activity, R.id.seekbarvaluetextview));
        assertEquals("49.9 199.6", acyclovirDoses(activity));
    }

    @Test
    public void eachMaximumSetsSliderRangeAndAgeLabels() {
        // Each row gives the unit, that unit's preference key, the chosen maximum, the expected
        // slider maximum, and whether the age labels show. The slider maximum is ten times the
        // figure in the choice, so 75kg gives 750. Only the _yes choices show the age labels;
        // every other choice makes them INVISIBLE rather than GONE. The choice name is used as the
        // assertion message, so a failure names its row.
        String[][] choices = {
                {"kg", "setmaxpref", "50kg_yes", "500", "visible"}, {"kg", "setmaxpref", "50kg_no", "500", ""},
                {"kg", "setmaxpref", "75kg", "750", ""}, {"kg", "setmaxpref", "100kg", "1000", ""},
                {"kg", "setmaxpref", "125kg", "1250", ""},
                {"lb", "setmaxpref_lb", "110.2lb_yes", "1102", "visible"}, {"lb", "setmaxpref_lb", "110.2lb_no", "1102", ""},
                {"lb", "setmaxpref_lb", "165.3lb", "1653", ""}, {"lb", "setmaxpref_lb", "220.5lb", "2205", ""},
                {"lb", "setmaxpref_lb", "275.6lb", "2756", ""}};
        ActivityController<MainActivity> main = Ui.startMain();
        for (String[] choice : choices) {
            // chosen in Settings, read when the main screen comes back
            settings().edit().putString("bwpref", choice[0]).putString(choice[1], choice[2]).commit();
            // The same activity instance is stopped and brought back for each choice rather than
            // recreated.
            main.pause().stop().restart().start().resume();
            Ui.idle();
            MainActivity activity = main.get();
            assertEquals(choice[2], Integer.parseInt(choice[3]), ((SeekBar) activity.findViewById(R.id.seekBar_for_weight)).getMax());
            int labels = choice[4].isEmpty() ? View.INVISIBLE : View.VISIBLE;
            for (int id : new int[] {R.id.agetextview, R.id.oneyo, R.id.sixyo, R.id.tenyo, R.id.thirteenyo}) {
                assertEquals(choice[2], labels, activity.findViewById(id).getVisibility());
            }
        }
    }

    /**
     * The banner hides on every tab from 2 up and shows again on tabs 0 and 1. The empty Custom
     * tab shows a hint to add a drug, and tabs 3 to 6 show the Pro snackbar, whose action opens
     * the store page. Selecting tab 3 and then tab 0 without idling in between still ends with the
     * banner shown.
     */
    @Test
    public void tabsSwitchBannerAndShowHints() {
        MainActivity activity = Ui.startMain().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        View banner = activity.findViewById(R.id.adView);

        tabs.getTabAt(2).select();
        Ui.idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("It looks empty. Click the add buttom at bottom right to add your own drug here!", Ui.snackbar(activity));

        for (int tab : new int[] {3, 4, 5, 6}) {
            tabs.getTabAt(tab).select();
            Ui.idle();
            assertEquals(tab, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals("Dosage only available in Dosage Calculator Pro", Ui.snackbar(activity));
        }
        Ui.clickSnackbarAction(activity);
        assertEquals("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator", Ui.startedUrl());

        tabs.getTabAt(1).select();
        Ui.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        tabs.getTabAt(3).select();
        tabs.getTabAt(0).select();
        Ui.idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /**
     * With one saved row, the custom tab shows the display-limit snackbar, which offers the
     * upgrade, instead of the add hint.
     */
    @Test
    public void customTabWithASavedDrugOffersTheUpgrade() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertData("Saved", "", "", "", "", "", "", "", "1", "", "", "", "", "", "", "", 1);
        MainActivity activity = Ui.startMain().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        Ui.idle();
        assertEquals("Only one item can be displayed. Purchase Dosage Calculator Pro for full experience", Ui.snackbar(activity));
        Ui.clickSnackbarAction(activity);
        assertEquals("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator", Ui.startedUrl());
    }

    /**
     * The firsttabpref value "Oral Drug" makes both the pager and the tab strip start at position
     * 1.
     */
    @Test
    public void oralDrugFirstTabOpensOnOral() {
        settings().edit().putString("firsttabpref", "Oral Drug").commit();
        MainActivity activity = Ui.startMain().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    /**
     * The first back press opens the drawer from the start edge and shows a toast without
     * finishing; the second press finishes the activity. The drawer animates, so the loop advances
     * the main looper by 50 ms twenty times, one second in all, and calls computeScroll to step
     * the slide before isDrawerOpen is checked.
     */
    @Test
    public void backOpensDrawerThenLeaves() {
        MainActivity activity = Ui.startMain().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.onBackPressed();
        for (int frame = 0; frame < 20; frame++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the menu item's action as a tap in the drawer would, then calls Ui.idle before the
     * caller checks dialogs or Intents.
     */
    private static void choose(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Ui.idle();
    }

    /**
     * Tutorial and Disclaimer open dialogs that their buttons close. The rate, social, upgrade and
     * share items start Intents, with share wrapping an ACTION_SEND in a chooser. Settings starts
     * the Setting activity.
     */
    @Test
    public void drawerDialogsAndLinks() {
        MainActivity activity = Ui.startMain().get();
        choose(activity, R.id.nav_how);
        assertTrue(Ui.shows(ShadowDialog.getLatestDialog(), "Tutorial"));
        Ui.clickInLatestDialog("OK");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        choose(activity, R.id.nav_disclaimer);
        assertTrue(Ui.shows(ShadowDialog.getLatestDialog(), "Disclaimer"));
        Ui.clickInLatestDialog("I AGREE");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        choose(activity, R.id.nav_rate);
        assertEquals("https://play.google.com/store/apps/details?id=simon.paediatricdosagecalculator", Ui.startedUrl());
        choose(activity, R.id.nav_fb);
        assertEquals("https://www.facebook.com/PaediatricDosageCalculator/", Ui.startedUrl());
        choose(activity, R.id.nav_upgrade);
        assertEquals("https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator", Ui.startedUrl());
        choose(activity, R.id.nav_share);
        Intent chooser = Ui.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        choose(activity, R.id.nav_setting);
        assertEquals(Setting.class.getName(), Ui.started().getComponent().getClassName());
    }

    /**
     * Feedback starts nothing until the package manager can resolve a mail app for the mailto
     * SENDTO Intent; once one is registered, the started Intent carries the feedback address.
     */
    @Test
    public void feedbackNeedsAMailApp() {
        MainActivity activity = Ui.startMain().get();
        choose(activity, R.id.nav_feedback);
        assertNull(Ui.started());
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "mail.example.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:feedback@mail.example")), mail);
        choose(activity, R.id.nav_feedback);
        assertEquals("mailto:feedback@mail.example", Ui.startedUrl());
    }

    /**
     * With none of the six reference apps installed, each item opens its store or web page. After
     * a launcher activity is registered for one package, its item starts that activity with the
     * launcher category instead.
     */
    @Test
    public void referenceAppsLaunchWhenInstalledElseOpenTheirPage() {
        MainActivity activity = Ui.startMain().get();
        int[] items = {R.id.nav_uptodate, R.id.nav_lexi, R.id.nav_drugdb, R.id.nav_micromedex, R.id.nav_medscape, R.id.nav_epocrates};
        String[] pages = {"https://play.google.com/store/apps/details?id=com.uptodate.android",
                "https://play.google.com/store/apps/details?id=com.lexi.android", "http://bit.ly/2YnMtp4",
                "https://play.google.com/store/apps/details?id=com.truven.druginfonative.customer",
                "https://play.google.com/store/apps/details?id=com.medscape.android",
                "https://play.google.com/store/apps/details?id=com.epocrates"};
        for (int i = 0; i < items.length; i++) {
            choose(activity, items[i]);
            assertEquals(pages[i], Ui.startedUrl());
        }
        ComponentName medscape = new ComponentName("com.medscape.android", "com.medscape.android.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(medscape);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(medscape, launcher);
        choose(activity, R.id.nav_medscape);
        Intent launch = Ui.started();
        assertEquals(medscape, launch.getComponent());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
