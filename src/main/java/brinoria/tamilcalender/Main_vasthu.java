/*
 * Shows, for a year picked in a spinner, a list of dates and times taken by joining main_table
 * with the vasthu table in the app database. Each spinner selection runs the query again, refills
 * one shared list of Items and hands it to the row adapter. The same stored tab_flag and color
 * preferences set the colors of both the list rows and the toolbar. Leaving the screen by home or
 * back shows the loaded interstitial ad first, if there is one, and finishes only once it is
 * closed.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import items.Items;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Main_vasthu extends AppCompatActivity {

    /**
     * Opened in onCreate and queried again on every spinner selection.
     */
    DataBaseHelper db;
    SharedPreference sharedPreference;
    Toolbar mToolbar;
    AppBarLayout app_bar_lay;
    InterstitialAd interstitialAd_noti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vasthu);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);


        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title is the string stored under fess_title; the empty-string prefix turns a null
        // result into the text "null" instead of throwing.
        mToolbar.setTitle("" + sharedPreference.getString(Main_vasthu.this, "fess_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_vasthu.this, "fess_title"));

        // Loaded here so that it may be ready by the time the user leaves through home or back.
        interstitialAd_noti = new InterstitialAd(this);

        interstitialAd_noti.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest notadRequest1 = new AdRequest.Builder()
                .build();

        interstitialAd_noti.loadAd(notadRequest1);

        final AppCompatSpinner spin_year = (AppCompatSpinner) findViewById(R.id.spin_year);

        spin_year.setVisibility(View.VISIBLE);

        // The spinner entries are the year strings from Utils.get_year, and the loop below must
        // match them against the current year written as text.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(Main_vasthu.this, android.R.layout.simple_spinner_dropdown_item, Utils.get_year(db));

        spin_year.setAdapter(spinnerArrayAdapter);

        Calendar cal = Calendar.getInstance();

        // Picks the entry equal to the current year, e.g. entries {"2019","2020"} in 2020 select
        // index 1. If no entry matches, the spinner keeps its default first entry.
        for (int i = 0; i < Utils.get_year(db).length; i++) {

            if (Utils.get_year(db)[i].equals("" + cal.get(Calendar.YEAR))) {
                spin_year.setSelection(i);
                break;
            }

        }

        final ListView listt = (ListView) findViewById(R.id.listt);

        // One list is shared by every selection and cleared on each, so a year with no rows shows
        // an empty list.
        final List<Items> movieList = new ArrayList<>();

        // The listener is attached after setSelection, so the spinner delivers the initial
        // selection to it once it is laid out, and that call fills the list for the first time.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Rows come from main_table dates whose date equals the vasthu day, for the vasthu
                // year equal to the spinner text.
                Cursor c = db.getQry("SELECT a.day,a.month,a.tam_month,tam_day,date,weekday,b.neram,time from main_table a,vasthu b where a.date = b.day AND b.year= '" + spin_year.getSelectedItem().toString() + "'");

                // Cleared even when the cursor is empty, so a year with no rows never shows the
                // previous year's data.
                movieList.clear();
                if (c.getCount() != 0) {

                    System.out.println("" + c.getCount());

                    for (int i = 0; i < c.getCount(); i++) {

                        c.moveToPosition(i);

                        // The first string is built as "month day - weekday - tam_month tam_day",
                        // and the second as "neram time"; the last two constructor arguments are
                        // empty.
                        movieList.add(new Items(c.getString(c.getColumnIndex("month")) + " " + c.getString(c.getColumnIndex("day")) + " - " + c.getString(c.getColumnIndex("weekday")) + " - " + c.getString(c.getColumnIndex("tam_month")) + " " + c.getString(c.getColumnIndex("tam_day")), c.getString(c.getColumnIndex("neram")) + " " + c.getString(c.getColumnIndex("time")), "", ""));

                    }

                }
                // Closed before the adapter is built, because the rows have already been copied
                // into Items.
                c.close();
                // A new adapter is set on every selection rather than notifying the old one.
                notify_adapter adapterr = new notify_adapter(Main_vasthu.this, movieList);
                listt.setAdapter(adapterr);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        LinearLayout ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(Main_vasthu.this, ads_lay);
        theme_setup();
    }

    /**
     * Inner class because it reads the activity's sharedPreference to color each row.
     */
    public class notify_adapter extends BaseAdapter {
        private final Activity context;
        private final List<Items> items;

        public notify_adapter(Activity context, List<Items> itemss) {
            this.context = context;
            this.items = itemss;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Items element; getView reads the element
            // directly from the list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, final View view, final ViewGroup parent) {
            // Each call inflates a fresh vasthu_item row and does not reuse the supplied view.
            View rowView = context.getLayoutInflater().inflate(R.layout.vasthu_item, null, true);

            TextView text1 = (TextView) rowView.findViewById(R.id.text1);
            TextView text2 = (TextView) rowView.findViewById(R.id.text2);

            final Items item = items.get(position);
            text1.setText("" + item.gettxt_fess());
            text2.setText("" + item.geteng_date());

            // Uses the same tab_flag mapping as theme_setup: 0 parses the string stored under
            // color_codee, 1 to 4 use fixed colors, and any other value uses the int stored under
            // color_vibrant as the color.
            if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 0) {
                // Color.parseColor throws IllegalArgumentException unless color_codee holds a
                // color string such as "#RRGGBB".
                text1.setTextColor(Color.parseColor(sharedPreference.getString(Main_vasthu.this, "color_codee")));
                text2.setTextColor(Color.parseColor(sharedPreference.getString(Main_vasthu.this, "color_codee")));
            } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 1) {

                text1.setTextColor(Color.parseColor("#3A7CEC"));
                text2.setTextColor(Color.parseColor("#3A7CEC"));

            } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 2) {

                text1.setTextColor(Color.parseColor("#C79500"));
                text2.setTextColor(Color.parseColor("#C79500"));

            } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 3) {

                text1.setTextColor(Color.parseColor("#274200"));
                text2.setTextColor(Color.parseColor("#274200"));

            } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 4) {

                text1.setTextColor(Color.parseColor("#6FBF00"));
                text2.setTextColor(Color.parseColor("#6FBF00"));

            } else {

                // The stored int is used directly as an ARGB color, with no parsing.
                text1.setTextColor(sharedPreference.getInt(Main_vasthu.this, "color_vibrant"));
                text2.setTextColor(sharedPreference.getInt(Main_vasthu.this, "color_vibrant"));

            }

            return rowView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up button is handled here; other items go straight to the superclass,
        // whose result is returned either way.
        if (menuItem.getItemId() == android.R.id.home) {

            // If the ad is loaded, finish waits for onAdClosed. Otherwise the activity closes at
            // once.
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

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Same ad-then-finish rule as the up button. When no ad is loaded, the normal back
        // handling runs and finish is then called as well.
        if (interstitialAd_noti.isLoaded()) {
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener() {
                public void onAdClosed() {
                    finish();
                }
            });
        } else {

            super.onBackPressed();
            finish();
        }
    }

    /**
     * Colors the toolbar and the app bar with one value chosen by tab_flag, using the same mapping
     * and the same color_codee parsing rule as the list rows.
     */
    public void theme_setup() {

        if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 0) {
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_vasthu.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_vasthu.this, "color_codee")));


        } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 1) {
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));


        } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 2) {
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));


        } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 3) {
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));


        } else if (sharedPreference.getInt(Main_vasthu.this, "tab_flag") == 4) {
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));


        } else {
            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_vasthu.this, "color_vibrant"));

            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_vasthu.this, "color_vibrant"));

        }
    }
}
