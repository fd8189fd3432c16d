package simon.paediatricdosagecalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Adult dosage page. In this version it gives no dosage, only the Pro notice.
 */
public class Adult extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView notice = new TextView(getContext());
        notice.setText("Dosage only available in Dosage Calculator Pro");
        notice.setPadding(40, 40, 40, 40);
        return notice;
    }
}
