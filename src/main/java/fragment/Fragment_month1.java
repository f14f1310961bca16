/*
 * Builds one month page of a calendar pager. It reads the month's day rows through DataBaseHelper,
 * fills a seven-column day grid from a set of per-day parallel arrays, and stacks summary panels
 * under the grid. onCreateView parses the month and year from the "title" argument, opens a
 * private notes database, and wires the grid clicks and the previous/next buttons, which move the
 * pager held statically in Temp_month_1. A runnable posted from onCreateView then builds the
 * panels and calls nxt_fun. The field val is set by a long press, and onResume uses it to rebuild
 * the grid so the note flags refresh.
 */
package fragment;

import adater.CustomGrid_m1;
import adater.CustomGrid_temp1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import brinoria.tamilcalender.Temp_month_1;
import brinoria.tamilcalender.Utils;

/**
 * One page of the month pager; its fields are shared between onCreateView, the listeners, the
 * delayed runnable and nxt_fun.
 */
public class Fragment_month1 extends Fragment {

    ExpandableHeightGridView grid;
    SQLiteDatabase myDB;
    DataBaseHelper db;
    Calendar cal;
    /**
     * Parallel arrays with one slot per day row, all filled in the same loop in nxt_fun, so index
     * i describes the same day in every array; week_day holds each row's weekday string.
     */
    String[] str_date, check_day, str_tamdate, holy_day, marriage_day,
            week_day;
    /**
     * virtha_flag is "1" for a day with a virathaday entry other than the one compared in nxt_fun,
     * virtha_name holds that entry's name, and reamind_falg is built from the notes table.
     */
    String[] virtha_flag, virtha_name, reamind_falg;
    /**
     * Labels for the seven header cells, given to CustomGrid_temp1 for the separate weekday grid.
     */
    String[] str_weekday = new String[]{"ஞா", "தி", "செ", "பு", "வி",
            "வெ", "ச"};
    /**
     * Replaced in nxt_fun by the weekday of the month's first row and passed to Utils.get_weekday
     * to count leading blank cells.
     */
    String Week_day = "Sunday";
    /**
     * Set to 1 once nxt_fun has loaded at least one row.
     */
    int flag_chk = 0;
    TextView engg_txt, tam_txt, load_txt;
    LinearLayout main_lay;
    SharedPreference sharedPreference;
    /**
     * month and year come from the "title" argument. val becomes 1 on a long press, which makes
     * onResume rebuild the grid and stops the delayed build if it has not run yet.
     */
    String month = "";
    int year = 0, val = 0;

    @SuppressLint({"InflateParams", "CommitPrefEdits"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.temp_month_1, container, false);
        // The arguments must hold "title" as "month,year"; without a bundle, data.getString throws
        // a NullPointerException.
        Bundle data = getArguments();

        db = new DataBaseHelper(getActivity());
        sharedPreference = new SharedPreference();

        // The notes live in a private database named "myDB", separate from DataBaseHelper's data.
        // The table is created if absent so later queries always find it, and the database is
        // closed in onDestroyView.
        myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // The date column is text and is matched against cell tags and check_day strings of the
        // form day/monthnumber/year.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        cal = Calendar.getInstance();

        engg_txt = (TextView) rootView.findViewById(R.id.engg_txt);
        tam_txt = (TextView) rootView.findViewById(R.id.tam_txt);
        main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);
        load_txt = (TextView) rootView.findViewById(R.id.load_txt);

        ExpandableHeightGridView gridView_day = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView_day);

        grid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView1);
        grid.setExpanded(true);

        CustomGrid_temp1 customGrid1 = new CustomGrid_temp1(getActivity(), str_weekday);

        gridView_day.setAdapter(customGrid1);

        // For a title such as "<month>,2021" this gives month "<month>" and year 2021. A
        // non-numeric second part makes parseInt throw NumberFormatException, and a title with no
        // comma makes strr[1] out of range.
        String[] strr = data.getString("title").split("\\,");
        month = strr[0];
        year = Integer.parseInt(strr[1]);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TextView txt = (TextView) view.findViewById(R.id.date_txt);

                // Cells whose date_txt tag is "no" are ignored; any other tag is used as the
                // cell's date.
                if (!txt.getTag().toString().equals("no")) {
                    // The click flags and the date are written to shared preferences before
                    // Temp_date_2 is started. The result of Utils.get_cur_pos is discarded.
                    sharedPreference.putInt(getActivity(), "click_val", 1);
                    sharedPreference.putString(getActivity(), "click_date1", "" + txt.getTag().toString());
                    Utils.get_cur_pos(db, txt.getTag().toString());
                    sharedPreference.putInt(getActivity(), "month_click", 1);
                    Intent i = new Intent(getActivity(), Temp_date_2.class);
                    startActivity(i);
                }
            }
        });

        Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
        Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);

        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps an out-of-range index, so pressing previous on the first page
                // or next on the last page leaves the page unchanged.
                Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() - 1);
            }
        });

        nxt_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() + 1);
            }
        });

        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Set before the tag check, so even a long press on a blank cell makes the next
                // onResume rebuild the grid.
                val = 1;
                TextView txt = (TextView) view.findViewById(R.id.date_txt);

                if (!txt.getTag().toString().equals("no")) {
                    // The lookup is parameterized by the tag. With no rows, Notes_Fragment opens
                    // with notes_id "0"; with rows, Notes_List opens for that date. The cursor is
                    // closed after either branch.
                    Cursor c = myDB.rawQuery("select id from notes where date = ?", new String[]{txt.getTag().toString()});

                    if (c.getCount() == 0) {
                        sharedPreference.putString(getActivity(), "notes_date", "" + txt.getTag().toString());
                        sharedPreference.putString(getActivity(), "notes_id", "0");

                        Intent i = new Intent(getActivity(), Notes_Fragment.class);
                        startActivity(i);
                    } else {
                        sharedPreference.putString(getActivity(), "notes_date", "" + txt.getTag().toString());
                        Intent i = new Intent(getActivity(), Notes_List.class);
                        startActivity(i);
                    }
                    c.close();
                }
                // Returning true consumes the long press, so the grid's click listener does not
                // also fire for it.
                return true;
            }
        });

        Handler handler = new Handler();
        // The build runs in a runnable posted 1 ms later on this thread's looper, after
        // onCreateView has returned the view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when a long press happened first; in that case onResume fills the grid
                // through nxt_fun and the panels stay empty.
                if (val == 0) {
                    // Cleared first so a repeated build does not append duplicate panels.
                    main_lay.removeAllViews();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The call order fixes the panel order: virathas, marriage days, other
                            // days, then the four festival and holiday columns. nxt_fun runs last,
                            // filling the grid and hiding the loading text.
                            add_views_viratha(month, "" + year);
                            add_views1(month, "" + year);
                            add_views2(month, "" + year);
                            add_views("hindu_fes", month, "" + year);
                            add_views("muslim_fes", month, "" + year);
                            add_views("chirs_fes", month, "" + year);
                            add_views("gov_holiday", month, "" + year);
                            nxt_fun();
                        }
                    });
                }
            }
        }, 1);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first display comes from the delayed runnable; this rebuild happens only after a
        // long press, so flags from edited notes show up.
        if (val == 1) {
            nxt_fun();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the notes database opened in onCreateView; the grid listeners and nxt_fun both
        // query myDB.
        myDB.close();
    }

    /**
     * Loads the month's days in one join, fills the parallel arrays with per-day lookups in
     * virathaday and notes, pads every array by the same amounts, and hands them to a new
     * CustomGrid_m1. Cells take the cursor's row order.
     */
    public void nxt_fun() {
        Cursor c2 = null;
        Cursor c3 = null;

        String tam_mon = "";
        // Each row is one calendar day of the given month and year, with the columns of main_table
        // and main_table1 joined on date.
        Cursor c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '"
                + year + "' AND a.month = '" + month + "' AND a.date = b.date");

        int count = c.getCount();

        engg_txt.setText(month + " - " + year);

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
            // Only the first row's weekday sets the grid offset; later rows are assumed to follow
            // on consecutive days.
            Week_day = c.getString(c.getColumnIndex("weekday"));
            flag_chk = 1;
            for (int i = 0; i < count; i++) {
                c.moveToPosition(i);
                str_date[i] = c.getString(c.getColumnIndex("day"));
                week_day[i] = c.getString(c.getColumnIndex("weekday"));
                // check_day is the lookup key for virathaday and notes. For example, day "5", a
                // month number of 3 from Utils.get_month_num and year 2021 give "5/3/2021".
                check_day[i] = c.getString(c.getColumnIndex("day")) + "/"
                        + Utils.get_month_num(c.getString(c.getColumnIndex("month"))) + "/"
                        + c.getString(c.getColumnIndex("year"));
                str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

                // Builds the header from at most two distinct tam_month values. For rows A, A, B,
                // B, C it becomes "A", then "A - B", and once it contains "-" later values are not
                // added.
                if (!tam_mon.contains("-")) {
                    if (tam_mon.equals("")) {
                        tam_mon = c.getString(c.getColumnIndex("tam_month"));
                    } else {
                        if (!tam_mon.equals((c
                                .getString(c.getColumnIndex("tam_month"))))) {
                            tam_mon = tam_mon + " - "
                                    + c.getString(c.getColumnIndex("tam_month"));
                        }
                    }

                }

                c2 = db.getQry("select  viratham from virathaday where date = '" + check_day[i] + "'");
                if (c2.getCount() == 0) {
                    virtha_flag[i] = "0";
                    virtha_name[i] = "";
                } else {
                    String strr = "";
                    String mm = "0";
                    String va = "0";
                    // Rows are scanned in cursor order. The compared name sets mm to "1" and
                    // clears strr; any other name sets va to "1" and replaces strr, so the last
                    // matching row decides virtha_name. Rows [X, compared name] give va "1", mm
                    // "1" and strr "".
                    for (int j = 0; j < c2.getCount(); j++) {
                        c2.moveToPosition(j);
                        if (c2.getString(c2.getColumnIndex("viratham"))
                                .equals("சுபமுகூர்த்தம்")) {
                            mm = "1";
                            strr = "";
                        } else {
                            strr = c2.getString(c2.getColumnIndex("viratham"));
                            va = "1";
                        }

                    }

                    virtha_flag[i] = va;
                    marriage_day[i] = mm;
                    virtha_name[i] = strr;

                }

                c2.close();

                // The integer leave_flag column is stored as its decimal string, such as "0" or
                // "1".
                holy_day[i] = c.getInt(c.getColumnIndex("leave_flag")) + "";

                try {
                    // A day with no note gets "0". Otherwise isremaind of the first row is
                    // followed by "1", so isremaind 1 gives "11" and 0 gives "01".
                    c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{check_day[i]});
                    if (c3.getCount() == 0) {
                        reamind_falg[i] = "0";
                    } else {
                        c3.moveToFirst();
                        reamind_falg[i] = c3.getInt(0) + "1";
                    }
                } catch (Exception ignored) {

                } finally {
                    if (c3 != null) {
                        c3.close();
                    }
                }

            }


            if (c != null) {
                c.close();
            }

            // c2 holds the last day's cursor here, which was already closed inside the loop.
            if (c2 != null) {
                c2.close();
            }
            tam_txt.setText(tam_mon);
            // A nonzero offset from Utils.get_weekday puts that many empty slots in front of every
            // array, so day 1 lands under its weekday column.
            if (Utils.get_weekday(Week_day) != 0) {
                String[] temp_str = Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_date);

                // Pad the grid to five or six full weeks
                int temp_val = 0;
                // With offset 5 and 31 days, 36 slots get 6 trailing blanks to make 42. With
                // offset 0 and 28 days the else branch gives 28 slots and 7 blanks to make 35.
                // Exactly 35 slots get no padding and temp_val stays 0.
                if (temp_str.length < 35) {
                    temp_val = 35 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                } else if (temp_str.length > 35) {
                    temp_val = 42 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                }

                // Every array gets the same leading and trailing blanks as temp_str, so one
                // adapter position indexes the same day in all nine arrays. The argument order
                // must match CustomGrid_m1's constructor.
                CustomGrid_m1 customGrid = new CustomGrid_m1(getActivity(), temp_str, Utils.mergeArrays(Utils.mergeArrays(
                        Utils.empty_array(Utils.get_weekday(Week_day)), check_day), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils
                                        .empty_array(Utils.get_weekday(Week_day)),
                                str_tamdate), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils
                                        .empty_array(Utils.get_weekday(Week_day)),
                                holy_day), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils
                                        .empty_array(Utils.get_weekday(Week_day)),
                                marriage_day), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils
                                        .empty_array(Utils.get_weekday(Week_day)),
                                virtha_flag), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils
                                        .empty_array(Utils.get_weekday(Week_day)),
                                virtha_name), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils
                                        .empty_array(Utils.get_weekday(Week_day)),
                                reamind_falg), Utils.empty_array(temp_val)),
                        Utils.mergeArrays(Utils.mergeArrays(Utils
                                        .empty_array(Utils.get_weekday(Week_day)),
                                week_day), Utils.empty_array(temp_val)));

                grid.setAdapter(customGrid);
            } else {
                // With an offset of zero, day 1 is in the first column and only trailing padding
                // is needed.
                String[] temp_str = str_date;

                int temp_val = 0;
                if (temp_str.length < 35) {
                    temp_val = 35 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                } else if (temp_str.length > 35) {
                    temp_val = 42 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                }

                CustomGrid_m1 customGrid = new CustomGrid_m1(getActivity(), temp_str,
                        Utils.mergeArrays(check_day, Utils.empty_array(temp_val)),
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
            // With no rows, the grid keeps whatever adapter it had and only the cursor is closed.
            c.close();
        }
        // The loading text is hidden whether or not rows were found.
        load_txt.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    public void add_views_viratha(String month, String year) {
        View main;

        main = ((LayoutInflater) getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_lay, null);
        Cursor c1;
        TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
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

        head_txt.setBackgroundColor(Color.parseColor("#2C2D44"));
        head_txt.setText("விரத தினங்கள்");

        for (int i1 = 0; i1 < Utils.tam_viratham1.length; i1++) {

            // Matches on both the month and year columns and the exact viratham text, so a name
            // must equal the stored value exactly.
            c1 = db.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '"
                    + month + "' AND a.year= '" + year + "' AND b.viratham = '" + Utils.tam_viratham1[i1] + "'");
            if (c1.getCount() != 0) {
                String str = "";
                for (int i = 0; i < c1.getCount(); i++) {
                    c1.moveToPosition(i);

                    // Builds a list such as "<day1> <weekday1>, <day2> <weekday2>" with no
                    // trailing separator.
                    if (str.equals("")) {
                        str = c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    } else {
                        str = str
                                + ", "
                                + c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    }
                }

                // Matching uses exact string equality; a list entry equal to none of these ten
                // strings gets no text field and its days are dropped.
                if (Utils.tam_viratham1[i1].equals("அமாவாசை")) {
                    txt1.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("பௌர்ணமி")) {
                    txt2.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("கிருத்திகை")) {
                    txt3.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("திருவோணம்")) {
                    txt4.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("ஏகாதசி")) {
                    txt5.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("சஷ்டி")) {
                    txt6.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("சங்கடஹர சதுர்த்தி")) {
                    txt7.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("சிவராத்திரி")) {
                    txt8.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("பிரதோஷம்")) {
                    txt9.setText(str);
                } else if (Utils.tam_viratham1[i1].equals("சதுர்த்தி")) {
                    txt10.setText(str);
                }
            }

            if (c1 != null) {
                c1.close();
            }

        }


        main_lay.addView(main);

    }

    @SuppressLint("InflateParams")
    public void add_views(String fes, String month, String year) {
        View main, main_chid;
        LinearLayout child_lay;
        // fes is inserted as a column name, so it must be one of the column names used by the
        // delayed runnable.
        Cursor c1 = db.getQry("select a.day,b." + fes + " from main_table a,main_table1 b where b." + fes + " != '-' AND a.year = '"
                + year + "' AND a.month = '" + month + "' AND a.date = b.date");

        if (c1.getCount() != 0) {
            main = ((LayoutInflater) getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);
            TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
            head_txt.setText(Utils.engtobamini(fes));
            head_txt.setBackgroundColor(Color.parseColor("#2C2D44"));

            child_lay = (LinearLayout) main.findViewById(R.id.child_lay);

            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                main_chid = ((LayoutInflater) getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay, null);
                TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
                chid_txt.setTextColor(Color.WHITE);
                chid_txt.setText(c1.getString(c1.getColumnIndex("day")) + "   " + c1.getString(c1.getColumnIndex(fes)));

                child_lay.addView(main_chid);
            }

            if (c1 != null) {
                c1.close();
            }

            main_lay.addView(main);
        } else {
            c1.close();
        }
    }

    @SuppressLint("InflateParams")
    public void add_views1(String month, String year) {
        View main, main_chid;
        LinearLayout child_lay, star_lay;

        int vall = 0;


        Cursor c1;

        c1 = db.getQry("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='"
                + month + "' AND w.year='" + year + "'");

        if (c1.getCount() != 0) {
            main = ((LayoutInflater) getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);
            TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
            head_txt.setText("சுபமுகூர்த்த தினங்கள்");
            head_txt.setBackgroundColor(Color.parseColor("#2C2D44"));

            child_lay = (LinearLayout) main.findViewById(R.id.child_lay);
            star_lay = (LinearLayout) main.findViewById(R.id.star_lay);

            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                main_chid = ((LayoutInflater) getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay2, null);
                TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
                View line = main_chid.findViewById(R.id.line);
                TextView iconn = (TextView) main_chid.findViewById(R.id.iconn);
                line.setVisibility(View.GONE);
                chid_txt.setTextColor(Color.WHITE);

                // valrpirai is compared as the string "1", so any other value, such as "0", leaves
                // the icon invisible.
                if (c1.getString(c1.getColumnIndex("valrpirai")).equals("1")) {
                    vall = 1;
                    iconn.setVisibility(View.VISIBLE);
                } else {
                    iconn.setVisibility(View.INVISIBLE);
                }

                chid_txt.setText(c1.getString(c1.getColumnIndex("month"))
                        + " "
                        + c1.getString(c1.getColumnIndex("day"))
                        + " - "
                        + c1.getString(c1.getColumnIndex("tam_month"))
                        + " "
                        + c1.getString(c1.getColumnIndex("tam_day"))
                        + " - "
                        + c1.getString(c1.getColumnIndex("weekday")));

                child_lay.addView(main_chid);


            }

            // star_lay stays hidden unless at least one row had valrpirai "1", since vall is never
            // reset inside the loop.
            star_lay.setVisibility(View.GONE);
            if (vall == 1) {
                star_lay.setVisibility(View.VISIBLE);
            }

            if (c1 != null) {
                c1.close();
            }

            main_lay.addView(main);

        } else {
            c1.close();
        }
    }

    @SuppressLint("InflateParams")
    public void add_views2(String month, String year) {

        String str;

        View main;

        main = ((LayoutInflater) getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_viratha_lay, null);
        Cursor c1;
        TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
        TextView txt1 = (TextView) main.findViewById(R.id.txt1);
        TextView txt2 = (TextView) main.findViewById(R.id.txt2);
        TextView txt3 = (TextView) main.findViewById(R.id.txt3);

        head_txt.setBackgroundColor(Color.parseColor("#2C2D44"));
        head_txt.setText("மற்ற தினங்கள்");

        c1 = db.getQry("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + month
                + "' AND w.year= '" + year + "'");

        if (c1.getCount() != 0) {
            String str1 = "";
            String str2 = "";
            String str3 = "";
            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                str = c1.getString(c1.getColumnIndex("viratham"));

                // Each of the three checks stands alone, and a row matching none of them is
                // skipped. Each string builds like the virathas panel, "<day> <weekday>, ...".
                if (str.equals("அஷ்டமி")) {
                    if (str1.equals("")) {
                        str1 = c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    } else {
                        str1 = str1
                                + ", "
                                + c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    }
                }
                if (str.equals("நவமி")) {
                    if (str2.equals("")) {
                        str2 = c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    } else {
                        str2 = str2
                                + ", "
                                + c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    }
                }
                if (str.equals("கரிநாள்")) {
                    if (str3.equals("")) {
                        str3 = c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    } else {
                        str3 = str3
                                + ", "
                                + c1.getString(c1
                                .getColumnIndex("day"))
                                + " "
                                + c1.getString(c1
                                .getColumnIndex("weekday"));
                    }
                }
            }

            // All three fields are set only when the query returned rows; otherwise they keep the
            // layout's default text.
            txt1.setText(str1);
            txt2.setText(str2);
            txt3.setText(str3);
        }

        if (c1 != null) {
            c1.close();
        }

        main_lay.addView(main);

    }
}
