/*
 * Shows one month as a tappable day grid under a row of weekday labels, followed by panels listing
 * fasting days and festival and holiday entries for that month. onCreateView reads the month and
 * year from the "title" argument, opens the local notes database and wires tap and long-press
 * handlers. It then posts a short delayed task that rebuilds the panels in main_lay and calls
 * nxt_fun. nxt_fun joins the calendar tables, fills parallel per-day arrays, pads them to whole
 * weeks and hands them to CustomGrid_m2. The delayed task runs only when val is 0, while onResume
 * reruns nxt_fun only when val is 1.
 */
package fragment;

import adater.CustomGrid_m2;
import adater.CustomGrid_temp1;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.ExpandableHeightGridView;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Utils;

public class Fragment_month2ee extends Fragment {

    /**
     * Parallel per-day arrays, each sized to the month's row count in nxt_fun; index i in every
     * array describes the same day.
     */
    String[] str_date, check_day, week_day, str_tamdate, holy_day, marriage_day, virtha_flag, virtha_name, reamind_falg;
    TextView engg_txt, tam_txt, load_txt;
    /**
     * Seven fixed header labels shown by gridView_day through CustomGrid_temp1, independent of any
     * database data.
     */
    String[] str_weekday = new String[]{"ஞா", "தி", "செ", "பு", "வி", "வெ", "ச"};
    DataBaseHelper db;
    /**
     * Weekday name of the month's first row, replaced in nxt_fun; it decides how many blank cells
     * come before day one.
     */
    String Week_day = "Sunday";
    ExpandableHeightGridView grid;
    /**
     * Set to 1 by nxt_fun once a month's rows have been found.
     */
    int flag_chk = 0;
    String month = "";
    int year = 0;
    SharedPreference sharedPreference = new SharedPreference();
    /**
     * Separate SQLite database holding user notes, distinct from db, which serves the calendar
     * tables; it is closed in onDestroyView.
     */
    SQLiteDatabase myDB;
    LinearLayout main_lay;
    /**
     * Chooses which entry point fills the grid: 0 lets the delayed task in onCreateView build
     * everything, 1 makes onResume call nxt_fun.
     */
    int val = 0;

    Calendar cal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.temp_month_2, container, false);
        Bundle data = getArguments();

        db = new DataBaseHelper(getActivity());
        // Opened on each view creation and closed in onDestroyView, so each view lifetime owns its
        // own handle.
        myDB = getActivity().openOrCreateDatabase("myDB", Activity.MODE_PRIVATE, null);
        // IF NOT EXISTS makes this repeatable; the date column is matched against cell tags and
        // check_day strings.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        cal = Calendar.getInstance();

        engg_txt = (TextView) rootView.findViewById(R.id.engg_txt);
        tam_txt = (TextView) rootView.findViewById(R.id.tam_txt);
        main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);
        load_txt = (TextView) rootView.findViewById(R.id.load_txt);
        ExpandableHeightGridView gridView_day = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView_day);
        grid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView1);
        grid.setExpanded(true);

        CustomGrid_temp1 customGrid1 = new CustomGrid_temp1(getActivity(),
                str_weekday);
        gridView_day.setAdapter(customGrid1);

        // The title must be "month,year", e.g. "January,2017" gives month "January" and year 2017;
        // with no comma the index 1 access throws, and a non-numeric year throws
        // NumberFormatException.
        String[] strr = data.getString("title").split("\\,");

        month = strr[0];
        year = Integer.parseInt(strr[1]);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                TextView txt = (TextView) v.findViewById(R.id.date_txt);
                // A tag of "no" marks a cell without a date and is ignored; any other tag is the
                // date string used below.
                if (!txt.getTag().toString().equals("no")) {
                    // The next screen is given the date only through these preferences, since the
                    // intent carries no extras.
                    sharedPreference.putInt(getActivity(), "click_val", 1);
                    sharedPreference.putString(getActivity(), "click_date1",
                            txt.getTag() + "");
                    Utils.get_cur_pos(db, txt.getTag().toString());
                    Intent i = new Intent(getActivity(), Temp_date_2.class);
                    startActivity(i);
                }

            }

        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                           int position, long id) {
                TextView txt = (TextView) v.findViewById(R.id.date_txt);
                if (!txt.getTag().toString().equals("no")) {
                    // A date with no notes opens the editor with notes_id "0" for a new note; a
                    // date with one or more notes opens the list instead.
                    Cursor c = myDB.rawQuery(
                            "select id from notes where date = ?",
                            new String[]{txt.getTag().toString()});
                    if(c.getCount() == 0) {
                        sharedPreference.putString(getActivity(), "notes_date", txt.getTag()+"");
                        sharedPreference.putString(getActivity(), "notes_id", "0");
                        Intent i = new Intent(getActivity(), Notes_Fragment.class);
                        startActivity(i);
                    } else {
                        sharedPreference.putString(getActivity(), "notes_date", txt.getTag()+"");
                        Intent i = new Intent(getActivity(), Notes_List.class);
                        startActivity(i);
                    }
                    c.close();
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            }

        });
        // The Handler is bound to the main thread, so the runnable runs on the UI thread after
        // onCreateView has returned the view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                if (val == 0) {

                    // Clearing first keeps panels from stacking up if this task runs again.
                    main_lay.removeAllViews();
                    add_views_viratha(month, "" + year);

                    // Each call adds a panel only when its column has entries for this month; the
                    // call order fixes the panel order below the fasting-day panel.
                    add_views("hindu_fes", month, "" + year);
                    add_views("muslim_fes", month, "" + year);
                    add_views("chirs_fes", month, "" + year);
                    add_views("gov_holiday", month, "" + year);

                    nxt_fun();


                }
            }

        }, 1);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (val == 1) {
            nxt_fun();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here pairs with the open in onCreateView; the listeners' queries need the handle
        // while the view exists.
        if (myDB != null) {
            myDB.close();
        }
    }

    /**
     * Loads the month's days, collects Tamil month names, fasting and marriage markers, holiday
     * flags and note flags per day, then builds the padded grid adapter and hides the loading
     * text.
     */
    public void nxt_fun() {

        Cursor c = null, c2 = null;
        String tam_mon = "";
        // The query has no ORDER BY, so grid cells follow the row order the database returns.
        c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '"
                + year + "' AND a.month = '" + month + "' AND a.date = b.date");

        int count = c.getCount();

        engg_txt.setText(month + " - " + year);

        // With zero rows only the heading is set and the loader hidden; the grid keeps whatever
        // adapter it already had.
        if (count != 0) {
            str_date = new String[count];
            check_day = new String[count];
            week_day = new String[count];
            str_tamdate = new String[count];
            holy_day = new String[count];
            marriage_day = new String[count];
            virtha_flag = new String[count];
            virtha_name = new String[count];
            reamind_falg = new String[count];
            c.moveToFirst();

            // Only the first row's weekday matters for layout, because it sets the leading blank
            // count.
            Week_day = c.getString(c.getColumnIndex("weekday"));
            flag_chk = 1;

            String strr = "";

            for (int i = 0; i < count; i++) {
                c.moveToPosition(i);

                str_date[i] = c.getString(c.getColumnIndex("day"));
                week_day[i] = c.getString(c.getColumnIndex("weekday"));
                // Builds a day/month-number/year key from Utils.get_month_num; the same key drives
                // the fasting-day and notes lookups below.
                check_day[i] = c.getString(c.getColumnIndex("day")) + "/"
                        + Utils.get_month_num(c.getString(c.getColumnIndex("month")))
                        + "/" + c.getString(c.getColumnIndex("year"));
                str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));
                // The first row sets tam_mon, and the first row with a different Tamil month
                // appends " - name"; once a dash is present nothing more is added, so rows in
                // months A, B, then C give "A - B".
                if (!tam_mon.contains("-")) {
                    if (tam_mon.equals("")) {
                        tam_mon = c.getString(c.getColumnIndex("tam_month"));
                    } else {
                        if (!tam_mon.equals(c.getString(c.getColumnIndex("tam_month")))) {
                            tam_mon = tam_mon + " - "
                                    + c.getString(c.getColumnIndex("tam_month"));
                        }
                    }

                }
                // Closes the previous day's cursor before reuse; the final one is closed after the
                // loop.
                if (c2 != null) {
                    c2.close();
                }
                c2 = db.getQry("select  viratham from virathaday where date = '"
                        + check_day[i] + "'");
                if (c2.getCount() == 0) {
                    virtha_flag[i] = "0";
                    virtha_name[i] = "";
                } else {
                    strr = "";
                    String mm = "0", va = "0";
                    for (int j = 0; j < c2.getCount(); j++) {
                        c2.moveToPosition(j);

                        if (c2.getString(c2.getColumnIndex("viratham")).equals("சுபமுகூர்த்தம்")) {
                            mm = "1";
                            strr = "";
                        } else {
                            strr = c2.getString(c2.getColumnIndex("viratham"));
                            va = "1";
                        }
                    }
                    virtha_flag[i] = va;
                    // Only this branch fills marriage_day, so days without fasting rows keep null
                    // there.
                    marriage_day[i] = mm;
                    virtha_name[i] = strr;
                }

                // The integer leave flag is stored as a string, e.g. 1 becomes "1".
                holy_day[i] = c.getInt(c.getColumnIndex("leave_flag")) + "";
                Cursor c3 = myDB
                        .rawQuery(
                                "select isremaind,isclose from notes  where date = ?",
                                new String[]{check_day[i]});
                if (c3.getCount() == 0) {
                    reamind_falg[i] = "0";
                } else {

                    c3.moveToFirst();
                    // The first note's isremaind is followed by the digit 1, so isremaind 0 gives
                    // "01" and 1 gives "11"; a date without notes gives "0".
                    reamind_falg[i] = c3.getInt(0) + "" + 1;

                }
                if (c3 != null) {
                    c3.close();
                }
            }

            if (c != null) {
                c.close();
            }
            if (c2 != null) {
                c2.close();
            }

            tam_txt.setText(tam_mon);

            // pad the grid to five or six full weeks
            if (Utils.get_weekday(Week_day) != 0) {
                // Leading blanks from Utils.get_weekday(Week_day) go before the days, then
                // trailing blanks fill to 35 or 42 cells; e.g. 5 leading plus 31 days is 36, so 6
                // are added to reach 42, and exactly 35 adds none.
                String[] temp_str = Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_date);
                int temp_val = 0;
                if (temp_str.length < 35) {
                    temp_val = (35 - temp_str.length);
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                } else if (temp_str.length > 35) {
                    temp_val = (42 - temp_str.length);
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                }

                // Every parallel array gets the same leading and trailing blanks, so each index
                // lines up with its cell in temp_str.
                CustomGrid_m2 customGrid = new CustomGrid_m2(getActivity(),
                        temp_str, Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), check_day), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_tamdate), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), holy_day), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), marriage_day), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), virtha_flag), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), virtha_name), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), reamind_falg), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), week_day), Utils.empty_array(temp_val)));
                grid.setAdapter(customGrid);
            } else {

                // When the first weekday maps to 0 there are no leading blanks; e.g. 30 days gets
                // 5 trailing blanks to reach 35.
                String[] temp_str = str_date;
                int temp_val = 0;
                if (temp_str.length < 35) {
                    temp_val = (35 - temp_str.length);
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                } else if (temp_str.length > 35) {
                    temp_val = (42 - temp_str.length);
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                }


                CustomGrid_m2 customGrid = new CustomGrid_m2(getActivity(),
                        temp_str, Utils.mergeArrays(check_day, Utils.empty_array(temp_val)),
                        Utils.mergeArrays(str_tamdate, Utils.empty_array(temp_val)),
                        Utils.mergeArrays(holy_day, Utils.empty_array(temp_val)),
                        Utils.mergeArrays(marriage_day, Utils.empty_array(temp_val)),
                        Utils.mergeArrays(virtha_flag, Utils.empty_array(temp_val)),
                        Utils.mergeArrays(virtha_name, Utils.empty_array(temp_val)),
                        Utils.mergeArrays(reamind_falg, Utils.empty_array(temp_val)),
                        Utils.mergeArrays(week_day, Utils.empty_array(temp_val)));
                grid.setAdapter(customGrid);
            }
        } else {
            // Closes the cursor in the empty case, since the close above belongs only to the
            // non-empty branch.
            c.close();
        }
        // The loading text is hidden whether or not any rows were found.
        load_txt.setVisibility(View.GONE);
    }

    /**
     * Builds one panel with ten fixed text fields and runs one query per name in
     * Utils.tam_viratham1, joining each name's dates as "day weekday" pairs separated by commas,
     * e.g. "3 X, 18 Y". Names matching no branch below are dropped, names without rows leave their
     * field unchanged, and the panel is added even when every field is empty.
     */
    public void add_views_viratha(String month, String year) {

        View main = ((LayoutInflater) getActivity().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_lay,
                null);
        TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
        head_txt.setBackgroundColor(Color.parseColor("#2C2D44"));
        TextView txt1 = (TextView) main.findViewById(R.id.txt1);
        TextView txt2 = (TextView) main.findViewById(R.id.txt2);
        TextView txt3 = (TextView) main.findViewById(R.id.txt3);
        TextView txt4 = (TextView) main.findViewById(R.id.txt4);
        TextView txt5 = (TextView) main.findViewById(R.id.txt5);
        TextView txt6 = (TextView) main.findViewById(R.id.txt6);
        TextView txt7 = (TextView) main.findViewById(R.id.txt7);
        TextView txt8 = (TextView) main.findViewById(R.id.txt8);
        TextView txt9 = (TextView) main.findViewById(R.id.txt9);
        TextView txt10 = (TextView) main.findViewById(R.id.txt10);

        head_txt.setText("விரத தினங்கள்");

        for (int i1 = 0; i1 < Utils.tam_viratham1.length; i1++) {
            Cursor c1 = db.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '"
                    + month
                    + "' AND a.year= '"
                    + year
                    + "' AND b.viratham = '" + Utils.tam_viratham1[i1] + "'");

            // Fields are filled only for names with rows, so an empty month leaves the layout's
            // default text.
            if (c1.getCount() != 0) {
                String str = "";
                for (int i = 0; i < c1.getCount(); i++) {
                    c1.moveToPosition(i);
                    if (str.equals("")) {
                        str = c1.getString(c1.getColumnIndex("day")) + " "
                                + c1.getString(c1.getColumnIndex("weekday"));
                    } else {
                        str = str + ", "
                                + c1.getString(c1.getColumnIndex("day")) + " "
                                + c1.getString(c1.getColumnIndex("weekday"));
                    }
                }
                // The name-to-field mapping is fixed by these comparisons, not by the name's
                // position in the array.
                if (Utils.tam_viratham1[i1].equals("அமாவாசை")) {
                    txt1.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("பௌர்ணமி")) {
                    txt2.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("கிருத்திகை")) {
                    txt3.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("திருவோணம்")) {
                    txt4.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("ஏகாதசி")) {
                    txt5.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("சஷ்டி")) {
                    txt6.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("சங்கடஹர சதுர்த்தி")) {
                    txt7.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("சிவராத்திரி")) {
                    txt8.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("பிரதோஷம்")) {
                    txt9.setText(str);
                } else if (Utils.tam_viratham1[i1]
                        .equals("சதுர்த்தி")) {
                    txt10.setText(str);
                }

            }
            if (c1 != null) {
                c1.close();
            }
        }

        main_lay.addView(main);

    }

    public void add_views(String fes, String month, String year) {

        // The fes argument is spliced in as a column name, so it must be a real column of
        // main_table1; a value of '-' marks a date with no entry.
        Cursor c1 = db.getQry("select a.day,b." + fes + " from main_table a,main_table1 b where b." + fes + " != '-' AND a.year = '"
                + year + "' AND a.month = '" + month
                + "' AND a.date = b.date");
        // The header and rows are inflated only when there are rows, so months without entries get
        // no panel.
        if (c1.getCount() != 0) {
            View main = ((LayoutInflater) getActivity().getSystemService(
                    Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.head_lay, null);
            TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
            // The heading text comes from Utils.engtobamini applied to the column name.
            head_txt.setText(Utils.engtobamini(fes));
            head_txt.setBackgroundColor(Color.parseColor("#2C2D44"));
            LinearLayout child_lay = (LinearLayout) main
                    .findViewById(R.id.child_lay);

            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                View main_chid = ((LayoutInflater) getActivity()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.child_lay, null);
                TextView chid_txt = (TextView) main_chid
                        .findViewById(R.id.chid_txt);

                chid_txt.setTextColor(Color.WHITE);
                // Each row shows the day number, three spaces, then that date's entry from the fes
                // column.
                chid_txt.setText(c1.getString(c1.getColumnIndex("day")) + "   " + c1.getString(c1.getColumnIndex(fes)));

                child_lay.addView(main_chid);
            }

            if (c1 != null) {
                c1.close();
            }
            main_lay.addView(main);
        } else {
            // Closes the cursor in the empty case, where no panel is built.
            c1.close();
        }
    }

}
