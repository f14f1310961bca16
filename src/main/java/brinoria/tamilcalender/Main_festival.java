/*
 * Shows one tab per entry of Utils.tam_months, each a Fragment_festival, above a spinner of years
 * read through the database helper. Picking a year stores it under "fess_year" in
 * SharedPreference, chooses a start tab, and rebuilds every page. When the chosen year is the
 * current one, the tab for the current month opens; otherwise the first tab opens. The toolbar
 * title and colour come from stored preferences. Leaving by back or the home arrow shows a
 * preloaded interstitial ad if it is ready and closes the screen after it is dismissed.
 */
package brinoria.tamilcalender;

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

import fragment.Fragment_festival;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Main_festival extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Parallel lists: the fragment at index i has its tab label at index i, and the adapter looks
     * both up by position.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    Toolbar mToolbar;
    SharedPreference sharedPreference;
    /**
     * Source of the year list that Utils.get_year builds for the spinner.
     */
    DataBaseHelper db;
    AppBarLayout app_bar_lay;
    /**
     * Start tab for the next rebuild. The spinner listener sets it just before calling
     * setupViewPager.
     */
    int poss_val = 0;
    InterstitialAd interstitialAd_noti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(Main_festival.this);
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setTitle("" + sharedPreference.getString(Main_festival.this, "fess_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_festival.this, "fess_title"));

        interstitialAd_noti = new InterstitialAd(this);
        interstitialAd_noti.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        final AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);


        AppCompatSpinner spin_year = (AppCompatSpinner) findViewById(R.id.spin_year);
        spin_year.setVisibility(View.VISIBLE);
        // The spinner's choices are exactly the strings returned by Utils.get_year(db).
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Utils.get_year(db));
        spin_year.setAdapter(spinnerArrayAdapter);
        Calendar cal = Calendar.getInstance();
        // Selects the entry whose text equals the current year written as digits. If no entry
        // matches, the spinner keeps its default selection of the first item.
        for (int i = 0; i < Utils.get_year(db).length; i++) {
            if (Utils.get_year(db)[i].equals("" + cal.get(Calendar.YEAR))) {
                spin_year.setSelection(i);
                break;
            }
        }


        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The pager only gets its pages through this listener. The spinner also reports its
        // initial selection, and each selection rebuilds all pages.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Calendar cal = Calendar.getInstance();
                // Compared as text, because the spinner holds strings and the year is an int
                // turned into text with "" +.
                if (spin_year.getSelectedItem().toString().equals("" + cal.get(Calendar.YEAR))) {
                    // Calendar.MONTH is zero-based, so January gives tab 0 and March gives tab 2.
                    poss_val = cal.get(Calendar.MONTH);

                } else {
                    poss_val = 0;
                }
                // Stored before the rebuild, so the chosen year is already saved when the new
                // pages are created.
                sharedPreference.putString(Main_festival.this, "fess_year", "" + spin_year.getSelectedItem().toString());
                setupViewPager(viewPager);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(this, ads_lay);
        theme_setup();

    }

    private void setupViewPager(ViewPager viewPager) {
        // Clearing both lists keeps them the same length and stops each year change from adding
        // another full set of pages.
        mFragmentList.clear();
        mFragmentTitleList.clear();
        // One page per entry of Utils.tam_months. Each page gets only its "title" argument; the
        // year is not put into the bundle here.
        for (int i = 0; i < Utils.tam_months.length; i++) {
            Fragment_festival fragment_festival = new Fragment_festival();
            Bundle args = new Bundle();
            args.putString("title", Utils.tam_months[i]);
            fragment_festival.setArguments(args);
            mFragmentList.add(fragment_festival);
            mFragmentTitleList.add(Utils.tam_months[i]);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // poss_val was set by the caller: the current month's index for the current year, or 0 for
        // any other year.
        viewPager.setCurrentItem(poss_val);
    }


    /**
     * Appends one page whose bundle carries both "title" and "year", and adds the title to the
     * other list so both lists stay aligned.
     */
    public void addFragment(Fragment fragment, String title, String year) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("year", year);
        fragment.setArguments(args);
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // When the ad has loaded, finish() is deferred until the ad closes. Otherwise the
            // screen finishes at once. The superclass result is returned in both cases.
            if (interstitialAd_noti.isLoaded()) {
                interstitialAd_noti.show();
                interstitialAd_noti.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With no ad ready this calls finish() directly instead of the default back handling.
        if (interstitialAd_noti.isLoaded()) {
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    public void theme_setup() {

        // "tab_flag" 0 parses the hex string under "color_codee", which throws
        // IllegalArgumentException if it is not a valid colour. Values 1 to 4 use fixed colours.
        // Any other value uses the int under "color_vibrant" as an ARGB colour. The toolbar and
        // the app bar always match.
        if (sharedPreference.getInt(Main_festival.this, "tab_flag") == 0) {
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_festival.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_festival.this, "color_codee")));

        } else if (sharedPreference.getInt(Main_festival.this, "tab_flag") == 1) {
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
        } else if (sharedPreference.getInt(Main_festival.this, "tab_flag") == 2) {
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));
        } else if (sharedPreference.getInt(Main_festival.this, "tab_flag") == 3) {
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));
        } else if (sharedPreference.getInt(Main_festival.this, "tab_flag") == 4) {
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
        } else {
            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_festival.this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_festival.this, "color_vibrant"));

        }

    }


    /**
     * Reads the activity's lists by position. A new adapter is made on every rebuild, so the page
     * count follows the current list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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

}
