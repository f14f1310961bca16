/*
 * Shows one calendar day as a page inside the pager that Temp_date_2 holds, and fills it from the
 * bundled calendar tables through DataBaseHelper and from a private notes database. onCreateView
 * inflates the page, wires the navigation, notes, share and date-picker buttons, then posts a task
 * that attaches three inflated child panels and calls next with the date string in argument
 * "title". next reads the main_table row for that date and fills the header itself. It then calls
 * kalangal_view, rasi_view, others and viratha_img, which use set_icon for their icons. Sharing
 * goes through sharePermissionFun and onRequestPermissionsResult, which share the "permission"
 * preference value and the request code 153. onResume calls next again after the notes screen
 * closes, so the reminder icon matches the notes that were saved.
 */
package fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.Date_Sahre_Activity;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.RichEditor1;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;
import brinoria.tamilcalender.Utils;

/**
 * Each instance renders one date, chosen by the "title" string in its arguments; the static pager
 * in Temp_date_2 moves between instances.
 */
public class Fragment_day3 extends Fragment {

	/**
	 * Arguments bundle from getArguments; its "title" string is the date key passed to next, to
	 * share_date and to the transit text.
	 */
	Bundle b;

	SharedPreference sp;

	/**
	 * Cursor on the main_table row, assigned and closed inside next; other methods use their own
	 * local cursors.
	 */
	Cursor c;

	DataBaseHelper db;

	TextView rasi_txt1, rasi_txt2, rasi_txt3, rasi_txt4, rasi_txt5,

	rasi_txt6, rasi_txt7, rasi_txt8, rasi_txt9, rasi_txt10,

	rasi_txt11, rasi_txt12, neram1_txt, neram2_txt, txt12, txt22, txt32, txt42, virathaday_txt, neram1_txt1, neram2_txt1,
	quote, fes_txt;

	LinearLayout main_layy, lay_rasi1, lay_nearm1, lay_kalam1, img_lay, gowri_layy, sunraise_lay;

	ImageView remind_img, type_img;

	Button month_but, share_but;

	TextView eng_date, eng_month, week_day, tam_month, tam_date, leave_txt;

	RichEditor1 kocharam;

	TextView ragu_txt, kuliaki_txt, emakandam_txt, soolam_txt1, parikaram_txt1,

	sun_raise, karanam, load_txt;

	/**
	 * Filled by next from the main_table row; mMonth is zero-based like Calendar months. The
	 * date-picker click declares locals with the same names, so it does not read these.
	 */
	int mYear, mMonth, mDay;

	/**
	 * Private database "myDB" that holds the user's notes, separate from the tables read through
	 * db; opened in onCreateView and closed in onDestroyView.
	 */
	SQLiteDatabase myDB;

	/**
	 * Set to 1 by the reminder click so that the next onResume reloads the page once and then
	 * clears it.
	 */
	int val = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.temp_date_3, container, false);

		db = new DataBaseHelper(getActivity());

		sp = new SharedPreference();

		// The notes table has to exist before next or the reminder click queries it; IF NOT EXISTS
		// makes it harmless to run this on every onCreateView.
		myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);

		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		b = getArguments();

		lay_rasi1 = (LinearLayout) rootView.findViewById(R.id.lay_rasi1);

		lay_nearm1 = (LinearLayout) rootView.findViewById(R.id.lay_nearm1);

		lay_kalam1 = (LinearLayout) rootView.findViewById(R.id.lay_kalam1);

		main_layy = (LinearLayout) rootView.findViewById(R.id.main_layy);

		img_lay = (LinearLayout) rootView.findViewById(R.id.img_lay);

		load_txt = (TextView) rootView.findViewById(R.id.load_txt);

		leave_txt = (TextView) rootView.findViewById(R.id.leave_txt);

		remind_img = (ImageView) rootView.findViewById(R.id.remind_img);

		eng_date = (TextView) rootView.findViewById(R.id.eng_date);

		eng_month = (TextView) rootView.findViewById(R.id.eng_month);

		week_day = (TextView) rootView.findViewById(R.id.week_day);

		tam_month = (TextView) rootView.findViewById(R.id.tam_month);

		tam_date = (TextView) rootView.findViewById(R.id.tam_date);

		neram1_txt = (TextView) rootView.findViewById(R.id.neram1_txt);

		neram2_txt = (TextView) rootView.findViewById(R.id.neram2_txt);

		kocharam = (RichEditor1) rootView.findViewById(R.id.kocharam);

		type_img = (ImageView) rootView.findViewById(R.id.type_img);

		gowri_layy = (LinearLayout) rootView.findViewById(R.id.gowri_layy);

		neram1_txt1 = (TextView) rootView.findViewById(R.id.neram1_txt1);

		neram2_txt1 = (TextView) rootView.findViewById(R.id.neram2_txt1);

		quote = (TextView) rootView.findViewById(R.id.quote);

		fes_txt = (TextView) rootView.findViewById(R.id.fes_txt);

		virathaday_txt = (TextView) rootView.findViewById(R.id.virathaday_txt);

		month_but = (Button) rootView.findViewById(R.id.month_but);

		share_but = (Button) rootView.findViewById(R.id.share_but);

		// A stored month_click of 1 hides the month button; any other value, including the
		// default, shows it.
		if (sp.getInt(getActivity(), "month_click") == 1) {

			month_but.setVisibility(View.GONE);

		} else {

			month_but.setVisibility(View.VISIBLE);
		}

		Button pre_but = (Button) rootView.findViewById(R.id.pre_but);

		Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);

		pre_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Goes through the static pager in Temp_date_2, so that activity must have set
				// mPager before this click runs.
				Temp_date_2.mPager
						.setCurrentItem(Temp_date_2.mPager.getCurrentItem() - 1);
			}
		});

		nxt_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Temp_date_2.mPager
						.setCurrentItem(Temp_date_2.mPager.getCurrentItem() + 1);

			}
		});

		month_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(getActivity(), Temp_month_1.class);

				// Finishing first removes this day screen from the back stack, so Back from the
				// month screen does not come back here.
				getActivity().finish();

				startActivity(i);

			}
		});


		remind_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Utils.prefnull(sp);

				// Marks that the notes screen was opened, so onResume redraws the reminder icon
				// when the user returns.
				val = 1;

				// The tag was set to this page's date by next, so this counts the notes stored for
				// that date. With none it opens the editor with notes_id "0"; otherwise it opens
				// the list of notes for the date.
				Cursor c = myDB.rawQuery("select id from notes where date = ?",
						new String[]{remind_img.getTag().toString()});

				int count = c.getCount();

				c.close();

				if (count == 0) {

					sp.putString(
							getActivity(),
							"notes_date",
							"" + remind_img.getTag().toString());

					sp.putString(getActivity(), "notes_id", "0");

					Intent i = new Intent(getActivity(), Notes_Fragment.class);

					startActivity(i);

				} else {

					sp.putString(
							getActivity(),
							"notes_date",
							"" + remind_img.getTag().toString());

					Intent i = new Intent(getActivity(), Notes_List.class);

					startActivity(i);

				}

			}
		});

		type_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// others sets this tag to the day_type text, and that text is shown with its icon
				// in a centred custom toast.
				String str = type_img.getTag().toString();

				View view = getActivity().getLayoutInflater().inflate(
						R.layout.custom_toast,
						null);

				TextView txt = (TextView) view.findViewById(R.id.itemName);

				ImageView icon = (ImageView) view.findViewById(com.facebook.R.id.icon);

				set_icon(icon, str);

				txt.setText("இன்று " + str);

				Toast toast = new Toast(getActivity());

				toast.setView(view);

				toast.setGravity(Gravity.CENTER, 0, 0);

				toast.setDuration(Toast.LENGTH_SHORT);

				toast.show();

			}
		});

		share_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Utils.prefnull(sp);

				// Saves this page's date under share_date before the permission check, which then
				// opens the share choices or asks for storage access.
				sp.putString(getActivity(), "share_date", ""
						+ b.getString("title"));


				sharePermissionFun();

			}
		});


		Button goto_but = (Button) rootView.findViewById(R.id.goto_but);

		Button today_but = (Button) rootView.findViewById(R.id.today_but);

		goto_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The picker opens on the device's current date, not on the date of this page.
				final Calendar c = Calendar.getInstance();

				int mYear = c.get(Calendar.YEAR);

				int mMonth = c.get(Calendar.MONTH);

				int mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(
							DatePicker view,
							int year,
							int monthOfYear,
							int dayOfMonth) {

						// Stores the picked date unpadded as day/month/year, adding one to the
						// zero-based month. Picking day 7 of month index 2 stores "7/3/" followed
						// by the year. Temp_date_2 is then restarted in place of this activity.
						sp.putString(
								getActivity(),
								"click_date1",
								dayOfMonth + "/" + (monthOfYear + 1)
								+ "/" + year);

						Intent i = new Intent(getActivity(),
								Temp_date_2.class);

						getActivity().finish();

						startActivity(i);

					}
				}, mYear, mMonth, mDay);

				dpd.show();

			}
		});

		today_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Utils.prefnull(sp);

				// An empty click_date1 is stored before Temp_date_2 is restarted, which is how
				// this button differs from the picker.
				sp.putString(getActivity(), "click_date1", "");

				Intent i = new Intent(getActivity(), Temp_date_2.class);

				getActivity().finish();

				startActivity(i);

			}
		});

		LayoutInflater view_chid = (LayoutInflater) getActivity()

				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

		// The three panels are inflated without a parent and kept final so that the posted task
		// below can attach them.
		final View rasi_chid = view_chid.inflate(R.layout.lay_rasi1, null);

		LayoutInflater view_chid1 = (LayoutInflater) getActivity()

				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

		final View narem_chid = view_chid1.inflate(R.layout.lay_nearm1, null);

		LayoutInflater view_chid2 = (LayoutInflater) getActivity()

				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

		final View kalam1_chid = view_chid2.inflate(R.layout.lay_kalam1, null);

		CardView rasi_card = (CardView) rasi_chid.findViewById(R.id.rasi_card);

		TextView head_txt = (TextView) rasi_chid.findViewById(R.id.head_txt);

		rasi_card.setCardBackgroundColor(Color.parseColor("#365C00"));

		head_txt.setBackgroundColor(Color.parseColor("#C79500"));

		CardView neramcard = (CardView) narem_chid.findViewById(R.id.neramcard);

		neramcard.setCardBackgroundColor(Color.WHITE);

		ragu_txt = (TextView) narem_chid.findViewById(R.id.ragu_txt);

		kuliaki_txt = (TextView) narem_chid.findViewById(R.id.kuliaki_txt);

		emakandam_txt = (TextView) narem_chid
				.findViewById(R.id.emakandam_txt);

		soolam_txt1 = (TextView) narem_chid.findViewById(R.id.soolam_txt1);

		parikaram_txt1 = (TextView) narem_chid
				.findViewById(R.id.parikaram_txt1);

		sunraise_lay = (LinearLayout) narem_chid
				.findViewById(R.id.sunraise_lay);

		sun_raise = (TextView) narem_chid.findViewById(R.id.sun_raise);

		karanam = (TextView) narem_chid.findViewById(R.id.karanam);

		// Declared final because the posted Runnable sets their colours.
		final TextView txt1 = (TextView) narem_chid.findViewById(R.id.txt1);
		final TextView txt2 = (TextView) narem_chid.findViewById(R.id.txt2);
		final TextView txt3 = (TextView) narem_chid.findViewById(R.id.txt3);

		rasi_txt1 = (TextView) rasi_chid.findViewById(R.id.rasi_txt1);

		rasi_txt2 = (TextView) rasi_chid.findViewById(R.id.rasi_txt2);

		rasi_txt3 = (TextView) rasi_chid.findViewById(R.id.rasi_txt3);

		rasi_txt4 = (TextView) rasi_chid.findViewById(R.id.rasi_txt4);

		rasi_txt5 = (TextView) rasi_chid.findViewById(R.id.rasi_txt5);

		rasi_txt6 = (TextView) rasi_chid.findViewById(R.id.rasi_txt6);

		rasi_txt7 = (TextView) rasi_chid.findViewById(R.id.rasi_txt7);

		rasi_txt8 = (TextView) rasi_chid.findViewById(R.id.rasi_txt8);

		rasi_txt9 = (TextView) rasi_chid.findViewById(R.id.rasi_txt9);

		rasi_txt10 = (TextView) rasi_chid.findViewById(R.id.rasi_txt10);

		rasi_txt11 = (TextView) rasi_chid.findViewById(R.id.rasi_txt11);

		rasi_txt12 = (TextView) rasi_chid.findViewById(R.id.rasi_txt12);

		txt12 = (TextView) kalam1_chid.findViewById(R.id.txt12);

		txt22 = (TextView) kalam1_chid.findViewById(R.id.txt22);

		txt32 = (TextView) kalam1_chid.findViewById(R.id.txt32);

		txt42 = (TextView) kalam1_chid.findViewById(R.id.txt42);

		final TextView txt11 = (TextView) kalam1_chid.findViewById(R.id.txt11);

		final TextView txt21 = (TextView) kalam1_chid.findViewById(R.id.txt21);
		final TextView txt31 = (TextView) kalam1_chid.findViewById(R.id.txt31);

		final TextView txt41 = (TextView) kalam1_chid.findViewById(R.id.txt41);

		Handler handler = new Handler();

		// A 1 ms post lets onCreateView return the root view first. Colouring, attaching the
		// panels and loading the data then run later on the main thread. next needs every field
		// found above, so it must stay after those lookups.
		handler.postDelayed(new Runnable() {

			public void run() {

				txt1.setTextColor(Color.parseColor("#3E4095"));
				txt2.setTextColor(Color.parseColor("#3E4095"));
				txt3.setTextColor(Color.parseColor("#3E4095"));

				ragu_txt.setTextColor(Color.parseColor("#373435"));

				kuliaki_txt.setTextColor(Color.parseColor("#373435"));

				emakandam_txt.setTextColor(Color.parseColor("#373435"));

				soolam_txt1.setTextColor(Color.parseColor("#373435"));

				parikaram_txt1.setTextColor(Color.parseColor("#373435"));

				txt11.setTextColor(Color.parseColor("#Ed3237"));

				txt21.setTextColor(Color.parseColor("#Ed3237"));

				txt31.setTextColor(Color.parseColor("#Ed3237"));

				txt41.setTextColor(Color.parseColor("#Ed3237"));

				txt12.setTextColor(Color.parseColor("#4A0744"));

				txt22.setTextColor(Color.parseColor("#4A0744"));

				txt32.setTextColor(Color.parseColor("#4A0744"));

				txt42.setTextColor(Color.parseColor("#4A0744"));


				lay_rasi1.addView(rasi_chid);

				lay_nearm1.addView(narem_chid);

				lay_kalam1.addView(kalam1_chid);

				// Loading comes after the panels are attached, so the text views that next fills
				// are already in the page.
				next(b.getString("title"));

			}
		}, 1);

		return rootView;

	}

	/**
	 * Fills the page for the date string strr, which is put straight into the query text. Column
	 * indices used below are day 0, month 1, year 2, tam_month 3, tam_year 4, weekday 5, tam_day
	 * 6, the two nallanerem values 7 and 8, and date 9.
	 */
	public void next(String strr) {

		c = db.getQry(
				"select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '"
						+ strr + "'");

		// With no row nothing is filled: main_layy and load_txt keep the visibility the layout
		// gave them. The transit text at the end is still set.
		if (c.getCount() != 0) {

			c.moveToFirst();

			mYear = Integer.parseInt(c.getString(2));

			// The month name is turned into its number, padded, parsed back and made zero-based.
			// If get_month_num returns 3, mMonth becomes 2.
			mMonth = Integer
					.parseInt(Utils.pad("" + Utils.get_month_num(c.getString(1)))) - 1;

			mDay = Integer.parseInt(Utils.pad(c.getString(0)));

			eng_date.setText(Utils.pad(c.getString(0)) + "-"

					+ Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-"

					+ c.getString(2));

			eng_month.setText(c.getString(1));

			week_day.setText(c.getString(5));

			tam_month.setText(c.getString(4) + " - " + c.getString(3));

			tam_date.setText(c.getString(6));

			// The kalangal table is looked up by weekday name together with year, not by date.
			kalangal_view(c.getString(5), mYear + "");

			neram1_txt.setText(c.getString(7));

			neram2_txt.setText(c.getString(8));

			rasi_view(c.getString(9));

			others(c.getString(9));

			// Keeps the row's date on the icon for the reminder click handler to read.
			remind_img.setTag("" + c.getString(9));

			// Hidden first and shown again below only when notes exist for this date.
			remind_img.setVisibility(View.GONE);

			Cursor cv3 = db
					.getQry("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram  where date = '"
							+ c.getString(9) + "'");

			// The gowri_neram row is optional; without it both the gowri block and the sunrise row
			// are hidden.
			if (cv3.getCount() == 0) {

				gowri_layy.setVisibility(View.GONE);

				sunraise_lay.setVisibility(View.GONE);

			} else {


				cv3.moveToFirst();

				gowri_layy.setVisibility(View.VISIBLE);

				sunraise_lay.setVisibility(View.VISIBLE);

				neram1_txt1.setText(cv3.getString(0));

				neram2_txt1.setText(cv3.getString(1));

				sun_raise.setText(cv3.getString(2));

				karanam.setText(cv3.getString(3));

			}

			cv3.close();

			// Only the first note row for the date is read: isremaind 0 picks the remaind drawable
			// and any other value picks remaindnr.
			Cursor c3 = myDB
					.rawQuery(
							"select isremaind,isclose from notes  where date = ?",
							new String[]{c.getString(9)});

			if (c3.getCount() == 0) {

				remind_img.setVisibility(View.GONE);

			} else {

				c3.moveToFirst();

				remind_img.setVisibility(View.VISIBLE);

				if (c3.getInt(0) == 0) {

					remind_img
							.setImageResource(R.drawable.remaind);

				} else {

					remind_img
							.setImageResource(R.drawable.remaindnr);

				}

			}

			c3.close();

			// Each virathaday row adds an icon through viratha_img and a text entry. Entries are
			// joined with ", ", and a time of "-" means none is shown. Rows A with time T and B
			// with "-" give "A(T), B".
			Cursor cv1 = db
					.getQry("Select viratham,time from virathaday where date = '"
							+ c.getString(9) + "'");

			String str = "";

			if (cv1.getCount() != 0) {

				// Clears earlier icons so that a reload from onResume does not add them twice.
				img_lay.removeAllViews();

				String str2 = "";

				for (int k = 0; k < cv1.getCount(); k++) {

					cv1.moveToPosition(k);

					viratha_img(cv1.getString(0));

					if (str2.equals("")) {

						if (!cv1.getString(1).equals("-")) {

							str2 = cv1.getString(0) + "("
									+ cv1.getString(1) + ")";
						} else {

							str2 = cv1.getString(0);
						}

					} else {

						if (!cv1.getString(1).equals("-")) {

							str2 = str2 + ", " + cv1.getString(0)
									+ "(" + cv1.getString(1) + ")";
						} else {

							str2 = str2 + ", " + cv1.getString(0);
						}

					}

				}

				// str starts empty, so this just takes the joined list.
				str = str + str2;

				virathaday_txt.setVisibility(View.VISIBLE);

				// The text is made visible first and hidden again only if the joined list is
				// empty.
				if (!str.equals("")) {

					virathaday_txt.setText(str);

				} else {

					virathaday_txt.setVisibility(View.GONE);
				}

			} else {

				virathaday_txt.setVisibility(View.GONE);

			}

			main_layy.setVisibility(View.VISIBLE);

			load_txt.setVisibility(View.GONE);

			cv1.close();

			Utils.prefnull(sp);

			// next also runs from a posted task and from onResume, so the activity is checked
			// before the month name and year are written.
			if (getActivity() != null) {

				sp.putString(getActivity(), "click_date1", "" + c.getString(1));

				sp.putString(getActivity(), "click_year", "" + c.getString(2));
			}
		}

		c.close();

		// Runs whether or not a row was found, and uses the argument date rather than the row's
		// date column.
		Utils.kochaaaram_set(db, kocharam, b.getString("title"), "#C79500");

	}

	/**
	 * Fills the five kalangal fields from the first row matching weekday and year. With no row the
	 * fields keep their earlier text.
	 */
	public void kalangal_view(String str, String year) {

		Cursor c2 = db
				.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '"
						+ str + "' and year = '" + year + "'");

		if (c2.getCount() != 0) {

			c2.moveToFirst();

			ragu_txt.setText(c2.getString(0));

			kuliaki_txt.setText(c2.getString(1));

			emakandam_txt.setText(c2.getString(2));

			// The last two fields get fixed Tamil prefixes; the first three are shown as stored.
			soolam_txt1.setText("சூலம் - " + c2.getString(3));

			parikaram_txt1.setText("பரிகாரம் - " + c2.getString(4));

		}

		c2.close();

	}


	/**
	 * Adds one icon view to img_lay for the name strr. Tapping it shows the name with its icon in
	 * a centred toast.
	 */
	public void viratha_img(String strr) {

		LayoutInflater view_chid = (LayoutInflater) getActivity()

				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

		final View main_chid = view_chid.inflate(R.layout.img_lay, null);

		final ImageView img = (ImageView) main_chid.findViewById(R.id.img);

		set_icon(img, strr);

		// The click handler reads the name from this tag rather than from strr.
		img.setTag(strr + "");

		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String str = img.getTag().toString();

				View view = getActivity().getLayoutInflater().inflate(
						R.layout.custom_toast,
						null);

				TextView txt = (TextView) view.findViewById(R.id.itemName);

				ImageView icon = (ImageView) view.findViewById(com.facebook.R.id.icon);

				// set_icon replaces this image when the name matches one of its entries.
				icon.setImageResource(R.drawable.subamuhurtham);

				set_icon(icon, str);

				txt.setText("இன்று " + str);

				Toast toast = new Toast(getActivity());

				toast.setView(view);

				toast.setGravity(Gravity.CENTER, 0, 0);

				toast.setDuration(Toast.LENGTH_SHORT);

				toast.show();

			}
		});

		img_lay.addView(main_chid);

	}

	/**
	 * Copies the twelve rasi columns of the first matching row, in query order, into rasi_txt1 to
	 * rasi_txt12; with no row they are left unchanged.
	 */
	public void rasi_view(String str) {

		Cursor c = db
				.getQry("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '"
						+ str + "'");

		if (c.getCount() != 0) {

			c.moveToFirst();

			rasi_txt1.setText(c.getString(0));

			rasi_txt2.setText(c.getString(1));

			rasi_txt3.setText(c.getString(2));

			rasi_txt4.setText(c.getString(3));

			rasi_txt5.setText(c.getString(4));

			rasi_txt6.setText(c.getString(5));

			rasi_txt7.setText(c.getString(6));

			rasi_txt8.setText(c.getString(7));

			rasi_txt9.setText(c.getString(8));

			rasi_txt10.setText(c.getString(9));

			rasi_txt11.setText(c.getString(10));

			rasi_txt12.setText(c.getString(11));

		}

		c.close();

	}

	/**
	 * Fills the day-type icon, the leave label, the four kalam values, the quote and the combined
	 * festival line from main_table1.
	 */
	public void others(String str) {

		Cursor c2 = db
				.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '"
						+ str + "'");
		if (c2.getCount() != 0) {

			c2.moveToFirst();

			set_icon(type_img, c2.getString(0));

			type_img.setTag(c2.getString(0) + "");


			// Only a leave_flag of exactly "1" shows the leave label.
			if (c2.getString(10).equals("1")) {
				leave_txt.setVisibility(View.VISIBLE);
			} else {
				leave_txt.setVisibility(View.GONE);
			}


			txt12.setText("" + c2.getString(2));

			txt22.setText("" + c2.getString(3));

			txt32.setText("" + c2.getString(4));

			txt42.setText("" + c2.getString(5));

			quote.setText(c2.getString(1));

			// Every "-" is removed, so a column that holds only "-" counts as empty. Non-empty
			// values are joined with ", " in this order: Hindu, Muslim, Christian festival, then
			// the important day. For example "X", "-", "-", "Y" gives "X, Y".
			String hindhu_fes = c2.getString(7).replace("-", "");

			String muslim_fes = c2.getString(8).replace("-", "");

			String chirs_fes = c2.getString(9).replace("-", "");

			String str1 = "";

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

				fes_txt.setText("" + str1);

				fes_txt.setVisibility(View.VISIBLE);

			} else {

				fes_txt.setVisibility(View.GONE);
			}

		}

		c2.close();

	}

	/**
	 * Picks a drawable by exact match against a fixed list of Tamil names. Any other text hides
	 * the view. A match only sets the image and does not change the view's visibility.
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
	 * From Android M upward, storage permission must be held before the share choices appear.
	 * Without it a dialog is shown instead; below M the choices appear straight away.
	 */
	public void sharePermissionFun() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


				final Dialog dialog = new Dialog(getActivity(),
						android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

				dialog.setContentView(R.layout.permission_dialog_layout);
				TextView txt = (TextView) dialog.findViewById(R.id.txt);
				// A stored value of 2 changes the dialog text so that it points the user to the
				// app's settings.
				if (sp.getInt(getActivity(), "permission") == 2) {
					txt.setText("இந்த நாட்காட்டியை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
				}

				TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);

				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// With value 2 the OK button opens this app's details page in system
						// settings; otherwise it asks for the permission again.
						if (sp.getInt(getActivity(), "permission") == 2) {
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
							dialog.dismiss();
						} else {
							// Request code 153 is the only one that onRequestPermissionsResult
							// handles.
							requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
							dialog.dismiss();
						}

					}
				});

				dialog.show();

			} else {

				// Two choices are offered, and the tapped index, 0 or 1, is saved as share_flag
				// before Date_Sahre_Activity starts.
				android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

				arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");

				arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

				alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, final int which) {

						Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");


						// Saved as text, so "0" or "1" for the two list entries.
						sp.putString(getActivity(), "share_flag", "" + which);

						Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);

						startActivity(i);

					}
				});

				android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();

			}


		} else {

			// Before M, storage permission is granted at install time, so the same choice dialog
			// is shown with no check.
			android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

			final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

			arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");

			arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

			alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {

					Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");


					sp.putString(getActivity(), "share_flag", "" + which);

					Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);

					startActivity(i);

				}
			});

			android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();

		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		// Handles only request code 153 from sharePermissionFun; other codes are ignored.
		switch (requestCode) {

			case 153: {

				// When the permission is granted, the same two-choice share dialog opens at once.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {


					android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

					final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

					arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");

					arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

					alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int which) {

							Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");


							sp.putString(getActivity(), "share_flag", "" + which);

							Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);

							startActivity(i);

						}
					});

					android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();

					alertDialog.show();


				} else if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_DENIED) {

					// After a denial, a false rationale means the user chose not to be asked
					// again. Storing 2 sends the next attempt to the settings page; a true
					// rationale resets the value to 0.
					boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
					if (!showRationale) {

						sp.putInt(getActivity(), "permission", 2);

					} else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
						sp.putInt(getActivity(), "permission", 0);
					}

				}

			}


		}

	}


	@Override
	public void onResume() {

		super.onResume();

		// A value of 1 means the notes screen was opened from this page, so the date is reloaded
		// once to refresh the reminder icon.
		if (val == 1) {

			val = 0;

			next(b.getString("title"));
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// The notes database is closed with the view; onCreateView opens it again when the page is
		// rebuilt.
		if (myDB != null) {

			myDB.close();
		}
	}

}
