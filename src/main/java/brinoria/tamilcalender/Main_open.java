/*
 * Runs the home screen of a Tamil calendar app. It reads today's rows from the bundled calendar
 * database through DataBaseHelper and fills the date, Tamil date, good-time, festival and fasting
 * views, and it shows a draggable grid of feature tiles whose order is kept in SharedPreference
 * across restarts. onCreate creates the local notification and notes tables, copies the calendar
 * database once per version code before nxt_fun runs, arms the daily alarms, starts token
 * registration and loads the ads. onResume applies the theme colour and badge counts and registers
 * the registration receiver, which onPause unregisters. Tile and drawer taps go through click_fun
 * and slide_click, which mostly pass parameters to other screens by writing SharedPreference keys
 * before startActivity; the optional baby.db and tamilsms.db databases are fetched by
 * DownloadFileAsync after a storage permission flow.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;

import draglistview.DragItemAdapter;
import draglistview.DragListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here. onCreate must run setupGridVerticalRecyclerView before onPause
 * serializes mItemArray, and gcmm_fun must build mRegistrationBroadcastReceiver before onResume
 * registers it. myDB is opened in onCreate and closed in onDestroy, so every query on it belongs
 * between those two callbacks.
 */
public class Main_open extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    Toolbar mToolbar;
    private LinearLayout list_lay;

    /**
     * nxt_fun fills these views from today's rows. The slide_ fields hold a second copy of the
     * day, month name, weekday and year, and others holds the joined fasting-day text.
     */
    TextView date_txt, tam_date, tam_fes, quote, quote1, verrsion_txt, vcode_txt,
            slide_date, slide_month, slide_day, slide_year, others;
    LinearLayout ads_lay;
    TextView GCM_txt;

    DataBaseHelper db;

    /**
     * These fields are static so that load_addFromMain, which is itself static, can move one
     * loaded banner between containers, including containers inside dialogs. Each load_add call
     * replaces adView with a new AdView.
     */
    public static AdView adView;
    /**
     * Holds the last container handed to load_addFromMain. The listener in load_add re-attaches
     * the banner here when a later load succeeds. It stays null until load_addFromMain first runs.
     */
    public static LinearLayout add;
    public static AdRequest request;
    /**
     * Static because load_addFromMain reads it. It is assigned in onCreate, so the static helper
     * works only after an instance has been created.
     */
    static SharedPreference sharedPreference;

    /**
     * interstitialAd is preloaded in onCreate, and only the exit paths built in ratefun show it.
     */
    InterstitialAd interstitialAd, interstitialAd_noti;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Only drawer tag '16' sets this flag. The receiver clears it before it posts the token with a
     * progress dialog, so one request produces one post.
     */
    public boolean onclic_rereg = false;
    /**
     * Every app indexing call appends the same '0-main' path to this base, so all indexed titles
     * share one URI.
     */
    private static final Uri BASE_URL = Uri.parse("http://calendar-app.example/calendar/");
    Context context;
    RelativeLayout app_bar_lay;
    LinearLayout app_bar_lay1;
    DragListView mDragListView;
    CallbackManager callbackManager;
    /**
     * Each tile is a Pair of a stable id and a 'code,titleDrawable,iconDrawable' string. click_fun
     * receives the code when the tile is tapped, and onPause saves the string as the unit of the
     * tile order.
     */
    private ArrayList<Pair<Long, String>> mItemArray;
    /**
     * year_val starts at 2016, and onCreate raises it to the current year when that is later.
     * feedcheck tells the dismiss listeners in ratefun whether the user has already picked an
     * answer. A nonzero noti_add makes the exit paths finish without an interstitial.
     */
    int year_val = 2016, feedcheck, back_flag = 0, noti_add = 0;
    SQLiteDatabase myDB;
    Button alarm_text;
    CollapsingToolbarLayout collapsing_toolbar_layout, collapsing_toolbar_layout1;
    Tracker mTracker;
    String content;
    List<ResolveInfo> listApp;
    ItemAdapter listAdapter;
    Boolean[] toruch_val;
    /**
     * str_tites, imagee and positions are parallel arrays: index i of each forms one default tile,
     * so all three must keep the same length, 42 here. Index 3, for example, yields
     * '7,h_text_7,hundu_fes', and tapping that tile calls click_fun with '7'.
     */
    String str_tites[] = {"h_text_1", "h_text_2", "h_text_37", "h_text_7", "h_text_8", "h_text_9", "h_text_3",
            "h_text_19", "h_text_22", "h_text_6", "h_text_10", "h_text_14", "h_text_16", "h_text_17", "h_text_18", "h_text_36",
            "h_text_39", "h_text_15", "h_text_40", "h_text_21", "h_text_24", "h_text_23", "h_text_25", "h_text_26", "h_text_27",
            "h_text_20", "h_text_29", "h_text_34", "h_text_30", "h_text_35", "h_text_12", "h_text_4", "h_text_5", "h_text_11",
            "h_text_13", "h_text_33", "h_text_31", "h_text_32", "h_text_38", "h_text_41", "h_text_42", "h_text_43"};
    /**
     * ItemAdapter.onBindViewHolder looks up these icon drawables by name. The names must not
     * contain a comma or a hyphen, because the tile string is split on commas and the saved order
     * is split on hyphens.
     */
    String imagee[] = {
            "daily_icon", "monthly_icon", "library", "hundu_fes", "chirs_fes", "mus_fes",
            "gov_leave", "moogr2", "viratha_icon", "old_notii", "noti_icon",
            "horoscope_icon", "horoscope1", "horoscope3", "horoscope2", "jodhidar", "kathaikal_icon",
            "tp_logo", "kurupeyarchi_icon", "news", "ragu_icon",
            "pancha_icon", "kraka_icon", "vasthu_icon", "kari_icon", "kanavu",
            "palli", "macham", "home_sasthiram", "event", "set_icon", "date_sharee",
            "date_sharee_1", "brinoria", "notes_icon", "facebook", "rate_icon",
            "feed_icon", "share_icon", "invitation", "theme", "baby_name"};
    /**
     * Click codes in default tile order. Every value from 0 to 41 appears exactly once, and
     * click_fun has a branch for each, so tiles can be reordered without changing what any tile
     * does.
     */
    String positions[] = {"0", "1", "2", "7", "8", "9", "3", "19",
            "22", "6", "10", "14", "16", "17", "18", "28", "38", "15",
            "36", "21", "24", "23", "25", "26", "27", "20", "29", "31",
            "30", "32", "12", "4", "5", "11", "13", "37", "33", "34", "35", "39",
            "40", "41"};

    /**
     * GetVersionCode.onPostExecute parses this version name from the scraped store page. It stays
     * null until a check has run.
     */
    String onlineVersion = null;
    String feedstr;
    Button noti_but, noti_text;

    /**
     * Sets up storage, views, listeners, ads, alarms and the grid. sharedPreference and db are
     * created before any view work because the listeners and nxt_fun rely on them. The context
     * field is assigned only near the end, which is still before any download can start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The Facebook SDK is initialised before the app invite in click_fun can be used.
        // onActivityResult forwards every result to callbackManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);
        // Opens the private app database for notifications and notes. CREATE TABLE IF NOT EXISTS
        // does nothing once a table exists, so these statements never change the columns of a
        // table created on an earlier launch.
        myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        String tablenew = "noti_cal";
        // onResume counts noti_cal rows with isclose '0' for the launcher badge and the
        // notification badge. onDestroy may cut this table down to its newest 150 ids.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        // notify_mark holds ids of noti_cal rows. markdata_update joins on those ids, and
        // onDestroy may empty the table.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        // markdata_update copies rows into notify_saved and skips any title and message pair that
        // is already stored.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        // onResume counts notes rows with isremaind '1' for the reminder badge.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        // Reset here so that onResume rebuilds the grid only when another screen sets 'change' to
        // 1 after this point.
        sharedPreference.putInt(this, "change", 0);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(mToolbar);
        app_bar_lay = (RelativeLayout) findViewById(R.id.app_bar_lay);
        app_bar_lay1 = (LinearLayout) findViewById(R.id.app_bar_lay1);
        // The toggle is attached to the drawer before syncState, so the toolbar icon starts in the
        // drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        list_lay = (LinearLayout) findViewById(R.id.navigation_drawer);
        verrsion_txt = (TextView) findViewById(R.id.verrsion_txt);
        vcode_txt = (TextView) findViewById(R.id.vcode_txt);
        GCM_txt = (TextView) findViewById(R.id.GCM_txt);
        sharedPreference.putInt(this, "Main_Daily_Click", 0);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        date_txt = (TextView) findViewById(R.id.date_txt);
        tam_date = (TextView) findViewById(R.id.tam_date);
        quote = (TextView) findViewById(R.id.quote);
        quote1 = (TextView) findViewById(R.id.quote1);
        tam_fes = (TextView) findViewById(R.id.tam_fes);
        others = (TextView) findViewById(R.id.others);
        slide_date = (TextView) findViewById(R.id.slide_date);
        slide_month = (TextView) findViewById(R.id.slide_month);
        slide_day = (TextView) findViewById(R.id.slide_day);
        slide_year = (TextView) findViewById(R.id.slide_year);
        // Tapping the date writes the same four keys as click_fun code 0 and drawer tag '1', then
        // opens Temp_date_2. The parameters travel through SharedPreference; the Intent carries no
        // extras.
        date_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(Main_open.this, "month_click", 0);
                Intent i = new Intent(Main_open.this, Temp_date_2.class);
                sharedPreference.putInt(Main_open.this, "adss_val", 0);
                sharedPreference.putString(Main_open.this, "click_date1", "" + Utils.get_curday(0));
                sharedPreference.putString(Main_open.this, "click_year", "");
                startActivity(i);
            }
        });
        // Same target and keys as the date tap above.
        tam_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(Main_open.this, "month_click", 0);
                Intent i = new Intent(Main_open.this, Temp_date_2.class);
                sharedPreference.putInt(Main_open.this, "adss_val", 0);
                sharedPreference.putString(Main_open.this, "click_date1", "" + Utils.get_curday(0));
                sharedPreference.putString(Main_open.this, "click_year", "");
                startActivity(i);
            }
        });
        collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        collapsing_toolbar_layout1 = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout1);
        mDragListView = (DragListView) findViewById(R.id.listt);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The flag key ends with the version code, so after an upgrade to a new version code the
        // flag reads 0 again and the bundled database is copied once more. When a copy is needed,
        // nxt_fun runs from BackgroundMoveDbFromAsset.onPostExecute instead of here, so the
        // summary is never read before the copy.
        if (sharedPreference.getInt(getApplicationContext(), "DB_MOVE_neww" + Utils.versioncode_get(Main_open.this)) == 0) {
            new BackgroundMoveDbFromAsset().execute();
        } else {
            nxt_fun();
        }
        // year_val never drops below 2016, so a device clock set to an earlier year keeps the
        // default.
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.YEAR) >= 2016) {
            year_val = cal.get(Calendar.YEAR);
        }
        // gcmreg_fun stores the version code on the first launch that has a network, and the
        // receiver built by gcmm_fun later compares it with the running version code. gcmm_fun
        // only builds the receiver; onResume registers it.
        gcmreg_fun();
        App_analytics application = (App_analytics) getApplication();
        mTracker = application.getDefaultTracker();
        gcmm_fun();
        // The registration service starts only when Play services report SUCCESS. A recoverable
        // error shows a toast and a system notification, and an unrecoverable one shows only a
        // toast; in both cases no token broadcast arrives.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Toast.makeText(getApplicationContext(), "Google Play Service is not install/enabled in this device!", Toast.LENGTH_LONG).show();
                GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());
            } else {
                Toast.makeText(getApplicationContext(), "This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }
        } else {

            Intent itent = new Intent(this, GCMRegistrationIntentService.class);
            startService(itent);
        }
        // add is the static container from any earlier load_addFromMain call and may be null here.
        // load_add uses its argument only for its own retry; a successful load attaches the banner
        // through the static add.
        load_add(add);
        // Preloaded now so the exit paths in ratefun can test isLoaded and show the ad at once.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Utils.ins_id);
        AdRequest notadRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(notadRequest);
        interstitialAd_noti = new InterstitialAd(this);
        interstitialAd_noti.setAdUnitId("YOUR_NOTI_INTERSTITIAL_AD_UNIT_ID");
        AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);
        // A second banner, independent of the static one. adds leaves ads_lay as it is and makes
        // it visible only after its own ad has loaded.
        adds(ads_lay);
        // Alarms are armed at most once. A stored value of 0 or 1 arms the evening alarm with hour
        // '16' and minute '0' and the morning alarm with '5' and '30', then writes 2 so later
        // launches skip this block. A ParseException from either call is only printed, and 2 is
        // still written.
        if (sharedPreference.getInt(this, "alarm_sett") <= 1) {
            AlarmManager_eve alarmManager_eve = new AlarmManager_eve();
            try {
                alarmManager_eve.SetAlarm(this, AlarmManager_eve.armTodayOrTomo("16", "0"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            AlarmManager_morn alarmManager_morn = new AlarmManager_morn();
            try {
                alarmManager_morn.SetAlarm(this, AlarmManager_morn.armTodayOrTomo("5", "30"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sharedPreference.putInt(this, "alarm_sett", 2);
        }
        // Cleared on every create, so the exit paths in ratefun show an interstitial unless
        // Noti_add is set again before exit.
        sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
        // Refreshes every placed Dailyword widget with today's data each time the activity is
        // created.
        widgets();
        Button alarm_but = (Button) findViewById(R.id.alarm_but);
        Button share_but = (Button) findViewById(R.id.share_but);
        // noti_but and its count badge noti_text open the same screen, so a tap on either one
        // works. onResume sets the badge's visibility and text.
        noti_but = (Button) findViewById(R.id.noti_but);
        noti_text = (Button) findViewById(R.id.noti_text);
        alarm_text = (Button) findViewById(R.id.alarm_text);
        noti_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_open.this, Noti_Fragment.class);
                startActivity(i);
            }
        });
        noti_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_open.this, Noti_Fragment.class);
                startActivity(i);
            }
        });
        share_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_fun();
            }
        });
        // The reminder button and its count badge alarm_text both open NotsList_Fragment, the same
        // target as click_fun code 13 and drawer tag '4'.
        alarm_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_open.this, NotsList_Fragment.class);
                startActivity(i);
            }
        });
        alarm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main_open.this, NotsList_Fragment.class);
                startActivity(i);
            }
        });
        // DownloadFileAsync's error toast uses this field, so it must be set before any download
        // can start.
        context = this;
        // The tile grid is built last. onPause reads the mItemArray that this call creates.
        setupGridVerticalRecyclerView();
    }

    
    /**
     * Builds the registration receiver without registering it. On 'RegistrationSuccess' the token
     * is always stored under 'gem_token'. With a network, the token is then posted in the first
     * matching case: the stored vcode is lower than the running version code, Utils.gcm_update
     * allows a refresh, or the user asked from the drawer. The first two cases post silently
     * through gcmpost_update1 and restamp 'gcm_update'; the third posts through gcmpost_update
     * with a progress dialog.
     */
    public void gcmm_fun() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // onResume registers the receiver with exactly these two action filters, so
                // getAction returns one of them here.
                if (intent.getAction().equals("RegistrationSuccess")) {
                    String token = intent.getStringExtra("token");
                    sharedPreference.putString(Main_open.this, "gem_token", token);
                    if (Utils.isNetworkAvailable(Main_open.this)) {
                        // vcode is the version code that gcmreg_fun stored on the first networked
                        // launch. This branch therefore posts the token once the running app is
                        // newer than that stored version.
                        if (sharedPreference.getInt(getApplicationContext(), "vcode") < Utils.versioncode_get(Main_open.this)) {
                            System.out.println("Registration token received");
                            Utils.date_put(Main_open.this, "gcm_update", 60);
                            new gcmpost_update1().execute(token);
                        } else if (Utils.gcm_update(Main_open.this)) {
                            System.out.println("Registration token received");
                            Utils.date_put(Main_open.this, "gcm_update", 60);
                            new gcmpost_update1().execute(token);
                        } else if (onclic_rereg) {
                            onclic_rereg = false;
                            System.out.println("Registration token received");
                            new gcmpost_update().execute(token);
                        }
                    }
                } else if (intent.getAction().equals("RegistrationError")) {
                }
            }
        };
    }

    /**
     * Rebuilds mItemArray and a new adapter, from either the default arrays or the saved order in
     * 'pos_val9', then sets the column count. It runs from onCreate and again from onResume when
     * 'change' is 1, and each run replaces the list that onPause will save.
     */
    private void setupGridVerticalRecyclerView() {
        mItemArray = new ArrayList<>();
        // An empty 'pos_val9' means no order has been saved yet, so the tiles come from the
        // parallel arrays with ids 0 to 41.
        if (sharedPreference.getString(this, "pos_val9").equals("")) {
            toruch_val = new Boolean[positions.length];
            for (int i = 0; i < positions.length; i++) {
                mItemArray.add(new Pair<>((long) i, positions[i] + "," + str_tites[i] + "," + imagee[i]));
            }
        } else {
            // The saved value is the tile strings joined with '-', as onPause writes them. For
            // example, '0,h_text_1,daily_icon-1,h_text_2,monthly_icon' gives two tiles. Once an
            // order is saved, the grid holds exactly the saved entries, and each id is its saved
            // position rather than its original array index.
            String[] pos_val = sharedPreference.getString(this, "pos_val9").split("\\-");
            toruch_val = new Boolean[positions.length];
            for (int i = 0; i < pos_val.length; i++) {
                mItemArray.add(new Pair<>((long) i, pos_val[i]));
            }
        }
        // A stored 'grid_type' of 0 means unset and gives 3 columns. Any other value is used
        // directly as the column count.
        if (sharedPreference.getInt(this, "grid_type") == 0) {
            mDragListView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            mDragListView.setLayoutManager(new GridLayoutManager(this, sharedPreference.getInt(this, "grid_type")));
        }
        // R.id.item_layout is the grab handle, and true lets a long press start a drag.
        listAdapter = new ItemAdapter(this, mItemArray, R.layout.list_item, R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        // Lets a tile be dragged across columns as well as rows of the grid.
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);
    }

    /**
     * On the first launch that has a network, stores the running version code as 'vcode' and sets
     * 'notcunt' to 1, so this block never repeats. A launch without a network leaves both keys
     * unchanged and tries again next time. smallestWidth runs on every call either way.
     */
    public void gcmreg_fun() {
        if (Utils.isNetworkAvailable(this) && sharedPreference.getInt(getApplicationContext(), "notcunt") == 0) {
            sharedPreference.putInt(getApplicationContext(), "vcode", Utils.versioncode_get(this));
            sharedPreference.putInt(getApplicationContext(), "notcunt", 1);
        }

        smallestWidth();
    }

    
    /**
     * Entry point for three storage-dependent features chosen by val: 0 opens Date_Sahre_Activity,
     * 1 opens or fetches baby.db for Main_Baby_Names, and 2 does the same with tamilsms.db for
     * Main_Tamil_sms. Any other val only creates the folder. On API 23 and later it first checks
     * WRITE_EXTERNAL_STORAGE; below 23 that permission is granted at install, so the feature
     * branch runs directly.
     */
    public void sharePermissionFun(final int val) {
        // The folder is created before any branch because the existence checks and
        // DownloadFileAsync both use it. mkdirs returns false and does nothing when the folder
        // already exists.
        File mydir = new File(Environment.getExternalStorageDirectory().toString() + "/Sample/Tamil Calendar/");
        mydir.mkdirs();

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
                TextView txt = (TextView) dialog.findViewById(R.id.txt);
                // The stored 'permission' value picks the message. A value of 2 records a denial
                // with no further prompt, so the text points to the system settings; any other
                // value asks for the permission directly.
                if (val == 0) {
                    if (sharedPreference.getInt(this, "permission") == 2) {
                        txt.setText("இந்த நாட்காட்டியை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        txt.setText("நாட்காட்டியை பகிர பின்வரும் அனுமதிகளை அனுமதிக்கவும்");
                    }
                } else if (val == 1) {
                    if (sharedPreference.getInt(this, "permission") == 2) {
                        txt.setText("குழந்தைகளின் பெயர்களை பதிவிறக்கம் செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        txt.setText("குழந்தைகளின் பெயர்களை பதிவிறக்கம் செய்ய பின்வரும் அனுமதிகளை அனுமதிக்கவும்");
                    }

                } else if (val == 2) {
                    if (sharedPreference.getInt(this, "permission") == 2) {
                        txt.setText("வாழ்த்துக்களை பதிவிறக்கம் செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                    } else {
                        txt.setText("வாழ்த்துக்களை பதிவிறக்கம் செய்ய பின்வரும் அனுமதிகளை அனுமதிக்கவும்");
                    }
                }
                ok.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View v) {
                        // When 'permission' is 2, Android will not show the request dialog again,
                        // so the only route left is the app's details page in Settings.
                        if (sharedPreference.getInt(Main_open.this, "permission") == 2) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            // Request code 153 is used for the share screen and 156 for both
                            // downloads. onRequestPermissionsResult tells the two downloads apart
                            // by 'fess_title', which click_fun writes before this flow starts.
                            if (val == 0) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        153);
                            } else if (val == 1) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        156);
                            } else if (val == 2) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        156);
                            }
                            dialog.dismiss();
                        }

                    }
                });
                dialog.show();
            } else {
                if (val == 0) {
                    Utils.toast_center(getApplicationContext(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                    Intent i = new Intent(Main_open.this, Date_Sahre_Activity.class);
                    startActivity(i);
                } else if (val == 1) {
                    File file = new File(mydir, "baby.db");
                    // The screen opens only when the file exists and 'DB_MOVE_baby' is nonzero. A
                    // file that is present without the flag is downloaded again over itself.
                    if (file.exists() && sharedPreference.getInt(this, "DB_MOVE_baby") != 0) {
                        Intent i = new Intent(Main_open.this, Main_Baby_Names.class);
                        startActivity(i);
                    } else {
                        if (Utils.isNetworkAvailable(this)) {
                            // DownloadFileAsync saves into the same folder under this name and
                            // opens the screen itself when the download succeeds.
                            new DownloadFileAsync().execute("https://files.example/baby.db", "baby.db");
                        } else {
                            Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        }
                    }
                } else if (val == 2) {
                    File file = new File(mydir, "tamilsms.db");
                    // Same rule as for baby.db, using the 'DB_MOVE_sms' flag.
                    if (file.exists() && sharedPreference.getInt(this, "DB_MOVE_sms") != 0) {
                        Intent i = new Intent(Main_open.this, Main_Tamil_sms.class);
                        startActivity(i);
                    } else {
                        if (Utils.isNetworkAvailable(this)) {
                            new DownloadFileAsync().execute("https://files.example/tamilsms.db", "tamilsms.db");
                        } else {
                            Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                        }
                    }
                }
            }
        } else {

            // Below API 23 the storage permission cannot be refused at runtime, so this repeats
            // the granted branch without any prompt.
            if (val == 0) {
                Utils.toast_center(getApplicationContext(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                Intent i = new Intent(Main_open.this, Date_Sahre_Activity.class);
                startActivity(i);
            } else if (val == 1) {
                File file = new File(mydir, "baby.db");
                if (file.exists() && sharedPreference.getInt(this, "DB_MOVE_baby") != 0) {
                    Intent i = new Intent(Main_open.this, Main_Baby_Names.class);
                    startActivity(i);
                } else {
                    if (Utils.isNetworkAvailable(this)) {
                        new DownloadFileAsync().execute("https://files.example/baby.db", "baby.db");
                    } else {
                        Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            } else if (val == 2) {
                File file = new File(mydir, "tamilsms.db");
                if (file.exists() && sharedPreference.getInt(this, "DB_MOVE_sms") != 0) {
                    Intent i = new Intent(Main_open.this, Main_Tamil_sms.class);
                    startActivity(i);
                } else {
                    if (Utils.isNetworkAvailable(this)) {
                        new DownloadFileAsync().execute("https://files.example/tamilsms.db", "tamilsms.db");
                    } else {
                        Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        }
    }

    /**
     * Keeps 'permission' as a three-state record: 1 after a grant; 2 after a denial where
     * shouldShowRequestPermissionRationale returns false, which is how Android reports a permanent
     * refusal; and 0 after a denial that may be asked again. An empty grantResults, which Android
     * delivers when the request is interrupted, leaves the preference unchanged and opens nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 153:
                // Once granted, code 153 continues straight into the date share screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharedPreference.putInt(this, "permission", 1);
                    Utils.toast_center(getApplicationContext(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");
                    Intent i = new Intent(Main_open.this, Date_Sahre_Activity.class);
                    startActivity(i);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        sharedPreference.putInt(this, "permission", 2);
                    } else {
                        // The permission name is checked before the value is reset to 0, so only a
                        // storage denial changes the record.
                        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
                            sharedPreference.putInt(this, "permission", 0);
                        }
                    }
                }
                break;
            case 156:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharedPreference.putInt(this, "permission", 1);
                    // Code 156 serves both downloads. 'fess_title' still holds the value click_fun
                    // wrote for code 41 or 39, so that title selects baby.db and any other title
                    // selects tamilsms.db.
                    if (sharedPreference.getString(this, "fess_title").contains("குழந்தை பெயர்கள்")) {
                        new DownloadFileAsync().execute("https://files.example/baby.db", "baby.db");
                    } else {
                        new DownloadFileAsync().execute("https://files.example/tamilsms.db", "tamilsms.db");
                    }
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        sharedPreference.putInt(this, "permission", 2);
                    } else {
                        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
                            sharedPreference.putInt(this, "permission", 0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on every return to the screen, so it redoes everything another screen might have
     * changed: theme colours, the once-a-day splash, copies of marked notifications, both badge
     * counts and, when 'change' is set, the tile grid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Home Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // An empty 'color_codee' gets a default before tab_flag 0 parses it. Color.parseColor
        // throws IllegalArgumentException on an empty or malformed string, so this key must always
        // hold a form such as #RRGGBB.
        if (sharedPreference.getString(this, "color_codee").equals("")) {
            sharedPreference.putString(this, "color_codee", "#CC004C");
        }
        // The key includes get_curday, which changes once per calendar day, so open_dia shows at
        // most once a day. The flag is written before the dialog is shown, so a second resume on
        // the same day skips it. isFinishing keeps the dialog off a closing window.
        if (sharedPreference.getInt(this, "open" + get_curday()) == 0) {
            sharedPreference.putInt(this, "open" + get_curday(), 1);
            if (!isFinishing()) {
                open_dia();
            }
        }
        // A failure while copying marked notifications is only printed and does not stop the rest
        // of onResume.
        try {
            markdata_update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version name, the version code and the per-version 'isvalid' integer are written
        // into three text views on every resume.
        verrsion_txt.setText("V Code : " + Utils.versionname_get(this));
        vcode_txt.setText("V Num : " + Utils.versioncode_get(this));
        GCM_txt.setText("GCM : " + sharedPreference.getInt(getApplicationContext(), "isvalid" + Utils.versioncode_get(this)));
        // tab_flag chooses the colour for all six surfaces: 0 uses the custom colour string, 1 to
        // 4 use fixed colours, and any other value uses the colour int stored under
        // 'color_vibrant'.
        if (sharedPreference.getInt(this, "tab_flag") == 0) {
            mDragListView.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            app_bar_lay1.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            collapsing_toolbar_layout.setContentScrimColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            collapsing_toolbar_layout1.setContentScrimColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
        } else if (sharedPreference.getInt(this, "tab_flag") == 1) {
            mDragListView.setBackgroundColor(Color.parseColor("#3A7CEC"));
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay1.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
            collapsing_toolbar_layout.setContentScrimColor(Color.parseColor("#3A7CEC"));
            collapsing_toolbar_layout1.setContentScrimColor(Color.parseColor("#3A7CEC"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 2) {
            mDragListView.setBackgroundColor(Color.parseColor("#C79500"));
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay1.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));
            collapsing_toolbar_layout.setContentScrimColor(Color.parseColor("#C79500"));
            collapsing_toolbar_layout1.setContentScrimColor(Color.parseColor("#C79500"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 3) {
            mDragListView.setBackgroundColor(Color.parseColor("#274200"));
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay1.setBackgroundColor(Color.parseColor("#274200"));
            collapsing_toolbar_layout.setContentScrimColor(Color.parseColor("#274200"));
            collapsing_toolbar_layout1.setContentScrimColor(Color.parseColor("#274200"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 4) {
            mDragListView.setBackgroundColor(Color.parseColor("#6FBF00"));
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay1.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
            collapsing_toolbar_layout.setContentScrimColor(Color.parseColor("#6FBF00"));
            collapsing_toolbar_layout1.setContentScrimColor(Color.parseColor("#6FBF00"));
        } else {
            mDragListView.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            mToolbar.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            app_bar_lay1.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            collapsing_toolbar_layout.setContentScrimColor(sharedPreference.getInt(this, "color_vibrant"));
            collapsing_toolbar_layout1.setContentScrimColor(sharedPreference.getInt(this, "color_vibrant"));
        }
        // The flag is reset first, so each request leads to one rebuild, which picks up the
        // current 'grid_type' and 'pos_val9'.
        if (sharedPreference.getInt(this, "change") == 1) {
            sharedPreference.putInt(this, "change", 0);
            setupGridVerticalRecyclerView();
        }

        // Counts unclosed notifications. A count of 1 to 9 is shown as is, anything above 9 as
        // '9+', and zero hides the badge. The raw count also goes to the launcher icon through
        // ShortcutBadger, which receives 0 to clear it; 12 open rows, for example, show '9+' in
        // the app and 12 on the icon.
        Cursor c = myDB.rawQuery("select id from noti_cal where isclose = '0'", null);
        if (c.getCount() != 0) {
            ShortcutBadger.applyCount(getApplicationContext(), c.getCount());
            noti_text.setVisibility(View.VISIBLE);
            if (c.getCount() > 9) {
                noti_text.setText("9+");
            } else {
                noti_text.setText("" + c.getCount());
            }
        } else {
            noti_text.setVisibility(View.GONE);
            ShortcutBadger.applyCount(getApplicationContext(), 0);
        }
        c.close();
        // Same badge rule for notes flagged as reminders, but without a launcher badge.
        Cursor c1 = myDB.rawQuery("select id from notes where isremaind = '1'", null);
        if (c1.getCount() != 0) {
            alarm_text.setVisibility(View.VISIBLE);
            if (c1.getCount() > 9) {
                alarm_text.setText("9+");
            } else {
                alarm_text.setText("" + c1.getCount());
            }
        } else {
            alarm_text.setVisibility(View.GONE);
        }
        c1.close();
        // The receiver is registered once for each filter; the single unregisterReceiver call in
        // onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }


    /**
     * Dispatches a tile's click code, 0 to 41, to its feature. Most branches pass parameters
     * through SharedPreference keys such as 'fess_catt', 'fess_title', 'fess_year' and
     * 'rasi_poss', written before startActivity, so those writes must stay ahead of the start.
     * Branches that need the network check Utils.isNetworkAvailable first and show a toast when it
     * returns false. Codes come from the tile tags, which hold the numeric strings of positions.
     */
    public void click_fun(String str_val) {
        int val = Integer.parseInt(str_val);
        if (val == 0) {
            sharedPreference.putInt(Main_open.this, "month_click", 0);
            Intent i = new Intent(Main_open.this, Temp_date_2.class);
            sharedPreference.putInt(Main_open.this, "adss_val", 0);
            sharedPreference.putString(Main_open.this, "click_date1", "" + Utils.get_curday(0));
            sharedPreference.putString(Main_open.this, "click_year", "");
            startActivity(i);
        } else if (val == 1) {
            Intent i = new Intent(Main_open.this, Temp_month_1.class);
            sharedPreference.putInt(Main_open.this, "adss_val", 0);
            sharedPreference.putString(Main_open.this, "click_date1", "");
            sharedPreference.putString(Main_open.this, "click_year", "");
            startActivity(i);
        } else if (val == 2) {
            if (Utils.isNetworkAvailable(this)) {
                Utils.custom_tabs(Main_open.this, "https://books.example/calendar/");
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 3) {
            // Codes 3, 7, 8 and 9 all open Main_festival. They differ only in 'fess_catt' and
            // 'fess_title', and each stores the current year in 'fess_year'.
            sharedPreference.putString(this, "fess_catt", "gov_holiday");
            sharedPreference.putString(this, "fess_title", "அரசாங்க\u00a0விடுமுறை\u00a0நாட்கள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_festival.class);
            startActivity(i);
            appIndexingTask("அரசாங்க\u00a0விடுமுறை\u00a0நாட்கள்", BASE_URL.buildUpon().appendPath("0-main").build());
        } else if (val == 4) {
            // Codes 4 and 5 both open the date share screen for today and differ only in
            // 'share_flag'. Both go through the storage permission flow with val 0.
            sharedPreference.putString(this, "share_date", "" + get_curday());
            sharedPreference.putString(this, "share_flag", "0");
            sharePermissionFun(0);
        } else if (val == 5) {
            sharedPreference.putString(this, "share_date", "" + get_curday());
            sharedPreference.putString(this, "share_flag", "1");
            sharePermissionFun(0);
        } else if (val == 6) {
            if (Utils.isNetworkAvailable(this)) {
                Intent i = new Intent(Main_open.this, old_noti.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 7) {
            sharedPreference.putString(this, "fess_catt", "hindu_fes");
            sharedPreference.putString(this, "fess_title", "இந்து\u00a0பண்டிகைகள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_festival.class);
            startActivity(i);
            appIndexingTask("இந்து\u00a0பண்டிகைகள்", BASE_URL.buildUpon().appendPath("0-main").build());
        } else if (val == 8) {
            sharedPreference.putString(this, "fess_catt", "chirs_fes");
            sharedPreference.putString(this, "fess_title", "கிறிஸ்தவ\u00a0பண்டிகைகள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_festival.class);
            startActivity(i);
            appIndexingTask("கிறிஸ்தவ\u00a0பண்டிகைகள்", BASE_URL.buildUpon().appendPath("0-main").build());
        } else if (val == 9) {
            sharedPreference.putString(this, "fess_catt", "muslim_fes");
            sharedPreference.putString(this, "fess_title", "முஸ்லீம்\u00a0பண்டிகைகள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_festival.class);
            startActivity(i);
            appIndexingTask("முஸ்லீம்\u00a0பண்டிகைகள்", BASE_URL.buildUpon().appendPath("0-main").build());
        } else if (val == 10) {
            Intent i = new Intent(Main_open.this, Noti_Mark.class);
            startActivity(i);
        } else if (val == 11) {
            if (Utils.isNetworkAvailable(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample&hl=en")));
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 12) {
            Intent i = new Intent(Main_open.this, Set_Fragment.class);
            startActivity(i);
        } else if (val == 13) {
            Intent i = new Intent(Main_open.this, NotsList_Fragment.class);
            startActivity(i);
        } else if (val == 14) {
            if (Utils.isNetworkAvailable(this)) {
                sharedPreference.putString(this, "fess_title", "ராசிபலன்");
                // Codes 14, 16, 17 and 18 open the same Main_rasipalan screen, with 'rasi_poss'
                // set to 0, 1, 2 and 3.
                sharedPreference.putInt(this, "rasi_poss", 0);
                Intent i = new Intent(Main_open.this, Main_rasipalan.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 15) {
            Intent i = new Intent(Main_open.this, TP_Activity.class);
            startActivity(i);


        } else if (val == 16) {
            if (Utils.isNetworkAvailable(this)) {
                sharedPreference.putString(this, "fess_title", "ராசிபலன்");
                sharedPreference.putInt(this, "rasi_poss", 1);
                Intent i = new Intent(Main_open.this, Main_rasipalan.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 17) {
            if (Utils.isNetworkAvailable(this)) {
                sharedPreference.putString(this, "fess_title", "ராசிபலன்");
                sharedPreference.putInt(this, "rasi_poss", 2);
                Intent i = new Intent(Main_open.this, Main_rasipalan.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 18) {
            if (Utils.isNetworkAvailable(this)) {
                sharedPreference.putString(this, "fess_title", "ராசிபலன்");
                sharedPreference.putInt(this, "rasi_poss", 3);
                Intent i = new Intent(Main_open.this, Main_rasipalan.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 19) {
            sharedPreference.putString(this, "fess_title", "சுபமுகூர்த்த தினங்கள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_moogurtham.class);
            startActivity(i);
        } else if (val == 20) {
            web_dia("கனவு பலன்", "file:///android_asset/kp.html");
            appIndexingTask("கனவு பலன்", BASE_URL.buildUpon().appendPath("0-main").build());
        } else if (val == 21) {
            if (Utils.isNetworkAvailable(this)) {
                web_dia("செய்திச் சுருக்கம்", "https://news.example/getnews.php");
                appIndexingTask("செய்திச் சுருக்கம்", BASE_URL.buildUpon().appendPath("0-main").build());
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 22) {
            sharedPreference.putString(this, "fess_title", "விரத\u00a0தினங்கள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_viratha.class);
            startActivity(i);
        } else if (val == 23) {
            sharedPreference.putString(this, "fess_title", "\u0b95\u0bcc\u0bb0\u0bbf\u00a0பஞ்சாங்கம்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_panchagam.class);
            startActivity(i);
        } else if (val == 24) {
            sharedPreference.putString(this, "fess_title", "இராகு ,\u00a0குளிகை ,\u00a0எமகண்டம்\u00a0முதலிய\u00a0காலங்கள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_kalangal.class);
            startActivity(i);
        } else if (val == 25) {
            sharedPreference.putString(this, "fess_title", "கிரக\u00a0ஓரைகளின்\u00a0காலம்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_panchagam.class);
            startActivity(i);
        } else if (val == 26) {
            sharedPreference.putString(this, "fess_title", "வருடத்திய\u00a0வாஸ்து\u00a0நாட்கள்");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_vasthu.class);
            startActivity(i);


        } else if (val == 27) {
            sharedPreference.putString(this, "fess_title", "கரி\u00a0நாட்கள்,\u00a0அஷ்டமி\u00a0மற்றும்\u00a0நவமி");
            Calendar cal = Calendar.getInstance();
            sharedPreference.putString(this, "fess_year", "" + cal.get(Calendar.YEAR));
            Intent i = new Intent(Main_open.this, Main_others.class);
            startActivity(i);
        } else if (val == 28) {
            if (Utils.isNetworkAvailable(this)) {
                Intent i = new Intent(Main_open.this, jodhidar.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 29) {
            pallipalan_dialog1();
        } else if (val == 30) {
            web_dia("மனையடி சாஸ்திரம்", "file:///android_asset/manai.html");
            appIndexingTask("மனையடி சாஸ்திரம்", BASE_URL.buildUpon().appendPath("0-main").build());
        } else if (val == 31) {
            web_dia("மச்ச சாஸ்திரம்", "file:///android_asset/machham.html");
            appIndexingTask("மச்ச சாஸ்திரம்", BASE_URL.buildUpon().appendPath("0-main").build());
        } else if (val == 32) {
            if (Utils.isNetworkAvailable(this)) {
                sharedPreference.putInt(Main_open.this, "eve_select", 0);
                sharedPreference.putString(Main_open.this, "event_dateeee", "");
                Intent i = new Intent(Main_open.this, MainEvent.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 33) {
            rate_fun();
        } else if (val == 34) {
            send_feed();
        } else if (val == 35) {
            share_fun();
        } else if (val == 36) {
            if (Utils.isNetworkAvailable(this)) {
                Intent i = new Intent(Main_open.this, Main_krakapaierchi.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 37) {
            if (Utils.isNetworkAvailable(this)) {
                // The invite dialog opens only when the SDK reports that it can be shown;
                // otherwise the tap does nothing.
                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setPreviewImageUrl("https://files.example/tamilcalendarlogo.png")
                            .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                            .build();
                    AppInviteDialog.show(this, content);
                }
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 38) {
            if (Utils.isNetworkAvailable(this)) {
                Intent i = new Intent(Main_open.this, Main_story.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (val == 39) {
            // The title is written first because onRequestPermissionsResult and
            // DownloadFileAsync.onPostExecute both choose the file by it. While
            // 'Main_Tamil_sms_go' is 0, the download prompt comes first; otherwise
            // sharePermissionFun opens the screen or starts the download.
            sharedPreference.putString(this, "fess_title", "வாழ்த்துக்கள்");
            if (sharedPreference.getInt(this, "Main_Tamil_sms_go") == 0) {
                down_info(0);
            } else {
                if (sharedPreference.getInt(this, "Main_Tamil_sms_go") == 0) {
                    if (Utils.isNetworkAvailable(this)) {
                        sharePermissionFun(2);
                    } else {
                        Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    sharePermissionFun(2);
                }
            }
        } else if (val == 40) {
            Intent i = new Intent(Main_open.this, Main_Theme.class);
            startActivity(i);
        } else if (val == 41) {
            // Same pattern for Main_Baby_Names: this title later selects baby.db, and when
            // 'Main_Baby_Names_go' is 0 the download prompt is shown first.
            sharedPreference.putString(this, "fess_title", "குழந்தை பெயர்கள்");
            if (sharedPreference.getInt(this, "Main_Baby_Names_go") == 0) {
                down_info(1);
            } else {
                if (sharedPreference.getInt(this, "Main_Baby_Names_go") == 0) {
                    if (Utils.isNetworkAvailable(this)) {
                        sharePermissionFun(1);
                    } else {
                        Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    sharePermissionFun(1);
                }
            }
        }
    }

    /**
     * Asks for confirmation before a first download. vall 0 leads to sharePermissionFun(2), the
     * tamilsms.db path, and vall 1 leads to sharePermissionFun(1), the baby.db path. The network
     * is checked when the user confirms, not when the dialog opens, and cancelling only closes the
     * dialog.
     */
    public void down_info(final int vall) {
        final Dialog rating_dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.info_dia);
        AppCompatButton btnSend = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
        AppCompatButton btncancel = (AppCompatButton) rating_dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = (AppCompatTextView) rating_dialog.findViewById(R.id.textt);
        CardView cancel_card = (CardView) rating_dialog.findViewById(R.id.cancel_card);
        cancel_card.setVisibility(View.VISIBLE);
        btnSend.setText("ஆம்");
        btncancel.setText("இல்லை");
        if (vall == 0) {
            textt.setText("வாழ்த்துக்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 2.14 MB தரவிறக்கம் செய்ய வேண்டும்");
        } else {
            textt.setText("குழந்தைகளின் பெயர்கள் பகுதியை பயன்படுத்த ஒரு முறை மட்டும் 0.5 MB தரவிறக்கம் செய்ய வேண்டும்");
        }
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating_dialog.dismiss();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rating_dialog.dismiss();
                if (vall == 1) {
                    if (Utils.isNetworkAvailable(Main_open.this)) {
                        sharePermissionFun(1);
                    } else {
                        Utils.toast_center(Main_open.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                } else {
                    if (Utils.isNetworkAvailable(Main_open.this)) {
                        sharePermissionFun(2);
                    } else {
                        Utils.toast_center(Main_open.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });

        rating_dialog.show();
    }

    /**
     * Fills the home summary for today from DataBaseHelper. Rows are matched on the 'date' column
     * using get_curday's unpadded day/month/year text, so the stored dates must use the same
     * format. If main_table has no row for today, the summary views are hidden and no_datefun
     * takes over, which ends by closing the activity.
     */
    public void nxt_fun() {
        // Column order matters: 0 day, 1 month name, 2 year, 3 Tamil month, 4 Tamil year, 5
        // weekday, 6 Tamil day, and 7 and 8 the two good-time columns. onUpdate selects a
        // different list without the weekday, so its indexes differ.
        Cursor c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + get_curday() + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();
            // The month name is turned into its number with Utils.get_month_num, Utils.pad is
            // applied to the day and the month number, and the parts are joined with '-' before
            // the year.
            date_txt.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-" + c.getString(2));
            appIndexingTask("" + date_txt.getText().toString(), BASE_URL.buildUpon().appendPath("0-main").build());
            slide_date.setText("" + Utils.pad(c.getString(0)));
            slide_month.setText("" + c.getString(1));
            slide_day.setText("" + c.getString(5));
            slide_year.setText("" + c.getString(2));
            // quote and quote1 show the nallanerem_m and nallanerem_e columns, each after its own
            // label.
            quote.setText("காலை : " + c.getString(7));
            quote1.setText("மாலை : " + c.getString(8));
            appIndexingTask("நல்ல நேரம் " + quote.getText().toString(), BASE_URL.buildUpon().appendPath("0-main").build());
            appIndexingTask("நல்ல நேரம் " + quote1.getText().toString(), BASE_URL.buildUpon().appendPath("0-main").build());
            // The Tamil date shows the Tamil month and Tamil day, with the weekday on a second
            // line.
            tam_date.setText(c.getString(3) + " - " + c.getString(6) + "\n" + c.getString(5));
            appIndexingTask("" + tam_date.getText().toString(), BASE_URL.buildUpon().appendPath("0-main").build());
            appIndexingTask("விடுமுறை", BASE_URL.buildUpon().appendPath("0-main").build());
            appIndexingTask("அரசு விடுமுறை", BASE_URL.buildUpon().appendPath("0-main").build());
            appIndexingTask("Holidays", BASE_URL.buildUpon().appendPath("0-main").build());
            appIndexingTask("Government Holidays", BASE_URL.buildUpon().appendPath("0-main").build());
            // main_table1 supplies the holiday flag and the festival columns. When it has no row
            // for today, the date keeps its layout colour and tam_fes keeps its layout visibility.
            Cursor c2 = db.getQry("select day_type,quote,importantday,leave_flag,hindu_fes,muslim_fes,chirs_fes from main_table1 where date = '" + get_curday() + "'");
            if (c2.getCount() != 0) {
                c2.moveToFirst();
                // A leave_flag of '1' turns the date red; any other value makes it blue.
                if (c2.getString(3).equals("1")) {
                    date_txt.setTextColor(Color.RED);
                } else {
                    date_txt.setTextColor(Color.parseColor("#1976D2"));
                }
                // Every '-' is removed from each field, so a field holding only '-' counts as
                // empty. The non-empty parts are joined with ', ' in the order hindu_fes,
                // muslim_fes, chirs_fes, importantday; for example 'A', '-', 'B' and '-' give 'A,
                // B', and four empty parts hide tam_fes.
                String tam_fess = "", hindhu_fes = c2.getString(4).replace("-", ""),
                        muslim_fes = c2.getString(5).replace("-", ""),
                        chirs_fes = c2.getString(6).replace("-", "");
                if (!hindhu_fes.equals("")) {
                    tam_fess += hindhu_fes;
                    appIndexingTask("" + hindhu_fes, BASE_URL.buildUpon().appendPath("0-main").build());
                }
                if (!muslim_fes.equals("")) {
                    if (!tam_fess.equals("")) {
                        tam_fess += ", ";
                    }
                    tam_fess += muslim_fes;
                    appIndexingTask("" + muslim_fes, BASE_URL.buildUpon().appendPath("0-main").build());
                }
                if (!chirs_fes.equals("")) {
                    if (!tam_fess.equals("")) {
                        tam_fess += ", ";
                    }
                    tam_fess += chirs_fes;
                    appIndexingTask("" + chirs_fes, BASE_URL.buildUpon().appendPath("0-main").build());
                }
                String importantday = c2.getString(2).replace("-", "");
                if (!importantday.equals("")) {
                    if (!tam_fess.equals("")) {
                        tam_fess += ", ";
                    }
                    tam_fess += importantday;
                    appIndexingTask("" + importantday, BASE_URL.buildUpon().appendPath("0-main").build());
                }
                if (!tam_fess.equals("")) {
                    tam_fes.setText("" + tam_fess);
                    tam_fes.setVisibility(View.VISIBLE);
                } else {
                    tam_fes.setVisibility(View.GONE);
                }
            }
            c2.close();
            // virathaday may hold several rows for one date. Each row becomes 'name(time)', or
            // just the name when time is '-', and the rows are joined with ', '; rows ('A','-')
            // and ('B','T') give 'A, B(T)'. An empty result hides others.
            Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + get_curday() + "'");
            String stvrda = "";
            if (cv1.getCount() != 0) {
                String str1 = "";
                for (int i = 0; i < cv1.getCount(); i++) {
                    cv1.moveToPosition(i);
                    if (str1.equals("")) {
                        if (!cv1.getString(1).equals("-")) {
                            str1 = cv1.getString(0) + "(" + cv1.getString(1) + ")";
                            appIndexingTask(cv1.getString(0) + "(" + cv1.getString(1) + ")", BASE_URL.buildUpon().appendPath("0-main").build());
                        } else {
                            str1 = cv1.getString(0);
                            appIndexingTask(cv1.getString(0), BASE_URL.buildUpon().appendPath("0-main").build());
                        }
                    } else {
                        if (!cv1.getString(1).equals("-")) {
                            str1 += ", " + cv1.getString(0) + "(" + cv1.getString(1) + ")";
                            appIndexingTask(cv1.getString(0) + "(" + cv1.getString(1) + ")", BASE_URL.buildUpon().appendPath("0-main").build());
                        } else {
                            str1 += ", " + cv1.getString(0);
                            appIndexingTask(cv1.getString(0), BASE_URL.buildUpon().appendPath("0-main").build());
                        }
                    }
                }
                stvrda += str1;
            }
            cv1.close();
            others.setVisibility(View.VISIBLE);
            if (!stvrda.equals("")) {
                others.setText(stvrda);
            } else {
                others.setVisibility(View.GONE);
            }
            if (!stvrda.equals("")) {
                others.setText(stvrda);
            } else {
                others.setVisibility(View.GONE);
            }
        } else {
            // With no row for the device date there is nothing to show. no_datefun offers the date
            // settings and always finishes the activity afterwards.
            date_txt.setVisibility(View.GONE);
            tam_date.setVisibility(View.GONE);
            quote.setVisibility(View.GONE);
            quote1.setVisibility(View.GONE);
            tam_fes.setVisibility(View.GONE);
            others.setVisibility(View.GONE);
            no_datefun();
        }
        c.close();
    }

    /**
     * Formats the device's local date as day/month/year with no zero padding. Calendar.MONTH
     * counts from 0, hence the +1, so a MONTH value of 0 becomes '1'. The same string keys the
     * database queries and the once-a-day 'open' flag.
     */
    public String get_curday() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day + "/" + (month + 1) + "/" + year;
    }

    /**
     * Full-screen, non-cancellable notice shown when today has no calendar row. Both buttons
     * dismiss it, and the dismiss listener finishes the activity, so the screen closes even after
     * the date settings open; the next launch queries again with the corrected date.
     */
    public void no_datefun() {
        final Dialog no_datefun = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        no_datefun.setContentView(R.layout.nodate_dia);
        no_datefun.setCancelable(false);
        // setLayout(-1, -1) means MATCH_PARENT in both directions, so the dialog window fills the
        // screen.
        no_datefun.getWindow().setLayout(-1, -1);
        Button btnSet = (Button) no_datefun.findViewById(R.id.btnSet);
        Button btnok = (Button) no_datefun.findViewById(R.id.btnok);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result for request code 0 comes back to onActivityResult, which forwards it
                // to the Facebook callback manager.
                startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                no_datefun.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_datefun.dismiss();
            }
        });
        no_datefun.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        no_datefun.show();
    }

    /**
     * Loads a banner into the given layout using its own local AdView, separate from the static
     * banner of load_add. The layout becomes visible only when onAdLoaded fires, so a failed load
     * leaves the layout as it was defined.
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
     * Posts the feedback text, email, version code and device model as JSON. It does network I/O
     * and in this class is called only from background threads in ratefun and send_feed. The
     * feedback is URL-encoded before it goes into the JSON, so the server receives it
     * percent-encoded with spaces as '+'. URLEncoder's UnsupportedEncodingException is an
     * IOException and is caught with the rest; a JSONException only skips the remaining fields.
     */
    public void send_feedback(final String feedback, final String maill) {
        try {
            HttpHandler sh = new HttpHandler();
            String url = "https://feedback.example/appfeedback.php";
            String finalString = URLEncoder.encode(feedback, "UTF-8");
            JSONObject postDataParams = new JSONObject();
            try {
                postDataParams.put("type", "Tamil_Calendar");
                postDataParams.put("feedback", finalString);
                postDataParams.put("email", maill);
                postDataParams.put("vcode", "" + Utils.versioncode_get(this));
                postDataParams.put("model", Utils.getDeviceName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = sh.makeServiceCall(url, postDataParams);
            System.out.println("response : " + response);
        } catch (IOException ex) {
            System.err.println(ex);
        }

    }

    /**
     * Creates a new static banner and loads it, resetting 'addloded' to 0 until it succeeds. On
     * success it sets the flag to 1 and calls load_addFromMain to attach the banner to the static
     * add container. On failure it calls itself with the same argument, so each failed load builds
     * another banner and request.
     */
    public void load_add(final LinearLayout addViw) {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Utils.ban_id);
        request = new AdRequest.Builder().build();
        sharedPreference.putInt(getApplicationContext(), "addloded", 0);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                sharedPreference.putInt(getApplicationContext(), "addloded", 1);
                load_addFromMain(Main_open.this, add);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                load_add(addViw);
            }
        });
        adView.loadAd(request);
        if (adView != null) {
            ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }

        }
    }

    /**
     * Moves the single static banner into add_banner and remembers add_banner as the target for
     * later loads. An Android view can have only one parent, and addView throws
     * IllegalStateException otherwise, so the banner is detached first; this clears every child of
     * the old parent, not only the banner. The banner is added only when 'addloded' is 1, so
     * before the first successful load the container is remembered but left unchanged. Any
     * exception is swallowed.
     */
    public static void load_addFromMain(Context context, LinearLayout add_banner) {
        add = add_banner;
        try {
            if (adView != null) {
                ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeAllViews();
                }
            }
            if (sharedPreference.getInt(context, "addloded") == 1) {
                add_banner.setVisibility(View.VISIBLE);
                add_banner.removeAllViews();
                add_banner.addView(adView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back first closes an open drawer. With the drawer closed, it finishes the activity at once
     * and counts the press in back_flag. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    back_flag += 1;
                    finish();
                }
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Runs the exit sequence: an optional rating prompt, a follow-up dialog, a feedback form, and
     * finally either finish or an interstitial followed by exit_dia. feedcheck is the shared
     * switch. Every answer button sets it to 1 before dismissing its dialog, so the prompt dialogs
     * start the exit path on dismiss only when closed without an answer, while the feedback form
     * starts it on dismiss once feedcheck is 1.
     */
    public void ratefun() {
        final Dialog ratedia = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar);
        ratedia.setContentView(R.layout.rate);

        Button yesbut = (Button) ratedia.findViewById(R.id.button2);
        Button nobut = (Button) ratedia.findViewById(R.id.button1);


        // Second step, reached from the first prompt's positive button. Its positive button opens
        // the store and finishes; its negative button opens the feedback form.
        final Dialog yesratedialog = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar);
        yesratedialog.setContentView(R.layout.rate1);

        Button yesbut1 = (Button) yesratedialog.findViewById(R.id.button2);
        Button nobut1 = (Button) yesratedialog.findViewById(R.id.button1);

        // Feedback form used by both negative answers. Dismissing it while feedcheck is 1 leads to
        // the exit path.
        final Dialog feedratedialog = new Dialog(Main_open.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        feedratedialog.setContentView(R.layout.send_feedback);

        AppCompatButton sentbut1 = (AppCompatButton) feedratedialog.findViewById(R.id.btnSend);
        final AppCompatEditText editText1 = (AppCompatEditText) feedratedialog.findViewById(R.id.editText1);
        final AppCompatEditText mail_txt = (AppCompatEditText) feedratedialog.findViewById(R.id.mail_txt);
        AppCompatTextView polcy_txt = (AppCompatTextView) feedratedialog.findViewById(R.id.polcy_txt);
        polcy_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(Main_open.this)) {
                    Intent i = new Intent(Main_open.this, Main_policy.class);
                    startActivity(i);
                } else {
                    Utils.toast_normal(Main_open.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                }
            }
        });
        mail_txt.requestFocus();
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText1.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sentbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text keeps the form open and shows a prompt.
                if (editText1.getText().toString().length() == 0) {
                    Utils.toast_center(Main_open.this, "உங்கள் கருத்துக்களை தட்டச்சு செய்யவும்");

                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
                    feedstr = editText1.getText().toString();
                    // Without a network the form stays open and shows the no-network toast, so the
                    // typed text is kept for another try.
                    if (Utils.isNetworkAvailable(Main_open.this)) {
                        // This Handler is created on the UI thread, so the message sent after the
                        // post finishes is handled on the main looper.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        };

                        // The network post runs on its own thread. The thanks toast and the
                        // dismiss below happen immediately, without waiting for the post to
                        // finish.
                        Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    send_feedback(editText1.getText().toString(), mail_txt.getText().toString());
                                } catch (Exception e) {


                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        checkUpdate.start();

                        Utils.toast_center(Main_open.this, "கருத்து அனுப்பப்பட்டது, நன்றி");
                        feedratedialog.dismiss();
                    } else {
                        Utils.toast_center(Main_open.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                    }
                }
            }
        });
        yesbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String appPackageName = getPackageName();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName));
                    startActivity(marketIntent);
                } catch (Exception e) {
                    System.out.println();
                }
                yesratedialog.dismiss();
                finish();
            }
        });
        nobut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feedcheck becomes 1 before yesratedialog is dismissed, so that dialog's listener
                // skips the exit path and the feedback form stays as the active step.
                feedcheck = 1;
                feedratedialog.show();
                yesratedialog.dismiss();
            }
        });
        yesbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Setting feedcheck before ratedia.dismiss keeps ratedia's dismiss listener from
                // starting the exit path while yesratedialog opens. A 'ratecheckval' of 1 records
                // that the prompt has been answered.
                feedcheck = 1;
                sharedPreference.putInt(getApplicationContext(), "ratecheckval", 1);
                ratedia.dismiss();
                yesratedialog.show();

            }
        });
        nobut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(getApplicationContext(), "ratecheckval", 1);
                feedcheck = 1;
                ratedia.dismiss();
                feedratedialog.show();

            }
        });

        yesratedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 0) {
                    // The exit path. If noti_add or Noti_add is nonzero, the activity just
                    // finishes. Otherwise a loaded interstitial is shown, and when it closes
                    // exit_dia plays and then finishes; with no loaded ad the activity finishes at
                    // once.
                    if (noti_add != 0 || sharedPreference.getInt(Main_open.this, "Noti_add") != 0) {
                        finish();
                    } else {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The close callback switches to the UI thread, and
                                    // isFinishing keeps exit_dia from opening on a window that is
                                    // already going away.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                exit_dia();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
        ratedia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 0) {
                    if (noti_add != 0 || sharedPreference.getInt(Main_open.this, "Noti_add") != 0) {
                        finish();
                    } else {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                exit_dia();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
        feedratedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 1) {
                    if (noti_add != 0 || sharedPreference.getInt(Main_open.this, "Noti_add") != 0) {
                        finish();
                    } else {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                exit_dia();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
        // Utils.rate_check decides whether the rating prompt appears at all. When it does not, the
        // same exit path runs directly.
        if (Utils.rate_check(Main_open.this)) {
            ratedia.show();
        } else {
            if (noti_add != 0 || sharedPreference.getInt(this, "Noti_add") != 0) {
                finish();
            } else {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        exit_dia();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Shows a full-screen exit image for 1.5 seconds and then finishes. 'open_or_eixt' 0 to 3
     * picks the background, and any other value keeps the layout's own. The dialog cannot be
     * cancelled, so back does not cut it short.
     */
    public void exit_dia() {
        final Dialog exit_dia = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        exit_dia.setContentView(R.layout.exit_lay);
        exit_dia.setCanceledOnTouchOutside(false);
        exit_dia.setCancelable(false);
        RelativeLayout layy = (RelativeLayout) exit_dia.findViewById(R.id.layy);
        if (sharedPreference.getInt(this, "open_or_eixt") == 0) {
            layy.setBackgroundResource(R.drawable.exittt);
        } else if (sharedPreference.getInt(this, "open_or_eixt") == 1) {
            layy.setBackgroundResource(R.drawable.exittt1);
        } else if (sharedPreference.getInt(this, "open_or_eixt") == 2) {
            layy.setBackgroundResource(R.drawable.opennn2);
        } else if (sharedPreference.getInt(this, "open_or_eixt") == 3) {
            layy.setBackgroundResource(R.drawable.opennn3);
        }
        Handler handel = new Handler();
        handel.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish runs before dismiss. The dismiss is wrapped in a try because the window
                // may already be gone by then, which would otherwise throw.
                finish();
                try {
                    exit_dia.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
        exit_dia.show();
    }

    /**
     * Full-screen splash that onResume shows at most once a day. Its background is also chosen by
     * 'open_or_eixt'. It closes itself after 2.5 seconds and cannot be cancelled before then.
     */
    public void open_dia() {
        final Dialog open_dia = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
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
        open_dia.show();
    }

    /**
     * Stores the screen's smallest width in dp, along with the raw pixel sizes and density dpi,
     * all as strings. dp equals pixels divided by the density scale: 1080 by 1920 pixels at scale
     * 3.0 gives 360 by 640 dp, so 'smallestWidth' becomes '360.0'. The pixel values follow the
     * orientation at the time of the call, but the minimum is the same in either orientation.
     */
    public void smallestWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float scaleFactor = metrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);
        System.out.println("Width Pixels : " + widthPixels);
        System.out.println("Height Pixels : " + heightPixels);
        System.out.println("Dots per inch : " + metrics.densityDpi);
        System.out.println("Scale Factor : " + scaleFactor);
        System.out.println("Smallest Width : " + smallestWidth);
        sharedPreference.putString(getApplicationContext(), "smallestWidth", "" + smallestWidth);
        sharedPreference.putString(getApplicationContext(), "widthPixels", "" + widthPixels);
        sharedPreference.putString(getApplicationContext(), "heightPixels", "" + heightPixels);
        sharedPreference.putString(getApplicationContext(), "density", "" + metrics.densityDpi);
    }

    /**
     * Standalone rating dialog for the tile and drawer entries. It reuses the rate1 layout with
     * relabelled buttons and, unlike ratefun, never finishes the activity.
     */
    public void rate_fun() {
        final Dialog rate_usdialog = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar);
        rate_usdialog.setContentView(R.layout.rate1);
        Button yesbut1 = (Button) rate_usdialog.findViewById(R.id.button2);
        Button nobut1 = (Button) rate_usdialog.findViewById(R.id.button1);
        yesbut1.setText("மதிப்பிடுக");
        nobut1.setText("பிறகு");
        yesbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String appPackageName = getPackageName();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName));
                    startActivity(marketIntent);
                } catch (Exception e) {
                    System.out.println();
                }
                rate_usdialog.dismiss();
            }
        });
        nobut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate_usdialog.dismiss();
            }
        });
        rate_usdialog.show();
    }

    public void share_fun() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/*");
        i.putExtra(Intent.EXTRA_SUBJECT, "Sample தமிழ் நாட்காட்டி");
        i.putExtra(Intent.EXTRA_TEXT, "\u0ba4\u0bbf\u0ba9\u0b9a\u0bb0\u0bbf \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd, \u0baa\u0ba3\u0bcd\u0b9f\u0bbf\u0b95\u0bc8 \u0ba4\u0bbf\u0ba9\u0b99\u0bcd\u0b95\u0bb3\u0bcd, \u0bb5\u0bbf\u0b9f\u0bc1\u0bae\u0bc1\u0bb1\u0bc8 \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bcd, \u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf \u0ba4\u0bbf\u0ba9\u0b99\u0bcd\u0b95\u0bb3\u0bcd, \u0b87\u0bb0\u0bbe\u0b9a\u0bbf\u0baa\u0bb2\u0ba9\u0bcd\u0b95\u0bb3\u0bcd \u0b8e\u0ba9 \u0b87\u0ba9\u0bcd\u0ba9\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0bcd\u0bb5\u0bc7\u0bb1\u0bc1  \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bae\u0bcd\u0b9a\u0b99\u0bcd\u0b95\u0bb3\u0bc8 \u0b95\u0bca\u0ba3\u0bcd\u0b9f \u0b87\u0ba8\u0bcd\u0ba4  \u0b87\u0bb2\u0bb5\u0b9a Sample \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bc8 \u0b95\u0bc0\u0bb4\u0bcd\u0b95\u0ba3\u0bcd\u0b9f  \u0bb2\u0bbf\u0b99\u0bcd\u0b95\u0bc8 \u0b95\u0bbf\u0bb3\u0bbf\u0b95\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1  \u0b9f\u0bb5\u0bc1\u0ba9\u0bcd\u0bb2\u0bcb\u0b9f\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0b99\u0bcd\u0b95\u0bb3\u0bcd!\n\nhttps://app.example/download");
        startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Feedback form without the exit sequence. Like ratefun's form, it checks for empty text,
     * hides the keyboard and posts on a background thread, then closes right away.
     */
    public void send_feed() {
        final Dialog rating_dialog = new Dialog(Main_open.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        rating_dialog.setContentView(R.layout.send_feedback);

        AppCompatButton btnSent = (AppCompatButton) rating_dialog.findViewById(R.id.btnSend);
        final AppCompatEditText txtFeedBack = (AppCompatEditText) rating_dialog.findViewById(R.id.editText1);

        final AppCompatEditText mail_txt = (AppCompatEditText) rating_dialog.findViewById(R.id.mail_txt);
        mail_txt.requestFocus();
        AppCompatTextView polcy_txt = (AppCompatTextView) rating_dialog.findViewById(R.id.polcy_txt);
        polcy_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(Main_open.this)) {
                    Intent i = new Intent(Main_open.this, Main_policy.class);
                    startActivity(i);
                } else {
                    Utils.toast_normal(Main_open.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        btnSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtFeedBack.getText().toString().length() == 0) {
                    Utils.toast_center(Main_open.this, "உங்கள் கருத்துக்களை தட்டச்சு செய்யவும்");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtFeedBack.getWindowToken(), 0);
                    if (Utils.isNetworkAvailable(Main_open.this)) {
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        };

                        Thread checkUpdate = new Thread() {
                            public void run() {
                                try {
                                    send_feedback(txtFeedBack.getText().toString(), mail_txt.getText().toString());
                                } catch (Exception e) {
                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        checkUpdate.start();

                        Utils.toast_center(Main_open.this, "கருத்து அனுப்பப்பட்டது, நன்றி");
                        rating_dialog.dismiss();
                    } else {
                        Utils.toast_center(Main_open.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }
        });
        rating_dialog.show();
    }

    /**
     * Opens a full-screen dialog with two tabs that switch between two bundled HTML pages in one
     * WebView. A local interstitial starts loading when the dialog opens and is shown on dismiss
     * only if it has loaded by then.
     */
    public void pallipalan_dialog1() {
        final InterstitialAd interstitialAd_noti = new InterstitialAd(this);
        interstitialAd_noti.setAdUnitId("YOUR_DIALOG_INTERSTITIAL_AD_UNIT_ID");
        AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);
        Dialog pallipalan_dialog = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pallipalan_dialog.setContentView(R.layout.pallipalan);
        pallipalan_dialog.getWindow().setLayout(-1, -1);
        LinearLayout ads_lay = (LinearLayout) pallipalan_dialog.findViewById(R.id.ads_lay);
        // Moves the shared banner into this dialog's ad layout, which also becomes the target of
        // later banner loads.
        load_addFromMain(this, ads_lay);
        final WebView webb = (WebView) pallipalan_dialog.findViewById(R.id.webb);
        TabLayout tab_layout = (TabLayout) pallipalan_dialog.findViewById(R.id.tab_layout);

        tab_layout.addTab(tab_layout.newTab().setCustomView(createTabView(this, "பல்லி விழும் பலன்கள்")));
        tab_layout.addTab(tab_layout.newTab().setCustomView(createTabView(this, "பல்லி சொல்லும் பலன்கள்")));
        // Tab 0 loads one bundled page and tab 1 the other; reselecting a tab does nothing.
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

        // The first page is loaded directly because the first tab was selected when it was added,
        // before the listener existed, so onTabSelected never fires for it.
        webb.loadUrl("file:///android_asset/palii_vilum_palan.html");

        // Consuming the long click keeps the WebView from starting text selection.
        webb.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webb.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            // Links tapped in the page open through Utils.custom_tabs, and returning true keeps
            // the WebView on the bundled page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.custom_tabs(Main_open.this, url);
                return true;
            }

            // Each page start shows the static Utils.mProgress dialog, and onPageFinished
            // dismisses it inside a try in case the dialog is missing.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Utils.mProgress(Main_open.this, "ஏற்றுகிறது. காத்திருக்கவும் ...", true).show();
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
        pallipalan_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (interstitialAd_noti.isLoaded()) {
                    interstitialAd_noti.show();
                }
            }
        });
        pallipalan_dialog.show();
    }

    /**
     * Refreshes each placed Dailyword widget with today's data. Each widget's forecast choice is
     * stored under 'rasi_name' plus its id, and only ids whose Utils.rasii value is longer than
     * four characters are refreshed; an unset or unmatched choice leaves that widget unchanged.
     */
    public void widgets() {
        ComponentName name = new ComponentName(this, Dailyword.class);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(name);
        for (int i = 0; i < ids.length; i++) {
            if (Utils.rasii(sharedPreference.getString(this, "rasi_name" + ids[i])).length() > 4) {
                onUpdate(this, sharedPreference.getString(this, "rasi_name" + ids[i]), ids[i]);
            }
        }
    }

    /**
     * Pushes one widget's content. A tap on any of its four text views opens this activity; then
     * the date, Tamil date, good times and chosen forecast go to InputDialog.updateAppWidget. When
     * today has no row, it falls back to else_fun.
     */
    public void onUpdate(Context context, String rasii, int mAppWidgetId) {
        ComponentName watchWidget = new ComponentName(context.getPackageName(), getClass().getName());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Cursor c = db.getQry("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + get_curday() + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();
            sharedPreference.putString(context, "rasi_name" + mAppWidgetId, rasii);
            Intent intent = new Intent(context, Main_open.class);
            // Apps targeting Android 12 or later must state a PendingIntent's mutability, hence
            // FLAG_IMMUTABLE. All widgets share one PendingIntent, because the intent and request
            // code 0 are the same for each.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
            views.setOnClickPendingIntent(R.id.textView1, pendingIntent);
            views.setOnClickPendingIntent(R.id.textView2, pendingIntent);
            views.setOnClickPendingIntent(R.id.textView3, pendingIntent);
            views.setOnClickPendingIntent(R.id.textView4, pendingIntent);
            appWidgetManager.updateAppWidget(mAppWidgetId, views);
            // Utils.rasii(rasii) becomes the column name selected from rasi_table, so each widget
            // reads only its chosen forecast column for today.
            Cursor c1 = db.getQry("select " + Utils.rasii(rasii) + " from rasi_table where date = '" + get_curday() + "'");
            System.out.println("select " + Utils.rasii(rasii) + " from rasi_table where date = '" + get_curday() + "'");
            String datee = Utils.pad(c.getString(0)) + " - " + Utils.pad("" + Utils.get_month_num(c.getString(1))) + " - " + c.getString(2);
            // This query has no weekday column, so index 5 is the Tamil day here, whereas nxt_fun
            // reads the Tamil day at index 6. The Tamil date reads year - month day.
            String tam_datee = c.getString(4) + " - " + c.getString(3) + " " + c.getString(5);
            String neramm = "நல்ல நேரம் : காலை  - " + c.getString(6) + " மாலை - " + c.getString(7);
            String rasiii = "ராசி பலன் : ";
            // An empty rasi_table result leaves only the label.
            if (c1.getCount() != 0) {
                c1.moveToFirst();
                rasiii += c1.getString(0);
            }
            InputDialog.updateAppWidget(context, appWidgetManager, mAppWidgetId, datee, tam_datee, rasiii, neramm);
            c1.close();
        } else {
            else_fun(context, rasii, mAppWidgetId);
        }
        c.close();
    }

    /**
     * Same widget update as onUpdate, but it always reads the rows for one fixed reference date
     * instead of today, so a widget still shows content when the device date has no row. The
     * forecast text passes through CodetoTamilUtil.convertToTamil with mode 0 before it is shown.
     */
    public void else_fun(Context context, String rasii, int mAppWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Cursor c = db.getQry("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '1/1/2016'");
        c.moveToFirst();
        sharedPreference.putString(context, "rasi_name" + mAppWidgetId, rasii);
        Intent intent = new Intent(context, Main_open.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
        views.setOnClickPendingIntent(R.id.textView1, pendingIntent);
        views.setOnClickPendingIntent(R.id.textView2, pendingIntent);
        views.setOnClickPendingIntent(R.id.textView3, pendingIntent);
        views.setOnClickPendingIntent(R.id.textView4, pendingIntent);
        appWidgetManager.updateAppWidget(mAppWidgetId, views);
        Cursor c1 = db.getQry("select " + Utils.rasii(rasii) + " from rasi_table where date = '1/1/2016'");
        System.out.println("select " + Utils.rasii(rasii) + " from rasi_table where date = '1/1/2016'");
        String datee = Utils.pad(c.getString(0)) + " - " + Utils.pad("" + Utils.get_month_num(c.getString(1))) + " - " + c.getString(2);
        String tam_datee = c.getString(4) + " - " + c.getString(3) + " " + c.getString(5);
        String neramm = "நல்ல நேரம் : காலை  - " + c.getString(6) + " மாலை - " + c.getString(7);
        String rasiii = "ராசி பலன் : ";
        if (c1.getCount() != 0) {
            c1.moveToFirst();
            rasiii += CodetoTamilUtil.convertToTamil(0, c1.getString(0));
        }
        InputDialog.updateAppWidget(context, appWidgetManager, mAppWidgetId, datee, tam_datee, rasiii, neramm);
        c.close();
        c1.close();
    }

    /**
     * Shows a titled WebView dialog for the given bundled asset or remote page, opened through
     * HttpHandler.route. Like pallipalan_dialog1, it moves the shared banner into the dialog,
     * preloads a local interstitial to show on dismiss, consumes long clicks and sends link taps
     * to Utils.custom_tabs. The share button is hidden.
     */
    public void web_dia(String title, String url) {
        final InterstitialAd interstitialAd_noti = new InterstitialAd(this);
        interstitialAd_noti.setAdUnitId("YOUR_DIALOG_INTERSTITIAL_AD_UNIT_ID");
        AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);
        Dialog web_dia = new Dialog(Main_open.this, android.R.style.Theme_Translucent_NoTitleBar);
        web_dia.setContentView(R.layout.stdia);
        TextView titletxt = (TextView) web_dia.findViewById(R.id.title);
        Button share = (Button) web_dia.findViewById(R.id.share);
        WebView webView1 = (WebView) web_dia.findViewById(R.id.webView1);
        titletxt.setText(title);
        LinearLayout addview = (LinearLayout) web_dia.findViewById(R.id.addview);
        load_addFromMain(this, addview);
        AdRequest request = new AdRequest.Builder().build();
        // After the shared banner has been moved into this dialog, it loads a fresh request in the
        // same AdView.
        adView.loadAd(request);
        share.setVisibility(View.GONE);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.loadUrl(HttpHandler.route(url));
        webView1.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView1.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.custom_tabs(Main_open.this, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Utils.mProgress(Main_open.this, "ஏற்றுகிறது. காத்திருக்கவும் ...", true).show();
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
                if (interstitialAd_noti.isLoaded()) {
                    interstitialAd_noti.show();
                }
            }
        });
        web_dia.show();
    }

    /**
     * Saves the current tile order and unregisters the receiver. The tile strings are joined with
     * '-' into 'pos_val9', the format setupGridVerticalRecyclerView splits, so no tile string may
     * contain a hyphen. Tiles 'a,b,c' and 'd,e,f' in that order are stored as 'a,b,c-d,e,f'.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String str_val = "";
        for (int i = 0; i < mItemArray.size(); i++) {
            System.out.println("getposs" + mItemArray.get(i).second);
            if (str_val.equals("")) {
                str_val = mItemArray.get(i).second;
            } else {
                str_val += "-" + mItemArray.get(i).second;
            }
        }
        sharedPreference.putString(this, "pos_val9", str_val);
        listAdapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Handles drawer entries by their view tag. Tag '10' starts the store version check, and '16'
     * requests a new registration token, setting onclic_rereg so the receiver posts it with a
     * progress dialog. Tags with no branch, such as '12', only close the drawer.
     */
    public void slide_click(View v) {
        String str = v.getTag().toString();
        if (str.equals("1")) {
            sharedPreference.putInt(Main_open.this, "month_click", 0);
            Intent i = new Intent(Main_open.this, Temp_date_2.class);
            sharedPreference.putInt(Main_open.this, "adss_val", 0);
            sharedPreference.putString(Main_open.this, "click_date1", "" + Utils.get_curday(0));
            sharedPreference.putString(Main_open.this, "click_year", "");
            startActivity(i);

        } else if (str.equals("2")) {
            Intent i = new Intent(Main_open.this, Temp_month_1.class);
            sharedPreference.putInt(Main_open.this, "adss_val", 0);
            sharedPreference.putString(Main_open.this, "click_date1", "");
            sharedPreference.putString(Main_open.this, "click_year", "");
            startActivity(i);


        } else if (str.equals("3")) {
            Intent i = new Intent(Main_open.this, Noti_Fragment.class);
            startActivity(i);
        } else if (str.equals("4")) {
            Intent i = new Intent(Main_open.this, NotsList_Fragment.class);
            startActivity(i);
        } else if (str.equals("5")) {
            Intent i = new Intent(Main_open.this, Set_Fragment.class);
            startActivity(i);
        } else if (str.equals("6")) {
            if (Utils.isNetworkAvailable(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample&hl=en")));
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (str.equals("7")) {
            rate_fun();
        } else if (str.equals("8")) {
            share_fun();
        } else if (str.equals("9")) {
            send_feed();
        } else if (str.equals("10")) {
            if (Utils.isNetworkAvailable(this)) {
                new GetVersionCode().execute();
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (str.equals("11")) {
            if (Utils.isNetworkAvailable(this)) {
                Intent i = new Intent(Main_open.this, Main_policy.class);
                startActivity(i);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        } else if (str.equals("13")) {
            Intent i = new Intent(Main_open.this, Main_Theme.class);
            startActivity(i);
        } else if (str.equals("15")) {
            Intent i = new Intent(Main_open.this, Noti_Mark.class);
            startActivity(i);
        } else if (str.equals("16")) {
            if (Utils.isNetworkAvailable(this)) {
                onclic_rereg = true;
                Intent myIntent = new Intent(this, GCMRegistrationIntentService.class);
                startService(myIntent);
            } else {
                Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        // The drawer closes after every branch, including tags that have no branch.
        mDrawerLayout.closeDrawer(list_lay);
    }

    /**
     * Downloads a store page and scrapes it with HtmlCleaner and XPath, returning {version,
     * whatsNew}. version is the first child text of the first element whose itemprop is
     * 'softwareVersion', or '' when there is none. whatsNew joins the first child of every
     * 'recent-change' element, one per line. An IOException or XPath error returns null, and
     * because the call blocks on the network it runs from GetVersionCode.doInBackground.
     */
    public static String[] getAppVersionInfo(String playUrl) {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();

        props.setAllowHtmlInsideAttributes(true);
        props.setAllowMultiWordAttributes(true);
        props.setRecognizeUnicodeChars(true);
        props.setOmitComments(true);
        try {
            URL url = new URL(HttpHandler.route(playUrl));
            URLConnection conn = url.openConnection();
            InputStream in = conn.getInputStream();
            TagNode node;
            // The stream is closed and an HTTP connection disconnected in finally, so a parse
            // failure does not leave them open.
            try {
                node = cleaner.clean(new InputStreamReader(in));
            } finally {
                in.close();
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
            // Each expression matches elements anywhere in the cleaned tree. An empty match leaves
            // the matching result as an empty string.
            Object[] new_nodes = node.evaluateXPath("//*[@class='recent-change']");
            Object[] version_nodes = node.evaluateXPath("//*[@itemprop='softwareVersion']");

            String version = "";
            String whatsNew = "";
            for (Object new_node : new_nodes) {
                TagNode info_node = (TagNode) new_node;
                whatsNew += info_node.getAllChildren().get(0).toString().trim() + "\n";
            }
            if (version_nodes.length > 0) {
                TagNode ver = (TagNode) version_nodes[0];
                version = ver.getAllChildren().get(0).toString().trim();
            }
            return new String[]{version, whatsNew};
        } catch (IOException | XPatherException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares dotted version names part by part as integers, treating a missing part as 0, and
     * returns -1, 0 or 1. '2.5' against '2.5.1' compares 0 with 1 in the third part and returns
     * -1; '3.0' against '3' returns 0; '2.10' against '2.9' returns 1, unlike a plain string
     * comparison. A non-numeric part throws NumberFormatException, which
     * GetVersionCode.onPostExecute catches.
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Shows one of three messages. val 0 offers the update together with the what's-new text, val
     * 1 says the app is current, and any other value shows str as given. In the update dialog, the
     * positive button only cancels and the negative button opens the store listing.
     */
    public void alert(final int val, final String str, final String version) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Sample தமிழ் நாட்காட்டி");
        if (val == 0) {
            alertDialogBuilder
                    .setMessage("உங்கள் தமிழ் நாட்காட்டி பழைய Version " + Utils.versionname_get(this)
                            + "-இல் உள்ளது.\nபுதிய Version " + version
                            + "-க்கு Update செய்ய வேண்டுமா? \n\n" + str).setCancelable(true)
                    .setPositiveButton("இல்லை", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    }).setNegativeButton("ஆம்", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            });
        } else if (val == 1) {
            alertDialogBuilder
                    .setMessage("உங்களது App Latest Version-ல் உள்ளது.\nநீங்கள் தொடர்ந்து பயன்படுத்துங்கள்").setCancelable(true)
                    .setPositiveButton("சரி", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialogBuilder
                    .setMessage(str).setCancelable(true)
                    .setPositiveButton("சரி", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Runs getAction for a title and URI on an AsyncTask, so the UI thread does not wait for it;
     * any exception is swallowed. Each call starts its own task, and nxt_fun starts several of
     * them.
     */
    private void appIndexingTask(final String mTitle1, final Uri mUrl1) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    getAction(mTitle1, mUrl1);
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    /**
     * Builds an App Indexing view action from the text and the string form of the URI.
     */
    public Action getAction(String mText, Uri mUrl) {
        return Actions.newView(mText, String.valueOf(mUrl));
    }

    /**
     * Every result, including the date settings request from no_datefun, goes to the Facebook
     * callback manager after the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The arguments are [0] the URL and [1] the file name inside the folder sharePermissionFun
     * checks. The task returns null on success or an error text. onPostExecute opens the screen
     * only when that value is null and the file exists.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Utils.down_dia is a static dialog, so the progress updates in doInBackground and the
            // dismiss in onPostExecute both reach it through Utils.
            Utils.down_dia(Main_open.this).show();

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(HttpHandler.route(aurl[0]));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Any status other than 200 returns the status line as the error value, so
                // onPostExecute opens nothing.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // The length sets the progress maximum and the total shown in the labels.
                // HttpURLConnection returns -1 when the server sends no length.
                final int fileLength = connection.getContentLength();

                // setMax runs on the UI thread because arc_progress is a view. It is skipped while
                // that view is null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.arc_progress != null) {
                            Utils.arc_progress.setMax(fileLength);
                        }
                    }
                });
                // getParentFile().mkdirs recreates the folder if it was removed after
                // sharePermissionFun created it.
                File pdfFile2 = new File(Environment.getExternalStorageDirectory() + "/Sample/Tamil Calendar/"
                        + aurl[1]);
                pdfFile2.getParentFile().mkdirs();
                input = connection.getInputStream();
                output = new FileOutputStream(pdfFile2);
                byte data[] = new byte[4096];
                long total = 0;
                // Reads in 4096-byte chunks until read returns -1, and each chunk posts a UI
                // update with the running total and the chunk size. For a 10000-byte file read in
                // full buffers, the totals are 4096, 8192 and 10000.
                while ((count = input.read(data)) != -1) {
                    // A cancelled task stops at the next chunk and returns null. AsyncTask then
                    // calls onCancelled instead of onPostExecute, so no screen opens.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    if (count > 0)
                        output.write(data, 0, count);
                    final long finalTotal = total;
                    final long finalCount = count;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.arc_progress != null) {
                                Utils.arc_progress.setProgress((int) finalTotal);
                            }

                            float per = ((float) finalTotal / fileLength) * (float) 100;
                            if (Utils.down_state != null) {
                                // The labels show the running total against the full length
                                // through Utils.size, and the bottom text shows the size of the
                                // last chunk through Utils.size1.
                                Utils.down_state.setText("Downloaded " + Utils.size((int) finalTotal) + "/ " + Utils.size(fileLength));
                            }
                            if (Utils.arc_progress != null) {
                                Utils.arc_progress.setText(Utils.size((int) finalTotal) + "/ " + Utils.size(fileLength));
                                Utils.arc_progress.setBottomText("" + Utils.size1((int) finalCount));
                            }

                        }
                    });
                }
            } catch (final Exception e) {
                // On any failure, the error is reported, the progress dialog is closed on the UI
                // thread, and the exception text is returned so onPostExecute skips opening the
                // screen.
                Utils.showError(Main_open.this, "Error : IOException " + e);
                System.out.println("ERRORRR : " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.toast_center(context, "ERRORRR : " + e);
                        if (Utils.down_dia != null) {
                            Utils.down_dia.dismiss();
                        }
                    }
                });
                return e.toString();
            } finally {
                // The streams are closed and the connection disconnected on every path; a failure
                // while closing is ignored.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Utils.down_dia != null) {
                        Utils.down_dia.dismiss();
                    }
                }
            });
            File mydir = new File(Environment.getExternalStorageDirectory().toString() + "/Sample/Tamil Calendar/");
            // This is the same fess_title test as for request code 156, and any other title falls
            // through to tamilsms.db. The matching activity opens only when the download succeeded
            // and the file is present.
            if (sharedPreference.getString(Main_open.this, "fess_title").contains("குழந்தை பெயர்கள்")) {
                File file = new File(mydir, "baby.db");
                if (unused == null && file.exists()) {
                    Intent i = new Intent(Main_open.this, Main_Baby_Names.class);
                    startActivity(i);
                }
            } else {
                File file = new File(mydir, "tamilsms.db");
                if (unused == null && file.exists()) {
                    Intent i = new Intent(Main_open.this, Main_Tamil_sms.class);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * When Utils.clr_chace allows it, the cleanup date is restamped with 7, the cache is cleared,
     * noti_cal is cut to its 150 highest ids and notify_mark is emptied. With ids 1 to 200, for
     * example, the delete removes ids 1 to 50. myDB is closed last, so nothing may query it after
     * this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy : " + Utils.clr_chace(this));
        if (Utils.clr_chace(this)) {
            Utils.date_put(this, "clr_chace", 7);
            Utils.ClearCache(this);
            myDB.execSQL("delete from  noti_cal where id NOT IN (SELECT id from  noti_cal  order by id desc limit 150)");
            myDB.execSQL("delete from  notify_mark");
        }
        myDB.close();
    }

    /**
     * Inflates the custom tab layout without a parent, since TabLayout attaches the view itself,
     * and sets its title.
     */
    private static View createTabView(final Context context, final String tabText) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom1, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tabTitleText);
        tv.setText(tabText);
        return view;
    }

    /**
     * Copies each marked notification into notify_saved, starting with the newest mark. The stored
     * title comes from noti_cal's 'bm' column, not from its 'title' column. A row is inserted only
     * when no saved row has the same title and message, so running this on every resume adds
     * nothing for notifications already copied.
     */
    public void markdata_update() {
        System.out.println("markdata_update ");
        Cursor c = myDB.rawQuery("select a.*,b.* from noti_cal a,notify_mark b where a.id = b.id order by b.uid desc", null);
        if (c.getCount() != 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                String title = String.valueOf(c.getString(c.getColumnIndex("bm")));
                String message = String.valueOf(c.getString(c.getColumnIndex("message")));
                Cursor c2 = myDB.rawQuery("select * from notify_saved where  title = ? and message = ?", new String[]{title, message});
                if (c2.getCount() == 0) {
                    // Both joined tables have an 'id' column, but the join makes their values
                    // equal, so either column gives the same id.
                    myDB.execSQL("INSERT INTO notify_saved(id,title,message) values (?,?,?);",
                            new Object[]{c.getInt(c.getColumnIndex("id")), title, message});
                }
                c2.close();
            }
        }
        c.close();
    }


    /**
     * Adapter for the draggable tile grid. Each item's string is
     * 'code,titleDrawable,iconDrawable', and stable ids come from Pair.first so the drag library
     * can follow an item while it moves.
     */
    public class ItemAdapter extends DragItemAdapter<Pair<Long, String>, ItemAdapter.ViewHolder> {

        private int mLayoutId;
        private int mGrabHandleId;
        private boolean mDragOnLongPress;
        Context context;

        /**
         * The context is kept so drawable names can be resolved in onBindViewHolder.
         */
        public ItemAdapter(Context mcontext, ArrayList<Pair<Long, String>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
            mLayoutId = layoutId;
            mGrabHandleId = grabHandleId;
            mDragOnLongPress = dragOnLongPress;
            context = mcontext;
            // Stable ids are turned on before the list is set, to match getItemId, which returns
            // Pair.first.
            setHasStableIds(true);
            setItemList(list);
        }

        @Override
        public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(mLayoutId, parent, false);
            return new ItemAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemAdapter.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            // The tag stores 'code,position'. onItemClicked reads only the code, so a tile keeps
            // its action wherever it is dragged.
            String[] pos_val = mItemList.get(position).second.split("\\,");
            holder.tvName1.setText(pos_val[0]);
            holder.itemView.setTag(pos_val[0] + "," + position);
            // Drawables are looked up by name at bind time; getIdentifier returns 0 when no
            // drawable has that name.
            int logo = context.getResources().getIdentifier(pos_val[2], "drawable", context.getPackageName());
            int Title = context.getResources().getIdentifier(pos_val[1], "drawable", context.getPackageName());
            holder.icon.setImageResource(logo);
            holder.tvName.setImageResource(Title);
        }

        @Override
        public long getItemId(int position) {
            return mItemList.get(position).first;
        }

        public class ViewHolder extends DragItemAdapter.ViewHolder {
            ImageView tvName, icon;
            TextView tvName1;
            LinearLayout lay_item;

            public ViewHolder(final View itemView) {
                super(itemView, mGrabHandleId, mDragOnLongPress);
                tvName = (ImageView) itemView.findViewById(R.id.tvName);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                tvName1 = (TextView) itemView.findViewById(R.id.tvName1);
                lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
            }

            @Override
            public void onItemClicked(View view) {
                // The first comma-separated part of the tag is the click code passed to click_fun.
                String[] strr = view.getTag().toString().split("\\,");
                click_fun(strr[0]);
            }

            @Override
            public boolean onItemLongClicked(View view) {
                return true;
            }
        }

    }

    /**
     * Checks the store for a newer version. doInBackground scrapes the listing, and onPostExecute
     * compares the version names and shows one of the alert dialogs.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is the static Utils.mProgress, which onPostExecute dismisses in
            // every outcome.
            Utils.mProgress(Main_open.this, "புதிய பதிப்பு இருக்கிறதா என ஆராய்கிறது", false).show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            // The listing URL is built from this app's package name.
            String[] strr = getAppVersionInfo("https://play.google.com/store/apps/details?id=" + Main_open.this.getPackageName() + "&hl=it");
            if (strr != null) {
                // The two results travel as one string joined with ',', which onPostExecute splits
                // again. A what's-new text that contains its own commas therefore comes back only
                // up to its first comma.
                newVersion = strr[0] + "," + strr[1];
            }
            System.out.println("chcekkk : " + newVersion);
            return newVersion;
        }

        @Override
        protected void onPostExecute(final String onlineVersions) {
            super.onPostExecute(onlineVersions);
            // A null result from a failed scrape only dismisses the progress dialog, with no
            // message.
            if (onlineVersions != null && !onlineVersions.isEmpty()) {
                try {
                    System.out.println("chcekkk : " + onlineVersions);
                    final String[] str = onlineVersions.split("\\,");
                    onlineVersion = str.length > 0 ? str[0] : "";
                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty version means the page had no version element. That case shows
                    // alert mode 2 with the same text as the no-network toasts.
                    if (onlineVersion != null && !onlineVersion.isEmpty()) {
                        // Version names are compared part by part as numbers. An installed '2.5'
                        // against a store '2.6' offers the update.
                        if (compareVersionNames(Utils.versionname_get(Main_open.this), onlineVersion) < 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String strr = "";
                                    if (str.length > 1) {
                                        strr = str[1];
                                    }
                                    // str[1] is the what's-new text when the split produced a
                                    // second part, and '' otherwise.
                                    alert(0, strr, "" + onlineVersion);
                                }
                            });
                        } else {
                            Main_open.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert(1, "", onlineVersion);

                                }
                            });

                        }
                    } else {
                        Main_open.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert(2, "இணையதள சேவையை சரிபார்க்கவும் ", onlineVersion);

                            }
                        });
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric version part thrown from compareVersionNames lands here and
                    // gets the same mode 2 alert.
                    e.printStackTrace();
                    Main_open.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert(2, "இணையதள சேவையை சரிபார்க்கவும் ", onlineVersion);

                        }
                    });
                }
                // Logged for every non-null result, after any alert has been queued.
                Log.d("update", "Current version " + Utils.versionname_get(Main_open.this) + "playstore version " + onlineVersion);
            } else {
                try {
                    Utils.mProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the token with the Android id, version name and version code through
     * ServerUtilities.gcmpost while a progress dialog is up. It is used for re-registration
     * started from the drawer.
     */
    private class gcmpost_update extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.mProgress(Main_open.this, "புதிப்பிக்கிறது  காத்திருக்கவும்...", false).show();

        }

        @Override
        protected String doInBackground(String... strr) {
            ServerUtilities.gcmpost(strr[0], Utils.getAndroidId(Main_open.this), Utils.versionname_get(Main_open.this), Utils.versioncode_get(Main_open.this), Main_open.this);
            return "";
        }

        @Override
        protected void onPostExecute(final String onlineVersions) {
            super.onPostExecute(onlineVersions);
            try {
                Utils.mProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same post without a dialog, used for the automatic cases in the receiver.
     */
    private class gcmpost_update1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strr) {
            ServerUtilities.gcmpost(strr[0], Utils.getAndroidId(Main_open.this), Utils.versionname_get(Main_open.this), Utils.versioncode_get(Main_open.this), Main_open.this);
            return "";
        }

        @Override
        protected void onPostExecute(final String onlineVersions) {
            super.onPostExecute(onlineVersions);


        }
    }


    /**
     * Copies the bundled calendar database once per version code and then fills the summary.
     */
    public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            Utils.mProgress(Main_open.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();

        }

        @Override
        protected String doInBackground(String... params) {

            // The database copy runs on the UI thread.
            Main_open.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TestAdapter mDbHelper = new TestAdapter(Main_open.this);
                    mDbHelper.createDatabase();
                    mDbHelper.open();
                    mDbHelper.close();
                    // The flags are written only after the copy returns, so a copy that throws
                    // leaves the per-version flag at 0.
                    sharedPreference.putInt(getApplicationContext(), "DB_MOVE_neww" + Utils.versioncode_get(Main_open.this), 1);
                    sharedPreference.putInt(getApplicationContext(), "DB_MOVE_YES", 1);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The runnable above was queued on the main thread before doInBackground returned, and
            // onPostExecute is delivered later through the same main looper. nxt_fun therefore
            // reads the database after the copy has run.
            Utils.mProgress.dismiss();
            nxt_fun();
        }
    }
}
