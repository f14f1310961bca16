/*
 * Lists a chosen year's entries month by month: a year spinner picks the year, and a tabbed pager
 * holds one Fragment_others per entry of Utils.tam_months. Each year choice stores the year under
 * "fess_year", picks a start page, and rebuilds both lists and the adapter that reads them.
 * Leaving depends on the stored "Main_Daily_Click" flag. When it is 0, a ready interstitial is
 * shown before finishing. Any other value finishes and starts Main_open. The bar colours follow a
 * stored theme flag.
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

import fragment.Fragment_others;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Main_others extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    DataBaseHelper db;

    Toolbar mToolbar;

    SharedPreference sharedPreference;
    InterstitialAd interstitialAd_noti;
    AppBarLayout app_bar_lay;

    /**
     * Pages and their tab titles stay index-aligned, and the inner adapter reads them directly, so
     * both must be refilled together before a new adapter is set.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Start page for the next rebuild. It holds a zero-based Calendar.MONTH value in the current
     * year and 0 for any other year.
     */
    int poss_val = 0;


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
        mToolbar.setTitle("" + sharedPreference.getString(Main_others.this, "fess_title"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_others.this, "fess_title"));

        // Loaded at creation so it can be ready on exit. The exit paths only show it when isLoaded
        // is true.
        interstitialAd_noti = new InterstitialAd(Main_others.this);
        interstitialAd_noti.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);

        final AppCompatSpinner spin_year = (AppCompatSpinner) findViewById(R.id.spin_year);

        spin_year.setVisibility(View.VISIBLE);
        // The same Utils.get_year array drives both the adapter and the preselection loop, so an
        // index found below matches a spinner position.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Utils.get_year(db));
        spin_year.setAdapter(spinnerArrayAdapter);

        Calendar cal = Calendar.getInstance();
        // Selects the entry equal to the current year as text. With no match, the first year stays
        // selected.
        for (int i = 0; i < Utils.get_year(db).length; i++) {

            if (Utils.get_year(db)[i].equals("" + cal.get(Calendar.YEAR))) {
                spin_year.setSelection(i);
                break;
            }
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Fills the parent in both directions with a 5-pixel top margin; setMargins takes pixels,
        // not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 5, 0, 0);

        viewPager.setLayoutParams(lp);

        // This is the only place the pager gets an adapter, so pages appear once the spinner
        // reports its selection.
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Calendar cal = Calendar.getInstance();
                // With the current year selected on a day in March, MONTH is 2 and the pager opens
                // on page 2. Other years start at page 0.
                if (spin_year.getSelectedItem().toString().equals("" + cal.get(Calendar.YEAR))) {
                    poss_val = cal.get(Calendar.MONTH);
                } else {
                    poss_val = 0;
                }

                // Saved before the rebuild; the fragments' own arguments hold only the month
                // title.
                sharedPreference.putString(Main_others.this, "fess_year", "" + spin_year.getSelectedItem().toString());
                setupViewPager(viewPager);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab strip is attached before any adapter exists and follows the later setAdapter
        // calls, so the tabs change whenever the year does.
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout ads_lay = findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(this, ads_lay);

        // Runs last, because it needs mToolbar and app_bar_lay already found.
        theme_setup();
    }

    /**
     * Builds one fresh Fragment_others per month title, then sets a new adapter and jumps to
     * poss_val.
     */
    private void setupViewPager(ViewPager viewPager) {

        // Clearing keeps the lists at one set of months. Without it, every year change would add
        // another set of tabs.
        mFragmentList.clear();
        mFragmentTitleList.clear();

        for (int i = 0; i < Utils.tam_months.length; i++) {

            Fragment_others fragment_festival = new Fragment_others();
            Bundle bundle = new Bundle();
            bundle.putString("title", Utils.tam_months[i]);
            fragment_festival.setArguments(bundle);
            mFragmentList.add(fragment_festival);

            mFragmentTitleList.add(Utils.tam_months[i]);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(poss_val);

    }

    /**
     * Adds one page carrying both "title" and "year" and keeps the title list aligned. It has no
     * visible effect until another adapter is set.
     */
    public void addFragment(Fragment fragment, String title, String year) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("year", year);
        fragment.setArguments(bundle);
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the up arrow; every item still falls through to the superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:

                // A stored 0 leaves by the ad path: it finishes after the ad is closed, or at once
                // when no ad is loaded. Any other value finishes this screen and opens Main_open.
                if (sharedPreference.getInt(Main_others.this,"Main_Daily_Click")==0){
                    if (interstitialAd_noti.isLoaded()) {
                        interstitialAd_noti.show();
                        interstitialAd_noti.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {                          finish();

                            }
                        });
                    } else {

                        finish();

                    }

                }else {

                    finish();
                    Intent i = new Intent(Main_others.this,Main_open.class);
                    startActivity(i);

                }

                break;


        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Pages, count and titles all come from the activity's two lists at the same index, so they
     * stay consistent as long as the lists change together.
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


    @Override
    public void onBackPressed() {
        // Uses the same routing as the up arrow: "Main_Daily_Click" equal to 0 goes through the ad
        // or finishes directly. Any other value finishes and starts Main_open. The default back
        // handling is never called.
        if (sharedPreference.getInt(Main_others.this,"Main_Daily_Click")==0){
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

        }else {

          finish();
            Intent i = new Intent(Main_others.this,Main_open.class);
            startActivity(i);
        }

    }

    /**
     * Picks one colour for both bars from the stored "tab_flag". Flag 0 parses the hex text under
     * "color_codee", 1 to 4 use fixed colours, and any other value uses the stored int
     * "color_vibrant" as a packed colour without parsing.
     */
    public void theme_setup() {

        if (sharedPreference.getInt(Main_others.this, "tab_flag") == 0) {

            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_others.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_others.this, "color_codee")));

        } else if (sharedPreference.getInt(Main_others.this, "tab_flag") == 1) {

            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(Main_others.this, "tab_flag") == 2) {

            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(Main_others.this, "tab_flag") == 3) {

            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(Main_others.this, "tab_flag") == 4) {

            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));

        } else {

            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_others.this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_others.this, "color_vibrant"));

        }

    }

}
