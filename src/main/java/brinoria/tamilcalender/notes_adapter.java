/*
 * Binds five parallel arrays into list rows: each row shows the date, title and time at the same
 * index, and two int flags switch on or off an extra label and an icon. All arrays are read by row
 * position, so each must be at least as long as the title array, which sets the row count.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class notes_adapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] datee;
    private final String[] title;
    private final String[] timee;
    private final int[] isclose;
    private final int[] over;

    public notes_adapter(Activity context, String[] date, String[] title, String[] time, int[] close, int[] over) {
        super(context, R.layout.notify_item, title);
        this.context = context;
        this.datee = date;
        this.title = title;
        this.timee = time;
        this.isclose = close;
        this.over = over;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is not reused, then filled
        // from index position.
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.notes_item, null, true);

        TextView textView1 = (TextView) rowView.findViewById(R.id.textView1);
        TextView textView2 = (TextView) rowView.findViewById(R.id.textView2);
        TextView textView3 = (TextView) rowView.findViewById(R.id.textView3);
        TextView over_txt = (TextView) rowView.findViewById(R.id.over_txt);
        ImageView icon = (ImageView) rowView.findViewById(R.id.icon);

        textView1.setText(datee[position]);
        textView2.setText(title[position]);
        textView3.setText(timee[position]);
        // Only the value 2 shows over_txt; any other value hides it and frees its space (GONE).
        if (over[position] == 2) {
            over_txt.setVisibility(View.VISIBLE);
        } else {
            over_txt.setVisibility(View.GONE);
        }
        // A zero flag hides the icon and any non-zero value shows it.
        if (isclose[position] == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }
        return rowView;
    }
}
