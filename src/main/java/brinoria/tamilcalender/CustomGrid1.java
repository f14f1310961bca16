/*
 * Adapter for a row of header labels, one cell per array entry, each drawn in blue from the
 * grid_head layout and made non-clickable when it is inflated.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomGrid1  extends BaseAdapter {
    private Context mContext;
    private final String[] date_txt;

    public CustomGrid1(Context c, String[] date_txt) {
        mContext = c;
        this.date_txt=date_txt;
    }

    
    public int getCount() {
        // The count comes from date_txt alone, so an empty array gives an empty header row.
        return date_txt.length;
    }

    
    public Object getItem(int position) {
        return null;
    }

    
    public long getItemId(int position) {
        return 0;
    }

    
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Text is set when a view is inflated, and set again on a recycled convertView
        // so it shows the label for this position.
        if (convertView == null) {
            grid = new View(mContext);
            
            grid = inflater.inflate(R.layout.grid_head, null);
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
            textView.setTextColor(Color.BLUE);
            textView.setText(date_txt[position]);
            grid.setClickable(false);
        } else {
            grid = convertView;
            ((TextView) grid.findViewById(R.id.date_txt)).setText(date_txt[position]);
        }

        return grid;
    }

}
