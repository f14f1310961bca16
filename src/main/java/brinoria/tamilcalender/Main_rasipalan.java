/*
 * Sets up the shared festival layout with a toolbar, hides its year spinner, and pages through
 * four rasi fragments with matching tab titles. Tab colours come from the saved "tab_flag" choice
 * in theme_setup. Back and Up share one exit rule that depends on "Main_Daily_Click".
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import fragment.Fragment_rasi;
import fragment.Fragment_rasi1;
import fragment.Fragment_rasi2;
import fragment.Fragment_rasi3;

/**
 * Rasi palan in four tabs (daily, weekly, monthly, yearly) on the shared activity_festival layout,
 * titled by "fess_title" and opening on the tab in "rasi_poss". When opened from Main_Daily1
 * ("Main_Daily_Click" not 0), leaving goes to Main_open.
 */
public class Main_rasipalan extends AppCompatActivity {

    Toolbar mToolbar;
    AppBarLayout app_bar_lay;
    SharedPreference sharedPreference;
    /**
     * The fragment instances are created with the activity. FragmentPagerAdapter calls getItem
     * only when the FragmentManager holds no fragment for that position, so after recreation the
     * restored fragments are used instead.
     */
    final Fragment[] fragments = {new Fragment_rasi(), new Fragment_rasi1(), new Fragment_rasi2(), new Fragment_rasi3()};
    /**
     * Titles are index-aligned with fragments, and both arrays must keep the same length.
     */
    final String[] titles = {"இன்றைய ராசிபலன்", "வார ராசிபலன்", "மாத ராசிபலன்", "ஆண்டு ராசிபலன்"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        sharedPreference = new SharedPreference();
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The "" prefix shows a missing title as "null" rather than passing null.
        getSupportActionBar().setTitle("" + sharedPreference.getString(this, "fess_title"));
        findViewById(R.id.spin_year).setVisibility(View.GONE);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The page is set before setupWithViewPager, so the TabLayout selects the matching tab.
        viewPager.setCurrentItem(sharedPreference.getInt(this, "rasi_poss"));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        Main_open.load_addFromMain(this, (LinearLayout) findViewById(R.id.ads_lay));
        theme_setup();
    }

    public void theme_setup() {
        int color;
        // For flag 0, "color_codee" must hold a colour string such as "#RRGGBB", or parseColor
        // throws. Flags 1 to 4 use fixed colours.
        if (sharedPreference.getInt(this, "tab_flag") == 0) {
            color = Color.parseColor(sharedPreference.getString(this, "color_codee"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 1) {
            color = Color.parseColor("#3A7CEC");
        } else if (sharedPreference.getInt(this, "tab_flag") == 2) {
            color = Color.parseColor("#C79500");
        } else if (sharedPreference.getInt(this, "tab_flag") == 3) {
            color = Color.parseColor("#274200");
        } else if (sharedPreference.getInt(this, "tab_flag") == 4) {
            color = Color.parseColor("#6FBF00");
        } else {
            // Any other flag uses the stored int "color_vibrant" as it is.
            color = sharedPreference.getInt(this, "color_vibrant");
        }
        // The toolbar and the app bar get the same colour, so they read as one bar.
        mToolbar.setBackgroundColor(color);
        app_bar_lay.setBackgroundColor(color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it follows the same Main_open rule as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With a nonzero flag, Main_open is started before finishing. With zero, the activity just
        // finishes and returns to the previous screen.
        if (sharedPreference.getInt(this, "Main_Daily_Click") != 0) {
            startActivity(new Intent(this, Main_open.class));
        }
        finish();
    }
}
