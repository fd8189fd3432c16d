/*
 * Robolectric tests for the built-in drug lists on the main screen. They cover a row's fields at
 * the default 20 kg weight, search filtering, oral ml volumes checked against label strengths, the
 * menu a tapped row opens, and the pages that show only the Pro notice. Each test starts
 * MainActivity in start(), then reads rows from a ListView by id. Each list's search box and voice
 * button are reached through the list's parent view.
 */
package simon.paediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DrugListTest {

    /**
     * Recreated before each test, so typed searches and slider moves do not carry over from one
     * test to the next.
     */
    private MainActivity activity;

    @Before
    public void start() {
        activity = Ui.startMain().get();
    }

    private ListView list(int id) {
        return activity.findViewById(id);
    }

    private void search(int listId, String text) {
        // The box is looked up inside the list's parent, so each list gets its own search box even
        // though both boxes share one id.
        EditText box = ((View) list(listId).getParent()).findViewById(R.id.searchView);
        box.setText(text);
        Ui.idle();
    }

    /**
     * Reads only the children laid out on screen, so it is used on short, filtered lists.
     */
    private List<String> column(int listId, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(listId).getChildCount(); i++) {
            texts.add(Ui.text(list(listId).getChildAt(i), id));
        }
        return texts;
    }

    /**
     * At 20 kg the first parental row, Acyclovir, shows 5 and 20 mg per kg as 100.0 and 400.0,
     * next to its fixed text fields.
     */
    @Test
    public void parentalRowShowsDosesForTheWeight() {
        View row = list(R.id.parentallistview).getChildAt(0);
        assertEquals("Zovirax", Ui.text(row, R.id.drugbrandname));
        assertEquals("Acyclovir", Ui.text(row, R.id.druggenericname));
        assertEquals("100.0", Ui.text(row, R.id.mindose));
        assertEquals("400.0", Ui.text(row, R.id.maxdose));
        assertEquals("mg IV Q8H", Ui.text(row, R.id.frequency));
        assertEquals("Maximum single dose: 800mg", Ui.text(row, R.id.maximum));
        assertEquals("Antiviral for herpes simplex/varicella", Ui.text(row, R.id.indication));
    }

    /**
     * Search matches part of a generic name ("Ceftri"), a brand name typed in lower case, and a
     * drug group ("antifungal" gives 6 rows). An empty query brings back every row.
     */
    @Test
    public void searchFiltersByGenericNameBrandOrGroupAndHoldsWhenTheSliderMoves() {
        int all = list(R.id.parentallistview).getCount();
        search(R.id.parentallistview, "Ceftri");
        assertEquals(List.of("Ceftriaxone"), column(R.id.parentallistview, R.id.druggenericname));
        search(R.id.parentallistview, "zovirax");
        assertEquals(List.of("Acyclovir"), column(R.id.parentallistview, R.id.druggenericname));
        search(R.id.parentallistview, "antifungal");
        assertEquals(6, list(R.id.parentallistview).getCount());
        ((SeekBar) activity.findViewById(R.id.seekBar_for_weight)).setProgress(100);
        Ui.idle();
        // Moving the slider to 10 kg keeps the filter: there are still 6 rows.
        assertEquals(6, list(R.id.parentallistview).getCount());
        // Amphotericin B (Conventional), 0.25 to 1.5 mg/kg at 10 kg
        assertEquals("2.5", Ui.text(list(R.id.parentallistview).getChildAt(0), R.id.mindose));
        search(R.id.parentallistview, "");
        assertEquals(all, list(R.id.parentallistview).getCount());

        search(R.id.orallistview, "mucolytic");
        assertEquals(4, list(R.id.orallistview).getCount());
    }

    /**
     * The first oral row is labelled 200mg/5ml, so a 400 mg dose needs 400 × 5 / 200 = 10.00 ml. A
     * drug with no oral solution keeps its mg dose, leaves the ml cell empty and says so in the ml
     * frequency cell.
     */
    @Test
    public void oralRowShowsMgAndMlDosesAndLeavesAZeroPerKgCellEmpty() {
        View row = list(R.id.orallistview).getChildAt(0);
        assertEquals("Zovirax 200mg/5ml", Ui.text(row, R.id.drugbrandname));
        assertEquals("400.0", Ui.text(row, R.id.dose));
        assertEquals("mg Q6H", Ui.text(row, R.id.frequency));
        assertEquals("10.00", Ui.text(row, R.id.doseinml));
        assertEquals("ml Q6H", Ui.text(row, R.id.frequencyinml));
        search(R.id.orallistview, "aspirin");
        row = list(R.id.orallistview).getChildAt(0);
        assertEquals("400.0", Ui.text(row, R.id.dose));
        assertEquals("", Ui.text(row, R.id.doseinml));
        assertEquals("No commercial solution available", Ui.text(row, R.id.frequencyinml));
    }

    /**
     * Each oral row whose label carries a strength such as 200mg/5ml and whose ml cell is filled
     * must show dose × volume / strength ml, within 2%. The check uses the figure before the unit
     * and the ml count after the slash. Rows are built with getView(i, null, oral), so positions
     * beyond the visible children are checked too. More than 50 checked rows are required, so the
     * loop cannot pass by matching nothing.
     */
    @Test
    public void everyOralVolumeMatchesTheStrengthOnItsLabel() {
        ListView oral = list(R.id.orallistview);
        Pattern strength = Pattern.compile("([\\d.]+) ?(mg|mcg|g)/(\\d+)ml");
        int checked = 0;
        for (int i = 0; i < oral.getCount(); i++) {
            View row = oral.getAdapter().getView(i, null, oral);
            Matcher label = strength.matcher(Ui.text(row, R.id.drugbrandname));
            if (label.find() && !Ui.text(row, R.id.doseinml).isEmpty()) {
                double ml = Double.parseDouble(Ui.text(row, R.id.dose)) * Double.parseDouble(label.group(3)) / Double.parseDouble(label.group(1));
                assertEquals(Ui.text(row, R.id.druggenericname), ml, Double.parseDouble(Ui.text(row, R.id.doseinml)), ml * 0.02);
                checked++;
            }
        }
        assertTrue(checked > 50);
    }

    /**
     * Calling notifySeekBarChanged on fragments that were never attached must not throw; the test
     * asserts nothing beyond that.
     */
    @Test
    public void aWeightBeforeTheListsAreMadeIsIgnored() {
        new Parental().notifySeekBarChanged(30, null);
        new Oral().notifySeekBarChanged(30, null);
    }

    /**
     * On both lists the first row, Acyclovir, opens a seven-item menu. Items 0 to 3 open two
     * reference pages, then a web search for the generic name and one for the brand name; the
     * parental and oral rows differ only in the first page. Item 6 shows the Pro toast and starts
     * nothing, and item 0 also toasts the brand name.
     */
    @Test
    public void rowActionsOpenPagesAndSearches() {
        int[] lists = {R.id.parentallistview, R.id.orallistview};
        String[][] urls = {
                {"https://www.medicines.org.uk/emc/medicine/2191", "http://reference.medscape.com/drug/342601",
                        "https://www.google.com/search?newwindow=1&q=Acyclovir", "https://www.google.com/search?newwindow=1&q=Zovirax"},
                {"https://www.medicines.org.uk/emc/medicine/2189", "http://reference.medscape.com/drug/342601",
                        "https://www.google.com/search?newwindow=1&q=Acyclovir", "https://www.google.com/search?newwindow=1&q=Zovirax"}};
        for (int l = 0; l < lists.length; l++) {
            for (int item = 0; item < 4; item++) {
                Ui.tapRow(list(lists[l]), 0);
                assertEquals(7, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
                Ui.pick(item);
                assertEquals(urls[l][item], Ui.startedUrl());
            }
            Ui.tapRow(list(lists[l]), 0);
            assertEquals("Save Acyclovir as favourite to new drug list", Ui.pick(6));
            assertEquals("Function only available in \nDosage Calculator Pro", ShadowToast.getTextOfLatestToast());
            assertNull(Ui.started());
        }
        Ui.tapRow(list(R.id.parentallistview), 0);
        assertEquals("Look up Acyclovir at eMC", Ui.pick(0));
        assertEquals("Checking info of Zovirax at eMC website", ShadowToast.getTextOfLatestToast());
    }

    /**
     * For each list, a row that has no page at one reference site gives a toast pointing to the
     * other site, for items 0 and 1 alike, and no Intent is started.
     */
    @Test
    public void rowWithoutAPageToastsInstead() {
        search(R.id.parentallistview, "cefoperazone");
        Ui.tapRow(list(R.id.parentallistview), 0);
        Ui.pick(0);
        assertEquals("Sulperazon is not available at eMC. Please try for Medscape website", ShadowToast.getTextOfLatestToast());
        Ui.tapRow(list(R.id.parentallistview), 0);
        Ui.pick(1);
        assertEquals("Sulperazon is not available at Medscape. Please try for eMC website", ShadowToast.getTextOfLatestToast());
        search(R.id.orallistview, "ambroxol");
        Ui.tapRow(list(R.id.orallistview), 0);
        Ui.pick(0);
        assertEquals("Mucosolvan is not available at eMC. Please try for Medscape website", ShadowToast.getTextOfLatestToast());
        Ui.tapRow(list(R.id.orallistview), 0);
        Ui.pick(1);
        assertEquals("Mucosolvan is not available at Medscape. Please try for eMC website", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }

    /**
     * Each list's voice button opens the Pro dialog. "Take a look" opens the store page and closes
     * the dialog, while "Not now" closes it without starting anything.
     */
    @Test
    public void voiceSearchOffersPro() {
        for (int id : new int[] {R.id.parentallistview, R.id.orallistview}) {
            View speak = ((View) list(id).getParent()).findViewById(R.id.btnSpeak);
            speak.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Ui.shows(dialog, "For voice search function, please purchase Dosage Calculator Pro."));
            Ui.clickInLatestDialog("Take a look");
            assertEquals("https://play.google.com/store/apps/details?id=com.example.dosagecalculator", Ui.startedUrl());
            assertFalse(dialog.isShowing());
            speak.performClick();
            Ui.clickInLatestDialog("Not now");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(Ui.started());
        }
    }

    /**
     * The chemo and targeted lists show names only. Tapping the first row gives the Pro snackbar,
     * whose action opens a store page, and the two lists link to different store pages. The Adult
     * and TPN pages are found among the fragment manager's fragments as instances of Adult, in
     * that order, each showing the Pro notice in a plain TextView.
     */
    @Test
    public void chemoAndTargetedNamesOfferProAndAdultAndTpnShowNoDosage() {
        int[] lists = {R.id.chemolistview, R.id.targetedlistview};
        String[] names = {"Azacitidine", "Afatinib"};
        String[] stores = {"https://play.google.com/store/apps/details?id=dosage.devsimon.dosagecalculator",
                "https://play.google.com/store/apps/details?id=com.example.dosagecalculator"};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(names[i], Ui.text(list(lists[i]).getChildAt(0), android.R.id.text1));
            Ui.tapRow(list(lists[i]), 0);
            assertEquals("Dosage only available in Dosage Calculator Pro", Ui.snackbar(activity));
            Ui.clickSnackbarAction(activity);
            assertEquals(stores[i], Ui.startedUrl());
        }
        List<String> proPages = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof Adult) {
                proPages.add(page.getClass().getSimpleName() + ": " + Ui.find(page.getView(), "Dosage only available in Dosage Calculator Pro").getClass().getSimpleName());
            }
        }
        assertEquals(List.of("Adult: TextView", "TPNAdult: TextView"), proPages);
    }
}
