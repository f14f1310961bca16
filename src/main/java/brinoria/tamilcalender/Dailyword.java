/*
 * onReceive picks the widget id and, except on boot completion, reads the sign name stored under
 * "rasi_name" plus that id; if Utils.rasii of it is longer than four characters, onUpdate fills
 * the widget. onUpdate loads today's main_table row, saves the name back, makes the text views
 * open Main_open, and sends dates, good times and the rasi_table text to
 * InputDialog.updateAppWidget; without a row for today, else_fun repeats this with a fixed-date
 * row. mAppWidgetId is shared, so onReceive must set it first.
 */
package brinoria.tamilcalender;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * Refreshes the one home-screen widget whose id arrives in the system update broadcast (its first id)
 * or in the "app_id" extra. It shows today's dates, the good times and the saved sign's text.
 */
public class Dailyword extends BroadcastReceiver {
	public static final int RESULT_OK = -1;
	DataBaseHelper db;
	private SharedPreference sharedPreference;

	/**
	 * Stays at the invalid id (0) when the intent has no extras, so lookups then use the key
	 * "rasi_name0".
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	public final String LOG_TAG = "ExampleWidget";

	public void onReceive(Context context, Intent intent) {
		System.out.println("Reciver call");
		Boolean isBooted = false;
		// get intent action
		String action = intent.getAction();
		// check boot action
		if (action != null) {
			isBooted = action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED);
		}
		sharedPreference = new SharedPreference();
		new DataBaseHelper(context);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			int[] ids = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			// Example: a system update carrying ids {7, 9} refreshes only 7; without that array
			// the "app_id" extra is used, and getInt gives 0 if it is absent too.
			mAppWidgetId = ids != null && ids.length > 0 ? ids[0] : extras.getInt("app_id");
		}
		sharedPreference = new SharedPreference();

		if (!isBooted) {
			String rasii = Utils.rasii(sharedPreference.getString(context,
					"rasi_name" + mAppWidgetId));

			// The raw stored name, not the result of Utils.rasii, is passed on; onUpdate converts
			// it again when choosing the rasi_table column.
			if (rasii.length() > 4) {
				String rasi1 = sharedPreference.getString(context, "rasi_name"
						+ mAppWidgetId);
				onUpdate(context, rasi1);
			}
		}
	}

	public void onUpdate(Context context, String rasii) {
		ComponentName thisWidget = new ComponentName(context.getPackageName(),
				getClass().getName());
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		Log.d(LOG_TAG, "Updating Example Widgets.");
		db = new DataBaseHelper(context);
		String cr_day = get_curday();
		// cr_day is in the unpadded day/month/year form, so main_table dates must be stored the
		// same way for a row to match.
		Cursor c = db
				.getQry("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '"
						+ cr_day + "'");
		if (c.getCount() != 0) {
			c.moveToFirst();
			sharedPreference.putString(context,
					"rasi_name" + mAppWidgetId, rasii);

			Intent intent = new Intent(context, Main_open.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every widget share one PendingIntent
			// that opens Main_open.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget1);

			remoteViews.setOnClickPendingIntent(R.id.textView1, pendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.textView2, pendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.textView3, pendingIntent);
			remoteViews.setOnClickPendingIntent(R.id.textView4, pendingIntent);

			// This first push sets only the click handlers; the text arrives through
			// InputDialog.updateAppWidget below.
			appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
			Cursor c1 = db.getQry("select " + Utils.rasii(rasii)
					+ " from rasi_table where date = '" + cr_day + "'");
			System.out.println("select " + Utils.rasii(rasii)
					+ " from rasi_table where date = '" + cr_day + "'");

			// Column order from the query: 0 day, 1 month name (turned into a number by
			// Utils.get_month_num), 2 year, 3 Tamil month, 4 Tamil year, 5 Tamil day, 6 and 7
			// morning and evening good times.
			String datee = Utils.pad(c.getString(0)) + " - "
					+ Utils.pad(Utils.get_month_num(c.getString(1)) + "") + " - "
					+ c.getString(2);
			String tam_datee = c.getString(4) + " - " + c.getString(3) + " "
					+ c.getString(5);

			String neramm = "நல்ல நேரம் : காலை  - " + c.getString(6)
					+ " மாலை - " + c.getString(7);
			String rasiii = "ராசி பலன் : ";
			// With no rasi_table row for the date, the sign line keeps only its label prefix.
			if (c1.getCount() != 0) {

				c1.moveToFirst();

				rasiii = rasiii + c1.getString(0);
			}
			c1.close();
			InputDialog.updateAppWidget(context, appWidgetManager,
					mAppWidgetId, datee, tam_datee, rasiii, neramm);
		} else {
			else_fun(context, rasii);
		}
		// c is closed on both branches; else_fun runs its own queries and closes its own cursors.
		c.close();
	}

	public String get_curday() {

		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		String cur_date = day + "/" + ((month) + 1) + "/" + year;
		return cur_date;
	}

	public void else_fun(Context context, String rasii) {

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		// The result of moveToFirst is not checked, so this fixed-date row must exist in
		// main_table.
		Cursor c = db.getQry("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '1/1/2016'");
		c.moveToFirst();
		sharedPreference.putString(context, "rasi_name" + mAppWidgetId,
				rasii);

		Intent intent = new Intent(context, Main_open.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget1);

		remoteViews.setOnClickPendingIntent(R.id.textView1, pendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.textView2, pendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.textView3, pendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.textView4, pendingIntent);

		appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
		Cursor c1 = db.getQry("select " + Utils.rasii(rasii)
				+ " from rasi_table where date = '1/1/2016'");
		System.out.println("select " + Utils.rasii(rasii)
				+ " from rasi_table where date = '1/1/2016'");

		String datee = Utils.pad(c.getString(0)) + " - "
				+ Utils.pad(Utils.get_month_num(c.getString(1)) + "") + " - "
				+ c.getString(2);
		String tam_datee = c.getString(4) + " - " + c.getString(3) + " "
				+ c.getString(5);

		String neramm = "நல்ல நேரம் : காலை  - " + c.getString(6)
				+ " மாலை - " + c.getString(7);
		String rasiii = "ராசி பலன் : ";
		if (c1.getCount() != 0) {

			c1.moveToFirst();

			rasiii = rasiii + c1.getString(0);
		}
		c1.close();
		c.close();
		InputDialog.updateAppWidget(context, appWidgetManager, mAppWidgetId,
				datee, tam_datee, rasiii, neramm);
	}
}
