/*
 * Shows one calendar day inside a pager page. onCreateView binds the layout's views and wires the
 * navigation, share, reminder and date-picker buttons. It then posts a task that inflates the rasi
 * and kalam panels and calls next with the "title" argument as the date key. next reads the day's
 * row from main_table and hands its date to kalangal_view, rasi_view and others, then queries
 * gowri_neram, the local notes table and virathaday to fill the rest of the page. The val flag set
 * by a reminder tap makes onResume reload the day, and sharing passes through a storage-permission
 * check before the share screen opens.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * Needs a Bundle argument whose "title" string is the date key; the posted loader, the share
 * button, the kocharam setup and onResume all read it.
 */
public class Fragment_day4 extends Fragment {
    /**
     * Bound in onCreateView and filled by next and its helpers; none are cleared between loads, so
     * a lookup that finds no row leaves the earlier text in place.
     */
    TextView eng_date, eng_month, week_day, tam_month, tam_date, ragu_txt, soolam_txt1, parikaram_txt1,
            kuliaki_txt, emakandam_txt, neram1_txt, neram2_txt, neram1_txt1, neram2_txt1, sun_raise, karanam,
            quote, fes_txt, leave_txt, virathaday_txt, load_txt;
    ImageView type_img, remind_img;
    Button month_but, share_but;
    /**
     * Filled once at creation by Utils.kochaaaram_set; next never touches it, so a reload from
     * onResume does not refresh it.
     */
    RichEditor1 kocharam;
    /**
     * Source of the main_table, gowri_neram, virathaday, kalangal, rasi_table and main_table1
     * lookups, all run through getQry.
     */
    DataBaseHelper db;
    LinearLayout lay_rasi1, lay_kalam1, lay_nearm1, main_layy, gowri_layy, sunraise_lay, img_lay;
    /**
     * Set by next from the day row; mMonth is one less than the number Utils.get_month_num
     * returns. The goto_but listener declares locals with the same names, so it never reads these.
     */
    int mYear, mMonth, mDay;
    /**
     * Day-row cursor owned by next, reassigned and closed on each call; the helper methods use
     * their own local cursors.
     */
    Cursor c;
    /**
     * First bound to views in rootView, then rebound in the posted task to the children of the
     * inflated kalam panel, so others writes into the panel's copies.
     */
    TextView txt12, txt22, txt32, txt42;
    /**
     * Stay null until the posted task inflates the rasi panel; rasi_view writes to them, so it
     * must only run after that task, which holds because next is first called at the end of it.
     */
    TextView rasi_txt1, rasi_txt2, rasi_txt3, rasi_txt4, rasi_txt5,
            rasi_txt6, rasi_txt7, rasi_txt8, rasi_txt9, rasi_txt10,
            rasi_txt11, rasi_txt12;
    CollapsingToolbarLayout collapsing_toolbar;
    /**
     * Acts as a channel to other screens through the keys "click_date1", "click_year",
     * "share_date", "notes_date", "notes_id", "share_flag", "month_click" and "permission".
     */
    SharedPreference sharedPreference;
    Bundle data;
    /**
     * Private database holding the notes table; opened in each onCreateView and closed in
     * onDestroyView.
     */
    SQLiteDatabase myDB;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.temp_date_4, container, false);
        db = new DataBaseHelper(getActivity());
        sharedPreference = new SharedPreference();
        // The notes table must exist before the posted task runs next and before a reminder tap
        // queries it; IF NOT EXISTS makes the repeated run on every view creation harmless.
        myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        // Held in a field because the delayed loader, the share listener and onResume read the
        // date key later.
        data = getArguments();
        collapsing_toolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        collapsing_toolbar.setContentScrimColor(Color.parseColor("#274200"));
        lay_rasi1 = (LinearLayout)rootView.findViewById(R.id.lay_rasi1);
        lay_nearm1 = (LinearLayout)rootView.findViewById(R.id.lay_nearm1);
        lay_kalam1 = (LinearLayout)rootView.findViewById(R.id.lay_kalam1);
        main_layy = (LinearLayout)rootView.findViewById(R.id.main_layy);
        img_lay = (LinearLayout)rootView.findViewById(R.id.img_lay);
        load_txt = (TextView)rootView.findViewById(R.id.load_txt);
        leave_txt = (TextView)rootView.findViewById(R.id.leave_txt);
        remind_img = (ImageView)rootView.findViewById(R.id.remind_img);
        sunraise_lay = (LinearLayout)rootView.findViewById(R.id.sunraise_lay);
        sun_raise = (TextView)rootView.findViewById(R.id.sun_raise);
        karanam = (TextView)rootView.findViewById(R.id.karanam);
        gowri_layy = (LinearLayout)rootView.findViewById(R.id.gowri_layy);
        neram1_txt1 = (TextView)rootView.findViewById(R.id.neram1_txt1);
        neram2_txt1 = (TextView)rootView.findViewById(R.id.neram2_txt1);
        eng_date = (TextView)rootView.findViewById(R.id.eng_date);
        eng_month = (TextView)rootView.findViewById(R.id.eng_month);
        week_day = (TextView)rootView.findViewById(R.id.week_day);
        tam_month = (TextView)rootView.findViewById(R.id.tam_month);
        tam_date = (TextView)rootView.findViewById(R.id.tam_date);
        ragu_txt = (TextView)rootView.findViewById(R.id.ragu_txt);
        kuliaki_txt = (TextView)rootView.findViewById(R.id.kuliaki_txt);
        emakandam_txt = (TextView)rootView.findViewById(R.id.emakandam_txt);
        neram1_txt = (TextView)rootView.findViewById(R.id.neram1_txt);
        neram2_txt = (TextView)rootView.findViewById(R.id.neram2_txt);
        soolam_txt1 = (TextView)rootView.findViewById(R.id.soolam_txt1);
        parikaram_txt1 = (TextView)rootView.findViewById(R.id.parikaram_txt1);
        type_img = (ImageView)rootView.findViewById(R.id.type_img);
        txt12 = (TextView)rootView.findViewById(R.id.txt12);
        txt22 = (TextView)rootView.findViewById(R.id.txt22);
        txt32 = (TextView)rootView.findViewById(R.id.txt32);
        txt42 = (TextView)rootView.findViewById(R.id.txt42);
        quote = (TextView)rootView.findViewById(R.id.quote);
        fes_txt = (TextView)rootView.findViewById(R.id.fes_txt);
        virathaday_txt = (TextView)rootView.findViewById(R.id.virathaday_txt);
        month_but = (Button)rootView.findViewById(R.id.month_but);
        share_but = (Button)rootView.findViewById(R.id.share_but);
        // A stored month_click of 1 hides the month button; any other value returned for that key
        // shows it.
        if (sharedPreference.getInt(getActivity(), "month_click") == 1) {
            month_but.setVisibility(View.GONE);
        } else {
            month_but.setVisibility(View.VISIBLE);
        }
        Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
        Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
        // Moves the shared Temp_date_2 pager one page back; ViewPager clamps the index, so on the
        // first page nothing changes.
        pre_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() - 1);
            }
        });
        // Same as the previous button but one page forward, again clamped at the last page.
        nxt_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() + 1);
            }
        });
        month_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The hosting activity is finished before the month screen starts, so the month
                // view replaces it instead of stacking above it.
                Intent i = new Intent(getActivity(), Temp_month_1.class);
                getActivity().finish();
                startActivity(i);
            }
        });
        share_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The date key is stored before the permission check, so every path in
                // sharePermissionFun leaves it ready for the share activity.
                sharedPreference.putString(getActivity(), "share_date", "" + data.getString("title"));
                sharePermissionFun();
            }
        });
        type_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tag holds the day type that others stored; the toast repeats that text with
                // the matching icon chosen by set_icon.
                String str = type_img.getTag().toString();
                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
                TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
                ImageView icon = (ImageView) toastRoot.findViewById(R.id.icon);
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
            public void onClick(View v) {
                // Marks that a notes screen is being opened, so onResume reloads the day and the
                // reminder icon reflects any note added or changed.
                val = 1;
                // Counting notes for the displayed date picks the screen: no notes opens the
                // editor with notes_id reset to "0", while one or more opens the list, which
                // leaves notes_id untouched.
                Cursor c = myDB.rawQuery("select id from notes where date = ?", new String[]{remind_img.getTag().toString()});
                int count = c.getCount();
                c.close();
                if (count == 0) {
                    sharedPreference.putString(getActivity(), "notes_date", "" + remind_img.getTag().toString());
                    sharedPreference.putString(getActivity(), "notes_id", "0");
                    Intent i = new Intent(getActivity(), Notes_Fragment.class);
                    startActivity(i);
                } else {
                    sharedPreference.putString(getActivity(), "notes_date", "" + remind_img.getTag().toString());
                    Intent i = new Intent(getActivity(), Notes_List.class);
                    startActivity(i);
                }
            }
        });
        Button goto_but = (Button) rootView.findViewById(R.id.goto_but);
        Button today_but = (Button) rootView.findViewById(R.id.today_but);
        goto_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the device's current date, not the day on screen, because
                // these locals shadow the fields that next fills.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1; picking 5 March
                                // 2020 gives monthOfYear 2 and stores "5/3/2020", with no zero
                                // padding, before Temp_date_2 is restarted.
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
                // Clears click_date1 and restarts Temp_date_2 in place of the current activity,
                // the same way the picker path does.
                sharedPreference.putString(getActivity(), "click_date1", "");
                Intent i = new Intent(getActivity(), Temp_date_2.class);
                getActivity().finish();
                startActivity(i);
            }
        });
        // Build the rasi and kalam panels, then load the day's data
        final Handler handler = new Handler();
        // Posting the work lets onCreateView return first; the panels are inflated and attached
        // before next runs, because next and its helpers write into the rasi and kalam text views
        // bound here.
        handler.postDelayed(new Runnable() {
            public void run() {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rasi_chid = inflater.inflate(R.layout.lay_rasi1, null);
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View kalam1_chid = inflater1.inflate(R.layout.lay_kalam1, null);
                CardView rasi_card = (CardView) rasi_chid.findViewById(R.id.rasi_card);
                rasi_card.setCardBackgroundColor(Color.parseColor("#335700"));
                TextView head_txt = (TextView) rasi_chid.findViewById(R.id.head_txt);
                head_txt.setBackgroundColor(Color.parseColor("#FF3A00"));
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
                // These replace the references taken from rootView, so others fills the kalam
                // panel's fields rather than any same-id views in the main layout.
                txt12 = (TextView) kalam1_chid.findViewById(R.id.txt12);
                txt22 = (TextView) kalam1_chid.findViewById(R.id.txt22);
                txt32 = (TextView) kalam1_chid.findViewById(R.id.txt32);
                txt42 = (TextView) kalam1_chid.findViewById(R.id.txt42);
                TextView txt11 = (TextView) kalam1_chid.findViewById(R.id.txt11);
                TextView txt21 = (TextView) kalam1_chid.findViewById(R.id.txt21);
                TextView txt31 = (TextView) kalam1_chid.findViewById(R.id.txt31);
                TextView txt41 = (TextView) kalam1_chid.findViewById(R.id.txt41);
                txt11.setTextColor(Color.parseColor("#Ed3237"));
                txt21.setTextColor(Color.parseColor("#Ed3237"));
                txt31.setTextColor(Color.parseColor("#Ed3237"));
                txt41.setTextColor(Color.parseColor("#Ed3237"));
                txt12.setTextColor(Color.parseColor("#4A0744"));
                txt22.setTextColor(Color.parseColor("#4A0744"));
                txt32.setTextColor(Color.parseColor("#4A0744"));
                txt42.setTextColor(Color.parseColor("#4A0744"));
                // Each run appends one rasi and one kalam panel; the task is posted once per
                // onCreateView, so each new view gets exactly one of each.
                lay_rasi1.addView(rasi_chid);
                lay_kalam1.addView(kalam1_chid);
                next(data.getString("title"));
            }
        }, 1);
        kocharam = (RichEditor1) rootView.findViewById(R.id.kocharam);


        // Runs synchronously with the same date key, so this section is filled before the delayed
        // loader fills the rest.
        Utils.kochaaaram_set(db, kocharam, data.getString("title"), "#274200");
        return rootView;
    }

    /**
     * Loads everything for the given date key and does nothing visible if main_table has no
     * matching row. In that case main_layy and load_txt keep their current visibility.
     */
    public void next(final String strr) {
        // Columns 0 to 9 are day, month, year, tam_month, tam_year, weekday, tam_day, the two
        // nallanerem values and date; later lines index them by position.
        c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + strr + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();
            mYear = Integer.parseInt(c.getString(2));
            // Converts the month name to a zero-based index; a name for which get_month_num
            // returns 3 gives mMonth 2.
            mMonth = Integer.parseInt(Utils.pad("" + Utils.get_month_num(c.getString(1)))) - 1;
            mDay = Integer.parseInt(Utils.pad(c.getString(0)));
            // Shown as the padded day, the padded month number and the year joined by hyphens,
            // built from the same values that set mDay and mMonth.
            eng_date.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-" + c.getString(2));
            eng_month.setText(c.getString(1));
            week_day.setText(c.getString(5));
            // Column 4 (tam_year) goes on the first line and column 3 (tam_month) on the second.
            tam_month.setText(c.getString(4) + "\n" + c.getString(3));
            tam_date.setText(c.getString(6));
            // Timing periods are looked up by weekday name and Gregorian year, not by date, so
            // every such weekday in a year shares one kalangal row.
            kalangal_view(c.getString(5), "" + mYear);
            neram1_txt.setText(c.getString(7));
            neram2_txt.setText(c.getString(8));
            // rasi_view and others are keyed by the row's own date column, not by the strr
            // argument.
            rasi_view(c.getString(9));
            others(c.getString(9));
            // Overwrites click_date1 with the month name and click_year with the year of the shown
            // day, replacing what the goto and today buttons stored.
            sharedPreference.putString(getActivity(), "click_date1", "" + c.getString(1));
            sharedPreference.putString(getActivity(), "click_year", "" + c.getString(2));
            // The tag carries the date for the reminder tap; the icon is hidden first and shown
            // again below only if a note exists.
            remind_img.setTag(""+c.getString(9));
            remind_img.setVisibility(View.GONE);
            // A missing gowri_neram row hides both the gowri block and the sunrise/karanam block,
            // since both come from this one query.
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
                sun_raise.setText("சூரிய உதயம்\n" + cv3.getString(2));
                karanam.setText("கரணம்\n" + cv3.getString(3));
            }
            cv3.close();
            // Only the first matching note decides the icon: isremaind 0 gives remaind, and any
            // other value gives remaindnr; isclose is read but not used.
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
            // Each fasting-day row adds an icon through viratha_img and a part of the label; a
            // time of "-" drops the bracket, so rows (A, "-") and (B, "6") give "A, B(6)".
            Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + c.getString(9) + "'");
            String str1 = "";
            if (cv1.getCount() != 0) {
                // Clearing first keeps a reload from onResume from doubling the icons; this only
                // happens when the new date has rows.
                img_lay.removeAllViews();
                String str2 = "";
                for (int i = 0; i < cv1.getCount(); i++) {
                    cv1.moveToPosition(i);
                    viratha_img(cv1.getString(0));
                    if (str2.equals("")) {
                        if (!cv1.getString(1).equals("-")) {
                            str2 = cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        } else {
                            str2 = cv1.getString(0);
                        }
                    } else {
                        if (!cv1.getString(1).equals("-")) {
                            str2 = str2 + ", " + cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        } else {
                            str2 = str2 + ", " + cv1.getString(0);
                        }
                    }
                }
                // str1 starts empty, so it simply becomes the joined text; the label is hidden
                // only when that text is empty, for example a single row with an empty name and
                // time "-".
                str1 = str1 + str2;
                virathaday_txt.setVisibility(View.VISIBLE);
                if (!str1.equals("")) {
                    virathaday_txt.setText(str1);
                } else {
                    virathaday_txt.setVisibility(View.GONE);
                }
            } else {
                virathaday_txt.setVisibility(View.GONE);
            }
            // Reached only when the day row exists, so the content appears and the loading text
            // goes away only after a successful lookup.
            main_layy.setVisibility(View.VISIBLE);
            load_txt.setVisibility(View.GONE);
            cv1.close();
        }
        // Closed on both paths; the helper cursors above are closed inside the found branch.
        c.close();
    }

    /**
     * Adds one tappable icon to img_lay for a fasting-day name. A name set_icon does not know
     * leaves the icon hidden, and tapping it shows the same centred toast as type_img.
     */
    public void viratha_img(String strr) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View main_chid = inflater.inflate(R.layout.img_lay1, null);
        final ImageView img = (ImageView) main_chid.findViewById(R.id.img);
        set_icon(img, strr);
        img.setTag("" + strr);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str = img.getTag().toString();
                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
                TextView txt = (TextView) toastRoot.findViewById(R.id.itemName);
                ImageView icon = (ImageView) toastRoot.findViewById(R.id.icon);
                // Sets a default image that set_icon then replaces for a known name; for an
                // unknown name set_icon hides the toast's icon view instead.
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
     * Fills Rahu, Kuligai, Emakandam, Soolam and Parikaram from the first kalangal row for that
     * weekday and year; no row leaves the views unchanged.
     */
    public void kalangal_view(String str, String year) {
        Cursor c2 = db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + str + "' and year = '" + year + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            ragu_txt.setText(c2.getString(0));
            kuliaki_txt.setText(c2.getString(1));
            emakandam_txt.setText(c2.getString(2));
            // The Tamil labels are prefixed here; the table holds only the values.
            soolam_txt1.setText("சூலம் - " + c2.getString(3));
            parikaram_txt1.setText("பரிகாரம் - " + c2.getString(4));
        }
        c2.close();
    }

    /**
     * Copies the twelve columns, in the order selected, to rasi_txt1 through rasi_txt12; a date
     * with no rasi_table row leaves the panel's earlier text.
     */
    public void rasi_view(String str) {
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

    /**
     * Reads the day-detail row: the day type drives type_img, columns 2 to 5 fill the kalam panel,
     * and the rest fill the leave flag, quote and festival line.
     */
    public void others(String str) {
        Cursor c2 = db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '" + str + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            set_icon(type_img, c2.getString(0));
            // The tag is what the type_img tap reads back for its toast.
            type_img.setTag("" + c2.getString(0));
            txt12.setText("" + c2.getString(2));
            txt22.setText("" + c2.getString(3));
            txt32.setText("" + c2.getString(4));
            txt42.setText("" + c2.getString(5));
            // Only the exact string "1" shows the leave label; any other flag hides it.
            if (c2.getString(10).equals("1")) {
                leave_txt.setVisibility(View.VISIBLE);
            } else {
                leave_txt.setVisibility(View.GONE);
            }
            quote.setText(c2.getString(1));
            // Every dash is stripped, so a column holding only "-" becomes empty and is skipped.
            // Dashes inside a name are removed as well.
            String hindhu_fes = c2.getString(7).replace("-", "");
            String muslim_fes = c2.getString(8).replace("-", "");
            String chirs_fes = c2.getString(9).replace("-", "");
            // Non-empty parts are joined with ", " in the order Hindu, Muslim and Christian
            // festival, then important day. For "-", "X", "-", "Y" this gives "X, Y".
            String str1 = "";
            if (!hindhu_fes.equals("")) {
                str1 = str1 + hindhu_fes;
            }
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
            // The festival line is shown only if at least one part survived; otherwise it is
            // hidden.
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
     * Picks a drawable by exact match on the Tamil name; two spellings share the karthigai image.
     * Any other string, including one with extra spaces, hides the view. The matching branches
     * only set the image and leave visibility as it is.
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
     * Below API 23 the chooser opens directly. On 23 and above it opens only once storage write
     * permission is held; otherwise a custom dialog explains the need first.
     */
    public void sharePermissionFun() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth );
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                // A stored "permission" of 2 swaps in text that sends the user to app settings,
                // because a further request would not show the system prompt.
                if (sharedPreference.getInt(getActivity(), "permission") == 2) {
                    txt.setText("இந்த நாட்காட்டியை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                }
                TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the flag at 2, the OK button opens this app's details page in
                        // Settings. Otherwise it asks for the permission with code 153, which
                        // onRequestPermissionsResult matches.
                        if (sharedPreference.getInt(getActivity(), "permission") == 2) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            } else {
                // Permission already held: a two-item list where the tapped index, 0 for the day
                // calendar or 1 for the rasi reading, is stored as "share_flag" before
                // Date_Sahre_Activity starts.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                        sharedPreference.putString(getActivity(), "share_flag", "" + which);
                        Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(i);
                    }
                });
                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {
            // Pre-23 devices grant the permission at install, so the same chooser is shown without
            // any check.
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
            arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
            alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                    sharedPreference.putString(getActivity(), "share_flag", "" + which);
                    Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                    startActivity(i);
                }
            });
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Handles only request code 153. A grant opens the same share chooser, and a denial updates
     * the "permission" flag that sharePermissionFun reads.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 153: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                    arrayAdapter.add("இன்றைய இராசி பலனை பகிர");
                    alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                            sharedPreference.putString(getActivity(), "share_flag", "" + which);
                            Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                            startActivity(i);
                        }
                    });
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // user chose not to be asked again. Flag 2 then makes later attempts point to
                    // Settings, while a rationale case for this permission resets the flag to 0.
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        sharedPreference.putInt(getActivity(), "permission", 2);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        sharedPreference.putInt(getActivity(), "permission", 0);
                    }
                }
                return;
            }
        }
    }

    /**
     * 0 normally; set to 1 by the reminder tap and used once by onResume to reload.
     */
    int val = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the notes database opened in onCreateView; the next onCreateView opens it again.
        myDB.close();
    }

    public void onResume() {
        super.onResume();
        // Reloads only after returning from a notes screen; val is reset first so each reminder
        // tap causes one reload, and next re-runs every query for the same date key.
        if (val == 1){
            val = 0;
            next(data.getString("title"));
        }
    }
}
