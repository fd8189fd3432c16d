/*
 * Counts app launches in shared preferences and decides which promotional dialog to show on each
 * launch. app_launched must be called once per launch: it reads the "apprater" file, stops early
 * once "dontshowagain" is set, stores the incremented "launch_count", and hands its editor to
 * whichever dialog it opens. Both dialogs build their views in code and cannot be dismissed by the
 * back key or an outside tap. Each button writes "dontshowagain" through that same editor. Setting
 * the flag from either dialog ends all later prompts, including the rating prompt.
 */
package simon.paediatricdosagecalculator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {

    private static final String APP_TITLE = "Pediatric Dosage Calculator";// App Name

    /**
     * Example trace: with no stored count, the first launch reads 0, stores 1 and shows the
     * welcome message. Launches two to five store 2 to 5 and show nothing. Launch six and every
     * later launch show the rating dialog until a button sets "dontshowagain".
     */
    public static void app_launched(Context mContext) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        // The flag is checked before the counter is touched, so once it is set the count stops
        // growing.
        if (prefs.getBoolean("dontshowagain", false)) {
            return ;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // The two conditions cannot both hold, since a count of 1 is below 6, so at most one
        // dialog opens per launch.
        if( launch_count >= 6 ) {
            showRateDialog(mContext, editor);
        }
        if( launch_count == 1){
            showFirstLaunchMessage( mContext, editor);
        }
        // Persists the new launch count. Later button choices use this same editor and commit it
        // again themselves.
        editor.commit();

    }

    /**
     * Returns right after show(), so the caller's commit runs before any button is pressed. Each
     * button then commits again to store its own choice.
     */
    public static void showRateDialog(final Context mContext, final  SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(mContext);
        // layout stacks the title, the message and the button row vertically, while rowlayout
        // places the buttons side by side.
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout rowlayout = new LinearLayout(mContext);
        rowlayout.setGravity(Gravity.CENTER);
        rowlayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
        layout.setOrientation(LinearLayout.VERTICAL);
        rowlayout.setOrientation(LinearLayout.HORIZONTAL);


        final TextView txTitle = new TextView(mContext);
        final TextView msg = new TextView(mContext);

        txTitle.setText("LEAVE A COMMENT!");
        txTitle.setTextSize(20);
        txTitle.setTextColor(Color.BLUE);
        txTitle.setBackgroundColor(Color.parseColor("#BBDEFB"));
        txTitle.setGravity(Gravity.CENTER);
        txTitle.setPadding(80,40,80,40);


        msg.setText("Thank you for downloading " + APP_TITLE + ". If you enjoy using it, please take a moment to rate it in Google Play. Or upgrade to PRO version");

        msg.setTextSize(16);
        msg.setPadding(40,40,40,40);
        msg.setBackgroundColor(Color.parseColor("#E3F2FD"));
        msg.setTextColor(Color.parseColor("#212121"));

        layout.addView(txTitle);
        layout.addView(msg);
        layout.addView(rowlayout);

        final String appPackageName = "simon.paediatricdosagecalculator";
        final String appUpgradePackageName = "dosage.devsimon.dosagecalculator";


        Button b1 = new Button(mContext);
        b1.setText("Rate Now");
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fires a VIEW intent for the web address of the store listing, and the system
                // picks the app that handles it; the dialog is then closed and the flag recorded.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                dialog.dismiss();
                // Setting the flag here stops app_launched from counting or prompting on every
                // later launch.
                editor.putBoolean("dontshowagain", true);
                editor.commit();
            }
        });
        rowlayout.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Upgrade");
        b2.setOnClickListener(new  View.OnClickListener(){
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appUpgradePackageName)));
                dialog.dismiss();
                editor.putBoolean("dontshowagain", true);
                editor.commit();

            }
        });
        rowlayout.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("I've rated");
        b3.setOnClickListener(new  View.OnClickListener(){
            public void onClick(View v) {
                // This button only records the flag and opens nothing.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        rowlayout.addView(b3);

        // requestWindowFeature has to come before setContentView, because a window rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        // Back presses and outside taps are ignored, so the only way out is one of the three
        // buttons, and each of them records the flag.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shown only on the first launch. "Take a look" sets the flag, which also suppresses the
     * sixth-launch rating dialog for good. "Not now" writes false, which leaves the counter
     * running toward that prompt.
     */
    public static void showFirstLaunchMessage(final Context mContext, final  SharedPreferences.Editor editor ){
        final Dialog dialog = new Dialog(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout rowlayout = new LinearLayout(mContext);
        rowlayout.setGravity(Gravity.CENTER);
        rowlayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
        layout.setOrientation(LinearLayout.VERTICAL);
        rowlayout.setOrientation(LinearLayout.HORIZONTAL);


        final TextView txTitle = new TextView(mContext);
        final TextView msg = new TextView(mContext);

        txTitle.setText("Welcome");
        txTitle.setTextSize(20);
        txTitle.setTextColor(Color.BLUE);
        txTitle.setBackgroundColor(Color.parseColor("#BBDEFB"));
        txTitle.setGravity(Gravity.CENTER);
        txTitle.setPadding(80,40,80,40);


        msg.setText("This is a lite version which only include pediatric dosage module. If you want the " +
                "Chemo drug, Targeted therapy, TPN and even create you own custom durg, please purchase Dosage Calculator Pro.");

        msg.setTextSize(16);
        msg.setPadding(40,40,40,40);
        msg.setBackgroundColor(Color.parseColor("#E3F2FD"));
        msg.setTextColor(Color.parseColor("#212121"));

        layout.addView(txTitle);
        layout.addView(msg);
        layout.addView(rowlayout);

        final String appPackageName = "dosage.devsimon.dosagecalculator";


        Button b1 = new Button(mContext);
        b1.setText("Take a look");
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                dialog.dismiss();
                editor.putBoolean("dontshowagain", true);
                editor.commit();
            }
        });
        rowlayout.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Not now");
        b2.setOnClickListener(new  View.OnClickListener(){
            public void onClick(View v) {
                if (editor != null) {
                    // Writing false matches the default read in app_launched, so later launches
                    // keep counting.
                    editor.putBoolean("dontshowagain", false);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        rowlayout.addView(b2);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);



    }
}
