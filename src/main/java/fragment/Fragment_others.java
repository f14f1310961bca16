/*
 * Builds a view that lists, for one month of the stored year, the days falling under each of three
 * viratham labels. onCreateView inflates the layout and tints the header and divider lines from
 * the tab_flag theme setting. It then joins main_table with virathaday on date, filtered by the
 * "title" argument as month and the "fess_year" preference as year. Each row's day and weekday go
 * into one of three comma-separated strings by its viratham value, and those strings fill txt1,
 * txt2 and txt3.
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

public class Fragment_others extends Fragment {
    SharedPreference sharedPreference;
    DataBaseHelper db;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so all input
     * arrives through getArguments() instead of constructor parameters.
     */
    public Fragment_others() {
        // mandatory
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment host attaches the returned view itself.
        View main=inflater.inflate(R.layout.other_viratha_lay1, container, false);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(getActivity());

        // The fragment must be created with an arguments bundle holding "title"; without one,
        // getArguments() returns null and the next line throws.
        Bundle data=getArguments();
        String str_value=data.getString("title");

        String year=sharedPreference.getString(getActivity(), "fess_year");

        TextView head_txt=(TextView)main.findViewById(R.id.head_txt);
        TextView txt1=(TextView)main.findViewById(R.id.txt1);
        TextView txt2=(TextView)main.findViewById(R.id.txt2);
        TextView txt3=(TextView)main.findViewById(R.id.txt3);
        TextView view=(TextView)main.findViewById(R.id.txt11);
        TextView view1=(TextView)main.findViewById(R.id.txt12);
        TextView view2=(TextView)main.findViewById(R.id.txt13);




        View line1=main.findViewById(R.id.line1);
        View line2=main.findViewById(R.id.line2);
        View line4=main.findViewById(R.id.line4);

        // The header is hidden, yet each branch below still gives it the theme colour.
        head_txt.setVisibility(View.GONE);


        // tab_flag picks the colour. 0 parses the hex string stored under "color_codee", and
        // Color.parseColor throws IllegalArgumentException if that string is not a valid colour. 1
        // to 4 use fixed colours. Any other value uses "color_vibrant", which is stored as an
        // already packed ARGB int.
        if (sharedPreference.getInt(getActivity(), "tab_flag") == 0) {
            head_txt.setBackgroundColor((Color.parseColor(sharedPreference.getString(getActivity(), "color_codee"))));
            line1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
            line2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
            line4.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));

        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 1) {
            head_txt.setBackgroundColor((Color.parseColor("#3A7CEC")));
            line1.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line2.setBackgroundColor(Color.parseColor("#3A7CEC"));
            line4.setBackgroundColor(Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 2) {
            head_txt.setBackgroundColor((Color.parseColor("#C79500")));
            line1.setBackgroundColor(Color.parseColor("#C79500"));
            line2.setBackgroundColor(Color.parseColor("#C79500"));
            line4.setBackgroundColor(Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 3) {
            head_txt.setBackgroundColor((Color.parseColor("#274200")));
            line1.setBackgroundColor(Color.parseColor("#274200"));
            line2.setBackgroundColor(Color.parseColor("#274200"));
            line4.setBackgroundColor(Color.parseColor("#274200"));
        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 4) {
            head_txt.setBackgroundColor((Color.parseColor("#6FBF00")));
            line1.setBackgroundColor(Color.parseColor("#6FBF00"));
            line2.setBackgroundColor(Color.parseColor("#6FBF00"));
            line4.setBackgroundColor(Color.parseColor("#6FBF00"));
        } else {
            head_txt.setBackgroundColor((sharedPreference.getInt(getActivity(), "color_vibrant")));
            line1.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line2.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
            line4.setBackgroundColor(sharedPreference.getInt(getActivity(), "color_vibrant"));
        }



        String viratham;
        // Starting each list empty lets the checks below tell the first entry, which gets no
        // separator, from the later ones.
        String ashtamiDays = "";
        String navamiDays = "";
        String kirinalDays = "";

        // Month and year are compared as quoted text. Rows whose viratham matches none of the
        // three labels below are read but dropped.
        Cursor c1 = db.getQry("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + str_value + "' AND w.year= '"+year+"'");

        // With no matching rows the three text views keep whatever text the layout gives them.
        if (c1.getCount() != 0)

        {

            for (int i = 0; i < c1.getCount(); i++) {


                c1.moveToPosition(i);

                        viratham = c1.getString(c1.getColumnIndex("viratham"));

                    if (viratham.equals("அஷ்டமி")) {


                        // Worked example: rows (3, Mon) and then (18, Tue) with this label give "3
                        // Mon" after the first pass and "3 Mon, 18 Tue" after the second, in
                        // cursor order.
                        if (ashtamiDays.equals("")) {
                            ashtamiDays = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

                        } else {

                            ashtamiDays = ashtamiDays + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

                        }

                    }
                    if (viratham.equals("நவமி")) {


                        if (navamiDays.equals("")) {
                            navamiDays = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

                        } else {

                            navamiDays = navamiDays + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

                        }
                    }
                    if (viratham.equals("கரிநாள்")) {
                        if (kirinalDays.equals("")) {
                            kirinalDays = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

                        } else {

                            kirinalDays = kirinalDays + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

                        }
                    }

            }

            txt1.setText(ashtamiDays);
            txt2.setText(navamiDays);
            txt3.setText(kirinalDays);
        }

        // The cursor is closed whether or not it had rows.
        if (c1 != null) {
            c1.close();
        }

        return main;
    }
}
