/*
 * Shows the SMS screen, a toolbar hosting Sms_Fragment. On the first visit, while the
 * "DB_MOVE_sms" preference is still 0, it first runs TestAdapter2's createDatabase/open/close
 * steps on a background thread behind a progress dialog. It then sets the flag so later visits
 * show the fragment straight away. The toolbar title and colour come from shared preferences, and
 * ads are loaded into ads_lay on every resume.
 */
package brinoria.tamilcalender;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import sms.Sms_Fragment;

public class Main_Tamil_sms extends AppCompatActivity {

    SharedPreference sharedPreference;
    DataBaseHelper2 db;
    Toolbar mToolbar;
    AppBarLayout app_bar_lay;
    LinearLayout ads_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tms);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper2(Main_Tamil_sms.this);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The "" + prefix always yields a String; a null from getString would show as the text
        // "null".
        mToolbar.setTitle("" + sharedPreference.getString(Main_Tamil_sms.this, "fess_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_Tamil_sms.this, "fess_title"));

        // The flag is only written at the end of doInBackground, so this branch repeats on every
        // visit until one copy run has completed.
        if (sharedPreference.getInt(Main_Tamil_sms.this, "DB_MOVE_sms") == 0) {

            new BackgroundMoveDbFromAsset().execute();
        } else {
            showFragment(new Sms_Fragment());
        }
        sharedPreference.putInt(Main_Tamil_sms.this, "Main_Tamil_sms_go", 1);

        // ads_lay is looked up here, before onResume can hand it to the ad loader.
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        theme_setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main_open.load_addFromMain(Main_Tamil_sms.this, ads_lay);
    }

    public void theme_setup() {
        // A tab_flag of 0 uses the saved hex string "color_codee", which Color.parseColor rejects
        // with IllegalArgumentException if it is malformed. Values 1 to 4 pick fixed colours, and
        // any other value uses the stored ARGB int "color_vibrant" directly.
        if (sharedPreference.getInt(Main_Tamil_sms.this, "tab_flag") == 0) {
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Tamil_sms.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Tamil_sms.this, "color_codee")));
        } else if (sharedPreference.getInt(Main_Tamil_sms.this, "tab_flag") == 1) {
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
        } else if (sharedPreference.getInt(Main_Tamil_sms.this, "tab_flag") == 2) {
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));
        } else if (sharedPreference.getInt(Main_Tamil_sms.this, "tab_flag") == 3) {
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));
        } else if (sharedPreference.getInt(Main_Tamil_sms.this, "tab_flag") == 4) {
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
        } else {
            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_Tamil_sms.this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_Tamil_sms.this, "color_vibrant"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The up arrow closes the screen, and the item is still passed to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);

    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The dialog shown before the work is therefore dismissed only after the copy steps return.
     */
    public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            Utils.mProgress(Main_Tamil_sms.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        protected String doInBackground(String... params) {

            TestAdapter2 mDbHelper = new TestAdapter2(Main_Tamil_sms.this.getApplicationContext());
            mDbHelper.createDatabase();
            mDbHelper.open();
            mDbHelper.close();

            // Written only after all three helper calls return without throwing; if one throws,
            // the flag stays 0.
            sharedPreference.putInt(Main_Tamil_sms.this.getApplicationContext(), "DB_MOVE_sms", 1);

            return null;
        }

        @Override
        protected void onPostExecute(String feed) {
            Utils.mProgress.dismiss();
            // The fragment is attached only after the background steps finish, never while they
            // are still running.
            showFragment(new Sms_Fragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace() swaps out any fragment already in R.id.container, including one restored after
        // recreation, and each path through this class calls it once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


}
