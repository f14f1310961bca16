/*
 * Header row adapter: one grid_head3 cell per date_txt string, with black text on a white
 * background, made non-clickable. The cell count equals the array length, and getItem and
 * getItemId expose nothing.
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

public class CustomGrid_temp4 extends BaseAdapter {
    private Context mContext;
    private final String[] date_txt;

    public CustomGrid_temp4(Context c, String[] m_date_txt) {
        mContext = c;
        date_txt=m_date_txt;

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

            // With a null parent, layout parameters declared on the root of grid_head3 are not
            // applied to the returned view.
            grid = inflater.inflate(R.layout.grid_head3, null);

            TextView textView = (TextView) grid.findViewById(R.id.date_txt);

            textView.setTextColor(Color.BLACK);
            textView.setText(date_txt[position]);

            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            grid.setClickable(false);

        } else {
            // A recycled cell keeps its colours and click state from first inflation; only the
            // text is replaced for the new position.
            grid = convertView;
            ((TextView) grid.findViewById(R.id.date_txt)).setText(date_txt[position]);
        }

        return grid;
    }
}
