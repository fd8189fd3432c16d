/*
 * Launches MainActivity with a launcher-style intent, with native graphics so views draw real
 * pixels. It lets the main looper settle, then prints each tab title and the weight value with its
 * unit. The decor view is then drawn into an ARGB bitmap and written out as a PNG.
 */
package simon.paediatricdosagecalculator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start, not a test: creates MainActivity under Robolectric as the launcher does, prints its
 * tab titles and weight, and saves a screenshot of its window to target/main-screen.png.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dmaven.test.redirectTestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("simon.paediatricdosagecalculator", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs posted work so tabs and weight text are set before they are read.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Line breaks inside a title become spaces, so each tab prints on one line.
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText().toString().replace('\n', ' '));
        }
        System.out.println("Weight: " + ((TextView) activity.findViewById(R.id.seekbarvaluetextview)).getText()
                + ((TextView) activity.findViewById(R.id.KGtextview)).getText());
        View window = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative to the working directory, and target must already exist.
        // Try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
