/*
 * Adapter for a grid of dates paired with a parallel flag array; a flag of "1" highlights that
 * cell with white text on a solid blue background, and cells are made non-clickable.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomGrid_moogurtha extends BaseAdapter {
    private Context mContext;
    private final String[] date_txt;
    private final String[] flag_txt;

    public CustomGrid_moogurtha(Context c, String[] date_txt, String[] flag_txt) {
        mContext = c;
        this.date_txt=date_txt;
        this.flag_txt=flag_txt;
    }

    
    public int getCount() {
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

        // Content is set only on inflation; a recycled convertView is not reused, and a fresh
        // cell is inflated and filled instead.
        if (convertView == null) {
            grid = new View(mContext);
            
            grid = inflater.inflate(R.layout.grid_mugur, null);
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
            textView.setText(date_txt[position]);
            // flag_txt must be non-null at every position and at least as long as date_txt; any
            // value other than "1" keeps the layout's default colours.
            if(flag_txt[position].equals("1"))
            {
            	textView.setTextColor(Color.WHITE);
            	// The hex string has alpha ff, so the background is fully opaque.
            	grid.setBackgroundColor(Color.parseColor("#ff0099cc"));
            }
            grid.setClickable(false);
        } else {
            grid = getView(position, null, parent);
        }

        return grid;
    }

}
