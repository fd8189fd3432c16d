/*
 * Robolectric tests for the custom drug feature. Rows are saved through DBAdapter and then checked
 * on the main screen's custom list, and CustomForm is driven in create and edit modes by typing
 * into its fields and pressing its buttons. The helpers open a fresh DBAdapter on every call,
 * insert rows with most columns blank, and start the form with an Intent whose "Type" extra picks
 * the mode. The tests that read the list seed the database before MainActivity starts, and later
 * checks re-read the database as well as the screen.
 */
package simon.paediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomDrugTest {

    /**
     * Opens a new adapter on the test application on every call; the tests use it to seed rows and
     * to count them afterwards.
     */
    private static DBAdapter db() {
        return new DBAdapter(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Only the name, other name, first free-text line, first dose text, doses 1, 2 and 4 and the
     * sort key vary; every other text argument of insertData is passed as an empty string.
     */
    private static void save(String name, String otherName, String line1, String dosetext1, String dose1, String dose2, String dose4, int sort) {
        db().insertData(name, otherName, line1, "", dosetext1, "", "", "", dose1, dose2, "", dose4, "", "", "", "", sort);
    }

    private static ListView customList(MainActivity activity) {
        return activity.findViewById(R.id.customlistview);
    }

    /**
     * setup() takes the form through create, start and resume before it is returned, so its fields
     * already hold anything loaded for the Intent's mode.
     */
    private static CustomForm openForm(Intent intent) {
        CustomForm form = Robolectric.buildActivity(CustomForm.class, intent).setup().get();
        Ui.idle();
        return form;
    }

    private static void type(CustomForm form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view with that id, then calls Ui.idle before the caller asserts on toasts,
     * snackbars or the database.
     */
    private static void press(CustomForm form, int id) {
        form.findViewById(id).performClick();
        Ui.idle();
    }

    /**
     * Alpha is saved second but listed first because its sort key 1 is lower than Bravo's 2.
     * Bravo's per-kg doses are scaled by the default 20 kg weight, so 10 gives 200.00 and 2.5
     * gives 50.00, while a dose of 0.0 is hidden like an empty one.
     */
    @Test
    public void listShowsSavedRowsBySortWithWeightDosesAndHidesEmptyLines() {
        save("Bravo", "", "", "mg Q6H", "10", "0.0", "2.5", 2);
        save("Alpha", "Alphamol", "Take with food", "mg Q8H", "1", "", "", 1);
        MainActivity activity = Ui.startMain().get();
        // With at least one saved row, the empty-list hint is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.hinting_tv).getVisibility());
        View alpha = customList(activity).getChildAt(0);
        View bravo = customList(activity).getChildAt(1);
        assertEquals("Alpha", Ui.text(alpha, R.id.drugName));
        assertEquals("Alphamol", Ui.text(alpha, R.id.drugOtherName));
        assertEquals("Take with food", Ui.text(alpha, R.id.freetext_line1));
        assertEquals(View.GONE, alpha.findViewById(R.id.freetext_line2).getVisibility());
        assertEquals("Bravo", Ui.text(bravo, R.id.drugName));
        assertEquals(View.GONE, bravo.findViewById(R.id.drugOtherName).getVisibility());
        assertEquals(View.GONE, bravo.findViewById(R.id.freetext_line1).getVisibility());
        assertEquals("200.00", Ui.text(bravo, R.id.dose1));
        assertEquals("mg Q6H", Ui.text(bravo, R.id.dosetext1));
        assertEquals(View.GONE, bravo.findViewById(R.id.dose2).getVisibility());
        assertEquals(View.GONE, bravo.findViewById(R.id.dose3).getVisibility());
        assertEquals("50.00", Ui.text(bravo, R.id.dose4));
        assertEquals(View.GONE, bravo.findViewById(R.id.dosetext3).getVisibility());

        ((SeekBar) activity.findViewById(R.id.seekBar_for_weight)).setProgress(305);
        Ui.idle();
        // Progress 305 is 30.5 kg at 0.1 kg per step, so the dose of 10 per kg now reads 305.00.
        assertEquals("305.00", Ui.text(customList(activity).getChildAt(1), R.id.dose1));
    }

    /**
     * Walks the whole create path. The hint shows when there are no rows, and the floating button
     * starts the form in Create mode. A press without a name is refused. A press with a name saves
     * the drug, finishes the form and sends an Intent back to MainActivity. A second drug is
     * refused by the one-item trial limit.
     */
    @Test
    public void createNeedsANameSavesOneDrugAndKeepsTheTrialLimit() {
        MainActivity main = Ui.startMain().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.hinting_tv).getVisibility());
        main.findViewById(R.id.fab).performClick();
        Intent create = Ui.started();
        assertEquals("Create", create.getStringExtra("Type"));
        CustomForm form = openForm(create);
        assertEquals("Create Drug", Ui.text(form, R.id.create));

        type(form, R.id.dose1, "10");
        // Typing a per-kg dose switches the sample area from the built-in example to a preview
        // made from the typed value.
        assertEquals("PREVIEW", Ui.text(form, R.id.example));
        assertEquals("10/kg ", Ui.text(form, R.id.textView6));
        press(form, R.id.create);
        assertEquals("Please enter drug name (required field)", ShadowToast.getTextOfLatestToast());
        // The refused press wrote nothing to the table.
        assertEquals(0, db().getAllData().getCount());
        // every press of the form's button brings the main screen to the Custom page
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        type(form, R.id.custom_drug_name_main, "Amoxil");
        press(form, R.id.create);
        assertEquals("Item added to database. App restarted to apply changed", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Intent back = Ui.started();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The returned Intent starts a fresh main screen, which lists the new row at 10 per kg
        // times 20 kg, that is 200.00.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        Ui.idle();
        assertEquals("Amoxil", Ui.text(customList(restarted).getChildAt(0), R.id.drugName));
        assertEquals("200.00", Ui.text(customList(restarted).getChildAt(0), R.id.dose1));

        // the user is on the Custom page when creating another drug
        ((com.google.android.material.tabs.TabLayout) restarted.findViewById(R.id.tabs)).getTabAt(2).select();
        Ui.idle();
        CustomForm second = openForm(new Intent().putExtra("Type", "Create"));
        type(second, R.id.custom_drug_name_main, "Second");
        press(second, R.id.create);
        // With one row already stored, the save is refused with a snackbar on the form and the row
        // count stays at 1.
        assertEquals("Only one item can be created for trial. Purchase Pro version for full experience", Ui.snackbar(second));
        assertEquals(1, db().getAllData().getCount());
    }

    /**
     * Item 1 of a row's menu starts the form in Edit mode, filled from that row. Saving changes
     * the same row in place, so the table still holds one row with the new name and dose, and an
     * Intent back to MainActivity follows.
     */
    @Test
    public void editLoadsTheRowAndSavesIt() {
        save("Amoxil", "Amoxicillin", "", "mg Q8H", "10", "", "", 1);
        MainActivity main = Ui.startMain().get();
        Ui.tapRow(customList(main), 0);
        assertEquals("Edit Amoxil", Ui.pick(1));
        Intent edit = Ui.started();
        assertEquals("Edit", edit.getStringExtra("Type"));
        CustomForm form = openForm(edit);
        assertEquals("Save", Ui.text(form, R.id.create));
        assertEquals("Edit Amoxil", Ui.text(form, R.id.title_textView));
        assertEquals("Amoxicillin", Ui.text(form, R.id.custom_drug_name_other));
        assertEquals("10", Ui.text(form, R.id.dose1));
        assertEquals("mg Q8H", Ui.text(form, R.id.dosetext1));

        type(form, R.id.custom_drug_name_main, "Amoxil Forte");
        type(form, R.id.dose1, "15");
        press(form, R.id.create);
        Cursor row = db().getAllData();
        assertEquals(1, row.getCount());
        assertEquals("Amoxil Forte", row.getString(row.getColumnIndex("drugName")));
        assertEquals("15", row.getString(row.getColumnIndex("dose1")));
        assertEquals(MainActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    /**
     * Menu item 0 asks for confirmation first; only the dialog's positive button deletes, after
     * which both the table and the on-screen list are empty.
     */
    @Test
    public void removeAsksThenDeletesTheRow() {
        save("Amoxil", "", "", "", "10", "", "", 1);
        MainActivity main = Ui.startMain().get();
        Ui.tapRow(customList(main), 0);
        assertEquals("Remove Amoxil", Ui.pick(0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this entry?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(0, db().getAllData().getCount());
        assertEquals(0, customList(main).getCount());
    }

    /**
     * Menu item 2 puts the drug name into a search URL with each space written as %20, so a name
     * with spaces and digits stays one query.
     */
    @Test
    public void googleSearchEncodesTheName() {
        save("Co-amoxiclav 625 mg", "", "", "", "10", "", "", 1);
        MainActivity main = Ui.startMain().get();
        Ui.tapRow(customList(main), 0);
        assertEquals("Google Search for Co-amoxiclav 625 mg", Ui.pick(2));
        assertEquals("https://www.google.com/search?newwindow=1&q=Co-amoxiclav%20625%20mg", Ui.startedUrl());
    }

    /**
     * Clear empties the typed fields and brings back the built-in sample. The body surface area
     * box shows its Pro toast on every click; the toast record is reset in between, so the second
     * assertion proves a new toast was shown rather than reading the first one again.
     */
    @Test
    public void clearShowsTheExampleAndBsaIsProOnly() {
        CustomForm form = openForm(new Intent().putExtra("Type", "Create"));
        type(form, R.id.custom_drug_name_main, "Amoxil");
        type(form, R.id.dose1, "10");
        type(form, R.id.dosetext1, "mg Q8H");
        press(form, R.id.clear);
        for (int id : new int[] {R.id.custom_drug_name_main, R.id.dose1, R.id.dosetext1}) {
            assertEquals("", Ui.text(form, id));
        }
        assertEquals("EXAMPLE", Ui.text(form, R.id.example));
        assertEquals("Paracetamol", Ui.text(form, R.id.textView4));
        assertEquals("10", Ui.text(form, R.id.textView6));
        assertEquals("mg Q6H (Min)", Ui.text(form, R.id.textView7));

        CheckBox bsa = form.findViewById(R.id.checkbox1);
        bsa.performClick();
        assertEquals("Body surface area function only available in Dosage Calculator Pro", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        bsa.performClick();
        assertEquals("Body surface area function only available in Dosage Calculator Pro", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The preview follows whichever dose field is filled on its own: dose5 gives a per square
     * metre line, dose1 gives a per kg line, and with both empty the line is empty.
     */
    @Test
    public void previewShowsPerKgOrPerSquareMetre() {
        CustomForm form = openForm(new Intent().putExtra("Type", "Create"));
        type(form, R.id.dose5, "0.5");
        assertEquals("0.5/m\u00B2 ", Ui.text(form, R.id.textView6));
        type(form, R.id.dose1, "10");
        // both filled: neither rule rewrites the preview
        assertEquals("0.5/m\u00B2 ", Ui.text(form, R.id.textView6));
        // Emptying dose5 leaves only dose1 filled, so the per kg line returns.
        type(form, R.id.dose5, "");
        assertEquals("10/kg ", Ui.text(form, R.id.textView6));
        type(form, R.id.dose1, "");
        assertEquals("", Ui.text(form, R.id.textView6));
    }
}
