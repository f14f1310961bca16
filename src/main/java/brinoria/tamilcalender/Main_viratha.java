/*
 * Shows a year spinner above a tab strip with one Fragment_viratham page per entry of
 * Utils.tam_months. Choosing a year stores it under fess_year, picks a start page and rebuilds
 * every page and the pager adapter. The inner ViewPagerAdapter reads the activity's two parallel
 * lists, so those lists and the adapter have to be replaced together. Leaving the screen either
 * shows the interstitial ad and finishes, or returns to Main_open, depending on the stored
 * Main_Daily_Click value.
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
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fragment.Fragment_viratham;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Main_viratha extends AppCompatActivity {

    Toolbar mToolbar;
    AppBarLayout app_bar_lay;
    /**
     * Parallel to mFragmentTitleList: index i holds the page whose tab title is at index i in that
     * list.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    DataBaseHelper db;
    /**
     * Page index to open after a rebuild; it is written by the spinner listener before
     * setupViewPager reads it.
     */
    int poss_val = 0;
    SharedPreference sharedPreference;
    InterstitialAd interstitialAd_noti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);


        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        mToolbar.setTitle("" + sharedPreference.getString(Main_viratha.this, "fess_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_viratha.this, "fess_title"));

        interstitialAd_noti = new InterstitialAd(this);

        interstitialAd_noti.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest notadRequest1 = new AdRequest.Builder()
                .build();

        interstitialAd_noti.loadAd(notadRequest1);

        final AppCompatSpinner spin_year = (AppCompatSpinner) findViewById(R.id.spin_year);

        spin_year.setVisibility(View.VISIBLE);

        // The entries are the year strings from Utils.get_year; the loop below selects the one
        // equal to the current year, and keeps the first entry if none matches.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(Main_viratha.this, android.R.layout.simple_spinner_dropdown_item, Utils.get_year(db));

        spin_year.setAdapter(spinnerArrayAdapter);

        Calendar cal = Calendar.getInstance();

        for (int i = 0; i < Utils.get_year(db).length; i++) {

            if (Utils.get_year(db)[i].equals("" + cal.get(Calendar.YEAR))) {
                spin_year.setSelection(i);
                break;
            }

        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The spinner reports its initial selection to this listener after layout, so the pages
        // are first built here and not directly in onCreate.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Calendar cal = Calendar.getInstance();

                // For the current year the start page is Calendar.MONTH, which counts from 0. In
                // March that is 2, the third tab; tabs are chosen by position only. Any other year
                // starts at page 0.
                if (spin_year.getSelectedItem().toString().equals("" + cal.get(Calendar.YEAR))) {
                    poss_val = cal.get(Calendar.MONTH);
                } else {
                    poss_val = 0;
                }

                // The year is stored before setupViewPager creates the new fragments.
                sharedPreference.putString(Main_viratha.this, "fess_year", "" + spin_year.getSelectedItem().toString());

                setupViewPager(viewPager);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab strip is linked to the pager once; each later selection changes the pager's
        // adapter, not this link.
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(Main_viratha.this, ads_lay);

        theme_setup();
    }

    /**
     * Clears both lists and fills them again, one fragment per Tamil month, whose "title" argument
     * and tab title are the same month string. Then it sets a new adapter and moves to poss_val.
     */
    private void setupViewPager(ViewPager viewPager) {

        mFragmentList.clear();
        mFragmentTitleList.clear();

        for (int i = 0; i < Utils.tam_months.length; i++) {

            Fragment_viratham fragment_festival = new Fragment_viratham();
            Bundle args = new Bundle();
            args.putString("title", Utils.tam_months[i]);
            fragment_festival.setArguments(args);
            mFragmentList.add(fragment_festival);
            mFragmentTitleList.add(Utils.tam_months[i]);

        }
        // A new adapter is built on each rebuild because the lists it reads have just been
        // replaced.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(poss_val);

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the activity's shared list, so the page count and the contents follow the
            // latest setupViewPager call.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // A stored Main_Daily_Click of 0 means finish, after the ad when one is loaded; any
            // other value finishes and opens Main_open at once, with no ad.
            if (sharedPreference.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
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
            } else {
                finish();
                Intent i = new Intent(Main_viratha.this, Main_open.class);
                startActivity(i);
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Follows the same Main_Daily_Click rule as the up button. Neither branch calls the
        // superclass back handling.
        if (sharedPreference.getInt(Main_viratha.this, "Main_Daily_Click") == 0) {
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
        } else {
            finish();
            Intent i = new Intent(Main_viratha.this, Main_open.class);
            startActivity(i);
        }
    }

    /**
     * Sets the toolbar and app bar to one color chosen by tab_flag: 0 parses the color_codee
     * string (which must be a valid color string), 1 to 4 are fixed, and any other value uses the
     * stored color_vibrant int.
     */
    public void theme_setup() {

        if (sharedPreference.getInt(Main_viratha.this, "tab_flag") == 0) {
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_viratha.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_viratha.this, "color_codee")));


        } else if (sharedPreference.getInt(Main_viratha.this, "tab_flag") == 1) {
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));


        } else if (sharedPreference.getInt(Main_viratha.this, "tab_flag") == 2) {
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));


        } else if (sharedPreference.getInt(Main_viratha.this, "tab_flag") == 3) {
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));


        } else if (sharedPreference.getInt(Main_viratha.this, "tab_flag") == 4) {
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));


        } else {
            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_viratha.this, "color_vibrant"));

            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_viratha.this, "color_vibrant"));

        }
    }
}
