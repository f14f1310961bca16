/*
 * Shows the user's saved notes as a list read from the local "notes" table, ordered by date, and
 * opens a note screen either for a chosen row or for today's date. onCreate opens or creates the
 * table, loads an interstitial ad and wires the row and button clicks. Each onResume calls setada,
 * which re-reads every row into parallel arrays and binds them to notes_adapter. Clicks hand the
 * chosen date and id to the next screen through SharedPreference rather than Intent extras. The
 * back key shows the interstitial first when one has loaded.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class NotsList_Fragment extends AppCompatActivity {

    ExpandableHeightListview listView;
    FloatingActionButton fab;
    TextView txtNoNotification;
    SQLiteDatabase myDB;
    SharedPreference sharedPreference;
    LinearLayout ads_lay;

    InterstitialAd interstitialAd_noti;

    String tablenew = "notes";
    /**
     * Id, title, message, timee, Datee, isclose and over are parallel arrays: index i of each
     * holds one row and matches list position i.
     */
    int[] Id;

    String[] title, message, timee, Datee;
    int[] isclose, over;

    DataBaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.noti_view1);
        // A touch outside the window does not finish this activity.
        setFinishOnTouchOutside(false);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);
        // setada queries this private "myDB" database, and onDestroy closes it.
        myDB = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // Creating the table when it is missing lets setada's query run on a first launch with no
        // data. Day, month and year are stored as text, which is why setada casts them.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR," +
                "isremaind INT(4),isclose INT(4));");

        // The interstitial is requested at creation so it may be loaded by the time onBackPressed
        // checks isLoaded.
        interstitialAd_noti = new InterstitialAd(this);
        interstitialAd_noti.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);

        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        txtNoNotification = (TextView) findViewById(R.id.txtNoNotification);
        listView = (ExpandableHeightListview) findViewById(R.id.listView1);
        listView.setExpanded(true);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // A row click reads Datee and Id at the clicked position, so these arrays must match the
        // adapter's order. The values travel to Notes_Fragment under "notes_date" and "notes_id".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sharedPreference.putString(NotsList_Fragment.this, "notes_date", "" + Datee[position]);
                sharedPreference.putString(NotsList_Fragment.this, "notes_id", "" + Id[position]);
                Intent i = new Intent(NotsList_Fragment.this, Notes_Fragment.class);
                startActivity(i);
            }
        });

        // The button stores only today's date under "notes_date" before opening Notes_Fragment1.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putString(NotsList_Fragment.this, "notes_date", "" + get_curday());
                Intent i = new Intent(NotsList_Fragment.this, Notes_Fragment1.class);
                startActivity(i);
            }
        });

    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. The fifth day of March gives "5/3/" followed by
     * the year, with no zero padding.
     */
    public String get_curday() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DATE);

        return day + "/" + (month + 1) + "/" + year;
    }

    public void setada() {
        // The columns are text, so each key is cast to integer. As text, "10" would sort before
        // "9". The outermost sort is by year, then month, then day.
        Cursor c = myDB.rawQuery("SELECT * FROM " +
                "(SELECT * FROM " +
                "(SELECT * FROM " + tablenew + " ORDER BY cast (day as integer)) " +
                "ORDER BY cast (month as integer) ) " +
                "ORDER BY cast (year as integer), cast (month as integer), cast (day as integer)", null);
        // With no rows, the empty-list message replaces the list and no arrays are built.
        if (c.getCount() == 0) {
            txtNoNotification.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            txtNoNotification.setVisibility(View.GONE);
            // The arrays are reallocated to the current row count on every call, so rows deleted
            // elsewhere disappear on the next resume.
            Id = new int[c.getCount()];
            title = new String[c.getCount()];
            message = new String[c.getCount()];
            isclose = new int[c.getCount()];
            timee = new String[c.getCount()];
            Datee = new String[c.getCount()];
            over = new int[c.getCount()];
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                Id[i] = c.getInt(c.getColumnIndex("id"));
                // The title is built as day/month/year, with day and month passed through
                // Utils.pad.
                title[i] = Utils.pad(c.getString(c.getColumnIndex("day"))) + "/" + Utils.pad(c.getString(c.getColumnIndex("month"))) + "/" + c.getString(c.getColumnIndex("year"));
                message[i] = c.getString(c.getColumnIndex("des"));
                // isclose takes the "isremaind" column and over takes the "isclose" column, and
                // the adapter receives them in that order.
                isclose[i] = c.getInt(c.getColumnIndex("isremaind"));
                // The time column must be "hour:minute" with numeric parts. A value without a
                // colon or with non-digits throws here.
                String str[] = c.getString(c.getColumnIndex("time")).split("\\:");
                final int hur_val = Integer.parseInt(str[0]);
                final int min_val = Integer.parseInt(str[1]);
                timee[i] = Utils.am_pm(hur_val, min_val);
                Datee[i] = c.getString(c.getColumnIndex("date"));
                over[i] = c.getInt(c.getColumnIndex("isclose"));
            }

            notes_adapter adapter = new notes_adapter(this, message, title, timee, isclose, over);
            listView.setAdapter(adapter);
        }
        // The cursor is closed on both the empty and the filled branch.
        c.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setada runs on every resume, so the list is re-read from the table each time this screen
        // returns to the front.
        Main_open.load_addFromMain(this, ads_lay);
        setada();
    }

    @Override
    protected void onDestroy() {
        // The database is closed only when the activity is destroyed, because setada uses it on
        // each resume.
        myDB.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When an ad has loaded, finish is deferred to the ad's close callback. Otherwise the
        // activity finishes at once.
        if (interstitialAd_noti.isLoaded()) {
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener() {
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }

    }



}
