/*
 * Shows the details of one calendar day on one page of the pager held by Temp_date_2. The "title"
 * argument is a date key. next() uses it to query several DataBaseHelper tables and a local
 * "notes" table, then fills the text views, icons and the reminder marker. onCreateView inflates
 * the screen, wires the buttons and posts a runnable that attaches three child layouts and runs
 * the first load. onResume repaints the screen from the "color_codee" preference and reloads the
 * day after a visit to the notes screens. The navigation and share buttons write values into
 * SharedPreference and then start other activities; on API 23 and up, sharing first goes through a
 * storage-permission check.
 */
package fragment;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.Date_Sahre_Activity;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.RichEditor1;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;
import brinoria.tamilcalender.Utils;
import brinoria.tamilcalender.color_Activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * One instance is created per pager page, and every instance reads its own date from the "title"
 * argument. Each instance also opens its own handle to the notes database.
 */
public class Fragment_day2 extends Fragment {
    /**
     * Text views that the load methods fill. Many of them live in the separately inflated rasi,
     * nearam and kalam child layouts rather than in the root view, so they are looked up from
     * those children in onCreateView.
     */
    TextView load_txt, eng_date, tam_month, week_day, neram1_txt, neram1_txt1, neram2_txt, neram2_txt1, neram1_txt0, neram1_txt01, neram2_txt0, neram2_txt01, quote,
            rasi_txt1, rasi_txt2, rasi_txt3, rasi_txt4, rasi_txt5, rasi_txt6, rasi_txt7, rasi_txt8, rasi_txt9, rasi_txt10, rasi_txt11, rasi_txt12, karanam,
            leave_txt, ragu_txt, kuliaki_txt, emakandam_txt, soolam_txt1, parikaram_txt1, txt11, txt12, txt21, txt22, txt31, txt32, txt41, txt42,
            r_txt1, r_txt2, r_txt3, r_txt4, r_txt5, r_txt6, r_txt7, r_txt8, r_txt9, r_txt10, r_txt11, r_txt12, sun_raise, virathaday_txt, fes_txt;
    /**
     * Layout containers. lay_rasi1, lay_nearm1 and lay_kalam1 are the slots that receive the child
     * layouts, and img_lay collects one icon view per virathaday row.
     */
    LinearLayout main_layy, img_lay, neram_lay, neram_lay1, lay_rasi1, lay_nearm1, lay_kalam1, gowri_layy,
            kala_layy, lay_raku, lay_raku1, sunraise_lay;
    /**
     * Helper for the read-only calendar tables. Its getQry cursors are closed by each method that
     * opens one.
     */
    DataBaseHelper db;
    /**
     * Cursor for the main_table row. It is kept in a field only while next() runs and is closed at
     * the end of next().
     */
    Cursor c;
    Button month_but;
    /**
     * Divider and background views that exist only to take the theme colour in onResume.
     */
    View r_v1, r_v2, r_v3, r_v4, r_v5, r_v6, r_v7, r_v8, r_v9, r_v10, r_v11, r_v12, nearam_view, nearam_view1, nearam_view2, nearam_view3, line2,
            nearam_view4, line1, nearam_view5, line21;
    Toolbar app_bar;
    RelativeLayout app_bar_lay;
    CollapsingToolbarLayout collapsing_toolbar;
    /**
     * Fragment arguments. The "title" string must be present and must match the date column format
     * of main_table, because next(), onResume and the share button all use it as the key.
     */
    Bundle data;
    RichEditor1 kocharam;
    TextView head_txt;
    ImageView type_img, remind_img;
    /**
     * Filled by next() from the loaded row. mMonth is zero-based like Calendar.MONTH, and mYear is
     * passed as text to kalangal_view.
     */
    int mYear, mMonth, mDay;
    SharedPreference sharedPreference = new SharedPreference();
    /**
     * Set to 1 when the reminder icon opens a notes screen. onResume then resets it and reloads
     * the day, so the icon reflects notes that were added or changed there.
     */
    int val = 0;
    SQLiteDatabase myDB;
    /**
     * Year text and month name of the loaded day, copied in next(). They stay empty if no row was
     * found, and month_but passes them on as they are.
     */
    String yearr = "", monthh = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.temp_date_2, container, false);
        db = new DataBaseHelper(getActivity());
        // Opened for each created view and closed in onDestroyView. Creating the table when it is
        // absent lets the notes queries in next() and in the reminder click handler run on the
        // very first launch.
        myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        data = getArguments();

        collapsing_toolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        app_bar = (Toolbar) rootView.findViewById(R.id.app_bar);
        app_bar_lay = (RelativeLayout) rootView.findViewById(R.id.app_bar_lay);
        neram_lay = (LinearLayout) rootView.findViewById(R.id.neram_lay);
        neram_lay1 = (LinearLayout) rootView.findViewById(R.id.neram_lay1);
        gowri_layy = (LinearLayout) rootView.findViewById(R.id.gowri_layy);
        kocharam = (RichEditor1) rootView.findViewById(R.id.kocharam);
        line1 = rootView.findViewById(R.id.line1);
        line2 = rootView.findViewById(R.id.line2);
        line21 = rootView.findViewById(R.id.line21);
        lay_rasi1 = (LinearLayout) rootView.findViewById(R.id.lay_rasi1);
        lay_nearm1 = (LinearLayout) rootView.findViewById(R.id.lay_nearm1);
        lay_kalam1 = (LinearLayout) rootView.findViewById(R.id.lay_kalam1);
        main_layy = (LinearLayout) rootView.findViewById(R.id.main_layy);
        img_lay = (LinearLayout) rootView.findViewById(R.id.img_lay);
        load_txt = (TextView) rootView.findViewById(R.id.load_txt);
        leave_txt = (TextView) rootView.findViewById(R.id.leave_txt);
        remind_img = (ImageView) rootView.findViewById(R.id.remind_img);
        eng_date = (TextView) rootView.findViewById(R.id.eng_date);
        week_day = (TextView) rootView.findViewById(R.id.week_day);
        tam_month = (TextView) rootView.findViewById(R.id.tam_month);
        neram1_txt = (TextView) rootView.findViewById(R.id.neram1_txt);
        neram1_txt1 = (TextView) rootView.findViewById(R.id.neram1_txt1);
        neram2_txt = (TextView) rootView.findViewById(R.id.neram2_txt);
        neram2_txt1 = (TextView) rootView.findViewById(R.id.neram2_txt1);
        neram1_txt0 = (TextView) rootView.findViewById(R.id.neram1_txt0);
        neram1_txt01 = (TextView) rootView.findViewById(R.id.neram1_txt01);
        neram2_txt0 = (TextView) rootView.findViewById(R.id.neram2_txt0);
        neram2_txt01 = (TextView) rootView.findViewById(R.id.neram2_txt01);
        type_img = (ImageView) rootView.findViewById(R.id.type_img);
        quote = (TextView) rootView.findViewById(R.id.quote);
        fes_txt = (TextView) rootView.findViewById(R.id.fes_txt);
        virathaday_txt = (TextView) rootView.findViewById(R.id.virathaday_txt);
        month_but = (Button) rootView.findViewById(R.id.month_but);
        final Button share_but = (Button) rootView.findViewById(R.id.share_but);
        Button color_but = (Button) rootView.findViewById(R.id.color_but);
        Utils.prefnull(sharedPreference);
        // A stored "month_click" value of 1 hides the month button. Any other value, including an
        // unset one, shows it.
        if (sharedPreference.getInt(getActivity(), "month_click") == 1) {
            month_but.setVisibility(View.GONE);
        } else {
            month_but.setVisibility(View.VISIBLE);
        }
        month_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.prefnull(sharedPreference);
                // The key click_date1 holds a month name here, but the date picker below writes a
                // d/m/yyyy string under the same key. Whatever reads that key therefore has to
                // accept both forms.
                sharedPreference.putString(getActivity(), "click_year", "" + yearr);
                sharedPreference.putString(getActivity(), "click_date1", "" + monthh);
                Intent i = new Intent(getActivity(), Temp_month_1.class);
                // The host activity is finished and then replaced by Temp_month_1, so Back does
                // not return to this day view.
                getActivity().finish();
                startActivity(i);
            }
        });
        color_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), color_Activity.class);
                startActivity(i);
            }
        });

        share_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.prefnull(sharedPreference);

                // share_date is written before the permission path runs, so it is already set on
                // every branch that ends in Date_Sahre_Activity.
                sharedPreference.putString(getActivity(), "share_date", "" + data.getString("title"));


                sharePermissionFun();

            }
        });
        Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
        Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
        pre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mPager is a static field on Temp_date_2, so this only works while that
                // activity's pager exists. ViewPager clamps an index that is out of range, so
                // pressing back on the first page or next on the last page leaves the page where
                // it is.
                Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() - 1);
            }
        });
        nxt_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() + 1);
            }
        });

        Button goto_but = (Button) rootView.findViewById(R.id.goto_but);
        Button today_but = (Button) rootView.findViewById(R.id.today_but);
        goto_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // These locals shadow the fields of the same names, so the picker always opens on
                // today's date rather than on this page's date, and the fields keep their values.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Utils.prefnull(sharedPreference);
                                // monthOfYear is zero-based, hence the +1. For example, day 5 with
                                // monthOfYear 2 is stored as "5/3/" followed by the year, with no
                                // zero padding. The activity is then restarted so that it reads
                                // the new date.
                                sharedPreference.putString(getActivity(), "click_date1", "" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                Intent i = new Intent(getActivity(), Temp_date_2.class);
                                getActivity().finish();
                                startActivity(i);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        today_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.prefnull(sharedPreference);
                // Stores an empty string instead of today's date before restarting Temp_date_2 in
                // the same way as the picker path.
                sharedPreference.putString(getActivity(), "click_date1", "");
                Intent i = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(i);
            }
        });

        type_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the day_type text that others() stored. The toast repeats that
                // text after a prefix and shows the matching icon.
                String str = type_img.getTag().toString();
                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
                TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
                ImageView icon = (ImageView) toastRoot.findViewById(R.id.icon);
                // set_icon hides the icon view when the name has no drawable, and the toast then
                // shows only the text.
                set_icon(icon, str);
                txt.setText("இன்று " + str);

                Toast toast = new Toast(getActivity());
                toast.setView(toastRoot);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        remind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flagged before either screen starts, so the onResume that follows the return
                // reloads the day.
                val = 1;
                Utils.prefnull(sharedPreference);
                // The tag is the date key that next() set, bound as a query parameter. With no
                // note for that date, Notes_Fragment opens with notes_id "0" to start a new note.
                // With one or more notes, Notes_List opens for that date.
                Cursor c = myDB.rawQuery("select id from notes where date = ?", new String[]{remind_img.getTag().toString()});
                if (c.getCount() == 0) {
                    sharedPreference.putString(getActivity(), "notes_date", "" + remind_img.getTag().toString());
                    sharedPreference.putString(getActivity(), "notes_id", "0");
                    Intent i = new Intent(getActivity(), Notes_Fragment.class);
                    startActivity(i);
                } else {
                    sharedPreference.putString(getActivity(), "notes_date", "" + remind_img.getTag().toString());
                    Intent i = new Intent(getActivity(), Notes_List.class);
                    startActivity(i);
                }
                c.close();
            }
        });

        // The three child layouts are inflated without a parent and are attached to their slots
        // later, inside the posted runnable.
        LayoutInflater view_chid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rasi_chid = view_chid.inflate(R.layout.lay_rasi4, null);

        LayoutInflater view_chid1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View narem_chid = view_chid1.inflate(R.layout.lay_nearm3, null);

        LayoutInflater view_chid5 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View kalam1_chid = view_chid5.inflate(R.layout.lay_kalam3, null);

        /* rasi*/
        r_v1 = rasi_chid.findViewById(R.id.r_v1);
        r_v2 = rasi_chid.findViewById(R.id.r_v2);
        r_v3 = rasi_chid.findViewById(R.id.r_v3);
        r_v4 = rasi_chid.findViewById(R.id.r_v4);
        r_v5 = rasi_chid.findViewById(R.id.r_v5);
        r_v6 = rasi_chid.findViewById(R.id.r_v6);
        r_v7 = rasi_chid.findViewById(R.id.r_v7);
        r_v8 = rasi_chid.findViewById(R.id.r_v8);
        r_v9 = rasi_chid.findViewById(R.id.r_v9);
        r_v10 = rasi_chid.findViewById(R.id.r_v10);
        r_v11 = rasi_chid.findViewById(R.id.r_v11);
        r_v12 = rasi_chid.findViewById(R.id.r_v12);

        head_txt = (TextView) rasi_chid.findViewById(R.id.head_txt);
        rasi_txt1 = (TextView) rasi_chid.findViewById(R.id.rasi_txt1);
        rasi_txt2 = (TextView) rasi_chid.findViewById(R.id.rasi_txt2);
        rasi_txt3 = (TextView) rasi_chid.findViewById(R.id.rasi_txt3);
        rasi_txt4 = (TextView) rasi_chid.findViewById(R.id.rasi_txt4);
        rasi_txt5 = (TextView) rasi_chid.findViewById(R.id.rasi_txt5);
        rasi_txt6 = (TextView) rasi_chid.findViewById(R.id.rasi_txt6);
        rasi_txt7 = (TextView) rasi_chid.findViewById(R.id.rasi_txt7);
        rasi_txt8 = (TextView) rasi_chid.findViewById(R.id.rasi_txt8);
        rasi_txt9 = (TextView) rasi_chid.findViewById(R.id.rasi_txt9);
        rasi_txt10 = (TextView) rasi_chid.findViewById(R.id.rasi_txt10);
        rasi_txt11 = (TextView) rasi_chid.findViewById(R.id.rasi_txt11);
        rasi_txt12 = (TextView) rasi_chid.findViewById(R.id.rasi_txt12);

        r_txt1 = (TextView) rasi_chid.findViewById(R.id.r_txt1);
        r_txt2 = (TextView) rasi_chid.findViewById(R.id.r_txt2);
        r_txt3 = (TextView) rasi_chid.findViewById(R.id.r_txt3);
        r_txt4 = (TextView) rasi_chid.findViewById(R.id.r_txt4);
        r_txt5 = (TextView) rasi_chid.findViewById(R.id.r_txt5);
        r_txt6 = (TextView) rasi_chid.findViewById(R.id.r_txt6);
        r_txt7 = (TextView) rasi_chid.findViewById(R.id.r_txt7);
        r_txt8 = (TextView) rasi_chid.findViewById(R.id.r_txt8);
        r_txt9 = (TextView) rasi_chid.findViewById(R.id.r_txt9);
        r_txt10 = (TextView) rasi_chid.findViewById(R.id.r_txt10);
        r_txt11 = (TextView) rasi_chid.findViewById(R.id.r_txt11);
        r_txt12 = (TextView) rasi_chid.findViewById(R.id.r_txt12);

        /*nearam*/
        CardView neramcard = (CardView) narem_chid.findViewById(R.id.neramcard);
        // The nearam card always gets a white background, whatever the theme colour.
        neramcard.setCardBackgroundColor(Color.parseColor("#ffffff"));
        lay_raku = (LinearLayout) narem_chid.findViewById(R.id.lay_raku);
        lay_raku1 = (LinearLayout) narem_chid.findViewById(R.id.lay_raku1);
        sunraise_lay = (LinearLayout) narem_chid.findViewById(R.id.sunraise_lay);
        sun_raise = (TextView) narem_chid.findViewById(R.id.sun_raise);
        karanam = (TextView) narem_chid.findViewById(R.id.karanam);
        ragu_txt = (TextView) narem_chid.findViewById(R.id.ragu_txt);
        kuliaki_txt = (TextView) narem_chid.findViewById(R.id.kuliaki_txt);
        emakandam_txt = (TextView) narem_chid.findViewById(R.id.emakandam_txt);
        soolam_txt1 = (TextView) narem_chid.findViewById(R.id.soolam_txt1);
        parikaram_txt1 = (TextView) narem_chid.findViewById(R.id.parikaram_txt1);

        nearam_view = narem_chid.findViewById(R.id.nearam_view);
        nearam_view2 = narem_chid.findViewById(R.id.nearam_view2);
        nearam_view3 = narem_chid.findViewById(R.id.nearam_view3);
        nearam_view4 = narem_chid.findViewById(R.id.nearam_view4);
        nearam_view1 = narem_chid.findViewById(R.id.nearam_view1);
        nearam_view5 = narem_chid.findViewById(R.id.nearam_view5);


        /*kalam*/
        kala_layy = (LinearLayout) kalam1_chid.findViewById(R.id.kala_layy);
        txt12 = (TextView) kalam1_chid.findViewById(R.id.txt12);
        txt22 = (TextView) kalam1_chid.findViewById(R.id.txt22);
        txt32 = (TextView) kalam1_chid.findViewById(R.id.txt32);
        txt42 = (TextView) kalam1_chid.findViewById(R.id.txt42);
        txt11 = (TextView) kalam1_chid.findViewById(R.id.txt11);
        txt21 = (TextView) kalam1_chid.findViewById(R.id.txt21);
        txt31 = (TextView) kalam1_chid.findViewById(R.id.txt31);
        txt41 = (TextView) kalam1_chid.findViewById(R.id.txt41);


        // A Handler built on the main thread posts to the main looper, so this runnable runs after
        // onCreateView has returned. The child views are attached and the first load happens only
        // then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lay_rasi1.addView(rasi_chid);
                lay_nearm1.addView(narem_chid);
                lay_kalam1.addView(kalam1_chid);
                // Until this runs, the views hold their layout defaults. next() hides load_txt
                // only when it finds a row.
                next(data.getString("title"));
            }
        }, 1);
        return rootView;
    }

    public void next(String strr) {
        // The date is concatenated into the SQL text, and the columns are read back by position 0
        // to 9 in the order listed. If no row matches, nothing on the page changes except that the
        // cursor is closed.
        c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + strr + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();
            mYear = Integer.parseInt(c.getString(2));
            // The month column holds a name. Utils.get_month_num turns it into a number, and
            // parseInt restores that number whatever padding Utils.pad adds. The -1 makes it
            // zero-based: a month number of 3 becomes 2.
            mMonth = Integer.parseInt(Utils.pad("" + Utils.get_month_num(c.getString(1)))) - 1;
            mDay = Integer.parseInt(Utils.pad(c.getString(0)));
            System.out.println("======///" + c.getString(1));
            // Builds day-month-year from the padded day, the padded month number and the raw year
            // column.
            eng_date.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-" + c.getString(2));
            week_day.setText(c.getString(1) + " - " + c.getString(5));
            tam_month.setText(c.getString(4) + " - " + c.getString(3) + " - " + c.getString(6));
            monthh = c.getString(1);
            yearr = c.getString(2);

            // Rahu and the other periods are looked up by weekday name and year, not by date, so
            // every matching weekday in a year shows the same times.
            kalangal_view(c.getString(5), "" + mYear);
            neram1_txt.setText(c.getString(7));
            neram2_txt.setText(c.getString(8));

            // Column 9 is the date key used for every secondary table. A day with no gowri_neram
            // row hides both the gowri block and the sunrise row, and a day with a row shows both.
            Cursor cv3 = db.getQry("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram  where date = '" + c.getString(9) + "'");
            if (cv3.getCount() == 0) {
                gowri_layy.setVisibility(View.GONE);
                sunraise_lay.setVisibility(View.GONE);
            } else {
                cv3.moveToFirst();
                gowri_layy.setVisibility(View.VISIBLE);
                sunraise_lay.setVisibility(View.VISIBLE);
                neram1_txt1.setText(cv3.getString(0));
                neram2_txt1.setText(cv3.getString(1));
                sun_raise.setText(cv3.getString(2));
                karanam.setText(cv3.getString(3));
            }
            cv3.close();

            rasi_view(c.getString(9));
            others(c.getString(9));

            // The tag carries the date key to the click handler. The icon is hidden first and
            // shown again only if a note exists.
            remind_img.setTag("" + c.getString(9));
            remind_img.setVisibility(View.GONE);
            // Only the first note row for the date decides the icon. An isremaind value of 0
            // selects one drawable, and any other value selects the other.
            Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{c.getString(9)});
            if (c3.getCount() == 0) {
                remind_img.setVisibility(View.GONE);
            } else {
                c3.moveToFirst();
                remind_img.setVisibility(View.VISIBLE);
                if (c3.getInt(0) == 0) {
                    remind_img.setImageResource(R.drawable.remaind);
                } else {
                    remind_img.setImageResource(R.drawable.remaindnr);
                }
            }
            c3.close();

            // Builds a comma-separated list of the rows, adding the time in brackets unless it is
            // "-". For example, the rows (A, "-") and (B, "t") give "A, B(t)". img_lay is cleared
            // only when at least one row exists.
            final Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + c.getString(9) + "'");
            String viratham = "";
            if (cv1.getCount() != 0) {
                img_lay.removeAllViews();
                for (int i = 0; i < cv1.getCount(); i++) {

                    cv1.moveToPosition(i);
                    if (viratham.equals("")) {
                        if (!cv1.getString(1).equals("-"))
                            viratham = cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        else
                            viratham = cv1.getString(0);
                    } else {
                        if (!cv1.getString(1).equals("-"))
                            viratham = viratham + ", " + cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        else
                            viratham = viratham + ", " + cv1.getString(0);
                    }
                    // If the fragment is detached partway through, next() returns at once and
                    // skips the remaining visibility changes.
                    if (getActivity() == null)
                        return;
                    // next() runs on the main thread, so runOnUiThread executes this runnable
                    // immediately. The cursor is therefore still on row i when viratha_img reads
                    // column 0.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viratha_img(cv1.getString(0));
                        }
                    });
                }

                // After the loop viratham is non-empty whenever a row exists, so in practice the
                // else branch here hides nothing.
                virathaday_txt.setVisibility(View.VISIBLE);
                if (!viratham.equals(""))
                    virathaday_txt.setText(viratham);
                else
                    virathaday_txt.setVisibility(View.GONE);
            } else {
                virathaday_txt.setVisibility(View.GONE);
            }
            // The content is revealed and the loading text hidden only after a main_table row has
            // been found and every section filled.
            main_layy.setVisibility(View.VISIBLE);
            load_txt.setVisibility(View.GONE);
            cv1.close();
        }
        c.close();
    }


    public void kalangal_view(String str, String year) {
        // When no row matches, the rahu, kuligai, emakandam, soolam and parikaram views keep their
        // earlier text. soolam and parikaram get a Tamil label prefix in front of the value.
        Cursor c2 = db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + str + "' and year = '" + year + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            ragu_txt.setText(c2.getString(0));
            kuliaki_txt.setText(c2.getString(1));
            emakandam_txt.setText(c2.getString(2));
            soolam_txt1.setText("சூலம் - " + c2.getString(3));
            parikaram_txt1.setText("பரிகாரம் - " + c2.getString(4));
        }
        c2.close();
    }

    public void rasi_view(String str) {
        // The twelve columns are read in a fixed order and mapped one to one onto rasi_txt1 to
        // rasi_txt12, so the column list and the view numbering must stay in step.
        Cursor c = db.getQry("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '" + str + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();
            rasi_txt1.setText(c.getString(0));
            rasi_txt2.setText(c.getString(1));
            rasi_txt3.setText(c.getString(2));
            rasi_txt4.setText(c.getString(3));
            rasi_txt5.setText(c.getString(4));
            rasi_txt6.setText(c.getString(5));
            rasi_txt7.setText(c.getString(6));
            rasi_txt8.setText(c.getString(7));
            rasi_txt9.setText(c.getString(8));
            rasi_txt10.setText(c.getString(9));
            rasi_txt11.setText(c.getString(10));
            rasi_txt12.setText(c.getString(11));
        }
        c.close();
    }

    public void others(String str) {
        // Reads the row by position: 0 day_type, 1 quote, 2 to 5 the four kalam values, 6
        // importantday, 7 to 9 the three festival columns, and 10 leave_flag.
        Cursor c2 = db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '" + str + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            // The icon comes from the day_type name, and the tag keeps that name for the type_img
            // toast.
            set_icon(type_img, c2.getString(0));
            type_img.setTag("" + c2.getString(0));

            txt12.setText("" + c2.getString(2));
            txt22.setText("" + c2.getString(3));
            txt32.setText("" + c2.getString(4));
            txt42.setText("" + c2.getString(5));
            // Only the exact string "1" shows the leave marker.
            if (c2.getString(10).equals("1")) {
                leave_txt.setVisibility(View.VISIBLE);
            } else {
                leave_txt.setVisibility(View.GONE);
            }
            quote.setText(c2.getString(1));
            // replace removes every "-", not just a value made of a single dash, so a name that
            // contains a dash loses it too.
            String str1 = "", hindhu_fes = c2.getString(7).replace("-", ""), muslim_fes = c2.getString(8).replace("-", ""), chirs_fes = c2.getString(9).replace("-", "");
            if (!hindhu_fes.equals("")) {
                str1 = str1 + hindhu_fes;
            }
            // A separator is added only when something came before. For example, "-", "X" and "-"
            // for the three festival columns, followed by importantday "Y", give "X, Y".
            if (!muslim_fes.equals("")) {
                if (!str1.equals("")) {
                    str1 = str1 + ", ";
                }
                str1 = str1 + muslim_fes;
            }
            if (!chirs_fes.equals("")) {
                if (!str1.equals("")) {
                    str1 = str1 + ", ";
                }
                str1 = str1 + chirs_fes;
            }
            String importantday = c2.getString(6).replace("-", "");
            if (!importantday.equals("")) {
                if (!str1.equals("")) {
                    str1 = str1 + ", ";
                }
                str1 = str1 + importantday;
            }

            // The festival line stays hidden when every part is empty after the dashes are
            // removed.
            if (!str1.equals("")) {
                fes_txt.setText("" + str1);
                fes_txt.setVisibility(View.VISIBLE);
            } else {
                fes_txt.setVisibility(View.GONE);
            }
        }
        c2.close();
    }

    /**
     * Matches the name exactly against a fixed list, and two different spellings share one
     * drawable. A name with no match hides the view. No branch makes the view visible again, so an
     * ImageView hidden once stays hidden even if a later call matches.
     */
    public void set_icon(ImageView img, String str) {
        if (str.equals("அமாவாசை")) {
            img.setImageResource(R.drawable.blackmoon);
        } else if (str.equals("பௌர்ணமி")) {
            img.setImageResource(R.drawable.fullmoon);
        } else if (str.equals("கிருத்திகை")) {
            img.setImageResource(R.drawable.karthigai);
        } else if (str.equals("கார்த்திகை")) {
            img.setImageResource(R.drawable.karthigai);
        } else if (str.equals("ஏகாதசி")) {
            img.setImageResource(R.drawable.ekadasi);
        } else if (str.equals("சஷ்டி")) {
            img.setImageResource(R.drawable.shasti);
        } else if (str.equals("சங்கடஹர சதுர்த்தி")) {
            img.setImageResource(R.drawable.sankataharachaturti);
        } else if (str.equals("சிவராத்திரி")) {
            img.setImageResource(R.drawable.shivaratri);
        } else if (str.equals("பிரதோஷம்")) {
            img.setImageResource(R.drawable.pirathoosam);
        } else if (str.equals("சதுர்த்தி")) {
            img.setImageResource(R.drawable.chaturthi);
        } else if (str.equals("சம நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon);
        } else if (str.equals("மேல் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon1);
        } else if (str.equals("கீழ் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon2);
        } else if (str.equals("திருவோணம்")) {
            img.setImageResource(R.drawable.thiruvona);
        } else if (str.equals("சுபமுகூர்த்தம்")) {
            img.setImageResource(R.drawable.subamuhurtham);
        } else {
            img.setVisibility(View.GONE);
        }


    }


    /**
     * Inflates one small icon view per virathaday row and appends it to img_lay. The tag keeps the
     * name so that a tap can show it in a centred toast.
     */
    public void viratha_img(String strr) {
        LayoutInflater inflaterfoot = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View main_chid = inflaterfoot.inflate(R.layout.img_lay, null);
        final ImageView img = (ImageView) main_chid.findViewById(R.id.img);
        set_icon(img, strr);
        img.setTag("" + strr);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = img.getTag().toString();
                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
                TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
                ImageView icon = (ImageView) toastRoot.findViewById(R.id.icon);
                // A default drawable is set first and then replaced by set_icon. When there is no
                // match, set_icon hides the icon view, so the default is not shown.
                icon.setImageResource(R.drawable.subamuhurtham);
                set_icon(icon, str);
                txt.setText("இன்று " + str);

                Toast toast = new Toast(getActivity());
                toast.setView(toastRoot);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        img_lay.addView(main_chid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the openOrCreateDatabase call in onCreateView, so each created view opens and
        // closes its own handle.
        if (myDB != null) {
            myDB.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Stores a default colour the first time. Every call below re-reads and parses the stored
        // string, and Color.parseColor throws on a value that is not a #RRGGBB or #AARRGGBB
        // string.
        if (sharedPreference.getString(getActivity(), "color_codee").equals("")) {
            sharedPreference.putString(getActivity(), "color_codee", "#CC004C");
        }
        collapsing_toolbar.setContentScrimColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        app_bar.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        virathaday_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        neram_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        neram_lay1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        line1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        line2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        line21.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));

        // The rasi, nearam and kalam child views are repainted in the same way, which works only
        // because onCreateView has already looked them up.
        r_v1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v3.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v4.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v5.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v6.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v7.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v8.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v9.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v10.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v11.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        r_v12.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        nearam_view.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        nearam_view2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        nearam_view3.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        nearam_view4.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        nearam_view1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        nearam_view5.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        lay_raku.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        lay_raku1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        kala_layy.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
        head_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));

        // All data text is reset to black on every resume, whatever the theme colour.
        quote.setTextColor(Color.BLACK);
        fes_txt.setTextColor(Color.BLACK);
        neram1_txt.setTextColor(Color.BLACK);
        neram1_txt1.setTextColor(Color.BLACK);
        neram1_txt0.setTextColor(Color.BLACK);
        neram1_txt01.setTextColor(Color.BLACK);
        neram2_txt.setTextColor(Color.BLACK);
        neram2_txt1.setTextColor(Color.BLACK);
        neram2_txt0.setTextColor(Color.BLACK);
        neram2_txt01.setTextColor(Color.BLACK);
        ragu_txt.setTextColor(Color.BLACK);
        sun_raise.setTextColor(Color.BLACK);
        soolam_txt1.setTextColor(Color.BLACK);
        parikaram_txt1.setTextColor(Color.BLACK);
        kuliaki_txt.setTextColor(Color.BLACK);
        karanam.setTextColor(Color.BLACK);
        emakandam_txt.setTextColor(Color.BLACK);
        txt12.setTextColor(Color.BLACK);
        txt22.setTextColor(Color.BLACK);
        txt32.setTextColor(Color.BLACK);
        txt42.setTextColor(Color.BLACK);
        txt11.setTextColor(Color.BLACK);
        txt21.setTextColor(Color.BLACK);
        txt31.setTextColor(Color.BLACK);
        txt41.setTextColor(Color.BLACK);
        rasi_txt1.setTextColor(Color.BLACK);
        rasi_txt2.setTextColor(Color.BLACK);
        rasi_txt3.setTextColor(Color.BLACK);
        rasi_txt4.setTextColor(Color.BLACK);
        rasi_txt5.setTextColor(Color.BLACK);
        rasi_txt6.setTextColor(Color.BLACK);
        rasi_txt7.setTextColor(Color.BLACK);
        rasi_txt8.setTextColor(Color.BLACK);
        rasi_txt9.setTextColor(Color.BLACK);
        rasi_txt10.setTextColor(Color.BLACK);
        rasi_txt11.setTextColor(Color.BLACK);
        rasi_txt12.setTextColor(Color.BLACK);
        r_txt1.setTextColor(Color.BLACK);
        r_txt2.setTextColor(Color.BLACK);
        r_txt3.setTextColor(Color.BLACK);
        r_txt4.setTextColor(Color.BLACK);
        r_txt5.setTextColor(Color.BLACK);
        r_txt6.setTextColor(Color.BLACK);
        r_txt7.setTextColor(Color.BLACK);
        r_txt8.setTextColor(Color.BLACK);
        r_txt9.setTextColor(Color.BLACK);
        r_txt10.setTextColor(Color.BLACK);
        r_txt11.setTextColor(Color.BLACK);
        r_txt12.setTextColor(Color.BLACK);

        // A reload happens only on the return from a notes screen. Other resumes keep the data
        // that is already shown.
        if (val == 1) {
            val = 0;
            next(data.getString("title"));
        }


        // Runs on every resume after the repaint, passing the page's date key and the current
        // theme colour.
        Utils.kochaaaram_set(db, kocharam, data.getString("title"), sharedPreference.getString(getActivity(), "color_codee"));
    }

    /**
     * Below API 23, storage permission is granted at install, so the chooser opens at once. From
     * 23 on, the runtime grant is checked first.
     */
    public void sharePermissionFun() {
        if (Build.VERSION.SDK_INT >= 23) {
            int PermissionStorageCheck = getActivity().checkSelfPermission(WRITE_EXTERNAL_STORAGE);
            if (PermissionStorageCheck != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                // A stored value of 2 means the system prompt will no longer appear. In that case
                // the dialog text changes and its OK button opens this app's settings page instead
                // of requesting the permission.
                if (sharedPreference.getInt(getActivity(), "permission") == 2) {
                    txt.setText("இந்த நாட்காட்டியை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                }
                TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sharedPreference.getInt(getActivity(), "permission") == 2) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();

                        } else {
                            // Request code 153 routes the answer to the matching case in
                            // onRequestPermissionsResult.
                            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 153);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                // The chooser has two items, and the index that was tapped, 0 or 1, is stored as
                // text under share_flag before Date_Sahre_Activity starts.
                arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                        sharedPreference.putString(getActivity(), "share_flag", "" + which);
                        Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(i);

                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
            // The same two-item chooser as in the granted branch.
            arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
            arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
            alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                    sharedPreference.putString(getActivity(), "share_flag", "" + which);
                    Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                    startActivity(i);

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 153 is handled, and any other code falls through untouched.
        switch (requestCode) {
            case 153:
                // When the permission is granted, the same share chooser opens straight away, so
                // the user does not have to press share a second time.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                    alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                            sharedPreference.putString(getActivity(), "share_flag", "" + which);
                            Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                            startActivity(i);

                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a false rationale result means the user asked not to be
                    // prompted again, so 2 is stored and the next attempt points to app settings.
                    // Otherwise the flag goes back to 0 so that the system prompt is used again.
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        sharedPreference.putInt(getActivity(), "permission", 2);
                    } else if (WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        sharedPreference.putInt(getActivity(), "permission", 0);
                    }
                }
                break;
        }
    }
}
