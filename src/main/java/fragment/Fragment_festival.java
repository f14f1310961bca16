/*
 * Lists the days of one month that have an entry in a chosen category. The "title" argument is the
 * month value; the year, the category column name and the heading come from the SharedPreference
 * keys fess_year, fess_catt and fess_title. A join of main_table and main_table1 on date keeps the
 * rows whose category column is not '-', and each row becomes an Items shown through
 * notify_adapter. When no row matches, the list is hidden and an empty-state message is shown
 * instead.
 */
package fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import items.Items;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Utils;

public class Fragment_festival extends Fragment {
    DataBaseHelper db;
    SharedPreference sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("null")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_layy, container, false);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(getActivity());
        String str_value = this.getArguments().getString("title");
        String year = sharedPreference.getString(getActivity(), "fess_year");
        ListView listt = (ListView) rootView.findViewById(R.id.listt);
        RelativeLayout empty_lay = (RelativeLayout) rootView.findViewById(R.id.empty_lay);
        TextView empty_txt = (TextView) rootView.findViewById(R.id.empty_txt);
        List<Items> movieList = new ArrayList<Items>();
        // The message is always set, but it is only visible when the query returns no rows.
        empty_txt.setText(sharedPreference.getString(getActivity(), "fess_title") + " " + str_value + " மாதத்தில் ஏதும் இல்லை");
        // fess_catt is inserted as a column name in both the select list and the filter, so it
        // must name a column of main_table1; the same key is read again below to find that column
        // in the cursor.
        Cursor c = db.getQry("select a.day,weekday,a.tam_month,a.tam_day, b." + sharedPreference.getString(getActivity(), "fess_catt")
                + " from main_table a,main_table1 b where a.month = '" + str_value + "' AND b." + sharedPreference.getString(getActivity(), "fess_catt") + " != '-' AND a.year = '" + year + "' AND a.date = b.date");
        if (c.getCount() != 0) {
            System.out.println(c.getCount() + "");
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                // Each Items holds the category text, the month plus the day passed through
                // Utils.pad, the weekday, and the Tamil month plus the Tamil day passed through
                // Utils.pad.
                movieList.add(new Items(c.getString(c.getColumnIndex(sharedPreference.getString(getActivity(), "fess_catt"))), str_value + " " + Utils.pad("" + c.getString(c.getColumnIndex("day"))),
                        c.getString(c.getColumnIndex("weekday")), c.getString(c.getColumnIndex("tam_month")) + " " + Utils.pad("" + c.getString(c.getColumnIndex("tam_day")))));
            }
            listt.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        } else {
            listt.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        }
        // All values are copied into Items before closing, so the adapter never touches the
        // cursor.
        c.close();

        // The adapter is set even for an empty list, which then shows no rows.
        notify_adapter adapterr = new notify_adapter(getActivity(), movieList);
        listt.setAdapter(adapterr);

        return rootView;
    }

    public class notify_adapter extends BaseAdapter {
        private final Activity context;
        private final List<Items> items;

        public notify_adapter(Activity context, List<Items> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the Items entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The recycled view argument is ignored, so a new row is inflated on every call.
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.list_row3, null, true);

            TextView txt_fess = (TextView) rowView.findViewById(R.id.txt_fess);
            TextView eng_date = (TextView) rowView.findViewById(R.id.eng_date);
            TextView week_day = (TextView) rowView.findViewById(R.id.week_day);
            TextView tam_date = (TextView) rowView.findViewById(R.id.tam_date);

            Items item = items.get(position);

            txt_fess.setText(item.gettxt_fess());
            eng_date.setText(item.geteng_date());
            week_day.setText(item.getweek_day());
            tam_date.setText(item.gettam_date());

            return rowView;
        }
    }
}
