/*
 * Shows a snooze dialog for a reminder notification. Six cards choose a delay of 5, 10, 15 or 30
 * minutes, or 1 or 2 hours, and store it in two fields that the save button reads. The reminder's
 * row id comes from the launching intent's "alarm_id" extra and is also used as the notification
 * id. Cancel marks the row closed and dismisses the notification. Save dismisses it, shifts the
 * row's stored time by the chosen delay, writes the new time back and schedules a new alarm. Both
 * buttons close the database and then finish the activity.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.Calendar;

public class Snooze_Activity extends Activity {
    CardView but_1, but_2, but_3, but_4, but_5, but_6;
    Button cncl_but, save_but;
    /**
     * hurORmin picks the unit: 1 means hours and any other value means minutes. hurORmin_val is
     * the amount. The defaults of 0 and 5 mean that saving without tapping a card snoozes for 5
     * minutes, the same as but_1. idd stays 0 if the intent carries no extras.
     */
    int hurORmin = 0, hurORmin_val = 5, idd;
    SharedPreference sharedPreference;
    DataBaseHelper db;
    SQLiteDatabase myDB = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snooze_lay);
        setFinishOnTouchOutside(false);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);
        // Opens the private "myDB" database directly and creates the notes table if it is missing,
        // so the update and query run by the buttons find the table even on a fresh install.
        myDB = Snooze_Activity.this.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        but_1 = (CardView) findViewById(R.id.but_1);
        but_2 = (CardView) findViewById(R.id.but_2);
        but_3 = (CardView) findViewById(R.id.but_3);
        but_4 = (CardView) findViewById(R.id.but_4);
        but_5 = (CardView) findViewById(R.id.but_5);
        but_6 = (CardView) findViewById(R.id.but_6);
        cncl_but = (Button) findViewById(R.id.cncl_but);
        save_but = (Button) findViewById(R.id.save_but);

        // Each card listener gives its own card the highlight colour and resets the other five to
        // the default colour, so only one choice is shown at a time. It then records the unit and
        // amount that soonze_add later reads.
        but_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but_1.setCardBackgroundColor(Color.parseColor("#ff669900"));
                but_2.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_3.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_4.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_5.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_6.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                hurORmin = 0;
                hurORmin_val = 5;
            }
        });
        but_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but_1.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_2.setCardBackgroundColor(Color.parseColor("#ff669900"));
                but_3.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_4.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_5.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_6.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                hurORmin = 0;
                hurORmin_val = 10;
            }
        });
        but_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but_1.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_2.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_3.setCardBackgroundColor(Color.parseColor("#ff669900"));
                but_4.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_5.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_6.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                hurORmin = 0;
                hurORmin_val = 15;
            }
        });
        but_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but_1.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_2.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_3.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_4.setCardBackgroundColor(Color.parseColor("#ff669900"));
                but_5.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_6.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                hurORmin = 0;
                hurORmin_val = 30;
            }
        });
        but_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but_1.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_2.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_3.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_4.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_5.setCardBackgroundColor(Color.parseColor("#ff669900"));
                but_6.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                // The last two cards switch the unit to hours: but_5 adds 1 hour and but_6 adds 2.
                hurORmin = 1;
                hurORmin_val = 1;
            }
        });
        but_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but_1.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_2.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_3.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_4.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_5.setCardBackgroundColor(Color.parseColor("#ffaa66cc"));
                but_6.setCardBackgroundColor(Color.parseColor("#ff669900"));
                hurORmin = 1;
                hurORmin_val = 2;
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read after the listeners are attached, which is safe because they only use idd when
            // clicked, after onCreate has returned.
            idd = extras.getInt("alarm_id");
        }

        cncl_but.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // An isclose of 1 marks the reminder as dismissed. The database is closed here, so
                // the isOpen check in onDestroy keeps it from being closed a second time.
                myDB.execSQL("update notes set isclose='1' where id = '" + idd + "'");
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(idd);
                myDB.close();
                finish();
            }
        });
        save_but.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(idd);

                // Column 1 is the stored "hour:minute" time. If no row has this id, moveToFirst
                // returns false and getString throws, so the row must exist when save is pressed.
                Cursor c = myDB.rawQuery("select id,time from notes where id = '" + idd + "'", null);
                c.moveToFirst();
                soonze_add(c.getString(1), hurORmin_val, hurORmin, idd);
                c.close();
                // Closed only after soonze_add returns, because that method still writes through
                // myDB.
                myDB.close();

                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Covers the case where the activity is destroyed without either button being pressed, for
        // example by the back key or a configuration change.
        if (myDB != null && myDB.isOpen()) {
            myDB.close();
        }
        super.onDestroy();
    }

    /**
     * Puts the parsed hour and minute on today's date, keeping the current seconds, and then adds
     * the delay. Calendar carries the overflow, so "23:50" plus 15 minutes gives 0:05 on the next
     * day. The saved string has no zero padding, so 9:05 is stored as "9:5", which still parses
     * correctly on the next snooze. The same calendar and id are then passed to the app's
     * AlarmManager class.
     */
    public void soonze_add(String timee, int hurORmin_val, int hurORmin, int idd) {
        System.out.println("timee : " + timee);
        // The regex "\\:" matches a literal colon, so tt[0] holds the hour and tt[1] the minute. A
        // time with no colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String[] tt = timee.split("\\:");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tt[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(tt[1]));
        // With hurORmin at 1, a value of 2 adds two hours, so "10:30" becomes "12:30". Otherwise a
        // value of 30 turns "10:30" into "11:0".
        if (hurORmin == 1) {
            calendar.add(Calendar.HOUR_OF_DAY, hurORmin_val);
        } else {
            calendar.add(Calendar.MINUTE, hurORmin_val);
        }
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        System.out.println("Snooze time" + time);
        myDB.execSQL("update notes set time='" + time + "' where id = '" + idd + "'");
        brinoria.tamilcalender.AlarmManager am = new brinoria.tamilcalender.AlarmManager();
        am.SetAlarm(Snooze_Activity.this, calendar, idd);

    }
}
