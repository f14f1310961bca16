/*
 * Lets the user pick one of twelve labels and fills a home-screen widget with that label's
 * prediction and the day's calendar data. onCreate reads the widget id from the launching intent
 * and gives every label the same tap handler. A tap saves the label text and calls onUpdate.
 * onUpdate reads today's main_table row, or a fixed fallback row, plus one rasi_table column. It
 * hands the formatted strings to updateAppWidget, then returns RESULT_OK with the widget id and
 * finishes.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Calendar;

public class InputDialog extends Activity {

	/**
	 * Holds INVALID_APPWIDGET_ID unless onCreate finds EXTRA_APPWIDGET_ID in the launching intent.
	 * onUpdate uses it both as the widget to redraw and as the suffix of the saved preference key.
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	String rasi_strr = "";
	
	public final String LOG_TAG = "ExampleWidget";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rasi_dia);

		TextView head_txt = (TextView) findViewById(R.id.head_txt);
		TextView txt1 = (TextView) findViewById(R.id.txt1);
		TextView txt2 = (TextView) findViewById(R.id.txt2);
		TextView txt3 = (TextView) findViewById(R.id.txt3);
		TextView txt4 = (TextView) findViewById(R.id.txt4);
		TextView txt5 = (TextView) findViewById(R.id.txt5);
		TextView txt6 = (TextView) findViewById(R.id.txt6);
		TextView txt7 = (TextView) findViewById(R.id.txt7);
		TextView txt8 = (TextView) findViewById(R.id.txt8);
		TextView txt9 = (TextView) findViewById(R.id.txt9);
		TextView txt10 = (TextView) findViewById(R.id.txt10);
		TextView txt11 = (TextView) findViewById(R.id.txt11);
		TextView txt12 = (TextView) findViewById(R.id.txt12);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		click(InputDialog.this, txt1);
		click(InputDialog.this, txt2);
		click(InputDialog.this, txt3);
		click(InputDialog.this, txt4);
		click(InputDialog.this, txt5);
		click(InputDialog.this, txt6);
		click(InputDialog.this, txt7);
		click(InputDialog.this, txt8);
		click(InputDialog.this, txt9);
		click(InputDialog.this, txt10);
		click(InputDialog.this, txt11);
		click(InputDialog.this, txt12);
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * A tap saves the label text twice. Here it goes under the plain key "rasi_name"; onUpdate
	 * also saves it under "rasi_name" followed by the widget id, so each widget keeps its own
	 * choice beside the latest global one.
	 */
	public void click(final Context pContext, final TextView textView) {

		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final SharedPreference sharePref = new SharedPreference();

				sharePref.putString(pContext, "rasi_name", ""
						+ textView.getText().toString());
				rasi_strr = textView.getText().toString();
				onUpdate(InputDialog.this, rasi_strr);
			}
		});
	}

	public void onUpdate(Context context, final String rasii) {

		@SuppressWarnings("unused")
		ComponentName thisWidget = new ComponentName(getPackageName(),
				getClass().getName());

		final AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		Log.d(LOG_TAG, "Updating Example Widgets.");

		SharedPreference sharePref = new SharedPreference();

		final DataBaseHelper dbcenter = new DataBaseHelper(context);

		final Cursor cv;

		String qury;

		// The getString indexes below depend on this column order: 0 day, 1 month, 2 year, 3
		// tam_month, 4 tam_year, 5 tam_day, and 6 and 7 the two nallanerem values. The date is
		// compared as plain text, so it must match get_curday's unpadded format exactly.
		qury = "select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date"
				+ " from main_table where date = '"
				+ get_curday() + "'";

		cv = dbcenter.getQry(qury);
		// Zero rows means nothing is stored for today. The else branch repeats the same steps
		// against the fixed '1/1/2016' rows, so the widget still gets content.
		if (cv.getCount() != 0) {

			cv.moveToFirst();

			sharePref.putString(context, "rasi_name" + mAppWidgetId, rasii);

			Intent intent = new Intent(context, Temp_date_2.class);

			PendingIntent appPendingIntent = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget1);

			// These views carry only tap targets to Temp_date_2. The updateAppWidget call further
			// down replaces the whole layout with filled-in text whose taps open Main_open.
			views.setOnClickPendingIntent(R.id.textView1, appPendingIntent);
			views.setOnClickPendingIntent(R.id.textView2, appPendingIntent);
			views.setOnClickPendingIntent(R.id.textView3, appPendingIntent);
			views.setOnClickPendingIntent(R.id.textView4, appPendingIntent);

			appWidgetManager.updateAppWidget(mAppWidgetId, views);

			// The column name comes from Utils.rasii for the tapped label, so this reads one
			// column of the day's rasi_table row.
			Cursor c1 = dbcenter.getQry("select " + Utils.rasii(rasii)
					+ " from rasi_table where date = '" + get_curday() + "'");

			System.out.println("select " + Utils.rasii(rasii)
					+ " from rasi_table where date = '" + get_curday() + "'");

			String datee = Utils.pad(cv.getString(0)) + " - "
					+ Utils.pad("" + Utils.get_month_num(cv.getString(1))) + " - " + cv.getString(2);

			// Column 4 comes before column 3, each passed through CodetoTamilUtil, and column 5 is
			// appended unconverted after a space.
			String tam_datee = CodetoTamilUtil.convertToTamil(0,
					cv.getString(4))
					+ " - "
					+ CodetoTamilUtil.convertToTamil(0, cv.getString(3))
					+ " "
					+ cv.getString(5);

			String neramm = "நல்ல நேரம் : காலை  - " + cv.getString(6)
					+ " மாலை - " + cv.getString(7);

			String temm = "ராசி பலன் : ";

			// Without a rasi_table row the line keeps only its fixed label, and the widget is
			// still updated.
			if (c1.getCount() != 0) {
				c1.moveToFirst();

				temm = temm
						+ CodetoTamilUtil.convertToTamil(0, c1.getString(0));
			}

			updateAppWidget(context, appWidgetManager, mAppWidgetId, datee,
					tam_datee, temm, neramm);
			c1.close();

		} else {
			Cursor cv1 = dbcenter
					.getQry("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date from main_table"
							+ " where date = '1/1/2016'");
			cv1.moveToFirst();

			sharePref.putString(context, "rasi_name" + mAppWidgetId, rasii);

			Intent intent = new Intent(context, Temp_date_2.class);

			PendingIntent appPendingIntent = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget1);
			views.setOnClickPendingIntent(R.id.textView1, appPendingIntent);
			views.setOnClickPendingIntent(R.id.textView2, appPendingIntent);
			views.setOnClickPendingIntent(R.id.textView3, appPendingIntent);
			views.setOnClickPendingIntent(R.id.textView4, appPendingIntent);

			appWidgetManager.updateAppWidget(mAppWidgetId, views);

			Cursor c1 = dbcenter.getQry("select " + Utils.rasii(rasii)
					+ " from rasi_table where date = '1/1/2016'");

			System.out.println("select " + Utils.rasii(rasii)
					+ " from rasi_table where date = '1/1/2016'");

			String datee = Utils.pad(cv1.getString(0)) + " - "
					+ Utils.pad("" + Utils.get_month_num(cv1.getString(1))) + " - " + cv1.getString(2);

			String tam_datee = CodetoTamilUtil.convertToTamil(0,
					cv1.getString(4))
					+ " - "
					+ CodetoTamilUtil.convertToTamil(0, cv1.getString(3))
					+ " "
					+ cv1.getString(5);

			String neramm = "நல்ல நேரம் : காலை  - " + cv1.getString(6)
					+ " மாலை - " + cv1.getString(7);

			String temm = "ராசி பலன் : ";

			if (c1.getCount() != 0) {
				c1.moveToFirst();

				temm = temm
						+ CodetoTamilUtil.convertToTamil(0, c1.getString(0));
			}

			updateAppWidget(context, appWidgetManager, mAppWidgetId, datee,
					tam_datee, temm, neramm);
			c1.close();
			cv1.close();

		}
		cv.close();

		// Return RESULT_OK from the configuration activity.
		Intent resultValue = new Intent();
		// The widget host reads EXTRA_APPWIDGET_ID from this result to learn which widget finished
		// configuring. finish closes the dialog as soon as the widget is filled.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	/**
	 * Formats the current local date as day/month/year with no padding, shifting the zero-based
	 * Calendar month up by one. Day 5 of month index 2 gives "5/3/" followed by the four-digit
	 * year. Both queries compare this text against their date column.
	 */
	public String get_curday() {

		Calendar cal = Calendar.getInstance();
		int monthNumber = cal.get(Calendar.MONTH);
		int year0 = cal.get(Calendar.YEAR);
		int day0 = cal.get(Calendar.DAY_OF_MONTH);
		String curfullDate = "" + day0 + "/" + (monthNumber + 1) + "/" + year0;
		return curfullDate;

	}

	/**
	 * Builds a fresh RemoteViews and replaces the widget's views with it. The arguments map in
	 * order to textView1 through textView4; a tap on any of them opens Main_open.
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId, String date,
			String tamil_month, String rasii, String timess) {

		RemoteViews updateViews;
		// Construct the RemoteViews object
		updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget1);
		// Update the widget layout

		updateViews.setTextViewText(R.id.textView1, date);
		updateViews.setTextViewText(R.id.textView2, tamil_month);
		updateViews.setTextViewText(R.id.textView3, rasii);
		updateViews.setTextViewText(R.id.textView4, timess);

		Intent intent = new Intent(context, Main_open.class);
		PendingIntent appPendingIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		updateViews.setOnClickPendingIntent(R.id.textView1, appPendingIntent);
		updateViews.setOnClickPendingIntent(R.id.textView2, appPendingIntent);
		updateViews.setOnClickPendingIntent(R.id.textView3, appPendingIntent);
		updateViews.setOnClickPendingIntent(R.id.textView4, appPendingIntent);

		appWidgetManager.updateAppWidget(appWidgetId, updateViews);
	}
}
