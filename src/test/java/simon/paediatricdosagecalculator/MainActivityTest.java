package simon.paediatricdosagecalculator;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTabsWeightAndParentalDoses() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Pediatric\nParental", "Pediatric\nOral", "Add Your\nOwn Drug", "Adult", "TPN", "Targeted\ntherapy", "Chemo"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("20.0", ((EditText) activity.findViewById(R.id.seekbarvaluetextview)).getText().toString());
        assertEquals(" kg", ((TextView) activity.findViewById(R.id.KGtextview)).getText().toString());
        SeekBar seekBar = activity.findViewById(R.id.seekBar_for_weight);
        assertEquals(500, seekBar.getMax());
        assertEquals(200, seekBar.getProgress());
        ListView list = activity.findViewById(R.id.parentallistview);
        View row = list.getChildAt(0);
        assertEquals("Acyclovir", ((TextView) row.findViewById(R.id.druggenericname)).getText().toString());
        assertEquals("100.0", ((TextView) row.findViewById(R.id.mindose)).getText().toString());
        assertEquals("400.0", ((TextView) row.findViewById(R.id.maxdose)).getText().toString());
    }
}
