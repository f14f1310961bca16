/*
 * Lists the messages of the chosen category and sub-category, which earlier screens store in
 * SharedPreference under "value" and "SUB_Cat". onCreate titles the toolbar with the sub-category
 * and counts that pair's 'img' and 'txt' rows. It hides the tab of any type with no rows and
 * writes "TYPEE" to choose the type shown first. It then places a Sms_Fragment1 in the container.
 * Each tab rewrites "TYPEE" and swaps in a new Sms_Fragment1, so "TYPEE" is always written before
 * each new fragment is placed. The toolbar colour comes from the stored "tab_flag", and onResume
 * loads an ad into ads_lay.
 */
package sms;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinoria.tamilcalender.DataBaseHelper2;
import brinoria.tamilcalender.Main_open;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

public class Main_Tamil_sms1 extends AppCompatActivity {

    SharedPreference sharedPreference;
    DataBaseHelper2 db;
    Toolbar mToolbar;
    /**
     * Public static, so other classes can reach these views without an instance; each onCreate
     * overwrites them with the newest activity's views.
     */
    public static TextView txt_load, img_load;
    LinearLayout ads_lay;
    AppBarLayout app_bar_lay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tms1);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper2(this);
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle(sharedPreference.getString(this, "SUB_Cat")+"");
        getSupportActionBar().setTitle(sharedPreference.getString(this, "SUB_Cat")+"");

        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        txt_load = (TextView) findViewById(R.id.txt_load);
        img_load = (TextView) findViewById(R.id.img_load);
        View sc_view = findViewById(R.id.sc_view);
        FrameLayout container = (FrameLayout) findViewById(R.id.container);

        // Quotes are doubled so stored values containing ' stay inside their SQL literals; both
        // values must match exactly, since this query uses = rather than LIKE.
        String safeCategory = String.valueOf(sharedPreference.getString(this, "value")).replace("'", "''");
        String safeSubCategory = String.valueOf(sharedPreference.getString(this, "SUB_Cat")).replace("'", "''");
        // COUNT ignores NULL, so each CASE makes its column count only rows of one TYPE. An
        // aggregate with no GROUP BY returns exactly one row, with both counts 0 when nothing
        // matches.
        Cursor c = db.getQry("SELECT COUNT(CASE WHEN TYPE = 'img' THEN 1 ELSE NULL END) AS IMG ,COUNT(CASE WHEN TYPE = 'txt' THEN 1 ELSE NULL END) AS TXT FROM  tamilsms where CATEGORY ='" + safeCategory + "' and SUB_CATEGORY = '" + safeSubCategory + "'");

        // Hide the tab for a missing content type and pick the type shown first
        if (c.getCount() != 0) {
            c.moveToFirst();
            if (c.getInt(0) == 0) {
                img_load.setVisibility(View.GONE);
                sc_view.setVisibility(View.GONE);
            }
            if (c.getInt(1) == 0) {
                txt_load.setVisibility(View.GONE);
                sc_view.setVisibility(View.GONE);
            }
            // Worked cases: IMG=2, TXT=5 shows both tabs and starts on txt; IMG=3, TXT=0 hides the
            // text tab and the separator and starts on img; both 0 hides both tabs and leaves
            // "TYPEE" at whatever a previous screen stored.
            if (c.getInt(0) > 0 && c.getInt(1) > 0) {
                sharedPreference.putString(this, "TYPEE", "txt");

            } else {

                if (c.getInt(0) > 0) {
                    sharedPreference.putString(this, "TYPEE", "img");
                }
                if (c.getInt(1) > 0) {
                    sharedPreference.putString(this, "TYPEE", "txt");
                }
            }
        }
        c.close();

        // Placed only after "TYPEE" has been decided above, so the initial fragment is created
        // after that preference is written.
        showFragment(new Sms_Fragment1());

        txt_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace() swaps in a new fragment. Clearing the container removes the earlier
                // fragment's views, and replace() removes that fragment from the fragment manager.
                container.removeAllViews();
                sharedPreference.putString(Main_Tamil_sms1.this, "TYPEE", "txt");
                showFragment(new Sms_Fragment1());
            }
        });
        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeAllViews();
                sharedPreference.putString(Main_Tamil_sms1.this, "TYPEE", "img");
                showFragment(new Sms_Fragment1());

            }
        });


        theme_setup();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so the ad layout is reloaded each time the
        // screen returns to the foreground.
        Main_open.load_addFromMain(Main_Tamil_sms1.this, ads_lay);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item1) {
        if (item1.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen, returning to the one that started it.
            finish();
        }
        return super.onOptionsItemSelected(item1);
    }


    /**
     * commit() is asynchronous, so the fragment is attached after the current message-queue work
     * finishes, not during this call.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    public void theme_setup() {

        // tab_flag 0 parses the stored "color_codee" string, which must be a colour string
        // Color.parseColor accepts or it throws IllegalArgumentException; flags 1 to 4 use fixed
        // colours; any other value uses the stored "color_vibrant" integer directly.
        if (sharedPreference.getInt(this, "tab_flag") == 0) {
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
        } else if (sharedPreference.getInt(this, "tab_flag") == 1) {
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 2) {
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 3) {
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 4) {
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
        } else {
            mToolbar.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
        }
    }

}
