/*
 * Robolectric tests drive the main screen, the settings screen and the push-message service
 * through the shared Ui helpers, and check what a user would see or hear. The pronunciation tests
 * first answer the text-to-speech data check that MainActivity starts, using startWithVoiceData.
 * They then pick entries from a row's dialog and read the last spoken text from the shadow engine.
 * The settings tests find a preference's row in the preference list and tap it, pick dialog
 * entries, and check summaries, enabled states and a freshly started main screen. Custom drugs are
 * written through DBAdapter before any activity starts, so the custom list loads them.
 */
package simon.paediatricdosagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** Starts the main screen and answers its text-to-speech data check. */
    private static MainActivity startWithVoiceData(int checkResult) {
        // setup drives the activity through create, start and resume, so its start-up requests
        // have been made before the looper is idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        // The first activity started for a result must be the voice data check, or the assertion
        // fails before any result is sent.
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // The check's own intent is returned with checkResult as the result code and no data. A
        // pass lets the engine be built; a fail leads to the install request checked in the second
        // test.
        shadowOf(activity).receiveResult(check.intent, checkResult, null);
        Ui.idle();
        return activity;
    }

    /**
     * Reads the text last spoken by the most recently created TextToSpeech instance.
     */
    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void pronounceSpeaksTheNameOnceTheVoiceDataCheckPasses() {
        // Inserted before the activity starts, so "Amoxil" is row 0 of the custom list.
        new DBAdapter(RuntimeEnvironment.getApplication()).open()
                .insertData("Amoxil", "", "", "", "", "", "", "", "10", "", "", "", "", "", "", "", 1);
        MainActivity activity = startWithVoiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        Ui.tapRow(activity.findViewById(R.id.parentallistview), 0);
        // In a built-in drug's dialog, item 4 speaks the generic name and item 5 the brand name.
        assertEquals("Pronounce Acyclovir", Ui.pick(4));
        assertEquals("Acyclovir", spoken());
        Ui.tapRow(activity.findViewById(R.id.parentallistview), 0);
        Ui.pick(5);
        assertEquals("Zovirax", spoken());
        // Speaking also shows this reminder as a toast.
        assertEquals("Please turn your speaker up if you cannot hear", ShadowToast.getTextOfLatestToast());
        Ui.tapRow(activity.findViewById(R.id.orallistview), 1);
        Ui.pick(4);
        assertEquals("Ambroxol", spoken());
        Ui.tapRow(activity.findViewById(R.id.orallistview), 1);
        Ui.pick(5);
        assertEquals("Mucosolvan", spoken());
        Ui.tapRow(activity.findViewById(R.id.customlistview), 0);
        // A custom drug's dialog has "Pronounce" at item 3, not 4.
        assertEquals("Pronounce Amoxil", Ui.pick(3));
        assertEquals("Amoxil", spoken());
    }

    @Test
    public void failedVoiceDataCheckAsksToInstallTheDataAndPronounceStaysQuiet() throws Exception {
        // as in a new process, no engine is left from an earlier start
        Field engine = MainActivity.class.getDeclaredField("myTTS");
        engine.setAccessible(true);
        // The first null is the target object, which works only because the field is static.
        // Without this, an engine built in an earlier test of the same run would still speak.
        engine.set(null, null);
        MainActivity activity = startWithVoiceData(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        // A fail result makes MainActivity start the install-data action.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
        Ui.tapRow(activity.findViewById(R.id.parentallistview), 0);
        Ui.pick(4);
        // Null means no TextToSpeech was created in this test, so tapping Pronounce spoke nothing.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /**
     * Matches rows by object identity with the Preference for key. An absent key clicks nothing,
     * but the looper is still idled.
     */
    private static void tap(Setting setting, String key) {
        ListView list = setting.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == setting.findPreference(key)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        Ui.idle();
    }

    /**
     * Relies on the tap having opened a list dialog that is now the latest AlertDialog. entry is
     * the index of the item clicked in it.
     */
    private static void choose(Setting setting, String key, int entry) {
        tap(setting, key);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        Ui.idle();
    }

    @Test
    public void settingsShowTheChosenEntriesAndEnableTheMaximumOfTheUnit() {
        Setting setting = Robolectric.setupActivity(Setting.class);
        // Key and expected summary pairs for the defaults.
        String[][] summaries = {{"bwpref", "Kilogram (kg)"}, {"firsttabpref", "Parental Drug"},
                {"setmaxpref", "50 kg, with approximate age"}, {"setmaxpref_lb", "110.2 lb, with approximate age"},
                {"heightpref", "Centimetre (cm)"}};
        for (String[] summary : summaries) {
            assertEquals(summary[1], setting.findPreference(summary[0]).getSummary().toString());
        }
        // Only the maximum for the current weight unit is enabled, and kg is the default.
        assertTrue(setting.findPreference("setmaxpref").isEnabled());
        assertFalse(setting.findPreference("setmaxpref_lb").isEnabled());

        choose(setting, "bwpref", 1);
        assertEquals("Pound (lb)", setting.findPreference("bwpref").getSummary().toString());
        assertFalse(setting.findPreference("setmaxpref").isEnabled());
        assertTrue(setting.findPreference("setmaxpref_lb").isEnabled());
        choose(setting, "setmaxpref_lb", 2);
        // Entry 2 of the pound maximum list is 165.3 lb.
        assertEquals("165.3 lb", setting.findPreference("setmaxpref_lb").getSummary().toString());
        // a choice from another list leaves the enabled maximum as it is
        assertTrue(setting.findPreference("setmaxpref_lb").isEnabled());
        // Entry 1 of the first-tab list must make the main screen open on tab index 1.
        choose(setting, "firsttabpref", 1);

        MainActivity main = Ui.startMain().get();
        assertEquals(" lb ", Ui.text(main, R.id.KGtextview));
        // 1653 is the chosen 165.3 lb with its decimal point dropped.
        assertEquals(1653, ((android.widget.SeekBar) main.findViewById(R.id.seekBar_for_weight)).getMax());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        choose(setting, "bwpref", 0);
        assertTrue(setting.findPreference("setmaxpref").isEnabled());
        assertFalse(setting.findPreference("setmaxpref_lb").isEnabled());
        assertEquals("kg", ((ListPreference) setting.findPreference("bwpref")).getValue());
    }

    @Test
    public void deleteAllAsksThenEmptiesCustomDrugsAndRestartsTheMainScreen() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertData("Amoxil", "", "", "", "", "", "", "", "10", "", "", "", "", "", "", "", 1);
        Setting setting = Robolectric.setupActivity(Setting.class);
        tap(setting, "delete_all_data");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete all entries in custom drug?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(0, new DBAdapter(RuntimeEnvironment.getApplication()).open().getAllData().getCount());
        assertEquals("All custom drug data are deleted", ShadowToast.getTextOfLatestToast());
        // started() takes this intent off the queue, so the next call sees the upgrade intent
        // instead.
        assertEquals(MainActivity.class.getName(), Ui.started().getComponent().getClassName());

        tap(setting, "upgrade");
        // The upgrade preference opens the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dosagecalculatorpro", Ui.startedUrl());
    }

    @Test
    public void pushMessagesReachTheRegisteredServiceAndAreIgnored() {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager which of the app's own services declare the messaging event
        // action.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("text", "hello");
        // The message is built from a Bundle holding only "from" and "text".
        service.onMessageReceived(new RemoteMessage(message));
        Ui.idle();
        // Neither an activity start nor a notification follows, which shows the message is
        // ignored.
        assertNull(Ui.started());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
