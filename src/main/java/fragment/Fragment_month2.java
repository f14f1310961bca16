/*
 * Shows one month of a paged calendar: a grid of day cells plus lists of special days, all read
 * from the calendar tables behind DataBaseHelper and a private notes table. onCreateView parses
 * the month and year from the "title" argument, opens the notes database and wires the pager
 * buttons and cell clicks. It then posts a short delayed call to nxt_fun, which builds parallel
 * per-day arrays, pads them with blank cells and hands them to CustomGrid_m2. onResume reapplies
 * the saved theme colour and rebuilds the list sections under main_lay. After any long press (val
 * set to 1), onResume also rebuilds the grid so note markers are current.
 */
package fragment;

import adater.CustomGrid_m2;
import adater.CustomGrid_temp2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import brinoria.tamilcalender.color_Activity;

/**
 * One page of the Temp_month_1 pager; each instance is bound to a single month and year taken from
 * its arguments.
 */
public class Fragment_month2 extends Fragment {

	/**
	 * Seven header labels for the weekday row, handed to CustomGrid_temp2 in onResume; the grid's
	 * padding to 35 or 42 cells keeps day cells aligned under these seven columns.
	 */
	String[] str_weekday = { "ஞா", "தி", "செ", "பு", "வி", "வெ", "ச" };
	/**
	 * gridView_day carries only the weekday header row; grid carries the day cells built by
	 * nxt_fun.
	 */
	ExpandableHeightGridView gridView_day, grid;

	LinearLayout main_lay, layy;
	TextView load_txt;
	RelativeLayout app_bar_lay, engg_layy;
	Toolbar app_bar;
	CollapsingToolbarLayout collapsing_toolbar;
	/**
	 * Replaced in nxt_fun by the weekday of the month's first query row; Utils.get_weekday turns
	 * it into the number of blank cells placed before day one.
	 */
	String Week_day = "Sunday";
	TextView engg_txt, tam_txt;
	/**
	 * Parallel arrays filled by nxt_fun, one entry per query row, so the same index in every array
	 * describes the same day.
	 */
	String[] str_date, check_day, week_day, str_tamdate, holy_day, marriage_day, virtha_flag, virtha_name, reamind_falg;
	/**
	 * Set to 1 by nxt_fun once the month query has returned rows.
	 */
	int flag_chk = 0;
	Calendar cal;
	/**
	 * Parsed from the "title" argument in onCreateView and used to filter every query in this
	 * class.
	 */
	String month = "";
	int year = 0;
	SharedPreference sharedPreference;
	/**
	 * myDB is the app-private notes database, opened in onCreateView and closed in onDestroyView;
	 * db reads the calendar tables.
	 */
	SQLiteDatabase myDB;
	DataBaseHelper db;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.temp_month_2, container, false);

		// The arguments must contain "title"; it is parsed further down, after the listeners are
		// set.
		Bundle data = getArguments();
		db = new DataBaseHelper(getActivity());
		sharedPreference = new SharedPreference();
		// Opens or creates the private notes database and makes sure the notes table exists before
		// the long-click handler or nxt_fun query it.
		myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
		/** date **/
		cal = Calendar.getInstance();

		collapsing_toolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
		app_bar = (Toolbar) rootView.findViewById(R.id.app_bar);
		app_bar_lay = (RelativeLayout) rootView.findViewById(R.id.app_bar_lay);

		engg_txt = (TextView) rootView.findViewById(R.id.engg_txt);
		engg_layy = (RelativeLayout) rootView.findViewById(R.id.engg_layy);
		tam_txt = (TextView) rootView.findViewById(R.id.tam_txt);
		layy = (LinearLayout) rootView.findViewById(R.id.layy);
		main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);
		load_txt = (TextView) rootView.findViewById(R.id.load_txt);
		gridView_day = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView_day);
		grid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView1);
		grid.setExpanded(true);
		Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
		Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
		pre_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the shared static pager one page back; Temp_month_1 must already have set
				// mPager, or this throws.
				Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() - 1);
			}
		});
		nxt_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the shared pager one page forward, to the next month's fragment.
				Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() + 1);
			}
		});
		// "title" must be "month,year", for example "X,2020" gives month "X" and year 2020; a
		// missing comma or a non-numeric year throws here.
		String[] strr = data.getString("title").split("\\,");
		month = strr[0];
		year = Integer.parseInt(strr[1]);

		((Button) rootView.findViewById(R.id.color_but)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After color_Activity closes, onResume runs again and reapplies the stored colour
				// to every themed view.
				Intent i = new Intent(getActivity(), color_Activity.class);
				startActivity(i);
			}
		});

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView txt = (TextView) view.findViewById(R.id.date_txt);

				// Cells whose date_txt tag is "no" are ignored; any other tag is the date key
				// stored for Temp_date_2 to use.
				if (!txt.getTag().toString().equals("no")) {
					// The click flag, date, and month_click marker are written to shared
					// preferences and Utils.get_cur_pos is called before Temp_date_2 starts, so
					// the values are in place when it opens.
					sharedPreference.putInt(getActivity(), "click_val", 1);
					sharedPreference.putString(getActivity(), "click_date1", "" + txt.getTag().toString());
					/** current pos **/
					Utils.get_cur_pos(db, txt.getTag().toString());
					sharedPreference.putInt(getActivity(), "month_click", 1);
					Intent i = new Intent(getActivity(), Temp_date_2.class);
					startActivity(i);
				}
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
				// Set on every long press, even on a blank cell; from then on onResume rebuilds
				// the grid, so note markers change after the notes screens close.
				val = 1;
				TextView txt = (TextView) view.findViewById(R.id.date_txt);

				if (!txt.getTag().toString().equals("no")) {
					// Counts notes already saved for this date: none opens Notes_Fragment with
					// notes_id "0", one or more opens Notes_List for that date.
					Cursor c = myDB.rawQuery("select id from notes where date = ?", new String[] { txt.getTag().toString() });
					if (c.getCount() == 0) {
						sharedPreference.putString(getActivity(), "notes_date", "" + txt.getTag().toString());
						sharedPreference.putString(getActivity(), "notes_id", "0");
						Intent i = new Intent(getActivity(), Notes_Fragment.class);
						startActivity(i);
					} else {
						sharedPreference.putString(getActivity(), "notes_date", "" + txt.getTag().toString());
						Intent i = new Intent(getActivity(), Notes_List.class);
						startActivity(i);
					}
					c.close();
				}
				// Returning true consumes the long press, so onItemClick does not also fire for
				// it.
				return true;
			}
		});

		Handler handler = new Handler();
		// The posted runnable runs after onCreateView returns, so the layout with load_txt can
		// appear before the month query; it skips the build when a long press has already set val.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (val == 0) {
					nxt_fun();
				}
			}
		}, 1);

		return rootView;

	}

	/**
	 * 0 until the first long press on the grid, then stays 1 for the rest of this fragment
	 * instance.
	 */
	int val = 0;

	@Override
	public void onDestroyView() {
		// Releases the notes database together with the view; onCreateView opens it again when the
		// view is recreated.
		if (myDB != null)
			myDB.close();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the stored colour is empty, a default is written first, so every later read of
		// "color_codee" in this class gets a colour string.
		if (sharedPreference.getString(getActivity(), "color_codee").equals(""))
			sharedPreference.putString(getActivity(), "color_codee", "#CC004C");
		collapsing_toolbar.setContentScrimColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		app_bar.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		engg_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		engg_layy.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		layy.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));

		CustomGrid_temp2 customGrid1 = new CustomGrid_temp2(getActivity(), str_weekday);
		gridView_day.setAdapter(customGrid1);

		// Clearing main_lay first keeps repeated onResume calls from stacking duplicate sections;
		// sections are then added in a fixed order.
		main_lay.removeAllViews();
		add_views_viratha(month, "" + year);
		add_views1(month, "" + year);
		add_views2(month, "" + year);
		// Each of these four keys is used as a main_table1 column name inside add_views.
		add_views("hindu_fes", month, "" + year);
		add_views("muslim_fes", month, "" + year);
		add_views("chirs_fes", month, "" + year);
		add_views("gov_holiday", month, "" + year);
		// After a long press, the grid is rebuilt on every resume so reminder markers reflect
		// notes added or removed.
		if (val == 1) {
			nxt_fun();
		}
	}

	public void nxt_fun() {
		// Joins the two day tables on date for this month and year; there is no ORDER BY, so cells
		// follow the row order the database returns.
		Cursor c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '" + year + "' AND a.month = '"
				+ month + "' AND a.date = b.date");

		Cursor c2 = null;
		int count = c.getCount();
		// The header is set even when the month has no rows.
		engg_txt.setText(month + " - " + year);
		String tam_mon = "";
		// With no rows, the arrays and the grid adapter stay as they were, and only the loading
		// text is hidden.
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
			// Only the first row's weekday is used to place day one; later rows' weekdays are
			// stored per cell.
			Week_day = c.getString(c.getColumnIndex("weekday"));
			flag_chk = 1;
			for (int i = 0; i < count; i++) {
				c.moveToPosition(i);
				str_date[i] = c.getString(c.getColumnIndex("day"));
				week_day[i] = c.getString(c.getColumnIndex("weekday"));
				// Builds the "day/monthnum/year" key, for example day "5", a month number of "3",
				// and year "2020" give "5/3/2020". The same key is used to look up virathaday and
				// notes rows.
				check_day[i] = c.getString(c.getColumnIndex("day")) + "/"
						+ Utils.get_month_num(c.getString(c.getColumnIndex("month"))) + "/" + c.getString(c.getColumnIndex("year"));
				str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

				// Collects at most two Tamil month names: the first row sets it, the first
				// different name is appended after " - ", and once the text holds a dash it stops
				// changing. For rows A, A, B, C the result is "A - B".
				if (!tam_mon.contains("-")) {
					if (tam_mon.equals(""))
						tam_mon = c.getString(c.getColumnIndex("tam_month"));
					else {
						if (!tam_mon.equals(c.getString(c.getColumnIndex("tam_month")))) {
							tam_mon = tam_mon + " - " + c.getString(c.getColumnIndex("tam_month"));
						}
					}
				}
				// One virathaday lookup per day; a day without rows gets flag "0" and an empty
				// name, and its marriage_day entry is not assigned here.
				c2 = db.getQry("select  viratham from virathaday where date = '" + check_day[i] + "'");
				if (c2.getCount() == 0) {
					virtha_flag[i] = "0";
					virtha_name[i] = "";
				} else {
					String strr = "";
					String mm = "0";
					String va = "0";
					// The matching string sets mm to "1" and clears strr; any other row sets strr
					// to its name and va to "1". The last row wins, so rows [X, match] give va
					// "1", mm "1", and an empty name.
					for (int j = 0; j < c2.getCount(); j++) {
						c2.moveToPosition(j);
						if (c2.getString(c2.getColumnIndex("viratham")).equals("சுபமுகூர்த்தம்")) {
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
				c2.close();

				// leave_flag is read as an int and stored as text, for example 1 becomes "1".
				holy_day[i] = c.getInt(c.getColumnIndex("leave_flag")) + "";
				Cursor c3 = null;
				try {
					// No note gives "0"; otherwise the first note's isremaind is followed by "1",
					// so isremaind 1 gives "11" and 0 gives "01". If the query throws, the
					// exception is ignored and the entry stays null.
					c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = ?", new String[] { check_day[i] });
					if (c3.getCount() == 0) {
						reamind_falg[i] = "0";
					} else {
						c3.moveToFirst();
						reamind_falg[i] = c3.getInt(0) + "" + 1;
					}
				} catch (Exception e) {

				} finally {
					if (c3 != null)
						c3.close();
				}
			}
			if (c != null)
				c.close();
			if (c2 != null)
				c2.close();

			tam_txt.setText(tam_mon);
			// A non-zero offset prepends that many blank cells to every parallel array. A total
			// below 35 is padded to 35, above 35 to 42, and exactly 35 is left as is. For example,
			// 31 days with offset 5 gives 36, then 6 blanks, then 42.
			if (Utils.get_weekday(Week_day) != 0) {
				String[] temp_str = Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_date);
				int temp_val = 0;
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));

				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));

				}

				// The same leading and trailing padding is applied to every array, so index i
				// refers to one cell across all nine arrays passed to CustomGrid_m2.
				CustomGrid_m2 customGrid = new CustomGrid_m2(getActivity(), temp_str, Utils.mergeArrays(
						Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), check_day), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_tamdate),
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), holy_day),
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), marriage_day),
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), virtha_flag),
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), virtha_name),
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), reamind_falg),
								Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), week_day),
								Utils.empty_array(temp_val)));
				grid.setAdapter(customGrid);
			} else {
				// Day one falls in the first column, so only trailing padding is added; for
				// example, 30 days plus 5 blanks gives 35.
				String[] temp_str = str_date;
				int temp_val = 0;
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
				}

				CustomGrid_m2 customGrid = new CustomGrid_m2(getActivity(), temp_str, Utils.mergeArrays(check_day,
						Utils.empty_array(temp_val)), Utils.mergeArrays(str_tamdate, Utils.empty_array(temp_val)), Utils.mergeArrays(
						holy_day, Utils.empty_array(temp_val)), Utils.mergeArrays(marriage_day, Utils.empty_array(temp_val)),
						Utils.mergeArrays(virtha_flag, Utils.empty_array(temp_val)), Utils.mergeArrays(virtha_name,
								Utils.empty_array(temp_val)), Utils.mergeArrays(reamind_falg, Utils.empty_array(temp_val)),
						Utils.mergeArrays(week_day, Utils.empty_array(temp_val)));
				grid.setAdapter(customGrid);
			}
		}
		c.close();
		// The loading text is hidden whether or not the month had rows.
		load_txt.setVisibility(View.GONE);
	}

	/**
	 * Always adds one section: for each name in Utils.tam_viratham1, queries this month's days
	 * with that entry and writes them into the matching one of txt1 to txt10.
	 */
	public void add_views_viratha(String month, String year) {
		/** viratha **/
		LayoutInflater in = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View main = in.inflate(R.layout.viratha_lay1, null);

		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);

		TextView txt1 = (TextView) main.findViewById(R.id.txt1), txt2 = (TextView) main.findViewById(R.id.txt2), txt3 = (TextView) main
				.findViewById(R.id.txt3), txt4 = (TextView) main.findViewById(R.id.txt4), txt5 = (TextView) main
				.findViewById(R.id.txt5), txt6 = (TextView) main.findViewById(R.id.txt6), txt7 = (TextView) main
				.findViewById(R.id.txt7), txt8 = (TextView) main.findViewById(R.id.txt8), txt9 = (TextView) main
				.findViewById(R.id.txt9), txt10 = (TextView) main.findViewById(R.id.txt10), txt11 = (TextView) main
				.findViewById(R.id.txt11), txt12 = (TextView) main.findViewById(R.id.txt12), txt13 = (TextView) main
				.findViewById(R.id.txt13), txt14 = (TextView) main.findViewById(R.id.txt14), txt15 = (TextView) main
				.findViewById(R.id.txt15), txt16 = (TextView) main.findViewById(R.id.txt16), txt17 = (TextView) main
				.findViewById(R.id.txt17), txt18 = (TextView) main.findViewById(R.id.txt18), txt19 = (TextView) main
				.findViewById(R.id.txt19), txt110 = (TextView) main.findViewById(R.id.txt110);

		View line1 = main.findViewById(R.id.line1), line2 = main.findViewById(R.id.line2), line3 = main
				.findViewById(R.id.line3), line4 = main.findViewById(R.id.line4), line5 = main
				.findViewById(R.id.line5), line6 = main.findViewById(R.id.line6), line7 = main
				.findViewById(R.id.line7), line8 = main.findViewById(R.id.line8), line9 = main
				.findViewById(R.id.line9), line10 = main.findViewById(R.id.line10);

		// Every coloured view reads "color_codee" again, so a colour changed in color_Activity
		// shows after the next onResume.
		head_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line3.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line4.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line5.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line6.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line7.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line8.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line9.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line10.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));

		head_txt.setText("விரத தினங்கள்");
		for (int i1 = 0; i1 < Utils.tam_viratham1.length; i1++) {
			Cursor c1 = db
					.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '"
							+ month + "' AND a.year= '" + year + "' AND b.viratham = '" + Utils.tam_viratham1[i1] + "'");

			if (c1.getCount() != 0) {

				String str = "";
				// Joins each row as "day weekday" with ", ", for example days 3 and 18 give "3
				// <weekday>, 18 <weekday>".
				for (int i = 0; i < c1.getCount(); i++) {
					c1.moveToPosition(i);
					if (str.equals(""))
						str = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
					else
						str += ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
				}
				// Names that match none of these ten branches are queried but not shown; views
				// whose name has no rows keep their layout text.
				if (Utils.tam_viratham1[i1].equals("அமாவாசை"))
					txt1.setText(str);
				else if (Utils.tam_viratham1[i1].equals("பௌர்ணமி"))
					txt2.setText(str);
				else if (Utils.tam_viratham1[i1].equals("கிருத்திகை"))
					txt3.setText(str);
				else if (Utils.tam_viratham1[i1].equals("திருவோணம்"))
					txt4.setText(str);
				else if (Utils.tam_viratham1[i1].equals("ஏகாதசி"))
					txt5.setText(str);
				else if (Utils.tam_viratham1[i1].equals("சஷ்டி"))
					txt6.setText(str);
				else if (Utils.tam_viratham1[i1].equals("சங்கடஹர சதுர்த்தி"))
					txt7.setText(str);
				else if (Utils.tam_viratham1[i1].equals("சிவராத்திரி"))
					txt8.setText(str);
				else if (Utils.tam_viratham1[i1].equals("பிரதோஷம்"))
					txt9.setText(str);
				else if (Utils.tam_viratham1[i1].equals("சதுர்த்தி"))
					txt10.setText(str);
			}
			if (c1 != null)
				c1.close();
		}
		main_lay.addView(main);
	}

	/**
	 * fes is placed into the SQL and used as the column lookup key, so it must be a real
	 * main_table1 column. Rows whose value is "-" are excluded, and the section is added only when
	 * at least one row remains.
	 */
	public void add_views(String fes, String month, String year) {
		Cursor c1 = db.getQry("select a.day,b." + fes + " from main_table a,main_table1 b where b." + fes
				+ " != '-' AND a.year = '" + year + "' AND a.month = '" + month + "' AND a.date = b.date");
		if (c1.getCount() != 0) {
			LayoutInflater in = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View main = in.inflate(R.layout.head_lay, null);

			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			// The header text comes from Utils.engtobamini applied to the column key.
			head_txt.setText(Utils.engtobamini(fes));
			head_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
			LinearLayout child_lay = (LinearLayout) main.findViewById(R.id.child_lay);

			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);
				LayoutInflater in1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View main_chid = in1.inflate(R.layout.child_lay, null);
				TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
				View line = main_chid.findViewById(R.id.line);

				// Each entry reads "day", three spaces, then the column value for that day.
				chid_txt.setText(c1.getString(c1.getColumnIndex("day")) + "   " + c1.getString(c1.getColumnIndex(fes)));
				line.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
				child_lay.addView(main_chid);
			}
			if (c1 != null)
				c1.close();
			main_lay.addView(main);
		}
		c1.close();

	}

	/**
	 * Lists this month's days that have a moogurtham_table row, and adds the section only when
	 * there is at least one.
	 */
	public void add_views1(String month, String year) {
		Cursor c1 = db
				.getQry("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='"
						+ month + "' AND w.year='" + year + "'");
		if (c1.getCount() != 0) {
			LayoutInflater in = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View main = in.inflate(R.layout.head_lay, null);

			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			head_txt.setText("சுபமுகூர்த்த தினங்கள்");
			head_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
			LinearLayout child_lay = (LinearLayout) main.findViewById(R.id.child_lay);
			LinearLayout star_lay = (LinearLayout) main.findViewById(R.id.star_lay);
			int vall = 0;
			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);
				LayoutInflater in1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View main_chid = in1.inflate(R.layout.child_lay2, null);
				TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt), iconn = (TextView) main_chid
						.findViewById(R.id.iconn);
				View line = main_chid.findViewById(R.id.line);

				// The icon is shown per row only when valrpirai is exactly "1"; vall records
				// whether any row had it.
				if (c1.getString(c1.getColumnIndex("valrpirai")).equals("1")) {
					vall = 1;
					iconn.setVisibility(View.VISIBLE);
				} else {
					iconn.setVisibility(View.INVISIBLE);
				}
				// Each line reads "month day - tam_month tam_day - weekday".
				chid_txt.setText(c1.getString(c1.getColumnIndex("month")) + " " + c1.getString(c1.getColumnIndex("day")) + " - "
						+ c1.getString(c1.getColumnIndex("tam_month")) + " " + c1.getString(c1.getColumnIndex("tam_day")) + " - "
						+ c1.getString(c1.getColumnIndex("weekday")));
				line.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
				child_lay.addView(main_chid);
			}
			// The legend row is hidden first and shown only if at least one listed day had its
			// icon visible.
			star_lay.setVisibility(View.GONE);
			if (vall == 1)
				star_lay.setVisibility(View.VISIBLE);
			if (c1 != null)
				c1.close();
			main_lay.addView(main);
		}
		c1.close();

	}

	/**
	 * Always adds this section, even when the query finds nothing; one query over all of the
	 * month's virathaday rows is bucketed by name into txt1, txt2 and txt3.
	 */
	public void add_views2(String month, String year) {
		/** viratha **/
		LayoutInflater in = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View main = in.inflate(R.layout.other_viratha_lay1, null);
		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);

		TextView txt1 = (TextView) main.findViewById(R.id.txt1), txt2 = (TextView) main.findViewById(R.id.txt2), txt3 = (TextView) main
				.findViewById(R.id.txt3), txt11 = (TextView) main.findViewById(R.id.txt11), txt12 = (TextView) main
				.findViewById(R.id.txt12), txt13 = (TextView) main.findViewById(R.id.txt13);

		View line1 = main.findViewById(R.id.line1), line2 = main.findViewById(R.id.line2), line4 = main
				.findViewById(R.id.line4);

		head_txt.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));
		line4.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(), "color_codee")));

		head_txt.setText("மற்ற தினங்கள்");
		Cursor c1 = db
				.getQry("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"
						+ month + "' AND w.year= '" + year + "'");
		if (c1.getCount() != 0) {
			String str1 = "", str2 = "", str3 = "";
			// Rows whose name matches none of the three strings are skipped; matching days are
			// joined in query order as "day weekday", separated by ", ".
			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);
				String str = c1.getString(c1.getColumnIndex("viratham"));
				if (str.equals("அஷ்டமி")) {
					if (str1.equals(""))
						str1 = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
					else
						str1 += ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
				}
				if (str.equals("நவமி")) {
					if (str2.equals(""))
						str2 = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
					else
						str2 += ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
				}
				if (str.equals("கரிநாள்")) {
					if (str3.equals(""))
						str3 = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
					else
						str3 += ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
				}
			}
			txt1.setText(str1);
			txt2.setText(str2);
			txt3.setText(str3);

		}
		if (c1 != null)
			c1.close();
		// Added after the muhurtham section and before the four festival and holiday sections,
		// following the call order in onResume.
		main_lay.addView(main);
	}
}
