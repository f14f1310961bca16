/*
 * Builds a swipeable pager of month pages, one for each distinct month and year pair in main_table
 * whose year passes the query's '2015' filter. Which of six fragment classes renders every page is
 * chosen from the stored "tab_flag" value. The opening page matches the stored
 * click_date1/click_year pair, or the current month and year when both are blank. Its index goes
 * into "View_page_poss", which each page selection overwrites and onResume reads back. The
 * activity also creates a "notes" table in its private database, shows one-time dialogs, places
 * ads, and changes the back key's behaviour based on "adss_val".
 */
package brinoria.tamilcalender;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fragment.Fragment_month1;
import fragment.Fragment_month2;
import fragment.Fragment_month3;
import fragment.Fragment_month4;
import fragment.Fragment_month5;
import fragment.Fragment_month6;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Temp_month_1 extends AppCompatActivity {
	LinearLayout ads_lay;
	SQLiteDatabase myDB;
	DataBaseHelper db;
	/**
	 * Static, so it refers to the pager of the most recently created instance of this activity.
	 */
	public static ViewPager mPager;
	Adapter adapter;
	SharedPreference sharedPreference = new SharedPreference();
	/**
	 * Index of the page to open first; stays -1 when no cursor row matches the wanted month and
	 * year.
	 */
	int poss = -1;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_date_lay);
		ads_lay =(LinearLayout)findViewById(R.id.ads_lay);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest notadRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(notadRequest);

		db = new DataBaseHelper(this);
		// A second database, separate from the one behind db; this one is closed in onDestroy.
		myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
		adapter = new Adapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// Each row becomes one page, in cursor order, so page index j equals cursor position j.
		Cursor c = db.getQry("select DISTINCT  month,year from main_table where year > '2015' ");
		for (int j = 0; j < c.getCount(); j++) {
			c.moveToPosition(j);
			Calendar cal = Calendar.getInstance();
			// Either stored key being non-blank selects the stored pair, and both fields must then
			// match. If only click_year is set, a month of "" rarely matches, so poss can stay -1.
			if (!sharedPreference.getString(this, "click_date1").equals("")|| !sharedPreference.getString(this, "click_year").equals("")) {

				if (c.getString(c.getColumnIndex("month")).equals(sharedPreference.getString(this, "click_date1"))
						&& c.getString(c.getColumnIndex("year")).equals(sharedPreference.getString(this, "click_year"))) {
					poss = j;
				}
			} else {
				// Utils.get_month turns the zero-based Calendar month into the text stored in the
				// month column.
				if (c.getString(c.getColumnIndex("month")).equals(Utils.get_month(cal.get(Calendar.MONTH)))
						&& c.getString(c.getColumnIndex("year")).equals(cal.get(Calendar.YEAR) + "")) {
					poss = j;
				}
			}

			// tab_flag 0 maps to Fragment_month2 and 1 to Fragment_month1. Values 2 to 4 map to
			// Fragment_month3 to Fragment_month5, and any other value to Fragment_month6. A row
			// with year 2017 gets the title of its month text, a comma, then 2017.
			if (sharedPreference.getInt(this, "tab_flag") == 0) {
				adapter.addFragment(new Fragment_month2(), c.getString(c.getColumnIndex("month")) + "," + c.getString(c.getColumnIndex("year")));
			} else if (sharedPreference.getInt(this, "tab_flag") == 1) {
				adapter.addFragment(new Fragment_month1(), c.getString(c.getColumnIndex("month")) + "," + c.getString(c.getColumnIndex("year")));
			} else if (sharedPreference.getInt(this, "tab_flag") == 2) {
				adapter.addFragment(new Fragment_month3(), c.getString(c.getColumnIndex("month")) + "," + c.getString(c.getColumnIndex("year")));
			} else if (sharedPreference.getInt(this, "tab_flag") == 3) {
				adapter.addFragment(new Fragment_month4(), c.getString(c.getColumnIndex("month")) + "," + c.getString(c.getColumnIndex("year")));
			} else if (sharedPreference.getInt(this, "tab_flag") == 4) {
				adapter.addFragment(new Fragment_month5(), c.getString(c.getColumnIndex("month")) + "," + c.getString(c.getColumnIndex("year")));
			} else {
				adapter.addFragment(new Fragment_month6(), c.getString(c.getColumnIndex("month")) + "," + c.getString(c.getColumnIndex("year")));
			}
		}
		c.close();
		mPager.setAdapter(adapter);
		mPager.setCurrentItem(poss);
		// Seeds the saved position so onResume's restore lands on the opening page before any
		// swipe.
		sharedPreference.putInt(this, "View_page_poss", poss);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				// Every swipe is persisted, so returning to this activity reopens the last viewed
				// month.
				sharedPreference.putInt(Temp_month_1.this, "View_page_poss", position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The flag is written before the dialog is shown, so it appears only while the stored
		// value is still 0.
		if (sharedPreference.getInt(this, "demo_dialog") == 0) {
			sharedPreference.putInt(this, "demo_dialog", 1);
			demo_dialog();
		}
		if (sharedPreference.getInt(this, "intro") == 0) {
			sharedPreference.putInt(this, "intro", 1);
			first_time();
		}
	}

	public void demo_dialog() {
		// A full-screen translucent dialog that closes only through its OK button.
		final Dialog demo_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		demo_dialog.setContentView(R.layout.demo_lay);
		demo_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
	 * One-time message dialog; its single OK button just dismisses it.
	 */
	public void first_time() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("மாதக்காட்டியில் உள்ள ஒரு தேதியினை ஒரு தடவை கிளிக் செய்தால்,  அந்த தேதிக்கான அனைத்து தகவல்களையும் அறியலாம் மற்றும் மாதக்காட்டியில் உள்ள ஒரு தேதியின் மேல் Long Press செய்தால் அந்த தேதியில் உங்கள் குறிப்புகளையும் (Notes), நினைவூட்டல்களையும் (Reminder) பதிவு செய்து கொள்ளலாம்.");
		alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With "adss_val" 0 the banner comes from Main_open's loader; otherwise a fresh banner is
		// built here.
		if (sharedPreference.getInt(this, "adss_val") == 0) {
			Main_open.load_addFromMain(this, ads_lay);
		} else {
			adds(ads_lay);
		}
		// The position is restored only when an opening page was found at creation.
		if (poss >= 0) {
			mPager.setCurrentItem(sharedPreference.getInt(this, "View_page_poss"));
		}
	}

	@Override
	protected void onDestroy() {
		if (myDB != null) {
			myDB.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// With "adss_val" 0 the back key only finishes. Otherwise it returns to Main_open,
				// after the interstitial closes if one has loaded, or at once if not.
				if (sharedPreference.getInt(this, "adss_val") == 0) {
					finish();
				} else {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
						interstitialAd.setAdListener(new AdListener() {
							public void onAdClosed() {
								Intent i = new Intent(Temp_month_1.this,Main_open.class);
								finish();
								startActivity(i);
							}
						});
					} else {
						Intent i = new Intent(Temp_month_1.this,Main_open.class);
						finish();
						startActivity(i);
					}
				}
				// Returning true consumes the back key so the default finish does not also run;
				// other keys fall through to the superclass.
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void adds(final LinearLayout layout) {
		AdView adView = new AdView(this);
		adView.setAdUnitId(Utils.ban_id);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Clearing first means repeated onResume calls replace the old banner rather than stacking
		// banners.
		try {
			layout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.addView(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The container is made visible only once an ad actually loads.
				layout.setVisibility(View.VISIBLE);
			}
		});
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	/**
	 * Keeps fragments and titles in parallel lists, indexed by page position. Every fragment is
	 * created up front, before the pager is attached.
	 */
	static class Adapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragments = new ArrayList<>();
		private final List<String> mFragmentTitles = new ArrayList<>();

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The title goes into the fragment's arguments under "title", which must happen before the
		 * fragment is attached.
		 */
		public void addFragment(Fragment fragment, String title) {
			Bundle args = new Bundle();
			args.putString("title", title);
			fragment.setArguments(args);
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
}
