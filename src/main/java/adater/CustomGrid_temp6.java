/*
 * Header row adapter with a colour per cell: each grid_head3 cell shows white text from date_txt
 * on the background colorr[position] and is made non-clickable. Both arrays are read at the same
 * position, so colorr must be at least as long as date_txt.
 */
package adater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brinoria.tamilcalender.R;

public class CustomGrid_temp6 extends BaseAdapter {
    private Context mContext;
    private final String[] date_txt;
    /**
     * Colour ints applied directly with setBackgroundColor, so each entry is a packed ARGB value,
     * not a resource id.
     */
    private final int[] colorr;

    public CustomGrid_temp6(Context c, String[] m_date_txt,int[] colorr) {
        mContext = c;
        date_txt=m_date_txt;
        this.colorr=colorr;

    }

    @Override
    public int getCount() {   return date_txt.length; }

    @Override
    public Object getItem(int position) {   return null; }

    @Override
    public long getItemId(int position) { return 0;   }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;

        if (convertView == null) {
            grid = new View(mContext);

            grid = inflater.inflate(R.layout.grid_head3, null);

            TextView textView = (TextView) grid.findViewById(R.id.date_txt);

            textView.setTextColor(Color.WHITE);
            textView.setText(date_txt[position]);

            textView.setBackgroundColor(colorr[position]);
            grid.setClickable(false);

        } else {
            // Unlike the fixed-colour header adapters, a recycled cell gets its background
            // reapplied, because the colour changes with the position.
            grid = convertView;
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
            textView.setText(date_txt[position]);
            textView.setBackgroundColor(colorr[position]);
        }

        return grid;
    }
}
