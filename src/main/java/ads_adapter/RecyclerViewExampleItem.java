package ads_adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import brinoria.tamilcalender.R;

/**
 * {@link FrameLayout} for binding the texts of a list row to android views.
 */
public class RecyclerViewExampleItem extends FrameLayout {
    /**
     * Constructor using the context.
     */
    public RecyclerViewExampleItem(Context context) {
        super(context);

        // Inflates list_row3 into this frame, so the lookups below must come after it to find its
        // child views.
        inflate(getContext(), R.layout.list_row3, this);
        txt_fess=(TextView)findViewById(R.id.txt_fess);
        eng_date=(TextView)findViewById(R.id.eng_date);
        week_day=(TextView)findViewById(R.id.week_day);
        tam_date=(TextView)findViewById(R.id.tam_date);
    }

    /**
     * Assigned only in the constructor; bind writes through them without null checks.
     */
    TextView txt_fess, eng_date,week_day,tam_date;
    /**
     * Binds the given texts to the Views of the item.
     */
    public void bind(String fess, String eng_dates,String week_days, String tam_dates) {
        txt_fess.setText(fess);
        eng_date.setText(eng_dates);
        week_day.setText(week_days);
        tam_date.setText(tam_dates);
    }
}
