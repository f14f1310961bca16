/*
 * Header row adapter like the other grid_head1 adapter, except that the text background colour is
 * read from stored preferences under the key "color_codee" whenever a cell is first inflated.
 * Recycled cells only get new text.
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
import brinoria.tamilcalender.SharedPreference;

public class CustomGrid_temp2 extends BaseAdapter {
    private Context mContext;
    private final String[] date_txt;

    public CustomGrid_temp2(Context c, String[] m_date_txt) {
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
        // A new SharedPreference object is created on every getView call, including calls that
        // reuse a view and never read it.
        SharedPreference preference=new SharedPreference();
        View grid;

        if (convertView == null) {
            grid = new View(mContext);

            grid = inflater.inflate(R.layout.grid_head1, null);

            TextView textView = (TextView) grid.findViewById(R.id.date_txt);

            textView.setTextColor(Color.WHITE);
            textView.setText(date_txt[position]);

            // The stored value must be a colour string Color.parseColor accepts, such as
            // "#RRGGBB", or the call throws IllegalArgumentException.
            textView.setBackgroundColor(Color.parseColor(preference.getString(mContext,"color_codee")));
            grid.setClickable(false);

        } else {
            // A recycled cell keeps the colour read when it was inflated, so a changed preference
            // reaches only newly inflated cells.
            grid = convertView;
            ((TextView) grid.findViewById(R.id.date_txt)).setText(date_txt[position]);
        }

        return grid;
    }


}
