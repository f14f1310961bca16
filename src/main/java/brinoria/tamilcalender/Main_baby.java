/*
 * Shows a tabbed pager of five fixed pages, each a Fragment_baby that gets its tab label as the
 * "title" argument. The toolbar title and colours come from values stored in SharedPreference. An
 * interstitial ad starts loading when the screen is created. Pressing back or the home arrow shows
 * the ad if it has loaded and closes the screen once the ad is dismissed; otherwise the screen
 * closes at once.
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
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fragment.Fragment_baby;

import java.util.ArrayList;
import java.util.List;

public class Main_baby extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Pages and their tab labels are kept in two parallel lists: index i in one matches index i in
     * the other, and the adapter reads both by position.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    Toolbar mToolbar;
    SharedPreference sharedPreference;
    AppBarLayout app_bar_lay;
    /**
     * Page index opened after the pager is built. Nothing in this class changes it from 0, so the
     * first tab is always shown first.
     */
    int poss_val = 0;
    /**
     * Loaded once in onCreate and shown only when the user leaves the screen.
     */
    InterstitialAd interstitialAd_noti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        sharedPreference = new SharedPreference();
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Concatenating with "" turns a null result from getString into the text "null" instead of
        // throwing.
        mToolbar.setTitle("" + sharedPreference.getString(Main_baby.this, "fess_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_baby.this, "fess_title"));

        interstitialAd_noti = new InterstitialAd(this);
        interstitialAd_noti.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        final AdRequest notadRequest1 = new AdRequest.Builder().build();
        // The load starts here so the ad may be ready by the time the user leaves; isLoaded()
        // decides later whether it is shown.
        interstitialAd_noti.loadAd(notadRequest1);


        AppCompatSpinner spin_year = (AppCompatSpinner) findViewById(R.id.spin_year);
        // This screen offers no year choice, so the spinner from the shared layout is hidden.
        spin_year.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        spin_year.setVisibility(View.GONE);

        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Called after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(this, ads_lay);
        theme_setup();

    }

    private void setupViewPager(ViewPager viewPager) {
        // Clearing first means a repeated call replaces the pages instead of appending a second
        // set.
        mFragmentList.clear();
        mFragmentTitleList.clear();
        // Five fixed labels give five pages. Each label is both the tab text and the page's
        // "title" argument.
        String[] str = {"தமிழ்", "வடமொழி", "ஆங்கிலம்", "முஸ்லிம்", "கிறிஸ்துவர்"};
        for (int i = 0; i < str.length; i++) {
            Fragment_baby fragment_festival = new Fragment_baby();
            Bundle args = new Bundle();
            args.putString("title", str[i]);
            fragment_festival.setArguments(args);
            mFragmentList.add(fragment_festival);
            mFragmentTitleList.add(str[i]);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(poss_val);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // When the ad is ready, finish() waits until the ad is closed; otherwise the screen
            // closes now. Either way the method still returns the superclass result.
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
        // Same ad gate as the home arrow, but with no ad ready it falls back to the default back
        // handling rather than calling finish() directly.
        if (interstitialAd_noti.isLoaded()) {
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    public void theme_setup() {

        // "tab_flag" picks the colour. 0 parses the hex string stored under "color_codee", and
        // Color.parseColor throws IllegalArgumentException on text it cannot parse. Values 1 to 4
        // use fixed colours. Any other value uses the int stored under "color_vibrant" directly as
        // an ARGB colour. The toolbar and the app bar always get the same colour.
        if (sharedPreference.getInt(Main_baby.this, "tab_flag") == 0) {
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_baby.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_baby.this, "color_codee")));

        } else if (sharedPreference.getInt(Main_baby.this, "tab_flag") == 1) {
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
        } else if (sharedPreference.getInt(Main_baby.this, "tab_flag") == 2) {
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));
        } else if (sharedPreference.getInt(Main_baby.this, "tab_flag") == 3) {
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));
        } else if (sharedPreference.getInt(Main_baby.this, "tab_flag") == 4) {
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
        } else {
            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_baby.this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_baby.this, "color_vibrant"));

        }

    }


    /**
     * Backed by the activity's two lists. getCount is the list size, so the lists must be filled
     * before setAdapter is called.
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
