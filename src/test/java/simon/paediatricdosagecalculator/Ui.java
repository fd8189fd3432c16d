/*
 * Static helpers act as a user on Robolectric views and read back what is shown. Each action ends
 * by idling the main looper, so dialogs, toasts and activity starts caused by it exist before a
 * test asserts. Dialog helpers work on the latest dialog Robolectric recorded. started and
 * startedUrl remove intents from the application's queue of started activities.
 */
package simon.paediatricdosagecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** What a user does and sees, for the tests. */
final class Ui {

    static ActivityController<MainActivity> startMain() {
        // setup brings the activity to resumed before idling.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // drops the text-to-speech data check that every start asks for
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Turns progress into an x position inside the padded track, then sends down, move and up at
     * mid-height. For example, with a track width of 200, left padding 10, max 100 and progress
     * 50, to is 10 + 200*50/100 = 110. The bar must be laid out; with zero width every touch lands
     * on the left padding.
     */
    static void drag(SeekBar seekBar, int progress) {
        int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float from = seekBar.getPaddingLeft();
        float to = seekBar.getPaddingLeft() + width * progress / (float) seekBar.getMax();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, y, 0));
        idle();
    }

    static void tapRow(ListView list, int position) {
        // getChildAt counts visible rows, so it matches the adapter position only while the list
        // is scrolled to the top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Picks an entry of the latest list dialog and returns its text. */
    static String pick(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The text is read before the click, which can dismiss the dialog.
        String text = shadowOf(dialog).getItems()[item].toString();
        shadowOf(dialog).clickOnItem(item);
        idle();
        return text;
    }

    static void clickInLatestDialog(String text) {
        // The view text must match exactly; if nothing matches, find returns null and this call
        // throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    static boolean shows(Dialog dialog, String text) {
        // Returns false for a null or hidden dialog instead of searching it.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * A depth-first search that checks the view itself, then its children in order, and returns
     * the first TextView whose text equals text exactly.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if id is absent or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar on screen, or null. */
    static String snackbar(Activity activity) {
        View bar = snackbarView(activity);
        return bar == null ? null : text(bar, com.google.android.material.R.id.snackbar_text);
    }

    static void clickSnackbarAction(Activity activity) {
        snackbarView(activity).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
    }

    private static View snackbarView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Scans from the last child, so the most recently added snackbar is the one found.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text) != null) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    /** The next activity the app started, or null. */
    static Intent started() {
        // Each call removes the returned intent, so a second call gives the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String startedUrl() {
        // Throws if no activity was started.
        return started().getDataString();
    }
}
