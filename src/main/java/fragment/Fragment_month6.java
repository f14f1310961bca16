/*
 * Shows one Gregorian month of a Tamil calendar as a day grid, followed by lists of that month's
 * observance days, auspicious days and festivals, all read from the tables behind DataBaseHelper
 * plus a private notes table. onCreateView parses the month and year, opens the notes database and
 * wires the grid, pager buttons and backdrop; it does not fill the grid itself. Filling happens
 * only in settheame's Palette callback, which runs on every onResume and after a new backdrop is
 * cropped, and then calls nxt_fun with the extracted colour. nxt_fun fills parallel per-day
 * arrays, pads them to a 35 or 42 cell grid, and rebuilds the sections below it through the
 * add_views methods. Picking a backdrop goes gallery pick, then crop to a fixed file on external
 * storage, then settheame, with a runtime permission request first on API 23 and above.
 */
package fragment;

import adater.CustomGrid_m6;
import adater.CustomGrid_temp6;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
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

public class Fragment_month6 extends Fragment {


    /**
     * Container for the sections below the grid; nxt_fun clears it before the add_views methods
     * append to it, so repeated loads do not stack duplicates.
     */
    LinearLayout main_lay;
    ExpandableHeightGridView grid;
    Calendar cal;
    DataBaseHelper db;
    TextView tam_txt, engg_txt, load_txt;
    /**
     * Parsed from the "title" argument in onCreateView and matched as text against the month and
     * year columns in every query here.
     */
    String month = "";
    int year = 0;
    SharedPreference sharedPreference;
    CollapsingToolbarLayout collapsing_toolbar;
    ImageView backdrop;
    LinearLayout top_lay;
    ExpandableHeightGridView gridView_day;
    RelativeLayout butss_lay;

    LinearLayout main_gridlay;
    /**
     * Parallel arrays with one entry per day row of the month, all at the same index; nxt_fun
     * reallocates them on each load, then pads them with the same leading and trailing blanks
     * before passing them to CustomGrid_m6.
     */
    String week_day[];
    String str_date[];
    String str_tamdate[];
    String check_day[];
    String holy_day[];
    String reamind_falg[];
    String marriage_day[];
    String virtha_flag[];
    String virtha_name[];
    /**
     * Seven weekday header labels, starting on Sunday, shown through CustomGrid_temp6 in
     * gridView_day.
     */
    String str_weekday[] = {"ஞா", "தி", "செ", "பு", "வி", "வெ", "ச"};
    /**
     * Weekday of the first day row; Utils.get_weekday turns it into the number of blank cells
     * placed before day one.
     */
    String Week_day = "Sunday";
    int flag_chk = 0;
    /**
     * Request code for the gallery pick; the crop step that follows uses request code 3, and both
     * are handled in onActivityResult.
     */
    private final int REQUEST_CODE_FROM_GALLERY = 1;

    /**
     * Private SQLite database opened in onCreateView and closed in onDestroyView; it holds the
     * notes table, which is separate from the calendar data read through db.
     */
    SQLiteDatabase myDB;
    public Fragment_month6() {
    }

    int val = 0;
    int txt_color1[];
    int txt_color2[];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Sets up views and listeners only; the grid stays empty until settheame's Palette
        // callback calls nxt_fun.
        View rootView = inflater.inflate(R.layout.temp_month_6, container, false);
        Bundle data = getArguments();

        db = new DataBaseHelper(getActivity());
        sharedPreference = new SharedPreference();
        myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);

        // IF NOT EXISTS makes this safe to run on every view creation; the long-click handler and
        // nxt_fun both query this table, so it has to exist before either runs.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        cal = Calendar.getInstance();

        engg_txt = (TextView) rootView.findViewById(R.id.engg_txt);
        tam_txt = (TextView) rootView.findViewById(R.id.tam_txt);
        load_txt = (TextView) rootView.findViewById(R.id.load_txt);

        main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);
        main_gridlay = (LinearLayout) rootView.findViewById(R.id.main_gridlay);


        collapsing_toolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);

        backdrop = (ImageView) rootView.findViewById(R.id.backdrop);

        top_lay = (LinearLayout) rootView.findViewById(R.id.top_lay);
        butss_lay = (RelativeLayout) rootView.findViewById(R.id.butss_lay);

        gridView_day = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView_day);

        grid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView1);
        grid.setExpanded(true);

        Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
        Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);


        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the shared pager in Temp_month_1 back one page; the next button moves it
                // forward one page the same way.
                Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() - 1);
            }
        });
        nxt_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() + 1);
            }
        });
        // The title is expected as "month,year". For example "X,2020" gives month "X" and year
        // 2020; a title without a comma, or with a non-numeric year, throws here.
        String strr[] = data.getString("title").split("\\,");
        month = strr[0];
        year = Integer.parseInt(strr[1]);


        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Each cell's date_txt tag carries the cell's date key; cells tagged "no" are
                // ignored by both the long-click and the tap handler.
                TextView txt = (TextView) view.findViewById(R.id.date_txt);

                if(!txt.getTag().toString().equals("no"))
                {
                    // Counts the notes saved for that date. With none, it opens Notes_Fragment
                    // with notes_id "0"; with one or more, it opens Notes_List. The date goes
                    // through SharedPreference in both cases.
                    Cursor c = myDB.rawQuery("select id from notes where date = ?", new String[]{txt.getTag().toString()});
                    int noteCount = c.getCount();
                    c.close();
                    if (noteCount == 0) {
                        sharedPreference.putString(getActivity(), "notes_date", txt.getTag().toString() + "");
                        sharedPreference.putString(getActivity(), "notes_id", "0");

                        Intent i = new Intent(getActivity(), Notes_Fragment.class);
                        startActivity(i);

                    } else {

                        sharedPreference.putString(getActivity(), "notes_date", txt.getTag().toString() + "");
                        Intent i = new Intent(getActivity(), Notes_List.class);
                        startActivity(i);

                    }

                }

                // Returning true consumes the long press, so the tap handler below does not also
                // fire for the same touch.
                return true;
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView txt = (TextView) view.findViewById(R.id.date_txt);

                // A tap stores the date and the click flags in SharedPreference, passes the date
                // to Utils.get_cur_pos, and then opens Temp_date_2.
                if (!txt.getTag().toString().equals("no")) {
                    sharedPreference.putInt(getActivity(), "click_val", 1);
                    sharedPreference.putString(getActivity(), "click_date1", txt.getTag().toString() + "");
                    Utils.get_cur_pos(db, txt.getTag().toString());
                    sharedPreference.putInt(getActivity(), "month_click", 1);
                    Intent i = new Intent(getActivity(), Temp_date_2.class);
                    startActivity(i);
                }

            }
        });

        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 23 and above the gallery is opened only once storage permission is held;
                // otherwise the permissions are requested, and onRequestPermissionsResult opens
                // the gallery under code 152 when they are granted.
                if(Build.VERSION.SDK_INT>=23) {
                    if (!Utils.checkGET_StoragePermission(getActivity())) {
                        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (!Utils.hasPermissions(getActivity(), PERMISSIONS)) {
                            requestPermissions(PERMISSIONS, 152);
                        }

                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_CODE_FROM_GALLERY);

                    }
                }
                else {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, REQUEST_CODE_FROM_GALLERY);
                }
            }
        });

        // Sets an initial backdrop straight away: the saved photo when it exists (and permission
        // is held on API 23+), otherwise the default drawable. settheame repeats this decision
        // later to build the palette.
        Bitmap myBitmap;
        if(Build.VERSION.SDK_INT>=23) {
            if (!Utils.checkGET_StoragePermission(getActivity())) {
                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
                backdrop.setImageBitmap(myBitmap);
            } else {
                File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
                if (filee.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes the photo subsampled rather than at full resolution, to keep the
                    // bitmap's memory small; the same setting is used wherever this file is
                    // decoded.
                    options.inSampleSize = 3;
                    myBitmap = BitmapFactory.decodeFile(filee.getPath(), options);
                    backdrop.setImageBitmap(myBitmap);
                } else {
                    backdrop.setImageBitmap(myBitmap);
                }
            }
        }else{

            File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
            myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
            if (filee.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                myBitmap = BitmapFactory.decodeFile(filee.getPath(), options);
                backdrop.setImageBitmap(myBitmap);
            } else {
                backdrop.setImageBitmap(myBitmap);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks and crops are ignored, so the old backdrop stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FROM_GALLERY:
                    String root = Environment.getExternalStorageDirectory().toString();
                    File mydir = new File(root + "/Appmaker/Tamil Calendar");
                    // Creates the target folder before the crop activity is told to write into it.
                    mydir.mkdirs();
                    String fname = "user_image.jpg";
                    File file = new File(mydir, fname);


                    // Passes the picked image URI to the crop activity and asks it to write the
                    // result to user_image.jpg instead of returning bitmap data; its result comes
                    // back under code 3.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // indicate image type and Uri
                    intent.setType("image/*");
                    intent.setData(data.getData());
                    // set crop properties
                    intent.putExtra("scale", true);
                    intent.putExtra("circleCrop", new String(""));
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    //start the activity - we handle returning in onActivityResult
                    startActivityForResult(intent, 3);

                    break;

                // The crop has written the fixed file. It is decoded into the backdrop, and
                // settheame then recomputes the colours and reloads the grid from it.
                case 3:

                    File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;
                    Bitmap bmp = BitmapFactory.decodeFile(filee.getPath(), options);
                    backdrop.setImageBitmap(bmp);
                    settheame(backdrop);
                    break;

            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the notes or day screens rebuilds the grid
        // with current reminder flags and the current backdrop colour.
        settheame(backdrop);
    }
    /**
     * Loads the current month into the grid and the sections below it. color1 colours the section
     * headers; color1 and color2 go swapped into the per-cell text colour arrays (settheame passes
     * the same value for both).
     */
    public void nxt_fun(final int color1, int color2) {
        Cursor c2 = null;
        String tam_mon = "";
        // One row per day of the month, joining the two day tables on date; the row order becomes
        // the grid order.
        Cursor c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '" + year + "' AND a.month = '" + month + "' AND a.date = b.date");

        int count = c.getCount();
        // With no rows, only the title is set and the loader hidden; the grid and sections keep
        // whatever they showed before.
        if (count == 0)
            c.close();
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

            txt_color1 = new int[count];
            txt_color2 = new int[count];


            c.moveToFirst();

            // The first row's weekday decides how many blank cells come before day one.
            Week_day = c.getString(c.getColumnIndex("weekday"));

            flag_chk = 1;
            for (int i = 0; i < count; i++) {

                c.moveToPosition(i);

                txt_color1[i] = color2;   // in opposite side color for text
                txt_color2[i] = color1;

                str_date[i] = c.getString(c.getColumnIndex("day"));
                week_day[i] = c.getString(c.getColumnIndex("weekday"));
                // Builds the day/month-number/year key used for virathaday and notes lookups. For
                // example, day "5", a month number of 6 from Utils.get_month_num and year "2020"
                // give "5/6/2020".
                check_day[i] = c.getString(c.getColumnIndex("day")) + "/" + Utils.get_month_num(c.getString(c.getColumnIndex("month"))) + "/" + c.getString(c.getColumnIndex("year"));
                str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

                // Collects the Tamil month name, adding a second name the first time a different
                // one appears. Once " - " has been added the name stops changing, so at most two
                // names are shown, for example "A - B".
                if (!tam_mon.contains("-")) {
                    if (tam_mon.equals(""))
                        tam_mon = c.getString(c.getColumnIndex("tam_month"));
                    else if (!tam_mon.equals(c.getString(c.getColumnIndex("tam_month"))))
                        tam_mon = tam_mon + " - " + c.getString(c.getColumnIndex("tam_month"));
                }
                // Closes the previous day's cursor before reusing c2, so only one per-day cursor
                // is open at a time.
                if (c2 != null)
                    c2.close();
                c2 = db.getQry("select  viratham from virathaday where date = '" + check_day[i] + "'");
                if (c2.getCount() == 0) {
                    virtha_flag[i] = "0";
                    virtha_name[i] = "";
                } else {
                    String strr = "";
                    String mm = "0", va = "0";
                    // Sets marriage_day to "1" if any row has the fixed auspicious-day name, and
                    // virtha_flag to "1" if any other name appears. virtha_name keeps the last
                    // other name, but an auspicious row that comes after it clears it: rows [X,
                    // auspicious] end with "", while [auspicious, X] end with "X".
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
                    marriage_day[i] = mm;
                    virtha_name[i] = strr;
                }

                // The integer leave_flag is stored as a string to match the other string arrays
                // passed to the adapter.
                holy_day[i] = "" + c.getInt(c.getColumnIndex("leave_flag"));
                Cursor c3 = null;
                try {
                    c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{check_day[i]});
                    if (c3.getCount() == 0) {
                        reamind_falg[i] = "0";
                    } else {
                        c3.moveToFirst();
                        // Gives three states: "0" for no note, and the first note's isremaind with
                        // "1" appended for a note, e.g. isremaind 0 gives "01" and 1 gives "11".
                        reamind_falg[i] = c3.getInt(0) + "" + 1;
                    }
                } catch (Exception e) {

                } finally {
                    if (c3 != null)
                        c3.close();
                }

            }
            if (c != null)
                c.close();

            if (c2 != null)
                c2.close();
            tam_txt.setText(tam_mon);
            // Sections are appended in a fixed order: observance days, auspicious days, other
            // days, then the four festival and holiday columns.
            main_lay.removeAllViews();

            add_views_viratha(month, year + "", color1);
            add_views1(month, year + "", color1);
            add_views2(month, year + "", color1);
            add_views("hindu_fes", month, year + "", color1);
            add_views("muslim_fes", month, year + "", color1);
            add_views("chirs_fes", month, year + "", color1);
            add_views("gov_holiday", month, year + "", color1);

            // A non-zero offset N puts N blank entries before every per-day array, so day one
            // falls under its weekday column.
            if (Utils.get_weekday(Week_day) != 0) {

                String temp_str[] = Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_date);

                int temp_val = 0;

                // Pads to a 5-week grid (35) or, when longer, a 6-week grid (42). For example,
                // offset 5 with 31 days gives 36 entries, so 6 blanks make 42; offset 0 with 28
                // days gives 7 blanks to reach 35. Exactly 35 gets no padding.
                if (temp_str.length < 35) {
                    temp_val = 35 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                } else if (temp_str.length > 35) {
                    temp_val = 42 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                }

                // Every array gets the same leading and trailing blanks, so index i refers to the
                // same cell in every array.
                CustomGrid_m6 customGrid = new CustomGrid_m6(getActivity(), temp_str, Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), check_day), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_tamdate), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), holy_day), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), marriage_day), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), virtha_flag), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), virtha_name), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), reamind_falg), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), week_day), Utils.empty_array(temp_val)), Utils.mergeArrays1(Utils.mergeArrays1(Utils.empty_array1(Utils.get_weekday(Week_day)), txt_color1), Utils.empty_array1(temp_val)), Utils.mergeArrays1(Utils.mergeArrays1(Utils.empty_array1(Utils.get_weekday(Week_day)), txt_color2), Utils.empty_array1(temp_val)));
                grid.setAdapter(customGrid);

            } else {

                // With no offset, day one is in the first cell; only trailing blanks are added,
                // using the same 35/42 rule.
                String temp_str[] = str_date;

                int temp_val = 0;

                if (temp_str.length < 35) {
                    temp_val = 35 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                } else if (temp_str.length > 35) {
                    temp_val = 42 - temp_str.length;
                    temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
                }

                CustomGrid_m6 customGrid = new CustomGrid_m6(getActivity(), temp_str, Utils.mergeArrays(check_day, Utils.empty_array(temp_val)), Utils.mergeArrays(str_tamdate, Utils.empty_array(temp_val)), Utils.mergeArrays(holy_day, Utils.empty_array(temp_val)), Utils.mergeArrays(marriage_day, Utils.empty_array(temp_val)), Utils.mergeArrays(virtha_flag, Utils.empty_array(temp_val)), Utils.mergeArrays(virtha_name, Utils.empty_array(temp_val)), Utils.mergeArrays(reamind_falg, Utils.empty_array(temp_val)), Utils.mergeArrays(week_day, Utils.empty_array(temp_val)), Utils.mergeArrays1(txt_color1, Utils.empty_array1(temp_val)), Utils.mergeArrays1(txt_color2, Utils.empty_array1(temp_val)));
                grid.setAdapter(customGrid);

            }

        }

        // Hidden whether or not any rows were found.
        load_txt.setVisibility(View.GONE);
    }

    /**
     * Fills the fixed observance-day panel. It runs one query per name in Utils.tam_viratham1 and
     * routes each result to a fixed text view; names without a matching branch are not shown. The
     * panel is added even when every line is empty.
     */
    public void add_views_viratha(String month, String year, int color1) {
        View main = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_lay, null);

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


        head_txt.setBackgroundColor(color1);
        head_txt.setText("விரத தினங்கள்");


        for (int i1 = 0; i1 < Utils.tam_viratham1.length; i1++) {

            Cursor c1 = db.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '" + month + "' AND a.year= '" + year + "' AND b.viratham = '" + Utils.tam_viratham1[i1] + "'");

            if (c1.getCount() != 0) {

                String str = "";

                // Joins the matches as "day weekday" pairs separated by commas, for example rows
                // (3, A) and (18, B) give "3 A, 18 B".
                for (int i = 0; i < c1.getCount(); i++) {
                    c1.moveToPosition(i);
                    if (str.equals(""))
                        str = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
                    else
                        str = str + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));

                }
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

            if (c1 != null)
                c1.close();

        }

        main_lay.addView(main);
    }

    /**
     * fes is a column name in main_table1 and is concatenated straight into the query; days whose
     * value is "-" are left out. A section is added only when at least one day matches, with one
     * "day   value" line per day.
     */
    public void add_views(String fes, String month, String year, int color1) {
        Cursor c1 = db.getQry("select a.day,b." + fes + " from main_table a,main_table1 b where b." + fes + " != '-' AND a.year = '" + year + "' AND a.month = '" + month + "' AND a.date = b.date");
        if (c1.getCount() != 0) {
            View main = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);

            TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
            head_txt.setBackgroundColor(color1);
            head_txt.setText(Utils.engtobamini(fes));
            LinearLayout child_lay = (LinearLayout) main.findViewById(R.id.child_lay);

            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                View main_chid = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay, null);

                TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
                chid_txt.setText(c1.getString(c1.getColumnIndex("day")) + "   " + c1.getString(c1.getColumnIndex(fes)));
                child_lay.addView(main_chid);

            }
            if (c1 != null)
                c1.close();
            main_lay.addView(main);
        } else {
            c1.close();
        }
    }

    /**
     * Lists the month's auspicious days from moogurtham_table, one line each as "month day - Tamil
     * month Tamil day - weekday". The section is added only when there are rows.
     */
    public void add_views1(String month, String year, int color1) {
        int vall = 0;
        Cursor c1 = db.getQry("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='" + month + "' AND w.year='" + year + "'");
        if (c1.getCount() != 0) {
            View main = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);

            TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
            head_txt.setBackgroundColor(color1);
            head_txt.setText("சுபமுகூர்த்த தினங்கள்");

            LinearLayout child_lay = (LinearLayout) main.findViewById(R.id.child_lay);
            LinearLayout star_lay = (LinearLayout) main.findViewById(R.id.star_lay);
            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                View main_chid = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay2, null);

                TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
                View line = main_chid.findViewById(R.id.line);
                TextView iconn = (TextView) main_chid.findViewById(R.id.iconn);
                line.setVisibility(View.GONE);
                // Rows with valrpirai "1" show an icon, and if any row does, star_lay is made
                // visible as well; otherwise star_lay stays hidden.
                if (c1.getString(c1.getColumnIndex("valrpirai")).equals("1")) {
                    vall = 1;
                    iconn.setVisibility(View.VISIBLE);
                } else {
                    iconn.setVisibility(View.INVISIBLE);
                }
                chid_txt.setText(c1.getString(c1.getColumnIndex("month")) + " " + c1.getString(c1.getColumnIndex("day")) + " - " + c1.getString(c1.getColumnIndex("tam_month")) + " " + c1.getString(c1.getColumnIndex("tam_day")) + " - " + c1.getString(c1.getColumnIndex("weekday")));
                child_lay.addView(main_chid);

            }
            star_lay.setVisibility(View.GONE);
            if (vall == 1)
                star_lay.setVisibility(View.VISIBLE);

            if (c1 != null)
                c1.close();
            main_lay.addView(main);
        } else {
            c1.close();
        }
    }

    /**
     * Fills a panel with three fixed observance names, each collecting its days as comma-separated
     * "day weekday" pairs, from one query over all of the month's virathaday rows. The panel is
     * added even when there are no rows.
     */
    public void add_views2(String month, String year, int color1) {
        View main = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_viratha_lay, null);

        TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
        TextView txt1 = (TextView) main.findViewById(R.id.txt1);
        TextView txt2 = (TextView) main.findViewById(R.id.txt2);
        TextView txt3 = (TextView) main.findViewById(R.id.txt3);
        head_txt.setBackgroundColor(color1);
        head_txt.setText("மற்ற தினங்கள்");
        Cursor c1 = db.getQry("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + month + "' AND w.year= '" + year + "'");
        if (c1.getCount() != 0) {
            String str, str1 = "", str2 = "", str3 = "";

            for (int i = 0; i < c1.getCount(); i++) {
                c1.moveToPosition(i);
                str = c1.getString(c1.getColumnIndex("viratham"));
                if (str.equals("அஷ்டமி")) {
                    if (str1.equals(""))
                        str1 = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
                    else
                        str1 = str1 + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
                }
                if (str.equals("நவமி")) {
                    if (str2.equals(""))
                        str2 = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
                    else
                        str2 = str2 + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
                }
                if (str.equals("கரிநாள்")) {
                    if (str3.equals(""))
                        str3 = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
                    else
                        str3 = str3 + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
                }
            }
            txt1.setText(str1);
            txt2.setText(str2);
            txt3.setText(str3);

        }
        if (c1 != null)
            c1.close();

        main_lay.addView(main);
    }


    /**
     * Decodes the backdrop and derives the page colours from it. The stored photo is used when the
     * file exists and, on API 23+, storage permission is held; otherwise the palette comes from the
     * default image.
     */
    public void settheame(ImageView imageView) {
        // The default drawable is the fallback bitmap for the palette whenever the saved photo is
        // not used.
        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
        if(Build.VERSION.SDK_INT>=23) {
            if (!Utils.checkGET_StoragePermission(getActivity())) {
                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
            } else {

                File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
                if (filee.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;
                    myBitmap = BitmapFactory.decodeFile(filee.getPath(), options);
                    imageView.setImageBitmap(myBitmap);
                } else {
                    imageView.setImageBitmap(myBitmap);
                }
            }
        } else {
            File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
            if (filee.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                myBitmap = BitmapFactory.decodeFile(filee.getPath(), options);
                imageView.setImageBitmap(myBitmap);
            }
        }
        // decodeFile returns null for an unreadable file; then no palette is generated and nxt_fun
        // is not called from here, so the grid is not loaded.
        if (myBitmap != null && !myBitmap.isRecycled()) {
            Palette.from(myBitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    // Palette generation is asynchronous, so the fragment may have left its
                    // activity before this runs; without an activity there is no context for prefs
                    // or adapters.
                    if (getActivity() == null)
                        return;


                    int de_color = Color.parseColor("#669A01");
                    // Uses the vibrant swatch, falling back to the fixed green when the image has
                    // none.
                    int vibrant = palette.getVibrantColor(de_color);

                    System.out.println("vibrant : "+vibrant);

                    collapsing_toolbar.setContentScrimColor(vibrant);

                    if (sharedPreference == null)
                        sharedPreference = new SharedPreference();

                    if (getActivity() != null)
                        sharedPreference.putInt(getActivity(), "color_vibrant", vibrant);


                    top_lay.setBackgroundColor(vibrant);

                    butss_lay.setBackgroundColor(vibrant);

                    int color[] = new int[7];
                    for (int i = 0; i < 7; i++)
                        color[i] = vibrant;

                    main_gridlay.setBackgroundColor(vibrant);

                    CustomGrid_temp6 customGrid1 = new CustomGrid_temp6(getActivity(), str_weekday, color);
                    gridView_day.setAdapter(customGrid1);

                   // The same colour is passed for headers and both cell text colours, and the
                   // month data is loaded only from here.
                   nxt_fun(vibrant, vibrant);
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the open in onCreateView; it is reopened when the view is created again, before
        // any listener or nxt_fun can use it.
        if (myDB != null)
            myDB.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 152: {
                // Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED. On a
                // grant the gallery opens as if the backdrop had been tapped again; on a denial
                // only a log line is written.
                if (grantResults.length != 0 && grantResults[0] == 0) {

                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, REQUEST_CODE_FROM_GALLERY);
                } else {
                    Log.i("", "Permission has been denied by user");

                }
                return;
            }

        }
    }
}
