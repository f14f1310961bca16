/*
 * Lets the user add a note for a calendar date, with an optional reminder time that schedules an
 * alarm. onCreate opens the local notes database, tints the widgets according to tab_flag, reads
 * the day, month and year of the main_table row matching notes_date, and sets the default time to
 * the current moment. The fields day, month, year, hur_val, min_val and isremaind are shared
 * state: the picker callbacks and the checkbox listener write them, and the save listener reads
 * them to insert a row. A successful save, cancel and delete each close myDB before finishing the
 * activity.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class Notes_Fragment1 extends Activity {
    TextInputLayout edit_InputLayout;
    Button save_but, cncl_but, del_but;
    LinearLayout date_time;
    /**
     * Holds "1" while the reminder checkbox is checked and "0" otherwise; it is stored as the
     * note's isremaind column and decides whether saving schedules an alarm.
     */
    String isremaind = "0";
    DataBaseHelper db;
    /**
     * month is kept 1-based (1 to 12) and becomes month - 1 wherever Calendar or DatePickerDialog
     * needs a 0-based month; hur_val is on the 24-hour clock (0 to 23).
     */
    int day, month, year, hur_val, min_val;
    /**
     * A separate handle from db: db reads main_table, while myDB holds the notes table that this
     * screen writes.
     */
    SQLiteDatabase myDB;
    EditText edit_notes;
    SharedPreference sharedPreference;
    TextView date_txt, time_txt;
    CheckBox remaind;
    View view1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside this window does not finish the activity, so it closes through its own
        // buttons.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.notes_lay1);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Creates the notes table on first run so the insert and delete below have a target; day,
        // month and year are stored as text, which is why Notes_List casts them to integers to
        // sort.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        edit_notes = findViewById(R.id.edit_notes);
        edit_InputLayout = findViewById(R.id.edit_InputLayout);
        remaind = findViewById(R.id.remaind);
        date_txt = findViewById(R.id.date_txt);
        time_txt = findViewById(R.id.time_txt);
        date_time = findViewById(R.id.date_time);
        cncl_but = findViewById(R.id.cncl_but);
        del_but = findViewById(R.id.del_but);
        save_but = findViewById(R.id.save_but);
        view1 = findViewById(R.id.view1);
        LinearLayout txt_lay = findViewById(R.id.txt_lay);
        CardView date_card = findViewById(R.id.date_card);
        CardView time_card = findViewById(R.id.time_card);
        // tab_flag picks the theme colour: 0 parses the string stored under color_codee, 1 to 4
        // use fixed colours, and any other value uses the int stored under color_vibrant; every
        // branch tints the same seven views.
        if (sharedPreference.getInt(this, "tab_flag") == 0) {
            txt_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            cncl_but.setTextColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            del_but.setTextColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            save_but.setTextColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            date_card.setCardBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            time_card.setCardBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            remaind.setTextColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));

        } else if (sharedPreference.getInt(this, "tab_flag") == 1) {
            txt_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
            cncl_but.setTextColor(Color.parseColor("#3A7CEC"));
            del_but.setTextColor(Color.parseColor("#3A7CEC"));
            save_but.setTextColor(Color.parseColor("#3A7CEC"));
            date_card.setCardBackgroundColor(Color.parseColor("#3A7CEC"));
            time_card.setCardBackgroundColor(Color.parseColor("#3A7CEC"));
            remaind.setTextColor(Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(this, "tab_flag") == 2) {
            txt_lay.setBackgroundColor(Color.parseColor("#C79500"));
            cncl_but.setTextColor(Color.parseColor("#C79500"));
            del_but.setTextColor(Color.parseColor("#C79500"));
            save_but.setTextColor(Color.parseColor("#C79500"));
            date_card.setCardBackgroundColor(Color.parseColor("#C79500"));
            time_card.setCardBackgroundColor(Color.parseColor("#C79500"));
            remaind.setTextColor(Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(this, "tab_flag") == 3) {
            txt_lay.setBackgroundColor(Color.parseColor("#274200"));
            cncl_but.setTextColor(Color.parseColor("#274200"));
            del_but.setTextColor(Color.parseColor("#274200"));
            save_but.setTextColor(Color.parseColor("#274200"));
            date_card.setCardBackgroundColor(Color.parseColor("#274200"));
            time_card.setCardBackgroundColor(Color.parseColor("#274200"));
            remaind.setTextColor(Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(this, "tab_flag") == 4) {
            txt_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
            cncl_but.setTextColor(Color.parseColor("#6FBF00"));
            del_but.setTextColor(Color.parseColor("#6FBF00"));
            save_but.setTextColor(Color.parseColor("#6FBF00"));
            date_card.setCardBackgroundColor(Color.parseColor("#6FBF00"));
            time_card.setCardBackgroundColor(Color.parseColor("#6FBF00"));
            remaind.setTextColor(Color.parseColor("#6FBF00"));

        } else {
            txt_lay.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            cncl_but.setTextColor(sharedPreference.getInt(this, "color_vibrant"));
            del_but.setTextColor(sharedPreference.getInt(this, "color_vibrant"));
            save_but.setTextColor(sharedPreference.getInt(this, "color_vibrant"));
            date_card.setCardBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            time_card.setCardBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            remaind.setTextColor(sharedPreference.getInt(this, "color_vibrant"));

        }

        // Only the first matching row is read; the month column is turned into a number by
        // Utils.get_month_num before it is used as a 1-based month.
        Cursor c1 = db.getQry("select day,month,year from main_table where date = '" + sharedPreference.getString(Notes_Fragment1.this, "notes_date") + "'");
        c1.moveToFirst();
        day = c1.getInt(0);
        month = Utils.get_month_num(c1.getString(1));
        year = c1.getInt(2);
        c1.close();
        // str_date is only printed to the console.
        String str_date = Utils.pad(day + "") + "/" + (month) + "/" + (year);
        System.out.println(str_date);
        Calendar currentDate = Calendar.getInstance();
        Calendar validDate = Calendar.getInstance();
        // Calendar months are 0-based, so a stored month of 7 becomes index 6; validDate keeps the
        // current time of day and only its date changes.
        validDate.set(year, month - 1, day);

        // The reminder checkbox is visible only when validDate is not earlier than currentDate,
        // which is created first, so a note dated today keeps it.
        if (currentDate.compareTo(validDate) == 0) {
            remaind.setVisibility(View.VISIBLE);
        } else if (validDate.compareTo(currentDate) > 0) {
            remaind.setVisibility(View.VISIBLE);
        } else {
            remaind.setVisibility(View.GONE);
        }

        // The default reminder time is the moment the screen opens, in 24-hour form.
        Calendar mcurrentTime = Calendar.getInstance();
        hur_val = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        min_val = mcurrentTime.get(Calendar.MINUTE);
        // Because the box is unchecked just above, the check below sets isremaind to "0" and hides
        // the date and time row.
        remaind.setChecked(false);
        time_txt.setText(Utils.am_pm(hur_val, min_val));
        // The delete button and its divider are hidden when this screen opens.
        del_but.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        date_txt.setText(Utils.pad(day + "") + "/" + Utils.pad(month + "") + "/" + year);
        System.out.println("TIME : " + hur_val + ":" + min_val);

        if (remaind.isChecked()) {
            isremaind = "1";
            date_time.setVisibility(View.VISIBLE);
        } else {
            isremaind = "0";
            date_time.setVisibility(View.GONE);
        }

        // Keeps isremaind and the visibility of the date and time row in step with the checkbox.
        remaind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isremaind = "1";
                    date_time.setVisibility(View.VISIBLE);
                } else {
                    isremaind = "0";
                    date_time.setVisibility(View.GONE);
                }
            }
        });


        edit_notes.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Clears the error that save sets on an empty note as soon as any text is typed.
                if (edit_notes.getText().toString().length() != 0) {
                    edit_InputLayout.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        save_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty note is not saved; the input layout shows an error message instead.
                if (edit_notes.getText().toString().length() != 0) {
                    Calendar cal = Calendar.getInstance();
                    // Builds the reminder moment from the picked date and time with seconds at
                    // zero, e.g. day 10, month 4, 18:30 gives set(year, 3, 10, 18, 30, 0);
                    // milliseconds stay those of now.
                    cal.set(year, (month) - 1, day, hur_val, min_val, 0);

                    // The date and time are stored unpadded, e.g. "10/4/" plus the year and "9:5"
                    // for 09:05; Notes_List splits the time on the colon.
                    String datee_str = day + "/" + (month) + "/" + (year);

                    if (isremaind.equals("1")) {
                        Calendar current = Calendar.getInstance();
                        // The reminder must lie strictly in the future; an equal or earlier moment
                        // shows a toast and leaves the screen and myDB open so the user can pick
                        // another time.
                        if (cal.compareTo(current) <= 0) {
                            Toast.makeText(Notes_Fragment1.this, "Set Reminder for Upcoming Time", Toast.LENGTH_SHORT).show();
                        } else {
                            // The row is inserted first because Utils.get_id looks it up by date,
                            // time and text to get the id passed to SetAlarm.
                            Utils.data_insert(myDB, edit_notes.getText().toString(), datee_str, hur_val + ":" + min_val, day + "", month + "", year + "", isremaind);
                            AlarmManager am = new AlarmManager();
                            am.SetAlarm(Notes_Fragment1.this, cal, Utils.get_id(Notes_Fragment1.this, myDB, datee_str, hur_val + ":" + min_val, edit_notes.getText().toString()));
                            // myDB is closed only after get_id has used it.
                            myDB.close();
                            finish();
                        }

                    } else {
                        // Without a reminder no time check is made, so notes can be saved for past
                        // dates.
                        Utils.data_insert(myDB, edit_notes.getText().toString(), datee_str, hur_val + ":" + min_val, day + "", month + "", year + "", isremaind);
                        myDB.close();
                        finish();
                    }

                } else {
                    edit_InputLayout.setErrorEnabled(true);
                    edit_InputLayout.setError("உங்களது குறிப்பை பதிவிடுங்கள்");
                }
            }
        });

        cncl_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDB.close();
                finish();
            }
        });

        del_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every note whose date column equals notes_date, not a single row.
                myDB.execSQL("delete from notes  where date = ? ", new Object[]{String.valueOf(sharedPreference.getString(Notes_Fragment1.this, "notes_date"))});
                myDB.close();
                finish();
            }
        });

        time_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time; hur_val and min_val change only when a
                // time is chosen.
                Calendar mcurrentTime = Calendar.getInstance();
                // The picker opens at the current time rather than the last chosen one; the false
                // argument below selects a 12-hour display.
                final int cur_hur = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int cur_min = mcurrentTime.get(Calendar.MINUTE);


                TimePickerDialog time_picker = new TimePickerDialog(Notes_Fragment1.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // hourOfDay arrives as 0 to 23 even with the 12-hour display, matching
                        // what Calendar.set expects on save.
                        hur_val = hourOfDay;
                        min_val = minute;
                        System.out.println("time_txt TIME : " + hourOfDay + ":" + minute);

                        time_txt.setText(Utils.am_pm(hur_val, min_val));

                    }
                }, cur_hur, cur_min, false);

                time_picker.show();

            }
        });

        date_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens at the stored date, passing month - 1 because the picker's month is
                // 0-based.
                DatePickerDialog datePickerDialog = new DatePickerDialog(Notes_Fragment1.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int myear, int monthOfYear, int dayOfMonth) {

                        year = myear;
                        // monthOfYear is 0-based, so picking index 11 stores month 12.
                        month = monthOfYear + 1;
                        day = dayOfMonth;
                        date_txt.setText(Utils.pad(day + "") + "/" + Utils.pad(month + "") + "/" + year);
                    }
                }, year, month - 1, day);

                datePickerDialog.show();

            }
        });


    }
}
