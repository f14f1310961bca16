/*
 * Shows one calendar day in a pager page, using the date key passed in the "title" argument.
 * onCreateView binds the views and wires the buttons, then posts nextt with a 1 ms delay. nextt
 * reads main_table, kalangal, rasi_table, main_table1, gowri_neram and virathaday through
 * DataBaseHelper, plus a private "notes" table in myDB, and fills the layout from them. Choices
 * are handed to other activities through SharedPreference keys written just before each
 * startActivity call. The val flag makes onResume reload after the notes screens, and the
 * "permission" preference (0, 1, 2) steers the storage-permission flow behind sharing. myDB is
 * opened in onCreateView and closed in onDestroyView.
 */
package fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Page fragment for a single day; it expects arguments holding a "title" string that matches the
 * date column of the calendar tables.
 */
public class Fragment_day1 extends Fragment {
    /**
     * Helper whose getQry runs the calendar lookups; nextt and its helpers query it with the date
     * key or the weekday and year.
     */
    DataBaseHelper db;
    TextView rasi_txt1, rasi_txt2, rasi_txt3, rasi_txt4, rasi_txt5, rasi_txt6, rasi_txt7, rasi_txt8, rasi_txt9,
            rasi_txt10, rasi_txt11, rasi_txt12, ragu_txt, kuliaki_txt, emakandam_txt, soolam_txt1, parikaram_txt1,
            eng_date, tam_date, eng_month, tam_month, week_day, neram1_txt1, neram2_txt1,
            sun_raise, karanam, neram1_txt, neram2_txt,
            quote, txt12, txt22, txt32, txt42, fes_txt, leave_txt, load_txt, virathaday_txt;
    /**
     * Filled from the found main_table row in nextt; mMonth is zero-based.
     */
    int mYear, mMonth, mDay;
    /**
     * Cursor over the main_table row for the shown date; nextt replaces it on every call and
     * closes it at the end.
     */
    Cursor c;
    ImageView type_img, remind_img;
    LinearLayout lay_rasi1, lay_nearm1, lay_kalam1, img_lay, main_layy;
    SharedPreference sharedPreference;
    Button month_but, share_but;
    /**
     * Fragment arguments; every use reads getString("title"), so the fragment must be created with
     * that key present.
     */
    Bundle data;

    CardView gowri_layy, sunraise_lay;

    /**
     * App-private notes database, opened per view creation and closed in onDestroyView.
     */
    SQLiteDatabase myDB;
    RichEditor1 kocharam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is returned at the end; children for rasi, neram and kalam are added
        // into it further down.
        final View rootView = inflater.inflate(R.layout.temp_date_1, container, false);
        db = new DataBaseHelper(getActivity());
        sharedPreference = new SharedPreference();
        // openOrCreateDatabase reuses the same private file on every view creation, so notes
        // survive across pages and restarts.
        myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);

        // IF NOT EXISTS makes this safe to run on each onCreateView; the date column holds the
        // same key that remind_img carries as its tag.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        // Read once here; nextt, onResume and share_but all take "title" from it.
        data = getArguments();

        lay_rasi1 = (LinearLayout) rootView.findViewById(R.id.lay_rasi1);
        lay_nearm1 = (LinearLayout) rootView.findViewById(R.id.lay_nearm1);
        lay_kalam1 = (LinearLayout) rootView.findViewById(R.id.lay_kalam1);

        main_layy = (LinearLayout) rootView.findViewById(R.id.main_layy);
        img_lay = (LinearLayout) rootView.findViewById(R.id.img_lay);

        load_txt = (TextView) rootView.findViewById(R.id.load_txt);
        leave_txt = (TextView) rootView.findViewById(R.id.leave_txt);
        remind_img = (ImageView) rootView.findViewById(R.id.remind_img);
        kocharam = (RichEditor1) rootView.findViewById(R.id.kocharam);

        eng_date = (TextView) rootView.findViewById(R.id.eng_date);
        eng_month = (TextView) rootView.findViewById(R.id.eng_month);
        week_day = (TextView) rootView.findViewById(R.id.week_day);
        tam_month = (TextView) rootView.findViewById(R.id.tam_month);
        tam_date = (TextView) rootView.findViewById(R.id.tam_date);

        gowri_layy = (CardView) rootView.findViewById(R.id.gowri_layy);
        sunraise_lay = (CardView) rootView.findViewById(R.id.sunraise_lay);

        neram1_txt1 = (TextView) rootView.findViewById(R.id.neram1_txt1);
        neram2_txt1 = (TextView) rootView.findViewById(R.id.neram2_txt1);
        sun_raise = (TextView) rootView.findViewById(R.id.sun_raise);
        karanam = (TextView) rootView.findViewById(R.id.karanam);
        neram1_txt = (TextView) rootView.findViewById(R.id.neram1_txt);
        neram2_txt = (TextView) rootView.findViewById(R.id.neram2_txt);
        type_img = (ImageView) rootView.findViewById(R.id.type_img);
        month_but = (Button) rootView.findViewById(R.id.month_but);
        share_but = (Button) rootView.findViewById(R.id.share_but);
        quote = (TextView) rootView.findViewById(R.id.quote);
        fes_txt = (TextView) rootView.findViewById(R.id.fes_txt);
        virathaday_txt = (TextView) rootView.findViewById(R.id.virathaday_txt);

        // A stored month_click of 1 hides the month button; any other value, including an unset
        // one, shows it.
        if (sharedPreference.getInt(getActivity(), "month_click") == 1) {
            month_but.setVisibility(View.GONE);
        } else
            month_but.setVisibility(View.VISIBLE);
        final Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
        final Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
        pre_but.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves the shared mPager of Temp_date_2 one page back; nxt_but below moves it one
                // page forward.
                Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() - 1);
            }
        });
        nxt_but.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() + 1);
            }
        });
        type_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only in others() when main_table1 has a row for the date, so this
                // listener relies on that row having been loaded.
                String str = type_img.getTag().toString();

                // A custom view is inflated for the toast so the day type can be shown with its
                // icon.
                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
                TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
                ImageView icon = (ImageView) toastRoot.findViewById(com.facebook.R.id.icon);

                set_icon(icon, str);

                txt.setText("இன்று " + str);

                Toast toast = new Toast(getActivity());
                toast.setView(toastRoot);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        // Opens the notes screens for the shown date.
        remind_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Setting val makes onResume reload the day on return, so a note added or changed
                // there updates remind_img.
                val = 1;
                Utils.prefnull(sharedPreference);
                // The date tag comes from nextt; zero matching notes opens the editor with
                // notes_id "0", otherwise the list of existing notes opens.
                Cursor cur = myDB.rawQuery("select id from notes where date = ?", new String[]{remind_img.getTag().toString()});

                if (cur.getCount() == 0) {
                    // Preferences are written before startActivity so the next screen can read
                    // them when it starts.
                    sharedPreference.putString(getActivity(), "notes_date", "" + remind_img.getTag().toString());
                    sharedPreference.putString(getActivity(), "notes_id", "0");
                    Intent in = new Intent(getActivity(), Notes_Fragment.class);
                    startActivity(in);

                } else {
                    sharedPreference.putString(getActivity(), "notes_date", "" + remind_img.getTag().toString());
                    Intent in = new Intent(getActivity(), Notes_List.class);
                    startActivity(in);
                }
                cur.close();
            }

        });
        // setOnClickListener keeps only the most recent listener, so this registration is the one
        // that handles taps on type_img.
        type_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = type_img.getTag().toString();

                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
                TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
                ImageView icon = (ImageView) toastRoot.findViewById(com.facebook.R.id.icon);

                set_icon(icon, str);

                txt.setText("இன்று " + str);

                Toast toast = new Toast(getActivity());
                toast.setView(toastRoot);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        share_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.prefnull(sharedPreference);

                // Stores the page's date key under share_date for Date_Sahre_Activity, then goes
                // through the permission check before sharing.
                sharedPreference.putString(getActivity(), "share_date", "" + data.getString("title"));
                sharePermissionFun();

            }
        });

        Button goto_but = (Button) rootView.findViewById(R.id.goto_but);
        Button today_but = (Button) rootView.findViewById(R.id.today_but);
        goto_but.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.prefnull(sharedPreference);
                // The picker opens on the device's current date, not on the day shown by this
                // page.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so one is added; monthOfYear 0
                                // becomes "1", giving day/month/year separated by slashes in
                                // click_date1.
                                sharedPreference.putString(getActivity(), "click_date1", "" + (dayOfMonth) + "/" + (monthOfYear + 1) + "/" + year);
                                Intent in = new Intent(getActivity(), Temp_date_2.class);
                                // The host activity is finished and Temp_date_2 started fresh, so
                                // the old activity is not left on the back stack.
                                getActivity().finish();
                                startActivity(in);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        today_but.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.prefnull(sharedPreference);
                // Clears click_date1 to an empty string before restarting Temp_date_2.
                sharedPreference.putString(getActivity(), "click_date1", "");
                Intent in = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(in);

            }
        });

        // Three child layouts are inflated without a parent, their text views looked up, and only
        // then attached to the three containers below.
        final LayoutInflater inflater1 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rasi_chid = inflater1.inflate(R.layout.lay_rasi1, null);

        final LayoutInflater inflater2 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View narem_chid = inflater2.inflate(R.layout.lay_nearm1, null);

        final LayoutInflater inflater3 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View kalam1_chid = inflater3.inflate(R.layout.lay_kalam1, null);

        ragu_txt = (TextView) narem_chid.findViewById(R.id.ragu_txt);
        kuliaki_txt = (TextView) narem_chid.findViewById(R.id.kuliaki_txt);
        emakandam_txt = (TextView) narem_chid.findViewById(R.id.emakandam_txt);
        soolam_txt1 = (TextView) narem_chid.findViewById(R.id.soolam_txt1);
        parikaram_txt1 = (TextView) narem_chid.findViewById(R.id.parikaram_txt1);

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

        txt12 = (TextView) kalam1_chid.findViewById(R.id.txt12);
        txt22 = (TextView) kalam1_chid.findViewById(R.id.txt22);
        txt32 = (TextView) kalam1_chid.findViewById(R.id.txt32);
        txt42 = (TextView) kalam1_chid.findViewById(R.id.txt42);
        // Attaching here places the inflated children inside the containers found earlier in
        // rootView.
        lay_rasi1.addView(rasi_chid);
        lay_nearm1.addView(narem_chid);
        lay_kalam1.addView(kalam1_chid);

        // Loading runs after onCreateView returns, so the fragment first shows load_txt; nextt
        // hides it only when the date row exists.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                nextt(data.getString("title"));

            }
        }, 1);

        // Switches to the month screen by finishing this activity and starting Temp_month_1.
        month_but.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), Temp_month_1.class);
                getActivity().finish();
                startActivity(in);
            }
        });
        return rootView;
    }

    /**
     * Set to 1 only by the remind_img click; read and cleared in onResume.
     */
    int val = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading so the page reloads once per return from the notes screens, not
        // on every resume.
        if (val == 1) {
            val = 0;
            nextt(data.getString("title"));
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the notes database with the view; a recreated view opens it again in
        // onCreateView.
        super.onDestroyView();
        if (myDB != null)
            myDB.close();
    }

    /**
     * Fills the whole page for date key strr, and is called from the delayed post in onCreateView
     * and from onResume.
     */
    public void nextt(String strr) {
        // Column order used below: 0 day, 1 month, 2 year, 3 tam_month, 4 tam_year, 5 weekday, 6
        // tam_day, 7 nallanerem_m, 8 nallanerem_e, 9 date. With no matching row only the cursor
        // close and the kocharam update run, so load_txt stays visible.
        c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + strr + "'");
        if (c.getCount() != 0) {

            c.moveToFirst();
            Utils.prefnull(sharedPreference);

            mYear = Integer.parseInt(c.getString(2));

            // The month column goes through Utils.get_month_num and Utils.pad, is parsed, and is
            // reduced by one; a month number of 12 gives mMonth 11.
            mMonth = Integer.parseInt(Utils.pad("" + Utils.get_month_num(c.getString(1)))) - 1;
            mDay = Integer.parseInt(Utils.pad(c.getString(0)));

            // The English date is shown as day, month number and year joined with dashes.
            eng_date.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-" + c.getString(2));
            eng_month.setText(c.getString(1));
            week_day.setText(c.getString(5));
            tam_month.setText(c.getString(4) + "\n" + c.getString(3));
            tam_date.setText(c.getString(6));

            // click_date1 receives the month column here, and click_year the year, for later
            // screens that read those keys.
            sharedPreference.putString(getActivity(), "click_date1", "" + c.getString(1));
            sharedPreference.putString(getActivity(), "click_year", "" + c.getString(2));

            // Rahu-type timings depend on the weekday and year, not on the exact date.
            kalangal_view(c.getString(5), "" + mYear);
            neram1_txt.setText(c.getString(7));
            neram2_txt.setText(c.getString(8));

            // Column 9, the date, keys all the following lookups: rasi, day details, gowri, notes
            // and virathaday.
            rasi_view(c.getString(9));
            others(c.getString(9));
            remind_img.setTag("" + c.getString(9));
            // Hidden until the notes query below decides whether this date has notes.
            remind_img.setVisibility(View.GONE);

            final Cursor cv3 = db.getQry("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram  where date = '" + c.getString(9) + "'");
            // Without a gowri_neram row, both the gowri card and the sunrise card are hidden; a
            // later date with a row shows both again.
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


            // Only the first matching note decides the icon: isremaind 0 shows remaind, any other
            // value shows remaindnr.
            final Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{c.getString(9)});

            if (c3.getCount() == 0) {
                remind_img.setVisibility(View.GONE);
            } else {
                c3.moveToFirst();
                remind_img.setVisibility(View.VISIBLE);
                if (c3.getInt(0) == 0)
                    remind_img.setImageResource(R.drawable.remaind);
                else
                    remind_img.setImageResource(R.drawable.remaindnr);
            }
            c3.close();

            // Each virathaday row adds one icon and one entry to a comma-joined list; a time of
            // "-" is left out, so rows (A, "-") and (B, "6.00") give "A, B(6.00)".
            final Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + c.getString(9) + "'");
            if (cv1.getCount() != 0) {
                // img_lay is cleared only when the date has virathaday rows, before the icons are
                // added again.
                img_lay.removeAllViews();
                String str = "";
                for (int i = 0; i < cv1.getCount(); i++) {
                    cv1.moveToPosition(i);
                    viratha_img(cv1.getString(0));
                    if (str.equals("")) {
                        if (!cv1.getString(1).equals("-"))
                            str = cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        else
                            str = cv1.getString(0);
                    } else {
                        if (!cv1.getString(1).equals("-"))
                            str = str + ", " + cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        else
                            str = str + ", " + cv1.getString(0);
                    }
                }

                // Shown first and hidden again if every row contributed nothing to the list.
                virathaday_txt.setVisibility(View.VISIBLE);

                if (!str.equals(""))
                    virathaday_txt.setText(str);
                else
                    virathaday_txt.setVisibility(View.GONE);

            } else {
                virathaday_txt.setVisibility(View.GONE);
            }

            // The content replaces the loading text only after a main_table row was found and all
            // sections were filled.
            main_layy.setVisibility(View.VISIBLE);
            load_txt.setVisibility(View.GONE);

            cv1.close();
        }
        c.close();

        // Runs even when no main_table row matched, using the "title" key and a fixed colour
        // string.
        Utils.kochaaaram_set(db, kocharam, data.getString("title"), "#3A7CEC");
    }

    /**
     * Adds one clickable icon for a virathaday name to img_lay; the name is kept in the tag for
     * the toast.
     */
    public void viratha_img(String strr) {

        final LayoutInflater inflater2 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View main_chid = inflater2.inflate(R.layout.img_lay, null);

        final ImageView img = (ImageView) main_chid.findViewById(R.id.img);

        // set_icon hides the image when the name is not one of its known values, leaving an empty
        // slot in img_lay.
        set_icon(img, strr);

        img.setTag("" + strr);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = img.getTag().toString();

                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);

                TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
                ImageView icon = (ImageView) toastRoot.findViewById(com.facebook.R.id.icon);
                // A default image is set first; set_icon then replaces it for known names or hides
                // the icon otherwise.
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

    /**
     * Looks up the kalangal row for a weekday and year; when none exists, the previous texts stay
     * on screen.
     */
    public void kalangal_view(String str, String year) {
        final Cursor c2 = db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + str + "' and year = '" + year + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            ragu_txt.setText(c2.getString(0));
            kuliaki_txt.setText(c2.getString(1));
            emakandam_txt.setText(c2.getString(2));
            // Soolam and parikaram get a fixed Tamil label in front of the value.
            soolam_txt1.setText("சூலம் - " + c2.getString(3));
            parikaram_txt1.setText("பரிகாரம் - " + c2.getString(4));
        }
        c2.close();
    }

    /**
     * Loads the twelve rasi columns for the date and writes them in order to rasi_txt1 to
     * rasi_txt12.
     */
    public void rasi_view(String str) {
        Cursor c = db.getQry("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,"
                + "makaram,kumbam,meenam from rasi_table where date = '" + str + "'");
        // No row leaves the rasi texts unchanged.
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
        // Columns: 0 day_type, 1 quote, 2 thiti, 3 star, 4 yokam, 5 chanthran, 6 importantday, 7
        // hindu_fes, 8 muslim_fes, 9 chirs_fes, 10 leave_flag.
        final Cursor c2 = db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '" + str + "'");

        if (c2.getCount() != 0) {
            c2.moveToFirst();

            // The day type picks type_img's icon and is also stored as its tag for the toast in
            // the type_img listener.
            set_icon(type_img, c2.getString(0));

            type_img.setTag("" + c2.getString(0));

            txt12.setText("" + c2.getString(2));
            txt22.setText("" + c2.getString(3));
            txt32.setText("" + c2.getString(4));
            txt42.setText("" + c2.getString(5));
            quote.setText(c2.getString(1));

            // Only the exact string "1" shows leave_txt.
            if (c2.getString(10).equals("1"))
                leave_txt.setVisibility(View.VISIBLE);
            else
                leave_txt.setVisibility(View.GONE);

            // Every "-" is removed from each festival field, so a field holding only "-" counts as
            // empty in the joins below.
            String hindhu_fes = c2.getString(7).replace("-", "");
            String muslim_fes = c2.getString(8).replace("-", "");
            String chirs_fes = c2.getString(9).replace("-", "");

            // Non-empty parts are joined with ", " in this order: Hindu, Muslim, Christian, then
            // importantday. Hindu "X", Muslim "-", Christian "Y" and importantday "-" give "X, Y".
            String str1 = "";
            if (!hindhu_fes.equals(""))
                str1 = str1 + hindhu_fes;
            if (!muslim_fes.equals("")) {
                if (!str1.equals(""))
                    str1 = str1 + ", ";
                str1 = str1 + muslim_fes;
            }
            if (!chirs_fes.equals("")) {
                if (!str1.equals(""))
                    str1 = str1 + ", ";
                str1 = str1 + chirs_fes;
            }
            String importantday = c2.getString(6).replace("-", "");


            if (!importantday.equals("")) {
                if (!str1.equals(""))
                    str1 = str1 + ", ";
                str1 = str1 + importantday;
            }

            // fes_txt is shown only when at least one part survived.
            if (!str1.equals("")) {
                fes_txt.setText("" + str1);
                fes_txt.setVisibility(View.VISIBLE);
            } else
                fes_txt.setVisibility(View.GONE);
        }
        c2.close();
    }

    /**
     * Maps an exact Tamil day-type or observance name to a drawable; both spellings of karthigai
     * share one image, and an unknown name hides the view. It never sets the view back to visible,
     * so a view hidden here stays hidden even if a later call matches.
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
        } else
            img.setVisibility(View.GONE);

    }

    //SHARE PERMISSION
    public void sharePermissionFun() {
        // Runtime permissions exist only from API 23, so older devices go straight to the share
        // choice in the else branch.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without storage permission, a dialog explains the need before anything is
                // requested.
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);

                //if click on deny permanent , then show this
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                // A stored permission of 2, written in onRequestPermissionsResult when the system
                // will not ask again, changes the text to point at the app settings.
                if (sharedPreference.getInt(getActivity(), "permission") == 2) {
                    txt.setText("இந்த நாட்காட்டியை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                }

                TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In that state requestPermissions would not show a prompt, so the OK
                        // button opens this app's details page in system settings.
                        if (sharedPreference.getInt(getActivity(), "permission") == 2) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI with this app's package name makes the settings
                            // screen open on this app.
                            Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();
                        } else {

                            // Request code 153 must match the case in onRequestPermissionsResult,
                            // which shows the share choice once the permission is granted.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    153);
                            dialog.dismiss();
                        }

                    }
                });

                dialog.show();
            } else {

                // Permission already held: shows the two share options directly.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                        getActivity(), android.R.layout.select_dialog_singlechoice);
                arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Utils.toast_center(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் .... ");

                        // The chosen position (0 for the calendar, 1 for the rasi) is stored as
                        // share_flag before Date_Sahre_Activity starts.
                        sharedPreference.putString(getActivity(), "share_flag", "" + which);
                        Intent in = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(in);
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {

            // Same two-option share dialog for devices below API 23.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                    getActivity(), android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
            arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

            alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Utils.toast_center(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் .... ");

                    sharedPreference.putString(getActivity(), "share_flag", "" + which);
                    Intent in = new Intent(getActivity(), Date_Sahre_Activity.class);
                    startActivity(in);
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    /**
     * Handles the answer to the request made with code 153 in sharePermissionFun.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 153: {
                // An empty grantResults array, as when the request is interrupted, falls through
                // both branches and changes nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //the user has given the permission, so offer the share options directly
                    sharedPreference.putInt(getActivity(), "permission", 1);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            getActivity());
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                            getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                    alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Utils.toast_center(getActivity(),"ஏற்றுகிறது. காத்திருக்கவும் .... ");

                            sharedPreference.putString(getActivity(), "share_flag", "" + which);
                            Intent in = new Intent(getActivity(), Date_Sahre_Activity.class);
                            startActivity(in);
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A denial with no rationale to show means the system will not ask again, so 2
                    // is stored and the next share attempt sends the user to settings.
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        sharedPreference.putInt(getActivity(), "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        // A plain denial for the storage permission resets the stored value to 0,
                        // so the next attempt requests the permission again.
                        sharedPreference.putInt(getActivity(), "permission", 0);
                    }
                }
                return;
            }
        }
    }
}
