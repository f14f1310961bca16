/*
 * Shows a two-tab pager of events for a chosen day, fetched from a web service, with a date picker
 * and an interstitial ad on leaving. The tab index ("eve_select") and the picked date
 * ("event_dateeee") are kept in SharedPreference. Changing either one saves it and restarts the
 * activity, so onCreate always rebuilds from stored state. An AsyncTask uses the response cached
 * for that date and tab, calling the service only when the cache is empty. Each JSON array element
 * becomes one Fragment_event page.
 */
package brinoria.tamilcalender;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;

import fragment.Fragment_event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainEvent extends AppCompatActivity {

    TabLayout mTabLayout;
    /**
     * Static and public, so the adapter can be reached from outside the activity. onCreate
     * replaces it with a new instance on every start.
     */
    public static Adapter adapter;
    ViewPager view_pager;
    private static final Uri BASE_URL =
            Uri.parse("http://calendar-app.example/calendar/");
    RelativeLayout empty_lay;
    LinearLayout ads_lay;
    SharedPreference sharedPreference;
    InterstitialAd interstitialAd_noti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        sharedPreference = new SharedPreference();

        // Requested at start so the ad may already be loaded by the time onBackPressed checks
        // isLoaded.
        interstitialAd_noti = new InterstitialAd(MainEvent.this);
        interstitialAd_noti.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);

        view_pager = (ViewPager) findViewById(R.id.view_pager);
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);

        adapter = new Adapter(getSupportFragmentManager());

        view_pager.setAdapter(adapter);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        // The order of the two addTab calls fixes the stored index: 0 for the first tab and 1 for
        // the second.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(MainEvent.this, "வரலாற்றில் இன்று")));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(MainEvent.this, "இன்றைய பிறந்தநாள்")));

        // Restores the stored tab before the listener is attached, so this selection does not
        // trigger the save-and-restart below. The stored value must be 0 or 1, the indexes of the
        // two tabs just added.
        mTabLayout.getTabAt(sharedPreference.getInt(MainEvent.this, "eve_select")).select();
        // A tab change saves the new index and restarts the activity, so the fetch in onCreate
        // runs again for that tab.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                sharedPreference.putInt(MainEvent.this, "eve_select", position);

                Intent i = new Intent(MainEvent.this, MainEvent.class);
                finish();
                startActivity(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        FloatingActionButton fab_search = (FloatingActionButton) findViewById(R.id.fab_search);

        fab_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(MainEvent.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int myear, int monthOfYear, int dayOfMonth) {

                                // Stores the picked day as dd-MM-yyyy, shifting the zero-based
                                // month up by one and padding day and month with Utils.pad. From
                                // then on get_curday returns this value instead of today's date.
                                sharedPreference.putString(MainEvent.this, "event_dateeee", Utils.pad(dayOfMonth + "") + "-" + Utils.pad((monthOfYear + 1) + "") + "-" + myear);

                                Intent i = new Intent(MainEvent.this, MainEvent.class);
                                finish();
                                startActivity(i);
                            }

                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                Calendar cal1 = Calendar.getInstance();
                // Month index 11 is the twelfth month, because Calendar months start at 0.
                // Together with setMaxDate below, the picker allows only days from this first day
                // up to now.
                cal1.set(2016, 11, 1);

                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.getDatePicker().setMinDate(cal1.getTimeInMillis());

                datePickerDialog.show();
            }
        });

        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                Utils.mProgress(MainEvent.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

                System.out.println("response : " + get_curday());
                Log.i("EVENT", "response : " + get_curday());

            }

            @Override
            protected String doInBackground(String... arg0) {
                String s;

                System.out.println("response : " + get_curday());
                Log.i("EVENT", "response : " + get_curday());

                // The key joins the get_curday text, an underscore and the tab index, so each day
                // and tab pair keeps its own saved response. An empty string means nothing is
                // cached.
                String shared = sharedPreference.getString(MainEvent.this, get_curday() + "_" + sharedPreference.getInt(MainEvent.this, "eve_select"));

                if (shared.equals("")) {

                    System.out.println("response : " + get_curday());
                    Log.i("EVENT", "response : " + get_curday());

                    HttpHandler sh = new HttpHandler();
                    String url = "http://www.calendar-events.example/apps/calevents/getevents.php";
                    JSONObject postDataParams = new JSONObject();
                    try {
                        // Java adds left to right, so the index plus 1 is summed before "" turns
                        // it into text. Tab 0 sends "1" and tab 1 sends "2".
                        postDataParams.put("type", sharedPreference.getInt(MainEvent.this, "eve_select") + 1 + "");
                        postDataParams.put("date", get_curday());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Prefixing "" turns a null return into the text "null", so s is not null on
                    // this path. The result is cached even when it is not valid JSON;
                    // onPostExecute clears that entry again when parsing fails.
                    s = "" + sh.makeServiceCall(url, postDataParams);
                    System.out.println("response : " + s);
                    Log.i("EVENT", "response : " + s);
                    sharedPreference.putString(MainEvent.this, get_curday() + "_" + sharedPreference.getInt(MainEvent.this, "eve_select"), s);

                } else {
                    System.out.println("response : " + sharedPreference.getString(MainEvent.this, get_curday() + "_" + sharedPreference.getInt(MainEvent.this, "eve_select")));
                    s = sharedPreference.getString(MainEvent.this, get_curday() + "_" + sharedPreference.getInt(MainEvent.this, "eve_select"));
                }

                return s;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if (s != null) {

                    try {
                        JSONArray jArray = new JSONArray(s);

                        // A one-element array is checked for the "NoData" marker before it is
                        // treated as a single event. optString gives empty text, not an exception,
                        // when "Data" is absent.
                        if (jArray.length() == 1) {

                            if (jArray.getJSONObject(0).optString("Data").equals("NoData")) {
                                // Clearing the entry makes the next start for this date and tab
                                // ask the service again.
                                empty_lay.setVisibility(View.VISIBLE);
                                sharedPreference.putString(MainEvent.this, get_curday() + "_" + sharedPreference.getInt(MainEvent.this, "eve_select"), "");
                            } else {
                                JSONObject json_data = jArray.getJSONObject(0);

                                String str_date = json_data.getString("date");
                                String str_image = json_data.getString("image");
                                String str_title = json_data.getString("title");
                                String str_content = json_data.getString("content");

                                // The fragment receives date, image, title and content joined by
                                // commas, in that order, as its "title" argument. The title's own
                                // commas become spaces, so the content after it stays whole.
                                adapter.addFragment(new Fragment_event(), str_date + "," + str_image + "," + str_title.replace(",", " ")
                                        + "," + str_content);
                            }
                        } else {
                            // Each element becomes one page. A missing date, image, title or
                            // content key throws JSONException and jumps to the catch below, which
                            // shows empty_lay.
                            for (int i = 0; i < jArray.length(); i++) {
                                System.out.println(jArray.length() + "---" + i);
                                JSONObject json_data = jArray.getJSONObject(i);

                                String str_date = json_data.getString("date");
                                String str_image = json_data.getString("image");
                                String str_title = json_data.getString("title");
                                String str_content = json_data.getString("content");
                                // App indexing runs only on this multi-event path, once per title,
                                // and every item uses the same "0-main" URL.
                                appIndexingTask("" + str_title, BASE_URL.buildUpon().appendPath("0-main").build());
                                adapter.addFragment(new Fragment_event(), str_date + "," + str_image + "," + str_title.replace(",", " ") + "," + str_content);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("EVENT", "response : " + e);
                        empty_lay.setVisibility(View.VISIBLE);
                        sharedPreference.putString(MainEvent.this, get_curday() + "_" + sharedPreference.getInt(MainEvent.this, "eve_select"), "");
                    }

                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

        // The walkthrough appears only while the stored flag is 0. It is set to 1 before showing,
        // so later starts skip it.
        if (sharedPreference.getInt(this, "demo_dialog_1") == 0) {
            sharedPreference.putInt(this, "demo_dialog_1", 1);
            demo_dialog();
        }
    }


    public void demo_dialog() {
        final Dialog demo_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        );
        demo_dialog.setContentView(R.layout.demo_lay);
        // The translucent full-screen theme and the FILL_PARENT size let the layout cover the
        // whole activity; only btnok dismisses it.
        demo_dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        Button btnok = (Button) demo_dialog.findViewById(R.id.btnok);


        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demo_dialog.dismiss();
            }
        });

        demo_dialog.show();
    }

    /**
     * Returns the picked date when one is stored. Otherwise it returns today as dd-MM-yyyy, with
     * the zero-based month shifted up by one and day and month passed through Utils.pad. A picked
     * date stays in effect on later starts as long as its stored value is non-empty.
     */
    public String get_curday() {

        Calendar cal = Calendar.getInstance();
        int monthNumber = cal.get(Calendar.MONTH);
        int year0 = cal.get(Calendar.YEAR);
        int day0 = cal.get(Calendar.DAY_OF_MONTH);

        if (sharedPreference.getString(MainEvent.this, "event_dateeee").equals("")) {
            String curfullDate = Utils.pad(day0 + "") + "-" + Utils.pad((monthNumber + 1) + "") + "-" + year0;
            return curfullDate;
        } else {
            return sharedPreference.getString(MainEvent.this, "event_dateeee") + "";
        }
    }

    /**
     * Inflates tab_custom1 with no parent, giving each tab its own view that holds only the given
     * text.
     */
    private static View createTabView(final Context context, final String tabText) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom1, null, false);


        TextView tv = (TextView) view.findViewById(R.id.tabTitleText);

        tv.setText(tabText);

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so Main_open.load_addFromMain fills ads_lay again each time the
        // activity returns to the foreground.
        Main_open.load_addFromMain(MainEvent.this, ads_lay);
    }

    /**
     * Keeps fragments and their titles in two parallel lists. The page count is the fragment list
     * size, so pages appear in the order addFragment was called.
     */
    static class Adapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The comma-joined string becomes both the fragment's "title" argument and its stored
         * title. The arguments are attached before the fragment joins the list and before the
         * pager can show it.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle bundle = new Bundle();

            bundle.putString("title", title);

            fragment.setArguments(bundle);

            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Calls getAction on a background thread and discards any exception it throws.
     */
    private void appIndexingTask(final String mTitle1, final Uri mUrl1) {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    getAction(mTitle1, mUrl1);

                } catch (Exception e) {

                }
                return null;
            }
        }.execute();
    }

    /**
     * Builds a Firebase App Indexing view Action from the text and the URL's string form.
     */
    public Action getAction(String mText, Uri mUrl) {
        return Actions.newView(mText, String.valueOf(mUrl));
    }

    /**
     * A loaded ad is shown first and the navigation follows when it closes. A non-zero
     * "Main_Daily_Click" routes back to Main_open instead of just finishing.
     */
    public void onBackPressed() {

        if (interstitialAd_noti.isLoaded()) {
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener() {

                public void onAdClosed() {
                    if (sharedPreference.getInt(MainEvent.this, "Main_Daily_Click") == 0) {
                        finish();
                    } else {
                        Intent i = new Intent(MainEvent.this, Main_open.class);
                        finish();
                        startActivity(i);
                    }
                }
            });
        } else {
            if (sharedPreference.getInt(MainEvent.this, "Main_Daily_Click") == 0) {
                finish();
            } else {
                Intent i = new Intent(MainEvent.this, Main_open.class);
                finish();
                startActivity(i);
            }
        }
    }
}
