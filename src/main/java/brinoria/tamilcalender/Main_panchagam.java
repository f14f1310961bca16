/*
 * Shows a screen of weekday tabs for a chosen year, with a year spinner in the app bar, an
 * interstitial ad and a banner ad. Choosing a year saves it under "fess_year", picks the starting
 * tab and rebuilds the pager through setupViewPager. That method fills two parallel lists, which
 * ViewPagerAdapter reads by position. The toolbar title and colours come from SharedPreference
 * values. Leaving by Back or by the Up arrow first shows the interstitial if it has loaded, and
 * the activity finishes once the ad is closed.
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

import fragment.Fragment_panchangam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Main_panchagam extends AppCompatActivity {
    Toolbar mToolbar;
    AppBarLayout app_bar_lay;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds one fragment per weekday tab and is kept in step with mFragmentTitleList, so the same
     * index gives a page and its title.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    DataBaseHelper db;
    SharedPreference sharedPreference;
    /**
     * Tab index the pager opens on after each rebuild. It stays 0 for any year except the current
     * one.
     */
    int poss_val = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);

        mToolbar = findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("" + sharedPreference.getString(Main_panchagam.this, "fess_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_panchagam.this, "fess_title"));

        // Loading starts here so the ad may be ready by the time the user leaves. onBackPressed
        // and onOptionsItemSelected check isLoaded() and skip the ad if it is not ready.
        interstitialAd_noti = new InterstitialAd(Main_panchagam.this);
        interstitialAd_noti.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest notadRequest1 = new AdRequest.Builder()
                .build();
        interstitialAd_noti.loadAd(notadRequest1);

        final AppCompatSpinner spin_year = (AppCompatSpinner) findViewById(R.id.spin_year);
        spin_year.setVisibility(View.VISIBLE);
        // Years come from the database through Utils.get_year, and the loop below calls it again
        // on each check.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Main_panchagam.this, android.R.layout.simple_spinner_dropdown_item, Utils.get_year(db));
        spin_year.setAdapter(spinnerArrayAdapter);

        Calendar cal = Calendar.getInstance();

        // Selects the spinner entry whose text equals the current year and stops at the first
        // match. If none matches, the spinner keeps its first entry selected.
        for (int i = 0; i < Utils.get_year(db).length; i++) {
            if (Utils.get_year(db)[i].equals("" + cal.get(Calendar.YEAR))) {
                spin_year.setSelection(i);
                break;
            }
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // setupViewPager is called only from this listener, so the pager gets its pages when the
        // spinner reports a selection, the initial one included.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Calendar cal = Calendar.getInstance();
                // For the current year, open the tab of today's weekday
                if (spin_year.getSelectedItem().toString().equals("" + cal.get(Calendar.YEAR))) {
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
                    // gives a tab index of 0 to 6. On a Thursday (5) the pager opens on tab 4.
                    poss_val = cal.get(Calendar.DAY_OF_WEEK) - 1;
                } else poss_val = 0;
                // The year is saved before the pages are rebuilt on the next line.
                sharedPreference.putString(Main_panchagam.this, "fess_year", "" + spin_year.getSelectedItem().toString());
                setupViewPager(viewPager);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs take their labels from ViewPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        LinearLayout ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(Main_panchagam.this, ads_lay);

        theme_setup();

    }

    /**
     * Discards the previous pages and builds one Fragment_panchangam per entry of Utils.tam_weeks,
     * passing that entry as the "title" argument. A fresh adapter is set each time, and then the
     * pager moves to poss_val.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Clearing first keeps exactly one entry per weekday across repeated year changes. Without
        // it, each rebuild would append duplicates.
        mFragmentList.clear();
        mFragmentTitleList.clear();
        for (int i = 0; i < Utils.tam_weeks.length; i++) {
            Fragment_panchangam fragment_festival = new Fragment_panchangam();
            Bundle args = new Bundle();
            args.putString("title", Utils.tam_weeks[i]);
            fragment_festival.setArguments(args);
            mFragmentList.add(fragment_festival);
            mFragmentTitleList.add(Utils.tam_weeks[i]);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(poss_val);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here, and every item still reaches the superclass call at
        // the end.
        if (item.getItemId() == android.R.id.home) {
            // When the ad has loaded, finishing waits for onAdClosed; otherwise the activity
            // finishes at once.
            if(interstitialAd_noti.isLoaded()){
                interstitialAd_noti.show();
                interstitialAd_noti.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {finish();
                    }
                });
            }else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    InterstitialAd interstitialAd_noti;
    @Override
    public void onBackPressed() {
        // As with the Up arrow, a loaded ad delays finish() until the ad is closed.
        if(interstitialAd_noti.isLoaded()){
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {finish();
                }
            });
        }else {
            // With no loaded ad, Back behaves as it does by default.
            super.onBackPressed();
        }
    }

    /**
     * Serves pages and titles straight from the activity's two lists, so its count follows
     * whatever setupViewPager last built.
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

    public void theme_setup() {
        // When tab_flag is 0, the bar uses a colour string saved under "color_codee", which must
        // be in a form Color.parseColor accepts, such as "#3A7CEC". Values 1 to 4 pick fixed
        // colours. Any other value uses "color_vibrant", which is stored as a colour int and
        // applied without parsing.
        if (sharedPreference.getInt(Main_panchagam.this, "tab_flag") == 0) {

            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_panchagam.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_panchagam.this, "color_codee")));

        } else if (sharedPreference.getInt(Main_panchagam.this, "tab_flag") == 1) {

            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(Main_panchagam.this, "tab_flag") == 2) {

            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(Main_panchagam.this, "tab_flag") == 3) {

            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(Main_panchagam.this, "tab_flag") == 4) {

            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));

        } else {

            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_panchagam.this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_panchagam.this, "color_vibrant"));

        }

    }
}
