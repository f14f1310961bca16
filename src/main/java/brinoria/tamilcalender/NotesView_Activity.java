/*
 * Pops up a note reminder: it reads one row of the notes table in the local myDB database by the
 * id passed as the "alarm_id" extra. It then shows the note's text, its padded day/month/year date
 * and its time. The snooze, complete and delete buttons each pass the same id on to their own
 * activity and close this one. The database is closed before any button can be pressed, so the
 * buttons depend only on idd.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class NotesView_Activity extends Activity {

    TextView notess;
    TextView datee;
    TextView timee;
    Button snooze_but, complte_but, del_but;

    int idd;
    DataBaseHelper db;
    SQLiteDatabase myDB;
    SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notesview_lay);

        // Touching outside does not dismiss the window, so the note stays until one of the three
        // buttons is pressed.
        setFinishOnTouchOutside(false);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);

        myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);

        // Creates the table when it is missing, so the query below runs even on a database that
        // has never held notes.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // With no extras, idd stays 0; AUTOINCREMENT ids start at 1, so no row is found and
            // the views keep their layout text.
            idd = extras.getInt("alarm_id");
        }

        notess = (TextView) findViewById(R.id.notess);
        datee = (TextView) findViewById(R.id.datee);
        timee = (TextView) findViewById(R.id.time);

        snooze_but = (Button) findViewById(R.id.snooze_but);
        complte_but = (Button) findViewById(R.id.complte_but);
        del_but = (Button) findViewById(R.id.del_but);

        // Columns are read by index 0 to 4 in this select order: des, day, month, year, time.
        Cursor c = myDB.rawQuery("select des,day,month,year,time from notes where id = '" + idd + "'", null);

        if (c.getCount() != 0) {

            c.moveToFirst();

            notess.setText("" + c.getString(0));
            datee.setText(Utils.pad(c.getString(1)) + "/" + Utils.pad(c.getString(2)) + "/" + c.getString(3));

            // The time is stored as "hour:minute", e.g. "14:5" gives 14 and 5 for Utils.am_pm. A
            // part that is not numeric throws NumberFormatException.
            String[] str = c.getString(4).split("\\:");
            int hur_val = Integer.parseInt(str[0]);
            int min_val = Integer.parseInt(str[1]);

            timee.setText(Utils.am_pm(hur_val, min_val));

        }
        c.close();
        myDB.close();

        // Each button forwards idd under the same "alarm_id" key this activity reads, then
        // finishes.
        snooze_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(NotesView_Activity.this, Snooze_Activity.class);
                i.putExtra("alarm_id", idd);
                startActivity(i);
                finish();
            }
        });

        del_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(NotesView_Activity.this, Delete_Activity.class);
                i.putExtra("alarm_id", idd);
                startActivity(i);
                finish();
            }
        });

        complte_but.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(NotesView_Activity.this, Complete_Activity.class);
                i.putExtra("alarm_id", idd);
                startActivity(i);
                finish();
            }
        });

    }
}
