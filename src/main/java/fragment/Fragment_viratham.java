/*
 * Builds a screen listing, for one month and year, the days on which each fast named in
 * Utils.tam_viratham1 falls. onCreateView inflates the layout, takes the month from the "title"
 * argument and the year from the "fess_year" preference, and colors a header and ten divider views
 * according to the "tab_flag" preference. It then runs one database query per fast, joins the
 * matching rows into a "day weekday" list, and writes each list into one of ten TextViews chosen
 * by the fast's name.
 */
package fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Utils;

public class Fragment_viratham extends Fragment {
    /**
     * Opened against the hosting activity in onCreateView and queried once per fast name.
     */
    DataBaseHelper db;
    /**
     * Read each time a theme or date value is needed; the code keeps no copies of those values.
     */
    SharedPreference sharedPreference ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing attachToRoot false leaves the fragment manager to attach the returned view to
        // the container.
        View main = inflater.inflate(R.layout.viratha_lay1, container, false);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(getActivity());
        // The fragment must be created with arguments that hold "title"; that value is compared
        // with main_table.month in every query below.
        Bundle data = getArguments();
        String str_value = data.getString("title");
        // The year filter comes from the "fess_year" preference, so the month argument and this
        // stored year together choose which rows appear.
        String year = sharedPreference.getString(getActivity(), "fess_year");
        TextView head_txt= (TextView)main. findViewById(R.id.head_txt);
        // The header is hidden here, so the color and text set on it further down have no visible
        // effect unless its visibility changes.
        head_txt.setVisibility(View.GONE);

        // There is one TextView per fast, and the name chain after the query decides which fast
        // fills which view.
        TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10;

        txt1 = (TextView) main.findViewById(R.id.txt1);
        txt2 = (TextView) main.findViewById(R.id.txt2);
        txt3 = (TextView) main.findViewById(R.id.txt3);
        txt4 = (TextView) main.findViewById(R.id.txt4);
        txt5 = (TextView) main.findViewById(R.id.txt5);
        txt6 = (TextView) main.findViewById(R.id.txt6);
        txt7 = (TextView) main.findViewById(R.id.txt7);
        txt8 = (TextView) main.findViewById(R.id.txt8);
        txt9 = (TextView) main.findViewById(R.id.txt9);
        txt10 = (TextView) main.findViewById(R.id.txt10);
        // Divider views that only take the theme color.
        View line1,line2,line3,line4,line5,line6,line7,line8,line9,line10;

        line1 =  main.findViewById(R.id.line1);
        line2 =  main.findViewById(R.id.line2);
        line3 =  main.findViewById(R.id.line3);
        line4 =  main.findViewById(R.id.line4);
        line5 =  main.findViewById(R.id.line5);
        line6 =  main.findViewById(R.id.line6);
        line7 =  main.findViewById(R.id.line7);
        line8 =  main.findViewById(R.id.line8);
        line9 =  main.findViewById(R.id.line9);
        line10 =  main.findViewById(R.id.line10);
        // A "tab_flag" of 0 uses the "color_codee" preference as a color string, values 1 to 4 use
        // fixed colors, and any other value falls through to the stored int color. The flag is
        // read again for each test.
        if(sharedPreference.getInt(getActivity(),"tab_flag")==0){
            // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
            // color such as "#RRGGBB".
            head_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line3.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line4.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line5.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line6.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line7.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line8.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line9.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            line10.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));

        }else if (sharedPreference.getInt(getActivity(), "tab_flag") == 1) {

            head_txt.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line1.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line2.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line3.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line4.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line5.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line6.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line7.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line8.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line9.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line10.setBackgroundColor(Color.parseColor("#3A7CEC"));
        }else if (sharedPreference.getInt(getActivity(), "tab_flag") == 2) {

            head_txt.setBackgroundColor(Color.parseColor("#C79500"));
            line1.setBackgroundColor(Color.parseColor("#C79500"));
            line2.setBackgroundColor(Color.parseColor("#C79500"));
            line3.setBackgroundColor(Color.parseColor("#C79500"));
            line4.setBackgroundColor(Color.parseColor("#C79500"));
            line5.setBackgroundColor(Color.parseColor("#C79500"));
            line6.setBackgroundColor(Color.parseColor("#C79500"));
            line7.setBackgroundColor(Color.parseColor("#C79500"));
            line8.setBackgroundColor(Color.parseColor("#C79500"));
            line9.setBackgroundColor(Color.parseColor("#C79500"));
            line10.setBackgroundColor(Color.parseColor("#C79500"));
        }else if (sharedPreference.getInt(getActivity(), "tab_flag") == 3) {

            head_txt.setBackgroundColor(Color.parseColor("#274200"));
            line1.setBackgroundColor(Color.parseColor("#274200"));
            line2.setBackgroundColor(Color.parseColor("#274200"));
            line3.setBackgroundColor(Color.parseColor("#274200"));
            line4.setBackgroundColor(Color.parseColor("#274200"));
            line5.setBackgroundColor(Color.parseColor("#274200"));
            line6.setBackgroundColor(Color.parseColor("#274200"));
            line7.setBackgroundColor(Color.parseColor("#274200"));
            line8.setBackgroundColor(Color.parseColor("#274200"));
            line9.setBackgroundColor(Color.parseColor("#274200"));
            line10.setBackgroundColor(Color.parseColor("#274200"));
        }else if (sharedPreference.getInt(getActivity(), "tab_flag") == 4) {

            head_txt.setBackgroundColor(Color.parseColor("#6FBF00"));
            line1.setBackgroundColor(Color.parseColor("#6FBF00"));
            line2.setBackgroundColor(Color.parseColor("#6FBF00"));
            line3.setBackgroundColor(Color.parseColor("#6FBF00"));
            line4.setBackgroundColor(Color.parseColor("#6FBF00"));
            line5.setBackgroundColor(Color.parseColor("#6FBF00"));
            line6.setBackgroundColor(Color.parseColor("#6FBF00"));
            line7.setBackgroundColor(Color.parseColor("#6FBF00"));
            line8.setBackgroundColor(Color.parseColor("#6FBF00"));
            line9.setBackgroundColor(Color.parseColor("#6FBF00"));
            line10.setBackgroundColor(Color.parseColor("#6FBF00"));
        }else {
            // In this branch the preference already holds a packed ARGB int, so it is passed on
            // without parsing.
            head_txt.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line1.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line2.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line3.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line4.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line5.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line6.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line7.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line8.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line9.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line10.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
        }
        head_txt.setText("விரத தினங்கள்");
        // Runs one query per entry in Utils.tam_viratham1, in that array's order.
        for (int j = 0; j < Utils.tam_viratham1.length; j++) {

            // Joins main_table and virathaday on date, keeps rows for this month, this year and
            // the current fast, and returns the day and weekday columns read below.
            Cursor cur2 = db.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '" + str_value + "' AND a.year= '" + year + "' AND b.viratham = '"
                    + Utils.tam_viratham1[j] + "'");
            // When no rows match, the TextView for that fast keeps whatever text the layout gave
            // it.
            if (cur2.getCount() != 0) {
                String temp = "";
                // Builds a comma-separated list in row order; rows (5, Mon) and (20, Tue) give "5
                // Mon, 20 Tue". The empty temp marks the first row, which gets no leading comma.
                for (int i = 0; i < cur2.getCount(); i++) {
                    cur2.moveToPosition(i);
                    if (temp.equals("")) {
                        temp = cur2.getString(cur2.getColumnIndex("day")) + " " + cur2.getString(cur2.getColumnIndex("weekday"));
                    } else {
                        temp = temp + ", " + cur2.getString(cur2.getColumnIndex("day")) + " " + cur2.getString(cur2.getColumnIndex("weekday"));
                    }

                }
                // Maps each fast name to its TextView. A name with no branch here has its list
                // built and then dropped, and if a name appears twice in the array the later
                // query's text wins.
                if (Utils.tam_viratham1[j].equals("அமாவாசை")) {
                    txt1.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("பௌர்ணமி")) {
                    txt2.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("கிருத்திகை")) {
                    txt3.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("திருவோணம்")) {
                    txt4.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("ஏகாதசி")) {
                    txt5.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("சஷ்டி")) {
                    txt6.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("சங்கடஹர சதுர்த்தி")) {
                    txt7.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("சிவராத்திரி")) {
                    txt8.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("பிரதோஷம்")) {
                    txt9.setText(temp);
                } else if (Utils.tam_viratham1[j].equals("சதுர்த்தி")) {
                    txt10.setText(temp);
                }
            }
            // Closing inside the loop releases each cursor before the next query opens one.
            if (cur2 != null) {
                cur2.close();
            }

        }

        // Returns the inflated root as the fragment's view.
        return main;
    }
}
