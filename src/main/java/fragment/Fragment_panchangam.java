/*
 * Shows a per-weekday time table as a list, pairing each time slot's entry for one neram value
 * with the entry for the other neram value at the same time. onCreateView picks the source from
 * the stored "fess_title": one exact title reads the parikaram columns of panchangam, and any
 * other reads the yokam columns of krakakalam. Both queries self-join on time, filtered by the
 * "title" argument as weekday and the "fess_year" preference as year. Rows become Items_p objects
 * that the inner notify_adapter renders. Each row is coloured from the tab_flag setting through
 * the fragment's own SharedPreference field.
 */
package fragment;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import items.Items_p;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

public class Fragment_panchangam extends Fragment {
    SharedPreference sharedPreference;
    DataBaseHelper db;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so the
     * weekday and year come from the arguments bundle and preferences.
     */
    public Fragment_panchangam() {
        // mandatory
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.list_layy, container, false);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(getActivity());

        // The fragment needs an arguments bundle with "title"; getArguments() returns null when
        // none was set, and this line would then throw.
        Bundle data = getArguments();
        String str_value = data.getString("title");

        String year=sharedPreference.getString(getActivity(), "fess_year");

        ListView listt = (ListView) rootView.findViewById(R.id.listt);

        List<Items_p> movieList = new ArrayList<Items_p>();

        Cursor c;
        if (sharedPreference.getString(getActivity(), "fess_title").equals("கௌரி\u00a0பஞ்சாங்கம்")) {
            // In the self-join, p keeps rows with one neram value and p1 rows with the other, so
            // each result row carries both entries for a single time. A time present under only
            // one neram yields no row, and a time with several rows on either side yields every
            // pairing.
            c = db.getQry("SELECT p.time , p.neram,p.parikaram,p1.neram as neram1 ,p1.parikaram as parikaram1 FROM panchangam p, panchangam p1 WHERE p.time = p1.time AND p.weekday='" + str_value + "'  AND p.year= '" + year + "' AND p1.weekday='" + str_value + "'  AND p1.year= '" + year + "' AND  p.neram = 'பகல்' AND p1.neram = 'இரவு'");

        } else {
            // The second copy's yokam is aliased yokam1 so the loop can read both columns by name,
            // just as parikaram1 is in the other query.
            c = db.getQry("SELECT p.time , p.neram,p.yokam,p1.neram as neram1 ,p1.yokam as yokam1 FROM krakakalam p, krakakalam p1 WHERE p.time = p1.time AND p.weekday='" + str_value + "'  AND p.year= '" + year + "' AND p1.weekday='" + str_value + "'  AND p1.year= '" + year + "' AND  p.neram = 'பகல்' AND p1.neram = 'இரவு'");

                }



                        if (c.getCount() != 0) {
                            // Prints the row count to standard output.
                            System.out.println(""+c.getCount());
                            for (int i = 0; i < c.getCount(); i++) {

                                c.moveToPosition(i);

                                // The title is re-read for every row with the same test as above,
                                // so the column names read here always match the query that was
                                // run.
                                if (sharedPreference.getString(getActivity(), "fess_title").equals("கௌரி\u00a0பஞ்சாங்கம்")) {

                                    // Arguments are passed as time, neram, neram1, then the two
                                    // parikaram values; the else branch passes the two yokam
                                    // values in the same positions.
                                    movieList.add(new Items_p(c.getString(c.getColumnIndex("time")), c.getString(c.getColumnIndex("neram")), c.getString(c.getColumnIndex("neram1")), c.getString(c.getColumnIndex("parikaram")), c.getString(c.getColumnIndex("parikaram1"))));
                                } else {
                                    movieList.add(new Items_p(c.getString(c.getColumnIndex("time")), c.getString(c.getColumnIndex("neram")), c.getString(c.getColumnIndex("neram1")), c.getString(c.getColumnIndex("yokam")), c.getString(c.getColumnIndex("yokam1"))));
                                }


                            }
                        }
                // The cursor can be closed before the adapter is built because every value has
                // already been copied into movieList as a String.
                c.close();
                notify_adapter adapterr = new notify_adapter(getActivity(),movieList);
                listt.setAdapter(adapterr);

                return rootView;
            }
    /**
     * A non-static inner class, so each row reads the enclosing fragment's sharedPreference field
     * and getActivity(). Rows must therefore be built only after onCreateView has set that field
     * and while the fragment is attached.
     */
    public class notify_adapter extends BaseAdapter{

        private final Activity context;
        private final List<Items_p> items;

        public notify_adapter(Activity context, List<Items_p> items) {
            super();
            this.context = context;
            this.items = items;
        }
        @Override
        public int getCount() {
            // One list row per Items_p, so an empty result shows an empty list.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the Items_p; getView reads the item straight from
            // items by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Row ids equal positions, because the list is fixed once the adapter is built.
            return position;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.list_panchangam, null, true);


            // The six plain views take the theme colour as background, alongside the five text
            // views' text colour below.
            View view1 = rowView.findViewById(R.id.view1);
            View view2 = rowView.findViewById(R.id.view2);
            View view3 = rowView.findViewById(R.id.view3);
            View view4 = rowView.findViewById(R.id.view4);
            View view5 = rowView.findViewById(R.id.view5);
            View view6 = rowView.findViewById(R.id.view6);

            TextView txt_time=(TextView)rowView.findViewById(R.id.txt_time);
            TextView txt_day1=(TextView)rowView.findViewById(R.id.txt_day1);
            TextView txt_day2=(TextView)rowView.findViewById(R.id.txt_day2);
            TextView txt_val1=(TextView)rowView.findViewById(R.id.txt_val1);
            TextView txt_val2=(TextView)rowView.findViewById(R.id.txt_val2);

            // position runs from 0 to getCount() - 1, so this lookup stays within the list.
            Items_p item = items.get(position);

            txt_time.setText(item.gettxt_time());
            txt_day1.setText(item.gettxt_day1());
            txt_day2.setText(item.gettxt_day2());
            txt_val1.setText(item.gettxt_val1());
            txt_val2.setText(item.gettxt_val2());

            // Same scheme as the other fragment's header. 0 parses the "color_codee" hex string, 1
            // to 4 use fixed colours, and anything else uses the int stored under "color_vibrant".
            // The preference is read again for every row, so a changed setting shows on rows built
            // afterwards.
            if (sharedPreference.getInt(getActivity(), "tab_flag") == 0) {
                view1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                view2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                view3.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                view4.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                view5.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                view6.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                txt_time.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                txt_day1.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                txt_day2.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                txt_val1.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
                txt_val2.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));

            } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 1) {
                view1.setBackgroundColor(Color.parseColor("#3A7CEC"));
                view2.setBackgroundColor(Color.parseColor("#3A7CEC"));
                view3.setBackgroundColor(Color.parseColor("#3A7CEC"));
                view4.setBackgroundColor(Color.parseColor("#3A7CEC"));
                view5.setBackgroundColor(Color.parseColor("#3A7CEC"));
                view6.setBackgroundColor(Color.parseColor("#3A7CEC"));
                txt_time.setTextColor(Color.parseColor("#3A7CEC"));
                txt_day1.setTextColor(Color.parseColor("#3A7CEC"));
                txt_day2.setTextColor(Color.parseColor("#3A7CEC"));
                txt_val1.setTextColor(Color.parseColor("#3A7CEC"));
                txt_val2.setTextColor(Color.parseColor("#3A7CEC"));

            } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 2) {
                view1.setBackgroundColor(Color.parseColor("#C79500"));
                view2.setBackgroundColor(Color.parseColor("#C79500"));
                view3.setBackgroundColor(Color.parseColor("#C79500"));
                view4.setBackgroundColor(Color.parseColor("#C79500"));
                view5.setBackgroundColor(Color.parseColor("#C79500"));
                view6.setBackgroundColor(Color.parseColor("#C79500"));
                txt_time.setTextColor(Color.parseColor("#C79500"));
                txt_day1.setTextColor(Color.parseColor("#C79500"));
                txt_day2.setTextColor(Color.parseColor("#C79500"));
                txt_val1.setTextColor(Color.parseColor("#C79500"));
                txt_val2.setTextColor(Color.parseColor("#C79500"));

            } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 3) {
                view1.setBackgroundColor(Color.parseColor("#274200"));
                view2.setBackgroundColor(Color.parseColor("#274200"));
                view3.setBackgroundColor(Color.parseColor("#274200"));
                view4.setBackgroundColor(Color.parseColor("#274200"));
                view5.setBackgroundColor(Color.parseColor("#274200"));
                view6.setBackgroundColor(Color.parseColor("#274200"));
                txt_time.setTextColor(Color.parseColor("#274200"));
                txt_day1.setTextColor(Color.parseColor("#274200"));
                txt_day2.setTextColor(Color.parseColor("#274200"));
                txt_val1.setTextColor(Color.parseColor("#274200"));
                txt_val2.setTextColor(Color.parseColor("#274200"));


            } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 4) {
                view1.setBackgroundColor(Color.parseColor("#6FBF00"));
                view2.setBackgroundColor(Color.parseColor("#6FBF00"));
                view3.setBackgroundColor(Color.parseColor("#6FBF00"));
                view4.setBackgroundColor(Color.parseColor("#6FBF00"));
                view5.setBackgroundColor(Color.parseColor("#6FBF00"));
                view6.setBackgroundColor(Color.parseColor("#6FBF00"));
                txt_time.setTextColor(Color.parseColor("#6FBF00"));
                txt_day1.setTextColor(Color.parseColor("#6FBF00"));
                txt_day2.setTextColor(Color.parseColor("#6FBF00"));
                txt_val1.setTextColor(Color.parseColor("#6FBF00"));
                txt_val2.setTextColor(Color.parseColor("#6FBF00"));
            } else {
                // color_vibrant is already a packed ARGB int, so it is passed to the setters
                // without parsing.
                view1.setBackgroundColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                view2.setBackgroundColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                view3.setBackgroundColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                view4.setBackgroundColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                view5.setBackgroundColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                view6.setBackgroundColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                txt_time.setTextColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                txt_day1.setTextColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                txt_day2.setTextColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                txt_val1.setTextColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
                txt_val2.setTextColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
            }

            return rowView;
        }
    }
    }
