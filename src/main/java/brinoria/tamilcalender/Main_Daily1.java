/*
 * Shows one day's Tamil calendar page from a local database. The page covers the Tamil year, month
 * and day, the weekday, the Gregorian date, good times, the ragu, kuligai and emakandam periods
 * for that weekday, and festival and fasting entries drawn as icon rows in viratha_lay. onCreate
 * wires the views, starts a banner and an interstitial ad, then queries main_table for the
 * get_curday date; on a hit it calls others, kalangal_view and viratha_img. A shared Handler and
 * mLongPressed slide the close button out during scroll touches and back 5 seconds after a touch
 * ends. The close buttons, back key and dialog dismissal each finish this activity and start
 * Main_open, showing the interstitial first when it has loaded.
 */
package brinoria.tamilcalender;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.Random;

public class Main_Daily1 extends AppCompatActivity {

    /**
     * Filled from the main_table, main_table1 and kalangal rows for the chosen date; fess_txt is
     * hidden when the day has no festival text after dashes are stripped.
     */
    TextView txt1, tam_date, week_day, monthh, datee, fess_txt, neram1_txt, neram2_txt, quote, ragu_txt, kuliaki_txt, emakandam_txt, parikaram_txt1, soolam_txt1;
    /**
     * Receives one inflated row for the day type from others, then one per remaining virathaday
     * entry from viratha_img, appended in that order.
     */
    LinearLayout viratha_lay;
    DataBaseHelper db;
    TextView txt12, txt22, txt32, txt42;
    InterstitialAd interstitialAd;
    SharedPreference sharedPreference;
    AppCompatButton btn_close1;
    LinearLayout ads_lay;
    /**
     * The his_but click handler compares the button text against these exact strings, so changing
     * an entry here without changing the matching equals branch leaves that label doing nothing
     * when tapped.
     */
    String[] rand_tit = {"பல்லி விழும் பலனை பார்க்க", "கனவு பலனை பார்க்க", "மச்ச பலனை பார்க்க", "இந்த வார ராசி பலனை பார்க்க",
            "இந்த மாத ராசி பலனை பார்க்க", "கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க", "விரத தினங்களை பார்க்க",
            "முந்தய பதிவுகளை பார்க்க", "வடிவங்களை மாற்றி பார்க்க"};
    /**
     * Shared by onCreate and the scroll touch listener, so removeCallbacks can cancel a pending
     * mLongPressed before it is reposted.
     */
    final Handler handler = new Handler();
    ScrollView scrool;
    /**
     * isvalid and content are only ever reset, to 0 and "", in the weekly and monthly rasipalan
     * branches of this class.
     */
    int isvalid;
    String content;
    /**
     * Despite the log text, this runs after a 5000 ms delay with no new scroll touch, not on a
     * long press, and slides btn_close1 back into view.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            Log.i("Long", "Long press!");
            slideInFab(btn_close1);
        }
    };

    /**
     * Layout and view lookups come first because adds, the listeners and the database fill below
     * all use the fields assigned here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily1);
        db = new DataBaseHelper(this);
        viratha_lay = (LinearLayout) findViewById(R.id.viratha_lay);
        // Loading starts at creation so the interstitial may be ready by the time a close, back or
        // his_but action checks isLoaded; when it is not, those handlers navigate without an ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest notadRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(notadRequest);

        sharedPreference = new SharedPreference();
        txt1 = (TextView) findViewById(R.id.txt1);
        tam_date = (TextView) findViewById(R.id.tam_date);
        week_day = (TextView) findViewById(R.id.week_day);
        monthh = (TextView) findViewById(R.id.monthh);
        datee = (TextView) findViewById(R.id.datee);
        fess_txt = (TextView) findViewById(R.id.fess_txt);
        neram1_txt = (TextView) findViewById(R.id.neram1_txt);
        neram2_txt = (TextView) findViewById(R.id.neram2_txt);
        quote = (TextView) findViewById(R.id.quote);

        ragu_txt = (TextView) findViewById(R.id.ragu_txt);
        kuliaki_txt = (TextView) findViewById(R.id.kuliaki_txt);
        emakandam_txt = (TextView) findViewById(R.id.emakandam_txt);
        parikaram_txt1 = (TextView) findViewById(R.id.parikaram_txt1);
        soolam_txt1 = (TextView) findViewById(R.id.soolam_txt1);
        txt12 = (TextView) findViewById(R.id.txt12);
        txt22 = (TextView) findViewById(R.id.txt22);
        txt32 = (TextView) findViewById(R.id.txt32);
        txt42 = (TextView) findViewById(R.id.txt42);
        btn_close1 = (AppCompatButton) findViewById(R.id.btn_close1);
        TextView his_but = (TextView) findViewById(R.id.his_but);
        ImageView btn_close = (ImageView) findViewById(R.id.btn_close);

        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        // The banner is built at once, but ads_lay is only made visible from the ad's onAdLoaded
        // callback inside adds.
        adds(ads_lay);

        scrool = (ScrollView) findViewById(R.id.scrool);
        // With a loaded ad, navigation waits for onAdClosed, so Main_open appears only after the
        // user closes the ad. Because finish() is called, Main_open replaces this screen rather
        // than stacking above it.
        btn_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(Main_Daily1.this, Main_open.class);
                            finish();
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(Main_Daily1.this, Main_open.class);
                    finish();
                    startActivity(i);
                }
            }
        });
        // Same behaviour as btn_close1: interstitial first when loaded, then finish and open
        // Main_open.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(Main_Daily1.this, Main_open.class);
                            finish();
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(Main_Daily1.this, Main_open.class);
                    finish();
                    startActivity(i);
                }
            }
        });
        // Every touch event hides btn_close1 and cancels any pending reshow; only ACTION_UP
        // reposts it. The button therefore stays hidden while a finger is down or moving and
        // returns 5 s after the last lift. Returning false leaves the event to the ScrollView, so
        // scrolling still works.
        scrool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                slideOutFab(btn_close1);
                handler.removeCallbacks(mLongPressed);

                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_UP:
                        // Show the close button again 5 seconds after the touch ends
                        Log.i("Long", "Long press!111");
                        handler.postDelayed(mLongPressed, 5000);
                        break;
                }
                return false;
            }
        });
        // Initial post, so the first slide-in happens 5 s after creation without waiting for a
        // touch.
        handler.postDelayed(mLongPressed, 5000);
        // nextInt(length) yields 0 to 8, one index per label; for example 3 picks the weekly
        // rasipalan label, which the click handler routes to Main_rasipalan with rasi_poss 1.
        int ran_val = new Random().nextInt(rand_tit.length);
        his_but.setText("" + rand_tit[ran_val]);

        his_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the network check, so the flag is set even when the tap ends in
                // the offline toast.
                sharedPreference.putInt(Main_Daily1.this, "Main_Daily_Click", 1);


                // The whole branch needs a network connection; offline, only the centered toast
                // appears, even for labels that open bundled asset pages.
                if (Utils.isNetworkAvailable(Main_Daily1.this)) {

                    // With a loaded ad, the label routing runs in onAdClosed; otherwise the
                    // identical chain in the else branch runs at once.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The first three labels stay on this activity and open a dialog;
                                // the rest finish it and start another activity, some of them only
                                // when online.
                                if (his_but.getText().toString().equals("பல்லி விழும் பலனை பார்க்க")) {
                                    pallipalan_dialog1();
                                } else if (his_but.getText().toString().equals("கனவு பலனை பார்க்க")) {
                                    web_dia("கனவு பலன்", "file:///android_asset/kp.html");

                                } else if (his_but.getText().toString().equals("மச்ச பலனை பார்க்க")) {
                                    web_dia("மச்ச சாஸ்திரம்", "file:///android_asset/machham.html");

                                } else if (his_but.getText().toString().equals("இந்த வார ராசி பலனை பார்க்க")) {
                                    // Weekly and monthly branches differ only in rasi_poss, 1 here
                                    // and 2 below, stored for the next screen with the shared
                                    // fess_title.
                                    isvalid = 0;
                                    content = "";
                                    // Connectivity is checked again when the ad closes, since it
                                    // may have changed while the ad was shown.
                                    if (Utils.isNetworkAvailable(Main_Daily1.this)) {
                                        sharedPreference.putString(Main_Daily1.this, "fess_title", "ராசிபலன்");
                                        sharedPreference.putInt(Main_Daily1.this, "rasi_poss", 1);
                                        Intent i = new Intent(Main_Daily1.this, Main_rasipalan.class);
                                        finish();
                                        startActivity(i);
                                    } else {
                                        Utils.toast_center(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                    }

                                } else if (his_but.getText().toString().equals("இந்த மாத ராசி பலனை பார்க்க")) {
                                    isvalid = 0;
                                    content = "";
                                    if (Utils.isNetworkAvailable(Main_Daily1.this)) {
                                        sharedPreference.putString(Main_Daily1.this, "fess_title", "ராசிபலன்");
                                        sharedPreference.putInt(Main_Daily1.this, "rasi_poss", 2);
                                        Intent i = new Intent(Main_Daily1.this, Main_rasipalan.class);
                                        finish();
                                        startActivity(i);
                                    } else {
                                        Utils.toast_center(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                    }
                                } else if (his_but.getText().toString().equals("கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க")) {
                                    sharedPreference.putString(Main_Daily1.this, "fess_title", "கரி\u00a0நாட்கள்,\u00a0அஷ்டமி\u00a0மற்றும்\u00a0நவமி");
                                    Calendar cal = Calendar.getInstance();
                                    sharedPreference.putString(Main_Daily1.this, "fess_year", cal.get(Calendar.YEAR) + "");
                                    Intent i = new Intent(Main_Daily1.this, Main_others.class);
                                    finish();
                                    startActivity(i);
                                } else if (his_but.getText().toString().equals("விரத தினங்களை பார்க்க")) {
                                    sharedPreference.putString(Main_Daily1.this, "fess_title", "விரத\u00a0தினங்கள்");
                                    Calendar cal = Calendar.getInstance();
                                    sharedPreference.putString(Main_Daily1.this, "fess_year", cal.get(Calendar.YEAR) + "");
                                    Intent i = new Intent(Main_Daily1.this, Main_viratha.class);
                                    finish();
                                    startActivity(i);
                                } else if (his_but.getText().toString().equals("முந்தய பதிவுகளை பார்க்க")) {
                                    // old_noti is opened only when online; offline, the same toast
                                    // is shown and the activity stays.
                                    if (Utils.isNetworkAvailable(Main_Daily1.this)) {
                                        Intent i = new Intent(Main_Daily1.this, old_noti.class);
                                        finish();
                                        startActivity(i);
                                    } else {
                                        Utils.toast_center(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                                    }
                                } else if (his_but.getText().toString().equals("வடிவங்களை மாற்றி பார்க்க")) {
                                    Intent i = new Intent(Main_Daily1.this, Main_Theme.class);
                                    finish();
                                    startActivity(i);
                                }
                            }
                        });
                    } else {
                        // Same routing as in onAdClosed, run immediately because no interstitial
                        // is ready.
                        if (his_but.getText().toString().equals("பல்லி விழும் பலனை பார்க்க")) {
                            pallipalan_dialog1();
                        } else if (his_but.getText().toString().equals("கனவு பலனை பார்க்க")) {
                            web_dia("கனவு பலன்", "file:///android_asset/kp.html");

                        } else if (his_but.getText().toString().equals("மச்ச பலனை பார்க்க")) {
                            web_dia("மச்ச சாஸ்திரம்", "file:///android_asset/machham.html");

                        } else if (his_but.getText().toString().equals("இந்த வார ராசி பலனை பார்க்க")) {
                            isvalid = 0;
                            content = "";
                            if (Utils.isNetworkAvailable(Main_Daily1.this)) {
                                sharedPreference.putString(Main_Daily1.this, "fess_title", "ராசிபலன்");
                                sharedPreference.putInt(Main_Daily1.this, "rasi_poss", 1);
                                Intent i = new Intent(Main_Daily1.this, Main_rasipalan.class);
                                finish();
                                startActivity(i);
                            } else {
                                Utils.toast_center(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            }

                        } else if (his_but.getText().toString().equals("இந்த மாத ராசி பலனை பார்க்க")) {
                            isvalid = 0;
                            content = "";
                            if (Utils.isNetworkAvailable(Main_Daily1.this)) {
                                sharedPreference.putString(Main_Daily1.this, "fess_title", "ராசிபலன்");
                                sharedPreference.putInt(Main_Daily1.this, "rasi_poss", 2);
                                Intent i = new Intent(Main_Daily1.this, Main_rasipalan.class);
                                finish();
                                startActivity(i);
                            } else {
                                Utils.toast_center(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            }
                        } else if (his_but.getText().toString().equals("கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க")) {
                            sharedPreference.putString(Main_Daily1.this, "fess_title", "கரி\u00a0நாட்கள்,\u00a0அஷ்டமி\u00a0மற்றும்\u00a0நவமி");
                            Calendar cal = Calendar.getInstance();
                            sharedPreference.putString(Main_Daily1.this, "fess_year", cal.get(Calendar.YEAR) + "");
                            Intent i = new Intent(Main_Daily1.this, Main_others.class);
                            finish();
                            startActivity(i);
                        } else if (his_but.getText().toString().equals("விரத தினங்களை பார்க்க")) {
                            sharedPreference.putString(Main_Daily1.this, "fess_title", "விரத\u00a0தினங்கள்");
                            Calendar cal = Calendar.getInstance();
                            sharedPreference.putString(Main_Daily1.this, "fess_year", cal.get(Calendar.YEAR) + "");
                            Intent i = new Intent(Main_Daily1.this, Main_viratha.class);
                            finish();
                            startActivity(i);

                        } else if (his_but.getText().toString().equals("முந்தய பதிவுகளை பார்க்க")) {
                            if (Utils.isNetworkAvailable(Main_Daily1.this)) {
                                Intent i = new Intent(Main_Daily1.this, old_noti.class);
                                finish();
                                startActivity(i);
                            } else {
                                Utils.toast_center(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            }
                        } else if (his_but.getText().toString().equals("வடிவங்களை மாற்றி பார்க்க")) {
                            Intent i = new Intent(Main_Daily1.this, Main_Theme.class);
                            finish();
                            startActivity(i);
                        }
                    }
                } else {
                    Utils.toast_center(Main_Daily1.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // Shows the splash at most once per calendar day: the key is "open" plus today's d/M/yyyy
        // text, and it is set to 1 before showing, so re-creating the activity the same day skips
        // it. The key uses get_curday1 (today), while the data queries use get_curday (the next
        // day).
        if (sharedPreference.getInt(this, "open" + get_curday1()) == 0) {
            sharedPreference.putInt(this, "open" + get_curday1(), 1);
            // Avoids showing the dialog on an activity that is already closing.
            if (!isFinishing()) {
                open_dia();
            }
        }
        Cursor c = null;
        // get_curday gives the day after today as unpadded d/M/yyyy, which must equal the date
        // column text exactly. Calendar.add rolls over month and year, so on the last day of
        // December the query uses 1/1 of the next year.
        c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + get_curday() + "'");
        // With no matching row, the views keep their layout defaults and others, kalangal_view and
        // the virathaday lookup are all skipped.
        if (c.getCount() != 0) {
            c.moveToFirst();
            // Column indices follow the select list: 4 tam_year, 3 tam_month, 6 tam_day, 5
            // weekday, 0 day, 1 month, 2 year, 7 and 8 the two nallanerem values, 9 date.
            txt1.setText(c.getString(4));
            tam_date.setText(c.getString(3) + " - " + c.getString(6));
            week_day.setText(c.getString(5));
            // The month column 1 goes through Utils.get_month_num before padding for the
            // dd-MM-yyyy style text, while monthh shows column 1 unchanged.
            datee.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad(Utils.get_month_num(c.getString(1)) + "") + "-" + c.getString(2));
            monthh.setText(c.getString(1) + "");
            // others runs before the virathaday loop, so its day-type row sits above the fasting
            // rows in viratha_lay.
            others();
            // The weekday text from column 5 is the only key used to look up the kalangal row.
            kalangal_view(c.getString(5));
            neram1_txt.setText(c.getString(7));
            neram2_txt.setText(c.getString(8));
            // virathaday is matched on this row's own date column 9. Each row whose name is not
            // one of the three excluded names adds one icon row, in query order; for example two
            // rows, one excluded, add one icon row.
            Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + c.getString(9) + "'");
            if (cv1.getCount() != 0) {
                for (int i = 0; i < cv1.getCount(); i++) {
                    cv1.moveToPosition(i);
                    if (!cv1.getString(0).equals("கரிநாள்") && !cv1.getString(0).equals("நவமி") && !cv1.getString(0).equals("அஷ்டமி")) {
                        viratha_img(cv1.getString(0));
                    }
                }
            }
            // Closed after the loop, whether or not it had rows.
            cv1.close();
        }
        c.close();

    }

    /**
     * Full-screen splash that the user cannot cancel by touch or back, so the 2500 ms timer below
     * is its only way to close. The background is chosen by the stored open_or_eixt value: 0 and 1
     * pick the two opennn drawables, 2 and 3 the two exittt drawables, and any other value keeps
     * the layout's own background.
     */
    public void open_dia() {
        final Dialog open_dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        open_dia.setContentView(R.layout.open_lay);
        open_dia.setCanceledOnTouchOutside(false);
        open_dia.setCancelable(false);
        RelativeLayout layy = (RelativeLayout) open_dia.findViewById(R.id.layy);

        if (sharedPreference.getInt(this, "open_or_eixt") == 0) {
            layy.setBackgroundResource(R.drawable.opennn);
        } else if (sharedPreference.getInt(this, "open_or_eixt") == 1) {
            layy.setBackgroundResource(R.drawable.opennn1);
        } else if (sharedPreference.getInt(this, "open_or_eixt") == 2) {
            layy.setBackgroundResource(R.drawable.exittt2);
        } else if (sharedPreference.getInt(this, "open_or_eixt") == 3) {
            layy.setBackgroundResource(R.drawable.exittt3);
        }
        // The dismiss call is wrapped so a failure, for example when the window is already gone,
        // is only printed and does not crash.
        Handler handel = new Handler();
        handel.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    open_dia.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }, 2500);

        // Shown after the timer is posted, so the 2.5 s count starts just before the dialog
        // appears.
        open_dia.show();
    }

    /**
     * Full-screen dialog with two tabs that load two bundled pages into one WebView, plus an ad
     * container filled by Main_open.load_addFromMain. Closing it in any way finishes this activity
     * and starts Main_open.
     */
    public void pallipalan_dialog1() {
        final Dialog pallipalan_dialog = new Dialog(Main_Daily1.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pallipalan_dialog.setContentView(R.layout.pallipalan);
        pallipalan_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final LinearLayout ads_lay = (LinearLayout) pallipalan_dialog.findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(Main_Daily1.this, ads_lay);
        final WebView webb = (WebView) pallipalan_dialog.findViewById(R.id.webb);
        final TabLayout tab_layout = (TabLayout) pallipalan_dialog.findViewById(R.id.tab_layout);
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTabView(Main_Daily1.this, "பல்லி விழும் பலன்கள்")));
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTabView(Main_Daily1.this, "பல்லி சொல்லும் பலன்கள்")));
        // The listener is attached after both tabs are added, so the first tab's initial selection
        // does not reach it; the loadUrl after it loads tab 0's page directly.
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    webb.loadUrl("file:///android_asset/palii_vilum_palan.html");
                } else if (position == 1) {
                    webb.loadUrl("file:///android_asset/pallai_sollum_palankal.html");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        webb.getSettings().setJavaScriptEnabled(true);
        webb.loadUrl("file:///android_asset/palii_vilum_palan.html");
        // Returning true consumes long clicks, so the WebView's own long-press handling does not
        // run.
        webb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        webb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Any link navigation is passed to Utils.custom_tabs and true is returned, so the
            // WebView itself stays on the asset page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.custom_tabs(Main_Daily1.this, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows a progress dialog through Utils.mProgress; onPageFinished
                // dismisses it and ignores any exception, such as when none is showing.
                Utils.mProgress(Main_Daily1.this, "ஏற்றுகிறது. காத்திருக்கவும் ...", true).show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.mProgress.dismiss();
                } catch (Exception e) {

                }
                super.onPageFinished(view, url);
            }
        });
        // Dismissing the dialog leaves the daily page entirely for Main_open instead of returning
        // to it.
        pallipalan_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                Intent i = new Intent(Main_Daily1.this, Main_open.class);
                startActivity(i);
            }
        });
        pallipalan_dialog.show();

    }

    /**
     * Non-fullscreen translucent dialog showing the given title and asset URL, with the share
     * button hidden and an ad container filled by Main_open.load_addFromMain. Links, long clicks
     * and the progress dialog are handled as in pallipalan_dialog1, and closing it finishes this
     * activity and starts Main_open.
     */
    public void web_dia(String title, String url) {
        final Dialog web_dia = new Dialog(Main_Daily1.this, android.R.style.Theme_Translucent_NoTitleBar);
        web_dia.setContentView(R.layout.stdia);
        TextView titletxt = (TextView) web_dia.findViewById(R.id.title);
        Button share = (Button) web_dia.findViewById(R.id.share);
        WebView webView1 = (WebView) web_dia.findViewById(R.id.webView1);
        titletxt.setText(title);
        LinearLayout addview = (LinearLayout) web_dia.findViewById(R.id.addview);
        Main_open.load_addFromMain(Main_Daily1.this, addview);
        share.setVisibility(View.GONE);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.loadUrl(url);
        webView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.custom_tabs(Main_Daily1.this, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Utils.mProgress(Main_Daily1.this, "ஏற்றுகிறது. காத்திருக்கவும் ...", true).show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utils.mProgress.dismiss();
                } catch (Exception e) {

                }
                super.onPageFinished(view, url);
            }
        });
        web_dia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                Intent i = new Intent(Main_Daily1.this, Main_open.class);
                startActivity(i);
            }
        });
        web_dia.show();

    }

    /**
     * Returns the day after today as day/month/year with no zero padding; Calendar.MONTH is
     * zero-based, hence month + 1. For example, when today is the 9th of the third month, cal
     * becomes the 10th and the string starts "10/3/". All database lookups in this class use this
     * value.
     */
    public String get_curday() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        int month = 0;
        int year = 0;
        int day = 0;
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        day = cal.get(Calendar.DATE);
        String current_date = day + "/" + (month + 1) + "/" + year;
        return current_date;
    }

    /**
     * Same d/M/yyyy format as get_curday but for today itself; used only to build the once-per-day
     * splash key.
     */
    public String get_curday1() {
        Calendar cal = Calendar.getInstance();
        int month = 0;
        int year = 0;
        int day = 0;
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        day = cal.get(Calendar.DATE);
        String current_date = day + "/" + (month + 1) + "/" + year;
        return current_date;
    }

    /**
     * Reads main_table1 for the get_curday date and fills the thiti, star, yokam and chanthran
     * text from columns 2 to 5, plus the quote. It then builds the festival line and appends one
     * viratha_items1 row for day_type (column 0) to viratha_lay. No matching row leaves all of
     * these untouched.
     */
    public void others() {
        Cursor c2 = null;

        c2 = db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '" + get_curday() + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            View main_chid = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_items1, null);
            ImageView imgg = (ImageView) main_chid.findViewById(R.id.imgg);
            TextView txtt = (TextView) main_chid.findViewById(R.id.txtt);
            txt12.setText("" + c2.getString(2));
            txt22.setText("" + c2.getString(3));
            txt32.setText("" + c2.getString(4));
            txt42.setText("" + c2.getString(5));
            quote.setText(c2.getString(1));
            String str1 = "";
            // The joined text takes hindu_fes, muslim_fes, chirs_fes and importantday (columns 7,
            // 8, 9 and 6) in that order. Every "-" is stripped, so a lone "-" placeholder becomes
            // empty and is skipped. For example, "A", "-", "B", "-" yields "A, B", and if all four
            // are empty fess_txt is hidden.
            String hindhu_fes = c2.getString(7).replace("-", "");
            String muslim_fes = c2.getString(8).replace("-", "");
            String chirs_fes = c2.getString(9).replace("-", "");
            if (!hindhu_fes.equals("")) {
                str1 = str1 + hindhu_fes;
            }
            if (!muslim_fes.equals("")) {
                if (!str1.equals("")) {
                    str1 = str1 + ", ";
                }
                str1 = str1 + muslim_fes;

            }
            if (!chirs_fes.equals("")) {
                if (!str1.equals("")) {
                    str1 = str1 + ", ";
                }
                str1 = str1 + chirs_fes;
            }
            String importantday = c2.getString(6).replace("-", "");
            if (!importantday.equals("")) {
                if (!str1.equals("")) {
                    str1 = str1 + ", ";
                }
                str1 = str1 + importantday;
            }
            if (!str1.equals("")) {
                fess_txt.setText("" + str1);
                fess_txt.setVisibility(View.VISIBLE);
            } else {
                fess_txt.setVisibility(View.GONE);
            }
            // set_icon hides the image for an unknown day type, but the text is still set, so the
            // row still appears with text only.
            set_icon(imgg, c2.getString(0));
            txtt.setText("" + c2.getString(0));
            viratha_lay.addView(main_chid);
        }
        c2.close();
    }

    /**
     * Maps a day-type or fasting name to a drawable by exact string equality. Both spellings of
     * the Karthigai name share one drawable, and any other name hides the image. Visibility is
     * never set back to visible here, which holds because every caller passes a freshly inflated
     * ImageView.
     */
    public void set_icon(ImageView img, String str) {

        if (str.equals("அமாவாசை")) {
            img.setImageResource(R.drawable.blackmoon);

        } else if (str.equals("பௌர்ணமி")) {
            img.setImageResource(R.drawable.fullmoon);

        } else if (str.equals("கிருத்திகை")) {
            img.setImageResource(R.drawable.karthigai);

        } else if (str.equals("கார்த்திகை")) {
            img.setImageResource(R.drawable.karthigai);

        } else if (str.equals("ஏகாதசி")) {
            img.setImageResource(R.drawable.ekadasi);

        } else if (str.equals("சஷ்டி")) {
            img.setImageResource(R.drawable.shasti);

        } else if (str.equals("சங்கடஹர சதுர்த்தி")) {
            img.setImageResource(R.drawable.sankataharachaturti);

        } else if (str.equals("சிவராத்திரி")) {
            img.setImageResource(R.drawable.shivaratri);

        } else if (str.equals("பிரதோஷம்")) {
            img.setImageResource(R.drawable.pirathoosam);

        } else if (str.equals("சதுர்த்தி")) {
            img.setImageResource(R.drawable.chaturthi);

        } else if (str.equals("சம நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon);

        } else if (str.equals("மேல் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon1);

        } else if (str.equals("கீழ் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon2);
        } else if (str.equals("திருவோணம்")) {
            img.setImageResource(R.drawable.thiruvona);
        } else if (str.equals("சுபமுகூர்த்தம்")) {
            img.setImageResource(R.drawable.subamuhurtham);

        } else {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one viratha_items row for a fasting name; it differs from the day-type row in others
     * only by its layout, viratha_items instead of viratha_items1.
     */
    public void viratha_img(String strr) {
        View main_chid = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_items, null);
        ImageView imgg = (ImageView) main_chid.findViewById(R.id.imgg);
        TextView txtt = (TextView) main_chid.findViewById(R.id.txtt);
        set_icon(imgg, strr);
        txtt.setText("" + strr);
        viratha_lay.addView(main_chid);
    }

    /**
     * Looks up the kalangal row for a weekday name. On no match the four period views keep their
     * defaults; on a match soolam and parikaram get their labels prefixed on a separate line above
     * the value.
     */
    public void kalangal_view(String str) {
        Cursor c2 = db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + str + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            ragu_txt.setText(c2.getString(0));
            kuliaki_txt.setText(c2.getString(1));
            emakandam_txt.setText(c2.getString(2));
            soolam_txt1.setText("சூலம்\n" + c2.getString(3));
            parikaram_txt1.setText("பரிகாரம்\n" + c2.getString(4));
        }
        c2.close();
    }

    /**
     * Builds a SMART_BANNER AdView with Utils.ban_id and adds it to the given container at once.
     * The container is only made visible in onAdLoaded, so when the load fails it keeps whatever
     * visibility the layout gave it.
     */
    public void adds(final LinearLayout layout) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(Utils.ban_id);
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Shows a loaded interstitial and goes to Main_open when it closes, or goes there immediately
     * if no ad is loaded.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back always leaves through finish() here and lands
        // on Main_open.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(Main_Daily1.this, Main_open.class);
                    finish();
                    startActivity(i);
                }
            });
        } else {
            Intent i = new Intent(Main_Daily1.this, Main_open.class);
            finish();
            startActivity(i);
        }
    }

    /**
     * Makes the button visible before a 200 ms slide to translationX of -rightMargin. For example,
     * with width 120 and rightMargin 16, slideOutFab leaves it at 104 and this brings it back to
     * -16.
     */
    public void slideInFab(AppCompatButton mFab) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFab.getLayoutParams();
        final float distanceToScroll = mFab.getWidth() + lp.rightMargin;
        mFab.setVisibility(View.VISIBLE);
        mFab.animate()
                .setStartDelay(0)
                .setDuration(200)
                .setInterpolator(new FastOutLinearInInterpolator())
                .translationX(-lp.rightMargin)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    /**
     * Slides the button right by width minus rightMargin over 200 ms, then sets it INVISIBLE in
     * onAnimationEnd so it no longer takes clicks. slideInFab sets it visible again before
     * animating back.
     */
    public void slideOutFab(AppCompatButton mFab) {
        final ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) mFab.getLayoutParams();
        mFab.animate()
                .setStartDelay(0)
                .setDuration(200)
                .setInterpolator(new FastOutLinearInInterpolator())
                .translationX(mFab.getWidth() - lp.rightMargin)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mFab.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * Inflates tab_custom1 with no parent and sets its title text; pallipalan_dialog1 uses the
     * returned view as a tab's custom view.
     */
    private static View createTabView(Context context, final String tabText) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.tab_custom1, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tabTitleText);
        tv.setText(tabText);

        return view;
    }
}
