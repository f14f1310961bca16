/*
 * Routes a VIEW deep link whose last path segment looks like "<number>-noti" to ST_Activity, and
 * sends any other VIEW link to Main_open. The number is looked up in the local "myDB" database:
 * the noti_cal table is checked first and notify_saved second. The matching row's message and
 * title go to ST_Activity as extras. If neither table has the row, Main_open opens instead.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Main_Indexing extends AppCompatActivity {

    private SharedPreference sharedPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        String data = getIntent().getDataString();
        sharedPreference=  new SharedPreference();

        if (Intent.ACTION_VIEW.equals(action) &&  data != null) {
            // Keeps only the text after the last slash, so a link ending ".../calendar/42-noti"
            // gives "42-noti".
            String last = data.substring(data.lastIndexOf("/") + 1);

            last = last.replaceAll("http://calendar-app.example/calendar/", "");

            // Continuing the example, "42-noti" splits into {"42", "noti"}, so id becomes 42. Text
            // after a second dash is ignored.
            String[] id11 = last.split("\\-");
            // The part before "-" must be an integer and the tag must be "noti"; any other link
            // opens Main_open.
            boolean isNoti = id11.length > 1 && id11[1].equals("noti");
            int id = 0;
            if (isNoti) {
                try {
                    id = Integer.parseInt(id11[0]);
                } catch (NumberFormatException e) {
                    isNoti = false;
                }
            }

            if (isNoti) {
                SQLiteDatabase myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
                String tablenew;
                tablenew = "noti_cal";
                // The id is an int parsed above, so the only text put into the query is its
                // decimal digits.
                Cursor c = myDB.rawQuery("select * from " + tablenew + " where id = '" + id + "'", null);
                if (c.getCount() != 0) {
                    c.moveToFirst();

                    // The flag is both saved in shared preferences and passed as an extra, so
                    // ST_Activity can read it either way.
                    sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);
                    Intent i = new Intent(this, ST_Activity.class);
                    i.putExtra("idd", id);
                    i.putExtra("Noti_add", 1);
                    i.putExtra("message", c.getString(c.getColumnIndex("message")));
                    // noti_cal keeps its title in the "bm" column, while notify_saved uses
                    // "title".
                    i.putExtra("title", c.getString(c.getColumnIndex("bm")));
                    // finish() only marks this routing activity to close. The next line still
                    // starts ST_Activity, and Back will not return here.
                    finish();
                    startActivity(i);
                } else {
                    Cursor c1 = myDB.rawQuery("select * from notify_saved where id = '" + id + "'", null);

                    if (c1.getCount() != 0) {
                        c1.moveToFirst();

                        sharedPreference.putInt(getApplicationContext(), "Noti_add", 1);
                        Intent i = new Intent(this, ST_Activity.class);
                        i.putExtra("idd", id);
                        i.putExtra("Noti_add", 1);
                        i.putExtra("message", c1.getString(c1.getColumnIndex("message")));
                        i.putExtra("title", c1.getString(c1.getColumnIndex("title")));
                        finish();
                        startActivity(i);
                    } else {
                        Intent i = new Intent(this, Main_open.class);
                        finish();
                        startActivity(i);
                    }
                    c1.close();
                }
                c.close();
                myDB.close();
            } else {
                Intent i = new Intent(this, Main_open.class);
                finish();
                startActivity(i);
            }
        }


    }
}
