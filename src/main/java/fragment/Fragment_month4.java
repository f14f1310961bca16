/*
 * Builds one month page of a calendar pager. onCreateView reads the "month,year" title argument,
 * wires the grid and buttons, then posts a task that fills main_lay with summary sections and
 * calls nxt_fun to build the day grid. nxt_fun joins main_table with main_table1 for the month and
 * adds viratham data from DataBaseHelper and note markers from the private notes table in myDB, as
 * parallel per-day arrays passed to CustomGrid_m4. The val flag links the long-click handler, the
 * posted task and onResume. myDB is opened in onCreateView and closed in onDestroyView.
 */
package fragment;

import adater.CustomGrid_m4;
import adater.CustomGrid_temp4;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.ExpandableHeightGridView;
import brinoria.tamilcalender.Notes_Fragment;
import brinoria.tamilcalender.Notes_List;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Temp_date_2;
import brinoria.tamilcalender.Temp_month_1;
import brinoria.tamilcalender.Utils;

public class Fragment_month4 extends Fragment {

	TextView engg_txt, tam_txt, load_txt;
	ExpandableHeightGridView grid;
	ImageView backdrop;
	SQLiteDatabase myDB;
	LinearLayout main_lay;
	/**
	 * Parallel per-day arrays, each of length equal to the month's row count and filled by nxt_fun
	 * in cursor order, so index i is the same day in every array; they are re-created on each
	 * nxt_fun call that finds rows.
	 */
	String[] str_date, check_day, week_day, str_tamdate, holy_day,
			marriage_day, virtha_flag, virtha_name, reamind_falg;
	/**
	 * Seven header labels, one per grid column, shown by the CustomGrid_temp4 adapter above the
	 * day grid.
	 */
	String[] str_weekday = new String[] { "ஞா", "தி", "செ", "பு", "வி", "வெ",
			"ச" };
	Calendar cal;
	/**
	 * Weekday of the month's first row; Utils.get_weekday of it gives the number of blank cells
	 * before day one. It stays "Sunday" until nxt_fun reads a row.
	 */
	String Week_day = "Sunday";
	int flag_chk = 0;
	String month = "";
	int year = 0;
	/**
	 * 0 until a date cell is long-clicked, then 1 for the rest of this instance; it stops the
	 * posted section build and makes onResume rebuild the grid.
	 */
	int val = 0;
	SharedPreference sharedPreference;
	DataBaseHelper db;

	/**
	 * Needs a "title" argument of the form "month,year"; a title without a comma throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric year throws NumberFormatException.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.temp_month_4, container,
				false);
		Bundle data = this.getArguments();

		db = new DataBaseHelper(getActivity());
		sharedPreference = new SharedPreference();
		// Notes live in a separate private database, not in DataBaseHelper; the table is created
		// if missing so the rawQuery calls in the long-click handler and in nxt_fun always find
		// it.
		myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		cal = Calendar.getInstance();
		engg_txt = (TextView) rootView.findViewById(R.id.engg_txt);
		tam_txt = (TextView) rootView.findViewById(R.id.tam_txt);
		backdrop = (ImageView) rootView.findViewById(R.id.backdrop);
		main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);
		load_txt = (TextView) rootView.findViewById(R.id.load_txt);
		ExpandableHeightGridView gridView_day = (ExpandableHeightGridView) rootView
				.findViewById(R.id.gridView_day);
		grid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView1);
		grid.setExpanded(true);

		CustomGrid_temp4 customGrid1 = new CustomGrid_temp4(getActivity(),
				str_weekday);
		gridView_day.setAdapter(customGrid1);

		// For example "March,2018" gives month "March" and year 2018; month is used verbatim in
		// the SQL against main_table.month, so it must match that column's spelling.
		String[] strr = data.getString("title").split("\\,");
		month = strr[0];
		year = Integer.parseInt(strr[1]);
		// Only 2018 and 2017 have their own backdrop; any other year falls through to the 2016
		// image.
		if (year == 2018) {

			backdrop.setImageResource(R.drawable.m_2018);
		} else if (year == 2017) {
			backdrop.setImageResource(R.drawable.m_2017);
		} else {
			backdrop.setImageResource(R.drawable.m_2016);
		}

		Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
		Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
		// Both buttons move the static pager owned by Temp_month_1 by one page; this fragment
		// keeps no page index of its own.
		pre_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Temp_month_1.mPager
						.setCurrentItem(Temp_month_1.mPager.getCurrentItem() - 1);
			}
		});

		nxt_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Temp_month_1.mPager
						.setCurrentItem(Temp_month_1.mPager.getCurrentItem() + 1);
			}
		});

		// Long press opens note handling for the pressed date; returning true consumes the press
		// so onItemClick does not also fire.
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// val is set before the tag check, so even a press on a cell tagged "no" makes the
				// next onResume rebuild the grid.
				val = 1;
				TextView txt = (TextView) view.findViewById(R.id.date_txt);
				if (!txt.getTag().toString().equals("no")) {
					Cursor c = myDB.rawQuery(
							"select id from notes where date = ?",
							new String[] { txt.getTag().toString() });
					// With no note on that date, Notes_Fragment is opened with notes_id "0";
					// otherwise Notes_List is opened. Both read the date through the shared
					// "notes_date" preference.
					if (c.getCount() == 0) {

						sharedPreference.putString(getActivity(),
								"notes_date", "" + txt.getTag().toString());
						sharedPreference.putString(getActivity(), "notes_id",
								"0");
						Intent i = new Intent(getActivity(),
								Notes_Fragment.class);
						startActivity(i);
					} else {
						sharedPreference.putString(getActivity(),
								"notes_date", "" + txt.getTag().toString());
						Intent i = new Intent(getActivity(), Notes_List.class);
						startActivity(i);
					}
					c.close();

				}
				return true;
			}
		});

		// Short press stores the clicked date and two flags in preferences and calls
		// Utils.get_cur_pos, all before Temp_date_2 is started.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView txt = (TextView) view.findViewById(R.id.date_txt);
				if (!txt.getTag().toString().equals("no")) {

					sharedPreference.putInt(getActivity(), "click_val", 1);
					sharedPreference.putString(getActivity(), "click_date1", ""
							+ txt.getTag().toString());
					Utils.get_cur_pos(db, txt.getTag().toString());
					sharedPreference.putInt(getActivity(), "month_click", 1);
					Intent i = new Intent(getActivity(), Temp_date_2.class);
					startActivity(i);
				}

			}
		});

		// The task runs on this thread's looper after onCreateView returns, so the view is
		// returned first; the queries it makes still run on the UI thread.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// main_lay is cleared first so a second run does not stack sections; sections
				// appear in the order of these calls, and nxt_fun runs last so load_txt hides once
				// everything is drawn.
				if (val == 0) {
					main_lay.removeAllViews();
					add_views_viratha(month, "" + year);
					add_views1(month, "" + year);
					add_views2(month, "" + year);
					add_views("hindu_fes", month, "" + year);
					add_views("muslim_fes", month, "" + year);
					add_views("chirs_fes", month, "" + year);
					add_views("gov_holiday", month, "" + year);
					nxt_fun();
				}
			}
		}, 1);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (val == 1) {
			nxt_fun();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		myDB.close();
	}

	/**
	 * Rebuilds the grid adapter for month and year; with no matching rows only engg_txt is
	 * updated, the previous adapter stays and load_txt is still hidden.
	 */
	public void nxt_fun() {
		Cursor c2;
		c2 = null;
		String tam_mon = "";
		Cursor c = db
				.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '"
						+ year
						+ "' AND a.month = '"
						+ month
						+ "' AND a.date = b.date");
		int count = c.getCount();
		engg_txt.setText(month + " - " + year);
		if (count != 0) {
			str_date = new String[count];
			check_day = new String[count];
			week_day = new String[count];
			str_tamdate = new String[count];
			holy_day = new String[count];
			marriage_day = new String[count];
			virtha_flag = new String[count];
			virtha_name = new String[count];
			reamind_falg = new String[count];
			c.moveToFirst();
			// The grid offset comes from the first row only, and rows are read in the order the
			// query returns them (it has no ORDER BY), so the table must yield days in ascending
			// order.
			Week_day = c.getString(c.getColumnIndex("weekday"));
			flag_chk = 1;
			for (int i = 0; i < count; i++) {

				c.moveToPosition(i);

				str_date[i] = c.getString(c.getColumnIndex("day"));
				week_day[i] = c.getString(c.getColumnIndex("weekday"));
				// Builds the key used for virathaday and notes lookups as day/month-number/year;
				// with day "5", month number 3 and year "2018" it is "5/3/2018".
				check_day[i] = c.getString(c.getColumnIndex("day"))
						+ "/"
						+ Utils.get_month_num(c.getString(c.getColumnIndex("month")))
						+ "/" + c.getString(c.getColumnIndex("year"));
				str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

				// The first row's Tamil month is taken; the first different value is appended
				// after " - ", and once the label holds "-" it stops changing. Rows A,A,B,B,C give
				// "A - B".
				if (!tam_mon.contains("-")) {
					if (tam_mon.equals("")) {
						tam_mon = c.getString(c.getColumnIndex("tam_month"));
					} else if (!tam_mon.equals(c.getString(c
							.getColumnIndex("tam_month")))) {
						tam_mon = tam_mon
								+ " - "
								+ c.getString(c.getColumnIndex("tam_month"));
					}
				}

				// c2 is reused for each day, so the previous day's cursor is closed before
				// reassigning, and the last one after the loop.
				if (c2 != null) {
					c2.close();
				}
				c2 = db.getQry("select  viratham from virathaday where date = '"
						+ check_day[i] + "'");
				if (c2.getCount() == 0) {
					virtha_flag[i] = "0";
					virtha_name[i] = "";
				} else {
					String strr = "";
					String mm = "0";
					String va = "0";
					// Every viratham row for the day is scanned: the one special name compared
					// here sets mm to "1" and clears strr, any other name sets strr and va to "1".
					// Rows [X, special] give va "1", mm "1", name ""; rows [special, X] give name
					// "X".
					for (int j = 0; j < c2.getCount(); j++) {
						c2.moveToPosition(j);

						if (c2.getString(c2.getColumnIndex("viratham"))
								.equals("சுபமுகூர்த்தம்")) {
							mm = "1";
							strr = "";
						} else {
							strr = c2.getString(c2.getColumnIndex("viratham"));
							va = "1";
						}

					}
					virtha_flag[i] = va;
					marriage_day[i] = mm;
					virtha_name[i] = strr;
				}
				// leave_flag is stored as text, so 1 becomes "1".
				holy_day[i] = "" + c.getInt(c.getColumnIndex("leave_flag"));
				Cursor c3=null;
				// Only the first note row for the date is read; isremaind 1 gives "11" and 0 gives
				// "01", while no note gives "0".
				try {
					 c3 = myDB
							.rawQuery(
									"select isremaind,isclose from notes  where date = ?",
									new String[] { check_day[i] });
					if (c3.getCount() == 0) {
						reamind_falg[i] = "0";
					} else {
						c3.moveToFirst();
						// reminder flag followed by a "1" marking that a note exists
						reamind_falg[i] = c3.getInt(0) + "1";
					}
				} catch (Exception e) {
				} finally{
					if(c3!=null){
						c3.close();
					}
				}
			}
			
			if(c2!=null){
				c2.close();
			}
			tam_txt.setText(tam_mon);

			// A non-zero offset means that many empty cells go before day one in every array so
			// columns match the header.
			if (Utils.get_weekday(Week_day) != 0) {
				String[] temp_str = Utils.mergeArrays(
						Utils.empty_array(Utils.get_weekday(Week_day)),
						str_date);
				// pad the grid to five or six full weeks
				int temp_val = 0;
				// Offset 3 with 31 days gives 34 cells, padded by 1 to 35; offset 5 with 31 days
				// gives 36, padded by 6 to 42; exactly 35 gets no padding.
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str,
							Utils.empty_array(temp_val));
				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str,
							Utils.empty_array(temp_val));
				}
				// Every array gets the same leading and trailing blanks as temp_str, so position p
				// in the adapter refers to the same cell in all nine arrays.
				CustomGrid_m4 customGrid = new CustomGrid_m4(
						getActivity(),
						temp_str,
						Utils.mergeArrays(
								Utils.mergeArrays(Utils.empty_array(Utils
										.get_weekday(Week_day)), check_day),
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils
								.empty_array(Utils.get_weekday(Week_day)),
								str_tamdate), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils
								.empty_array(Utils.get_weekday(Week_day)),
								holy_day), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils
								.empty_array(Utils.get_weekday(Week_day)),
								marriage_day), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils
								.empty_array(Utils.get_weekday(Week_day)),
								virtha_flag), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils
								.empty_array(Utils.get_weekday(Week_day)),
								virtha_name), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils
								.empty_array(Utils.get_weekday(Week_day)),
								reamind_falg), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils
								.empty_array(Utils.get_weekday(Week_day)),
								week_day), Utils.empty_array(temp_val)));
				grid.setAdapter(customGrid);
			} else {
				String[] temp_str = str_date;

				int temp_val = 0;
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str,
							Utils.empty_array(temp_val));
				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str,
							Utils.empty_array(temp_val));
				}

				CustomGrid_m4 customGrid = new CustomGrid_m4(
						getActivity(),
						temp_str,
						Utils.mergeArrays(check_day,
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(str_tamdate,
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(holy_day,
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(marriage_day,
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(virtha_flag,
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(virtha_name,
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(reamind_falg,
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(week_day,
								Utils.empty_array(temp_val)));
				grid.setAdapter(customGrid);
			}
		}
		c.close();
		load_txt.setVisibility(View.GONE);
	}

	/**
	 * Builds the viratha panel: for each name in Utils.tam_viratham1, one query lists that name's
	 * days in the month, joined as "day weekday" with ", ", and the result goes to the one of ten
	 * TextViews whose name it matches. Names with no rows leave that text as inflated, names
	 * matching none of the ten are dropped, and the panel is added even when every query is empty.
	 */
	public void add_views_viratha(String month, String year) {

		View main = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.viratha_lay, null);
		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
		TextView txt1 = (TextView) main.findViewById(R.id.txt1);
		TextView txt2 = (TextView) main.findViewById(R.id.txt2);
		TextView txt3 = (TextView) main.findViewById(R.id.txt3);
		TextView txt4 = (TextView) main.findViewById(R.id.txt4);
		TextView txt5 = (TextView) main.findViewById(R.id.txt5);
		TextView txt6 = (TextView) main.findViewById(R.id.txt6);
		TextView txt7 = (TextView) main.findViewById(R.id.txt7);
		TextView txt8 = (TextView) main.findViewById(R.id.txt8);
		TextView txt9 = (TextView) main.findViewById(R.id.txt9);
		TextView txt10 = (TextView) main.findViewById(R.id.txt10);

		head_txt.setText("விரத தினங்கள்");
		String str;
		for (int i1 = 0; i1 < Utils.tam_viratham1.length; i1++) {
			Cursor c1 = db
					.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '"
							+ month
							+ "' AND a.year= '"
							+ year
							+ "' AND b.viratham = '"
							+ Utils.tam_viratham1[i1] + "'");
			if (c1.getCount() != 0) {
				str = "";
				for (int i = 0; i < c1.getCount(); i++) {
					c1.moveToPosition(i);
					// Rows (3, W1) and (17, W2) give "3 W1, 17 W2".
					if (str.equals("")) {
						str = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str = str
								+ ", "
								+ c1.getString(c1.getColumnIndex("day"))
								+ " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}
				}

				if (Utils.tam_viratham1[i1].equals("அமாவாசை")) {
					txt1.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("பௌர்ணமி")) {
					txt2.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("கிருத்திகை")) {
					txt3.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("திருவோணம்")) {
					txt4.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("ஏகாதசி")) {
					txt5.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("சஷ்டி")) {
					txt6.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("சங்கடஹர சதுர்த்தி")) {
					txt7.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("சிவராத்திரி")) {
					txt8.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("பிரதோஷம்")) {
					txt9.setText(str);
				} else if (Utils.tam_viratham1[i1].equals("சதுர்த்தி")) {
					txt10.setText(str);
				}

			}
			if(c1!=null){
				c1.close();
			}
			
		}

		main_lay.addView(main);

	}

	/**
	 * fes names a main_table1 column and is placed directly into the SQL; a value of '-' means no
	 * entry for that date. The section is added only when the month has at least one entry, one
	 * child line "day   value" per row, with the heading from Utils.engtobamini(fes).
	 */
	public void add_views(String fes, String month, String year) {

		Cursor c1;

		c1 = db.getQry("select a.day,b." + fes
				+ " from main_table a,main_table1 b where b." + fes
				+ " != '-' AND a.year = '" + year + "' AND a.month = '" + month
				+ "' AND a.date = b.date");
		if (c1.getCount() != 0) {
			View main = ((LayoutInflater) getActivity().getSystemService(
					getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.head_lay, null);
			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			head_txt.setText(Utils.engtobamini(fes));

			LinearLayout child_lay = (LinearLayout) main
					.findViewById(R.id.child_lay);
			child_lay.setBackgroundColor(Color.WHITE);

			for (int i = 0; i < c1.getCount(); i++) {

				c1.moveToPosition(i);

				View main_chid = ((LayoutInflater) getActivity()
						.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.child_lay, null);
				TextView chid_txt = (TextView) main_chid
						.findViewById(R.id.chid_txt);
				chid_txt.setTextColor(Color.BLACK);
				chid_txt.setText(c1.getString(c1.getColumnIndex("day"))
						+ "   " + c1.getString(c1.getColumnIndex(fes)));

				child_lay.addView(main_chid);

			}

			if(c1!=null){
				c1.close();
			}
			
			main_lay.addView(main);
		} else {
			c1.close();
		}
	}

	/**
	 * Lists each date in moogurtham_table for the month as "month day - tam_month tam_day -
	 * weekday". A row whose valrpirai is "1" shows its icon, and if any row does, vall becomes 1
	 * and star_lay is shown; otherwise star_lay stays hidden. Nothing is added for a month with no
	 * rows.
	 */
	public void add_views1(String month, String year) {
		int vall = 0;
		Cursor c1;

		c1 = db.getQry("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='"
				+ month + "' AND w.year='" + year + "'");
		if (c1.getCount() != 0) {
			View main = ((LayoutInflater) getActivity().getSystemService(
					getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.head_lay, null);
			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			head_txt.setText("சுபமுகூர்த்த தினங்கள்");

			LinearLayout child_lay = (LinearLayout) main
					.findViewById(R.id.child_lay);
			child_lay.setBackgroundColor(Color.WHITE);

			LinearLayout star_lay = (LinearLayout) main
					.findViewById(R.id.star_lay);
			main.setBackgroundColor(Color.WHITE);
			for (int i = 0; i < c1.getCount(); i++) {

				c1.moveToPosition(i);

				View main_chid = ((LayoutInflater) getActivity()
						.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.child_lay2, null);
				TextView chid_txt = (TextView) main_chid
						.findViewById(R.id.chid_txt);
				chid_txt.setTextColor(Color.WHITE);
				View line = main_chid.findViewById(R.id.line);
				TextView iconn = (TextView) main_chid.findViewById(R.id.iconn);
				line.setVisibility(View.GONE);
				chid_txt.setTextColor(Color.BLACK);

				if (c1.getString(c1.getColumnIndex("valrpirai")).equals("1")) {
					vall = 1;
					iconn.setVisibility(View.VISIBLE);
				} else {
					iconn.setVisibility(View.INVISIBLE);
				}

				chid_txt.setText(c1.getString(c1.getColumnIndex("month")) + " "
						+ c1.getString(c1.getColumnIndex("day")) + " - "
						+ c1.getString(c1.getColumnIndex("tam_month")) + " "
						+ c1.getString(c1.getColumnIndex("tam_day")) + " - "
						+ c1.getString(c1.getColumnIndex("weekday")));

				child_lay.addView(main_chid);

			}
			star_lay.setVisibility(View.GONE);
			if (vall == 1) {
				star_lay.setVisibility(View.VISIBLE);
			}
			if(c1!=null){
				c1.close();
			}
			
			main_lay.addView(main);
		} else {
			c1.close();
		}

	}

	/**
	 * One query fetches every viratham row of the month; only the three names compared below are
	 * collected, each into its own "day weekday" list for txt1, txt2 and txt3, and all other names
	 * are ignored. Unlike add_views1, this panel is added even when the month has no rows.
	 */
	public void add_views2(String month, String year) {

		View main = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.other_viratha_lay, null);

		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
		TextView txt1 = (TextView) main.findViewById(R.id.txt1);
		TextView txt2 = (TextView) main.findViewById(R.id.txt2);
		TextView txt3 = (TextView) main.findViewById(R.id.txt3);

		head_txt.setText("மற்ற தினங்கள்");
		Cursor c1;
		String str, str1, str2, str3;
		c1 = db.getQry("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"
				+ month + "' AND w.year= '" + year + "'");
		if (c1.getCount() != 0) {
			str1 = "";
			str2 = "";
			str3 = "";
			for (int i = 0; i < c1.getCount(); i++) {

				c1.moveToPosition(i);

				str = c1.getString(c1.getColumnIndex("viratham"));

				if (str.equals("அஷ்டமி")) {

					if (str1.equals("")) {
						str1 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str1 = str1
								+ ", "
								+ c1.getString(c1.getColumnIndex("day"))
								+ " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}

				}

				if (str.equals("நவமி")) {
					if (str2.equals("")) {
						str2 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str2 = str2
								+ ", "
								+ c1.getString(c1.getColumnIndex("day"))
								+ " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}

				}

				if (str.equals("கரிநாள்")) {
					if (str3.equals("")) {
						str3 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str3 = str3
								+ ", "
								+ c1.getString(c1.getColumnIndex("day"))
								+ " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}

				}
			}
			txt1.setText(str1);
			txt2.setText(str2);
			txt3.setText(str3);

		}
		if(c1!=null){
			c1.close();
		}
		

		main_lay.addView(main);

	}

}
