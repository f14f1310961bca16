/*
 * Shows a swipeable day-by-day pager over the dates in main_table after 2015, one fragment per
 * date, opening at today's date or at a date passed in with the launch. The launch extras decide
 * the mode: type "dn" stores the given date and switches ads to this activity's own banner and
 * interstitial, while "alm" opens NotesView_Activity for the given alarm id. The adss_val,
 * click_date1 and tab_flag preferences carry state between launches and pick the ads, the starting
 * page and the fragment class. A splash dialog appears at most once per calendar day, and a help
 * dialog appears only on first use.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fragment.Fragment_day1;
import fragment.Fragment_day2;
import fragment.Fragment_day3;
import fragment.Fragment_day4;
import fragment.Fragment_day5;
import fragment.Fragment_day6;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Temp_date_2 extends AppCompatActivity {
	DataBaseHelper db;
	/**
	 * adapter and mPager are public and static, so they point at the most recently created
	 * instance of this activity.
	 */
	public static Adapter adapter;
	public static ViewPager mPager;
	SQLiteDatabase myDB;
	/**
	 * val becomes 1 for launches with type "dn" or "alm" and is written to adss_val, which
	 * switches onResume and the back key to this activity's own ads.
	 */
	int val = 0;
	LinearLayout ads_lay;
	InterstitialAd interstitialAd;
	SharedPreference sharedPreference = new SharedPreference();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_date_lay);
		db = new DataBaseHelper(Temp_date_2.this);
		// Opens a private local database separate from DataBaseHelper and makes sure the notes
		// table exists; onDestroy closes it.
		myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
		// The interstitial is loaded up front, so the back key can show it if loading has finished
		// by then.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest notadRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(notadRequest);

		// The rows' order becomes the page order; the cursor stays open until the loop below has
		// read every row.
		Cursor c = db.getQry("select date from main_table where year > '2015' ");
		adapter = new Adapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(adapter);

		int poss = 0;

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			String title = extras.getString("title");
			String typee = extras.getString("type");
			int idd = extras.getInt("alarm_id");
			System.out.println("TYPE" + typee);
			// The equals calls throw on a missing extra, and the catch then blanks both values. So
			// a null title also blanks the type, and the launch is handled as neither "dn" nor
			// "alm".
			try {
				if (typee.equals("s")) {
				}
				if (title.equals("s")) {
				}
			} catch (Exception e) {
				title = "";
				typee = "";
			}
			if (typee.equals("dn")) {
				val = 1;
				sharedPreference.putInt(Temp_date_2.this, "adss_val", val);
				sharedPreference.putInt(Temp_date_2.this, "click_val", 1);
				sharedPreference.putString(Temp_date_2.this, "click_date1", "" + title);
				// The key is "open" plus today's date, which limits the splash to once per day;
				// for example, 7 January gives "open7/1/" followed by the year.
				if (sharedPreference.getInt(this, "open" + get_curday()) == 0) {
					sharedPreference.putInt(this, "open" + get_curday(), 1);
					open_dia();
				}
			} else if (typee.equals("alm")) {
				val = 1;
				if (sharedPreference.getInt(this, "open" + get_curday()) == 0) {
					sharedPreference.putInt(this, "open" + get_curday(), 1);
					open_dia();
				}
				// Alarm launches clear click_date1, so the pager falls back to today's page.
				sharedPreference.putString(Temp_date_2.this, "click_date1", "");
				sharedPreference.putInt(Temp_date_2.this, "adss_val", val);
				Intent i = new Intent(Temp_date_2.this, NotesView_Activity.class);
				i.putExtra("alarm_id", idd);
				startActivity(i);

			}
		} else {
			System.out.println("NOOOOOO");
		}

		// Each row becomes one page. poss ends at the last row matching the target date, or stays
		// 0 if none matches. tab_flag picks the fragment class: 0 gives Fragment_day2, 1 gives
		// Fragment_day1, 2 to 4 give Fragment_day3 to Fragment_day5, and anything else gives
		// Fragment_day6.
		for (int i = 0; i < c.getCount(); i++) {

			c.moveToPosition(i);

			if (sharedPreference.getString(Temp_date_2.this, "click_date1").equals("")) {
				if (c.getString(0).equals(Utils.get_curday(0))) {

					poss = i;
				}
			} else {
				if (c.getString(0).equals(sharedPreference.getString(Temp_date_2.this, "click_date1"))) {

					poss = i;
				}
			}

			if (sharedPreference.getInt(Temp_date_2.this, "tab_flag") == 0) {

				adapter.addFragment(new Fragment_day2(), "" + c.getString(0));
			} else if (sharedPreference.getInt(Temp_date_2.this, "tab_flag") == 1) {

				adapter.addFragment(new Fragment_day1(), "" + c.getString(0));
			} else if (sharedPreference.getInt(Temp_date_2.this, "tab_flag") == 2) {

				adapter.addFragment(new Fragment_day3(), "" + c.getString(0));
			} else if (sharedPreference.getInt(Temp_date_2.this, "tab_flag") == 3) {

				adapter.addFragment(new Fragment_day4(), "" + c.getString(0));
			} else if (sharedPreference.getInt(Temp_date_2.this, "tab_flag") == 4) {

				adapter.addFragment(new Fragment_day5(), "" + c.getString(0));
			} else {

				adapter.addFragment(new Fragment_day6(), "" + c.getString(0));
			}

		}

		c.close();

		// The flag is set before the dialog appears, so the help shows only once even if it is
		// never dismissed.
		if (sharedPreference.getInt(Temp_date_2.this, "demo_dialog") == 0) {
			sharedPreference.putInt(Temp_date_2.this, "demo_dialog", 1);

			demo_dialog();

		}

		mPager.setCurrentItem(poss);
		// Tells the pager that its fragment list grew after the list was attached.
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onDestroy() {
		if (myDB != null) {
			myDB.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With adss_val 0, the shared loader from Main_open fills ads_lay; otherwise this activity
		// builds its own banner.
		if (sharedPreference.getInt(this, "adss_val") == 0) {
			Main_open.load_addFromMain(this, ads_lay);
		} else {
			adds(ads_lay);
		}

	}

	public void adds(final LinearLayout lay1) {

		final AdView adView = new AdView(Temp_date_2.this);

		adView.setAdUnitId(Utils.ban_id);
		adView.setAdSize(AdSize.SMART_BANNER);

		try {
			// Clearing the layout first keeps repeated resumes from stacking banners; the layout
			// becomes visible only once an ad has loaded.
			lay1.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		lay1.addView(adView);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				lay1.setVisibility(View.VISIBLE);

			}
		});

		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

	}

	public void demo_dialog() {

		final Dialog demo_dialog = new Dialog(Temp_date_2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		demo_dialog.setContentView(R.layout.demo_lay);
		// -1 by -1 is MATCH_PARENT in both directions, so the dialog covers the screen.
		demo_dialog.getWindow().setLayout(-1, -1);

		Button btnok = (Button) demo_dialog.findViewById(R.id.btnok);

		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				demo_dialog.dismiss();

			}
		});

		demo_dialog.show();

	}

	static class Adapter extends FragmentPagerAdapter {

		private final List<Fragment> mFragments = new ArrayList<Fragment>();
		private final List<String> mFragmentTitles = new ArrayList<String>();

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Each fragment receives its date as the "title" argument; fragments and titles are kept
		 * in two lists at the same index.
		 */
		public void addFragment(Fragment fragment, String title) {
			Bundle e = new Bundle();
			e.putString("title", title);
			fragment.setArguments(e);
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

	public String get_curday() {

		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Calendar.MONTH counts from 0, hence the +1; the result is day/month/year with no zero
		// padding.
		return day + "/" + (month + 1) + "/" + year;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With adss_val 0, back simply closes the activity. Otherwise it shows a loaded
			// interstitial and returns to Main_open when the ad closes, or returns at once if no
			// ad is ready. Returning true consumes the key, so the default back handling does not
			// also run.
			if (sharedPreference.getInt(this, "adss_val") == 0) {
				finish();

			} else {

				int value = interstitialAd.isLoaded() ? View.VISIBLE : View.GONE;
				if (value == View.VISIBLE) {
					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							Intent i = new Intent(Temp_date_2.this, Main_open.class);
							finish();
							startActivity(i);
						}
					});
				} else {

					Intent i = new Intent(Temp_date_2.this, Main_open.class);
					finish();
					startActivity(i);
				}
			}
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	public void open_dia() {

		// The dialog cannot be cancelled by touch or by back, so the Handler timer is what closes
		// it, after 2500 ms.
		final Dialog open_dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		open_dia.setContentView(R.layout.open_lay);
		open_dia.setCanceledOnTouchOutside(false);
		open_dia.setCancelable(false);

		RelativeLayout layy = (RelativeLayout) open_dia.findViewById(R.id.layy);

		// open_or_eixt values 0 to 3 pick the background; any other value keeps the layout's own.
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

				// An exception from dismiss is printed rather than thrown.
				try {
					open_dia.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 2500);
		open_dia.show();
	}

}
