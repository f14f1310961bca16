/*
 * Shows one calendar day's details. The day data comes from the bundled database through
 * DataBaseHelper, and user notes live in a private SQLite database. onCreateView inflates the page
 * and creates the notes table if it is missing. It also wires buttons that write values under
 * SharedPreference keys and then start other screens, which read those keys. A task posted to a
 * Handler inflates the rasi, timing and kalam panels, keeps their text views in fields and calls
 * next with the "title" argument. next fills the header and calls kalangal_view, rasi_view and
 * others, which query by the weekday or date from the same row; set_icon and viratha_img turn day
 * labels into icons.
 */
package fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;
import brinoria.tamilcalender.Utils;

public class Fragment_day2ee extends Fragment {

    /**
     * Containers that stay empty until the posted task adds the inflated rasi, timing, kalam and
     * icon rows.
     */
    LinearLayout lay_rasi1, lay_nearm1, lay_kalam1, main_layy, img_lay;
    /**
     * The rasi_txt, txt12–txt42, ragu_txt, kuliaki_txt and emakandam_txt views belong to child
     * layouts inflated later, so they are null until the posted task assigns them.
     */
    TextView txt12, txt22, txt32, txt42, ragu_txt, kuliaki_txt, emakandam_txt, eng_date, eng_month, week_day, tam_month, tam_date, neram1_txt, neram2_txt,
            quote, fes_txt, virathaday_txt, rasi_txt1, rasi_txt2, rasi_txt3, rasi_txt4, rasi_txt5, rasi_txt6, rasi_txt7, rasi_txt8, rasi_txt9, rasi_txt10, rasi_txt11, rasi_txt12, load_txt;

    /**
     * Cursor over the main_table row, opened and closed inside next.
     */
    Cursor c;
    /**
     * Private database holding the user's notes; opened in onCreateView and closed in
     * onDestroyView, so notes queries are valid only while the view exists.
     */
    SQLiteDatabase myDB;
    DataBaseHelper db;
    /**
     * Set by next from the loaded row; mMonth is zero-based.
     */
    int mYear, mMonth, mDay;
    ImageView type_img, remind_img;
    Button share_but, month_but;
    SharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is only returned at the end of this method, so the panel views below
        // are attached later by the posted task.
        final View rootView = inflater.inflate(R.layout.temp_date_2ee, container, false);

        db = new DataBaseHelper(getActivity());
        sharedPreference = new SharedPreference();
        myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // The columns created here are the ones the notes queries below read: date, isremaind and
        // isclose.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        // The "title" value from this bundle is the date string that every lookup in next uses.
        Bundle data = getArguments();

        lay_rasi1 = rootView.findViewById(R.id.lay_rasi1);
        lay_nearm1 = rootView.findViewById(R.id.lay_nearm1);
        lay_kalam1 = rootView.findViewById(R.id.lay_kalam1);

        main_layy = rootView.findViewById(R.id.main_layy);
        img_lay = rootView.findViewById(R.id.img_lay);

        load_txt = rootView.findViewById(R.id.load_txt);
        remind_img = rootView.findViewById(R.id.remind_img);
        eng_date = rootView.findViewById(R.id.eng_date);
        eng_month = rootView.findViewById(R.id.eng_month);

        week_day = rootView.findViewById(R.id.week_day);
        tam_month = rootView.findViewById(R.id.tam_month);
        tam_date = rootView.findViewById(R.id.tam_date);
        neram1_txt = rootView.findViewById(R.id.neram1_txt);
        neram2_txt = rootView.findViewById(R.id.neram2_txt);
        type_img = rootView.findViewById(R.id.type_img);
        quote = rootView.findViewById(R.id.quote);
        fes_txt = rootView.findViewById(R.id.fes_txt);
        virathaday_txt = rootView.findViewById(R.id.virathaday_txt);

        month_but = rootView.findViewById(R.id.month_but);
        share_but = rootView.findViewById(R.id.share_but);

        month_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Temp_month_1.class);
                startActivity(i);
            }
        });

        share_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records which day is being shared before the choice dialog opens, so the share
                // screen can read it.
                sharedPreference.putString(getActivity(), "share_date", "" + data.getString("title"));

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

                arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
                arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

                alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen row index, 0 for the first item and 1 for the second, is
                        // stored as text under "share_flag" for Date_Sahre_Activity.
                        sharedPreference.putString(getActivity(), "share_flag", "" + which);

                        Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
                        startActivity(i);

                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        Button goto_but = rootView.findViewById(R.id.goto_but);
        Button today_but = rootView.findViewById(R.id.today_but);

        goto_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the device's current date, not on the day shown here.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker gives a zero-based month, so one is added: day 7,
                                // monthOfYear 0, year Y is stored as "7/1/Y".
                                sharedPreference.putString(getActivity(), "click_date1", "" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                Intent i = new Intent(getActivity(), Temp_date_2.class);

                                // The hosting activity is finished before the date screen is
                                // started again, so the old page does not stay on the back stack.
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

                // An empty "click_date1" is written instead of a date string before the date
                // screen is restarted.
                sharedPreference.putString(getActivity(), "click_date1", "");
                Intent i = new Intent(getActivity(), Temp_date_2.class);

                getActivity().finish();
                startActivity(i);
            }
        });

        type_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag holds the day_type label set in others; if others found no row, the tag
                // is never set and getTag returns null.
                final String str = type_img.getTag().toString();
                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);

                TextView txt = toastRoot.findViewById(R.id.itemName);
                ImageView icon = toastRoot.findViewById(R.id.icon);

                // The toast shows the same icon the label maps to in set_icon.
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

                // Notes are matched by the tag set in next, which is the date column of the day's
                // row.
                Cursor c = myDB.rawQuery("select id from notes where date = ?", new String[]{remind_img.getTag().toString()});

                // With no note for this date, notes_id "0" goes to the note editor; otherwise the
                // list of notes for that date opens.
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
                // The cursor is closed after either branch has read its count.
                c.close();

            }
        });

        // The Handler is created on the UI thread here, so the task runs on that thread after
        // onCreateView has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each panel layout is inflated without a parent and only added to its container
                // once all its views are found and styled.
                LayoutInflater view_chid = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View rasi_chid = view_chid.inflate(R.layout.lay_rasi2, null);

                view_chid = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View narem_chid = view_chid.inflate(R.layout.lay_nearm1, null);

                view_chid = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View kalam1_chid = view_chid.inflate(R.layout.lay_kalam1, null);

                rasi_txt1 = rasi_chid.findViewById(R.id.rasi_txt1);
                rasi_txt2 = rasi_chid.findViewById(R.id.rasi_txt2);
                rasi_txt3 = rasi_chid.findViewById(R.id.rasi_txt3);
                rasi_txt4 = rasi_chid.findViewById(R.id.rasi_txt4);
                rasi_txt5 = rasi_chid.findViewById(R.id.rasi_txt5);
                rasi_txt6 = rasi_chid.findViewById(R.id.rasi_txt6);
                rasi_txt7 = rasi_chid.findViewById(R.id.rasi_txt7);
                rasi_txt8 = rasi_chid.findViewById(R.id.rasi_txt8);
                rasi_txt9 = rasi_chid.findViewById(R.id.rasi_txt9);
                rasi_txt10 = rasi_chid.findViewById(R.id.rasi_txt10);
                rasi_txt11 = rasi_chid.findViewById(R.id.rasi_txt11);
                rasi_txt12 = rasi_chid.findViewById(R.id.rasi_txt12);

                // The timing panel's card and labels get fixed colours here rather than from the
                // layout.
                CardView neramcard = narem_chid.findViewById(R.id.neramcard);
                neramcard.setCardBackgroundColor(Color.WHITE);

                ragu_txt = narem_chid.findViewById(R.id.ragu_txt);
                kuliaki_txt = narem_chid.findViewById(R.id.kuliaki_txt);
                emakandam_txt = narem_chid.findViewById(R.id.emakandam_txt);

                TextView txt1 = narem_chid.findViewById(R.id.txt1);
                TextView txt2 = narem_chid.findViewById(R.id.txt2);
                TextView txt3 = narem_chid.findViewById(R.id.txt3);

                txt1.setTextColor(Color.parseColor("#4A0744"));
                txt2.setTextColor(Color.parseColor("#4A0744"));
                txt3.setTextColor(Color.parseColor("#4A0744"));

                ragu_txt.setTextColor(Color.parseColor("#373435"));
                kuliaki_txt.setTextColor(Color.parseColor("#373435"));
                emakandam_txt.setTextColor(Color.parseColor("#373435"));

                txt12 = kalam1_chid.findViewById(R.id.txt12);
                txt22 = kalam1_chid.findViewById(R.id.txt22);
                txt32 = kalam1_chid.findViewById(R.id.txt32);
                txt42 = kalam1_chid.findViewById(R.id.txt42);

                TextView txt11 = kalam1_chid.findViewById(R.id.txt11);
                TextView txt21 = kalam1_chid.findViewById(R.id.txt21);
                TextView txt31 = kalam1_chid.findViewById(R.id.txt31);
                TextView txt41 = kalam1_chid.findViewById(R.id.txt41);

                txt11.setTextColor(Color.parseColor("#Ed3237"));
                txt21.setTextColor(Color.parseColor("#Ed3237"));
                txt31.setTextColor(Color.parseColor("#Ed3237"));
                txt41.setTextColor(Color.parseColor("#Ed3237"));

                txt12.setTextColor(Color.parseColor("#4A0744"));
                txt22.setTextColor(Color.parseColor("#4A0744"));
                txt32.setTextColor(Color.parseColor("#4A0744"));
                txt42.setTextColor(Color.parseColor("#4A0744"));

                // The panels are attached before next runs, and next writes into the text views
                // found above; calling next earlier would hit null fields.
                lay_rasi1.addView(rasi_chid);
                lay_nearm1.addView(narem_chid);
                lay_kalam1.addView(kalam1_chid);

                // Uses the bundle captured from onCreateView; the date string is passed straight
                // into the queries.
                next(data.getString("title"));

            }
        }, 1);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the notes database together with the view; the click handlers that query it
        // belong to that view.
        myDB.close();
    }

    public void next(String strr) {

        // The row's columns are then read by index: 0 day, 1 month name, 2 year, 3 Tamil month, 4
        // Tamil year, 5 weekday, 6 Tamil day, 7 and 8 the two nalla neram texts, 9 the date key.
        c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + strr + "'");

        // The share date is written again here, so it follows whatever date was last loaded.
        sharedPreference.putString(getActivity(), "share_date", "" + strr);

        // With no matching row, none of the header fields are filled and the loading text stays
        // visible.
        if (c.getCount() != 0) {
            c.moveToFirst();
            mYear = Integer.parseInt(c.getString(2));
            // The month name is turned into its number through Utils and reduced by one to match
            // Calendar's zero-based months.
            mMonth = Integer.parseInt(Utils.pad("" + Utils.get_month_num(c.getString(1)))) - 1;
            mDay = Integer.parseInt(Utils.pad(c.getString(0)));

            // Builds the displayed date as day-month-year joined by hyphens from columns 0, 1 and
            // 2.
            eng_date.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-" + c.getString(2));
            eng_month.setText(c.getString(1));
            week_day.setText(c.getString(5));
            tam_month.setText(c.getString(4) + "\n" + c.getString(3));
            tam_date.setText(c.getString(6));
            // Timing rows are looked up by weekday name, unlike the other lookups, which use the
            // date key in column 9.
            kalangal_view(c.getString(5));
            neram1_txt.setText(c.getString(7));
            neram2_txt.setText(c.getString(8));

            rasi_view(c.getString(9));

            others(c.getString(9));

            // The tag carries the date key so the reminder click can look up notes for this day.
            remind_img.setTag("" + c.getString(9));
            remind_img.setVisibility(View.GONE);

            // The icon becomes visible only when at least one note exists for this date.
            Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[]{"" + c.getString(9)});

            if (c3.getCount() == 0) {

                remind_img.setVisibility(View.GONE);

            } else {
                c3.moveToFirst();

                remind_img.setVisibility(View.VISIBLE);
            }
            c3.close();
            String vtxt = "";
            // Each viratham row adds an icon through viratha_img and a piece of the comma-joined
            // text.
            Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + c.getString(9) + "'");

            if (cv1.getCount() != 0) {
                String vtxt1 = "";

                for (int i = 0; i < cv1.getCount(); i++) {

                    cv1.moveToPosition(i);
                    viratha_img(cv1.getString(0));

                    // The first entry is written without a leading separator; a time of "-" means
                    // the entry is shown without the bracketed time. For rows (A, "-") and (B,
                    // "6am") the result is "A, B(6am)".
                    if (vtxt1.equals("")) {
                        if (!cv1.getString(1).equals("-")) {
                            vtxt1 = cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        } else {
                            vtxt1 = cv1.getString(0);
                        }

                    } else {
                        if (!cv1.getString(1).equals("-")) {
                            vtxt1 = vtxt1 + ", " + cv1.getString(0) + "(" + cv1.getString(1) + ")";
                        } else {
                            vtxt1 = vtxt1 + ", " + cv1.getString(0);
                        }

                    }
                }
                vtxt = vtxt + vtxt1;

                virathaday_txt.setVisibility(View.VISIBLE);
                // The text stays hidden if the joined result is empty, for example when the
                // returned labels are empty and no times are set.
                if (!vtxt.equals("")) {
                    virathaday_txt.setText(vtxt);
                } else {
                    virathaday_txt.setVisibility(View.GONE);
                }

            } else {
                virathaday_txt.setVisibility(View.GONE);
            }
            cv1.close();

            // The page is revealed and the loading text hidden only after a row has been found and
            // all sections filled.
            main_layy.setVisibility(View.VISIBLE);
            load_txt.setVisibility(View.GONE);

        }
        c.close();

    }

    public void kalangal_view(String str) {

        // Only the first row for the weekday is used; if none matches, the three timing texts keep
        // their layout values.
        Cursor c2 = db.getQry("select ragu,kuligai,emakandam from kalangal where weekday = '" + str + "'");

        if (c2.getCount() != 0) {
            c2.moveToFirst();
            ragu_txt.setText(c2.getString(0));
            kuliaki_txt.setText(c2.getString(1));
            emakandam_txt.setText(c2.getString(2));
        }
        c2.close();
    }

    public void rasi_view(String str) {

        // The twelve columns are read in order into rasi_txt1 to rasi_txt12, so column order and
        // field order must match.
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

        // Columns 0–5 drive the icon, quote and the four kalam texts; 6–9 build the festival line;
        // column 10 is selected but not read here.
        Cursor c2 = db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '" + str + "'");

        if (c2.getCount() != 0) {

            c2.moveToFirst();

            set_icon(type_img, c2.getString(0));

            // The label is saved as the tag so the icon's click toast can name the day.
            type_img.setTag("" + c2.getString(0));
            txt12.setText("" + c2.getString(2));
            txt22.setText("" + c2.getString(3));
            txt32.setText("" + c2.getString(4));
            txt42.setText("" + c2.getString(5));
            quote.setText(c2.getString(1));

            String str1 = "";

            // Every "-" is removed, so a value that is only "-" becomes empty and is skipped;
            // hyphens inside a name are removed too.
            String hindhu_fes = c2.getString(7).replace("-", "");
            String muslim_fes = c2.getString(8).replace("-", "");
            String chirs_fes = c2.getString(9).replace("-", "");

            // Hindu, Muslim and Christian festivals, then the important day, are joined with ", "
            // and a separator is added only when something precedes. Values "-", "X", "Y", "-"
            // give "X, Y".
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
            // The festival text is shown only when at least one source was non-empty.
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
     * Picks a drawable by exact match of the Tamil label; labels that share a picture, such as the
     * two spellings mapped to karthigai, reuse one resource.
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
        }else if (str.equals("சம நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon);
        }else if (str.equals("மேல் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon1);
        }else if (str.equals("கீழ் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon2);
        }else if (str.equals("திருவோணம்")) {
            img.setImageResource(R.drawable.thiruvona);
        }else if (str.equals("சுபமுகூர்த்தம்")) {
            img.setImageResource(R.drawable.subamuhurtham);
        }
        else {
            // Any other label, including empty text, hides the view instead of leaving its
            // previous image; set_icon never makes a view visible again.
            img.setVisibility(View.GONE);
        }

    }

    /**
     * Called once per viratham row, so the icon row in img_lay grows by one image per row and is
     * not cleared here.
     */
    public void viratha_img(String str) {

        LayoutInflater main_chid = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View rasi_chid = main_chid.inflate(R.layout.img_lay1, null);

        // Final so the click listener below can read this image's tag.
        final ImageView img = rasi_chid.findViewById(R.id.img);

        set_icon(img,str);

        img.setTag("" + str);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = img.getTag().toString();

                View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);

                TextView txt = toastRoot.findViewById(R.id.itemName);
                ImageView icon = toastRoot.findViewById(R.id.icon);

                // This image is shown only if set_icon does not replace it; set_icon hides the
                // view for an unmatched label.
                icon.setImageResource(R.drawable.subamuhurtham);

                set_icon(icon,str);

                txt.setText("இன்று " + str);

                Toast toast = new Toast(getActivity());
                toast.setView(toastRoot);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);

                toast.show();

            }
        });

        // Each inflated icon is appended to img_lay in the order the rows arrive.
        img_lay.addView(rasi_chid);

    }
}
