/*
 * Shows one Gregorian month as a Tamil calendar page, with a day grid and lists of that month's
 * observance days, festivals and holidays below it. The month and year come from the "title"
 * argument, and calendar rows are read through DataBaseHelper. Per-date notes are read from a
 * private "myDB" SQLite database. onCreateView wires the grid and buttons, then posts one runnable
 * that rebuilds the lists in main_lay and calls nxt_fun to fill the grid. A long-click into the
 * notes screens sets val, so onResume refills the grid and shows the reminder flags as they are
 * after notes were edited.
 */
package fragment;

import adater.CustomGrid_m5;
import adater.CustomGrid_temp5;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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

/**
 * One page of the month pager; the prev/next buttons move the shared Temp_month_1.mPager rather
 * than this fragment.
 */
public class Fragment_month5 extends Fragment {

	/**
	 * Month day grid; setExpanded(true) is called on it before any adapter is set.
	 */
	ExpandableHeightGridView grid;

	/**
	 * Seven weekday header labels, Sunday first, shown in the separate gridView_day header grid.
	 */
	String[] str_weekday = new String[] { "ஞா", "தி", "செ", "பு", "வி", "வெ", "ச" };
	CollapsingToolbarLayout collapsing_toolbar;
	TextView engg_txt, tam_txt, load_txt;
	/**
	 * Parallel per-day arrays filled by nxt_fun: index i describes the i-th row returned for the
	 * month, before any leading or trailing blank cells are added.
	 */
	String[] str_date, check_day, week_day, str_tamdate, holy_day, marriage_day, virtha_flag, virtha_name;
	/**
	 * Weekday name of the month's first returned row, used to work out how many blank cells go
	 * before day one.
	 */
	String Week_day = "Sunday";
	int flag_chk = 0;
	Calendar cal;
	LinearLayout main_lay;
	String month = "";
	int year = 0;
	DataBaseHelper db;

	/**
	 * Local notes database, separate from the calendar data behind db; opened in onCreateView and
	 * closed in onDestroyView.
	 */
	SQLiteDatabase myDB;
	SharedPreference sharedPreference;
	String[] reamind_falg;
	/**
	 * Becomes 1 once a cell is long-clicked; 0 lets the delayed first build run, and 1 makes
	 * onResume refresh the grid.
	 */
	int val = 0;

	/**
	 * Reads the month and year, opens both databases, installs the click handlers, and leaves the
	 * slow list and grid building to a runnable posted to run after this method returns.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.temp_month_5, container, false);

		Bundle data = getArguments();
		db = new DataBaseHelper(getActivity());
		sharedPreference = new SharedPreference();
		// Creating the notes table if absent means the later rawQuery calls on notes never meet a
		// missing table on a fresh install.
		myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		cal = Calendar.getInstance();

		collapsing_toolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
		collapsing_toolbar.setContentScrimColor(Color.parseColor("#6FBF00"));
		engg_txt = (TextView) rootView.findViewById(R.id.engg_txt);
		tam_txt = (TextView) rootView.findViewById(R.id.tam_txt);
		main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);
		load_txt = (TextView) rootView.findViewById(R.id.load_txt);

		ExpandableHeightGridView gridView_day = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView_day);
		grid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView1);
		grid.setExpanded(true);

		CustomGrid_temp5 customGrid1 = new CustomGrid_temp5(getActivity(), str_weekday);
		gridView_day.setAdapter(customGrid1);

		// The title must be "month,year"; the second part is parsed as an int, so a missing comma
		// or a non-numeric year throws here.
		String[] strr = (data.getString("title")).split("\\,");

		month = strr[0];
		year = Integer.parseInt(strr[1]);

		Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
		Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);

		// Both buttons step the shared pager by one page, so the page on either side is another
		// instance of this fragment type or a sibling.
		pre_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() - 1);
			}
		});

		nxt_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() + 1);
			}
		});

		// Long-click opens notes for the tapped date: a new note if none exist for it, otherwise
		// the list of that date's notes.
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// Set before the tag check, so even a long-click on a blank cell makes the next
				// onResume rebuild the grid.
				val = 1;
				TextView txt = (TextView) view.findViewById(R.id.date_txt);

				// Cells tagged "no" are skipped; all other tags are used as the date key for
				// notes.
				if (!txt.getTag().toString().equals("no")) {
					Cursor c = myDB.rawQuery("select id from notes where date = ?", new String[] { txt.getTag().toString() });
					// A notes_id of "0" is stored only on the new-note path; the list path stores
					// just the date.
					if (c.getCount() == 0) {

						sharedPreference.putString(getActivity(), "notes_date", txt.getTag().toString() + "");
						sharedPreference.putString(getActivity(), "notes_id", "0");

						Intent i = new Intent(getActivity(), Notes_Fragment.class);
						startActivity(i);

					} else {

						sharedPreference.putString(getActivity(), "notes_date", txt.getTag().toString() + "");
						Intent i = new Intent(getActivity(), Notes_List.class);
						startActivity(i);
					}
					c.close();
				}

				// Returning true consumes the long-click, so the item click handler below does not
				// also fire for it.
				return true;
			}
		});

		// A plain tap stores the chosen date and click markers in shared preferences, calls
		// Utils.get_cur_pos with that date, then opens Temp_date_2.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TextView txt = (TextView) view.findViewById(R.id.date_txt);

				if (!txt.getTag().toString().equals("no")) {

					sharedPreference.putInt(getActivity(), "click_val", 1);
					sharedPreference.putString(getActivity(), "click_date1", txt.getTag().toString() + "");
					Utils.get_cur_pos(db, txt.getTag().toString());
					sharedPreference.putInt(getActivity(), "month_click", 1);

					Intent i = new Intent(getActivity(), Temp_date_2.class);
					startActivity(i);
				}
			}
		});

		// The Handler is made on the main thread, so the runnable also runs there after
		// onCreateView has returned the view.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {

				// Skipped when val is already 1; onResume then does the grid refresh instead.
				if (val == 0) {

					// Cleared first so a rerun does not stack duplicate sections under the grid.
					main_lay.removeAllViews();

					// Already on the UI thread, so runOnUiThread runs this at once and the
					// observance section stays the first child of main_lay.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							add_views_viratha(month, "" + year);
						}
					});
					// Section order in main_lay: observances, auspicious days, other days, then
					// Hindu, Muslim, Christian and government holiday lists, each festival list
					// appearing only if it has rows.
					add_views1(month, year + "");
					add_views2(month, year + "");
					add_views("hindu_fes", month, year + "");
					add_views("muslim_fes", month, year + "");
					add_views("chirs_fes", month, year + "");
					add_views("gov_holiday", month, year + "");
					// The grid is filled last; nxt_fun also hides load_txt.
					nxt_fun();
				}
			}
		}, 1);

		return rootView;
	}

	/**
	 * After returning from a notes screen opened by long-click, rebuilds the grid so reminder
	 * markers match the notes table.
	 */
	public void onResume() {
		super.onResume();

		if (val == 1) {
			nxt_fun();
		}

	}

	@Override
	public void onDestroyView() {
		// Closed here because myDB is opened again in every onCreateView.
		if (myDB != null) {
			myDB.close();
		}
		super.onDestroyView();
	}

	/**
	 * Builds the day grid: joins main_table and main_table1 on date for this month and year, fills
	 * one entry per row in each parallel array, then pads all arrays with the same blank cells and
	 * hands them to CustomGrid_m5. With no rows, only the header text is set and the grid is left
	 * as it was.
	 */
	public void nxt_fun() {
		Cursor c = null;
		String tam_mon = "";
		Cursor c2 = null;

		// The join keeps only dates present in both tables, so count is the number of days the
		// grid shows.
		c = db.getQry("select a.*,b.* from main_table a,main_table1 b  where a.year = '" + year + "' AND a.month = '" + month + "' AND a.date = b.date");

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

			// The first row's weekday decides the leading blanks for the whole month.
			c.moveToFirst();
			Week_day = c.getString(c.getColumnIndex("weekday"));
			flag_chk = 1;

			for (int i = 0; i < count; i++) {

				c.moveToPosition(i);
				str_date[i] = c.getString(c.getColumnIndex("day"));
				week_day[i] = c.getString(c.getColumnIndex("weekday"));
				// Builds the day/monthnumber/year key used to look up virathaday rows and notes
				// for this date.
				check_day[i] = c.getString(c.getColumnIndex("day")) + "/" + Utils.get_month_num(c.getString(c.getColumnIndex("month"))) + "/"
						+ c.getString(c.getColumnIndex("year"));
				str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));

				// Collects the Tamil month names spanned: the first row sets it, and a later
				// differing name is appended with " - ". Once it holds "-" it stops changing, so a
				// month spanning two Tamil months reads "first - second" and a third name is never
				// added.
				if (!tam_mon.contains("-")) {
					if (tam_mon.equals("")) {
						tam_mon = c.getString(c.getColumnIndex("tam_month"));
					} else {
						if (!tam_mon.equals(c.getString(c.getColumnIndex("tam_month")))) {
							tam_mon = tam_mon + " - " + c.getString(c.getColumnIndex("tam_month"));
						}
					}
				}

				// One query per day for that date's observances; zero rows gives flag "0" and an
				// empty name.
				c2 = db.getQry("select  viratham from virathaday where date = '" + check_day[i] + "'");

				if (c2.getCount() == 0) {
					virtha_flag[i] = "0";
					virtha_name[i] = "";

				} else {
					String strr = "";
					String mm = "0";
					String va = "0";

					// Walks all observance rows for the date. The auspicious-day name sets
					// marriage_day to "1" and clears the name; any other sets virtha_flag "1" and
					// keeps its name. For rows [other, auspicious] the result is flag "1",
					// marriage "1" and an empty name.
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

					// marriage_day is written only on this branch, so for a date with no
					// observance rows its entry stays null.
					virtha_flag[i] = va;
					marriage_day[i] = mm;
					virtha_name[i] = strr;
				}

				c2.close();

				// Stored as a string such as "0" or "1" so it can be merged and padded like the
				// other string arrays.
				holy_day[i] = "" + c.getInt(c.getColumnIndex("leave_flag"));

				Cursor c3 = null;

				try {

					// Only the first notes row for the date is read.
					c3 = myDB.rawQuery("select isremaind,isclose from notes "
							+ " where date = ?", new String[] { check_day[i] });

					if (c3.getCount() == 0) {
						reamind_falg[i] = "0";
					} else {

						c3.moveToFirst();
						// Concatenates, not adds: isremaind 0 gives "01" and 1 gives "11", while a
						// date without notes stays "0".
						reamind_falg[i] = c3.getInt(0) + "1";
					}

				} catch (Exception e) {

				} finally {

					if (c3 != null) {
						c3.close();
					}
				}

			}

			if (c != null) {
				c.close();
			}
			if (c2 != null) {
				c2.close();
			}

			tam_txt.setText(tam_mon);

			// Leading blanks align the first day under its weekday; trailing blanks fill the grid to 35 or 42 cells
			if (Utils.get_weekday(Week_day) != 0) {

				// Example: a leading-blank count of 5 with 31 rows gives 36 cells, which is over
				// 35, so 6 blanks are added for 42 cells in total.
				String[] temp_str = Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_date);
				int temp_val = 0;
				// Exactly 35 cells takes neither branch and temp_val stays 0, so no trailing
				// blanks are added.
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
				}
				CustomGrid_m5 customGrid = new CustomGrid_m5(getActivity(), temp_str, Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), check_day),
						Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), str_tamdate), Utils.empty_array(temp_val)),
						Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), holy_day), Utils.empty_array(temp_val)), Utils.mergeArrays(
								Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), marriage_day), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(
								Utils.empty_array(Utils.get_weekday(Week_day)), virtha_flag), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(
								Utils.empty_array(Utils.get_weekday(Week_day)), virtha_name), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)),
								reamind_falg), Utils.empty_array(temp_val)), Utils.mergeArrays(Utils.mergeArrays(Utils.empty_array(Utils.get_weekday(Week_day)), week_day), Utils.empty_array(temp_val)));
				grid.setAdapter(customGrid);

			} else {

				// No leading blanks here; for example 30 rows get 5 trailing blanks to reach 35.
				String[] temp_str = str_date;
				int temp_val = 0;
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils.empty_array(temp_val));
				}
				CustomGrid_m5 customGrid = new CustomGrid_m5(getActivity(), temp_str, Utils.mergeArrays(check_day, Utils.empty_array(temp_val)),
						Utils.mergeArrays(str_tamdate, Utils.empty_array(temp_val)), Utils.mergeArrays(holy_day, Utils.empty_array(temp_val)), Utils.mergeArrays(marriage_day, Utils.empty_array(temp_val)),
						Utils.mergeArrays(virtha_flag, Utils.empty_array(temp_val)), Utils.mergeArrays(virtha_name, Utils.empty_array(temp_val)), Utils.mergeArrays(reamind_falg, Utils.empty_array(temp_val)),
								Utils.mergeArrays(week_day, Utils.empty_array(temp_val)));
				grid.setAdapter(customGrid);
			}
		}

		c.close();

		// Hidden whether or not the query returned rows, so the loading text never stays after the
		// first build.
		load_txt.setVisibility(View.GONE);
	}

	/**
	 * Builds the fixed ten-slot observance panel: for each name in Utils.tam_viratham1 it lists
	 * this month's dates as "day weekday" joined by ", ". The panel is added even when every slot
	 * stays empty.
	 */
	public void add_views_viratha(String month, String year) {

		View main = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viratha_lay, null);

		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
		head_txt.setBackgroundColor(Color.parseColor("#002769"));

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

		// One query per observance name, each joining main_table to virathaday for this month and
		// year.
		for (int i1 = 0; i1 < Utils.tam_viratham1.length; i1++) {

			Cursor c1 = db.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '" + month + "' AND a.year= '" + year
					+ "' AND b.viratham = '" + Utils.tam_viratham1[i1] + "'");

			if (c1.getCount() != 0) {

				String str = "";

				// For rows day 3 Monday and day 18 Tuesday the text becomes "3 Monday, 18 Tuesday"
				// in whatever order the query returns them.
				for (int i = 0; i < c1.getCount(); i++) {

					c1.moveToPosition(i);
					if (str.equals("")) {
						str = c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str = str + ", " + c1.getString(c1.getColumnIndex("day")) + " " + c1.getString(c1.getColumnIndex("weekday"));
					}

				}

				// Each name goes to a fixed slot; a name in tam_viratham1 that matches none of
				// these ten is queried but never shown.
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

			if (c1 != null)
				c1.close();
		}
		// Added after all ten slots are set, so the panel appears once with its final text.
		main_lay.addView(main);
	}

	/**
	 * fes is spliced into the SQL as a main_table1 column name, so it must be an existing column;
	 * rows whose value is '-' mean nothing on that day and are left out.
	 */
	public void add_views(String fes, String month, String year) {
		Cursor c1 = db.getQry("select a.day,b."+fes+" from main_table a,main_table1 b where b."
				+ fes + " != '-' AND " + "a.year = '" + year + "' AND a.month = '" + month + "' AND a.date = b.date");

		// A festival type with no entries this month adds no section at all.
		if (c1.getCount() != 0) {

			View main = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);

			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);

			// The header text is whatever Utils.engtobamini returns for the column name.
			head_txt.setText(Utils.engtobamini(fes));
			head_txt.setBackgroundColor(Color.parseColor("#002769"));

			LinearLayout child_lay = (LinearLayout) main.findViewById(R.id.child_lay);

			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);

				View main_chid = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay, null);

				TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
				chid_txt.setTextColor(Color.WHITE);
				chid_txt.setText(c1.getString(c1.getColumnIndex("day")) + "   " + c1.getString(c1.getColumnIndex(fes)));

				child_lay.addView(main_chid);
			}
			if (c1 != null)
				c1.close();

			main_lay.addView(main);
		}
		c1.close();
	}


	/**
	 * Lists this month's auspicious days from moogurtham_table, one line each of "month day -
	 * Tamil month Tamil day - weekday".
	 */
	public void add_views1(String month, String year) {

		// Dates missing from main_table drop out of the join, so only this month's days can
		// appear.
		Cursor c1 = db.getQry("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='" + month
				+ "' AND w.year='" + year + "'");

		if (c1.getCount() != 0) {
			int vall = 0;
			View main = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_lay, null);

			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);

			head_txt.setText("சுபமுகூர்த்த தினங்கள்");
			head_txt.setBackgroundColor(Color.parseColor("#002769"));

			LinearLayout child_lay = (LinearLayout) main.findViewById(R.id.child_lay);
			LinearLayout star_lay = (LinearLayout) main.findViewById(R.id.star_lay);

			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);

				View main_chid = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_lay2, null);

				TextView chid_txt = (TextView) main_chid.findViewById(R.id.chid_txt);
				chid_txt.setTextColor(Color.WHITE);

				View line = main_chid.findViewById(R.id.line);
				TextView iconn = (TextView) main_chid.findViewById(R.id.iconn);

				line.setVisibility(View.GONE);

				chid_txt.setTextColor(Color.WHITE);

				// A valrpirai of "1" shows the icon on that line and records that the legend row
				// should be shown.
				if (c1.getString(c1.getColumnIndex("valrpirai")).equals("1")) {

					vall = 1;
					iconn.setVisibility(View.VISIBLE);
				} else {
					iconn.setVisibility(View.INVISIBLE);
				}
				chid_txt.setText(c1.getString(c1.getColumnIndex("month")) + " " +

						c1.getString(c1.getColumnIndex("day")) + " - "
								+ c1.getString(c1.getColumnIndex("tam_month")) + " "
								+ c1.getString(c1.getColumnIndex("tam_day")) + " - "
								+ c1.getString(c1.getColumnIndex("weekday")));

				child_lay.addView(main_chid);
			}

			// The star_lay legend stays hidden unless at least one listed day had valrpirai "1".
			star_lay.setVisibility(View.GONE);

			if (vall == 1) {
				star_lay.setVisibility(View.VISIBLE);
			}

			if (c1 != null)
				c1.close();
			main_lay.addView(main);
		}
		c1.close();
	}

	/**
	 * Builds the "other days" panel with three slots, one each for three observance names, and
	 * adds it even when the month has none of them.
	 */
	public void add_views2(String month, String year) {

		View main2 = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.other_viratha_lay, null);

		TextView head_txt2 = (TextView) main2.findViewById(R.id.head_txt);
		TextView txt1 = (TextView) main2.findViewById(R.id.txt1);
		TextView txt2 = (TextView) main2.findViewById(R.id.txt2);
		TextView txt3 = (TextView) main2.findViewById(R.id.txt3);

		head_txt2.setBackgroundColor(Color.parseColor("#002769"));
		head_txt2.setText("மற்ற தினங்கள்");

		// All observance rows for the month come back in one query; the loop below keeps only the
		// three names it checks and ignores the rest.
		Cursor c1 = db.getQry("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '" + month + "' AND w.year= '" + year + "'");

		if (c1.getCount() != 0) {

			String str1 = "";
			String str2 = "";
			String str3 = "";

			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);
				// Each matching row appends "day weekday" to its slot, with ", " between entries.
				String str = c1.getString(c1.getColumnIndex("viratham"));
				if (str.equals("அஷ்டமி")) {
					if (str1.equals("")) {
						str1 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str1 = str1 + ", " + c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}

				}

				if (str.equals("நவமி")) {
					if (str2.equals("")) {
						str2 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str2 = str2 + ", " + c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}

				}

				if (str.equals("கரிநாள்")) {
					if (str3.equals("")) {
						str3 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					} else {
						str3 = str3 + ", " + c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}

				}
			}
			txt1.setText(str1);
			txt2.setText(str2);
			txt3.setText(str3);

		}

		if (c1 != null)
			c1.close();
		// Added after the cursor is closed, so this panel comes after the auspicious-day section
		// in main_lay.
		main_lay.addView(main2);
	}

}
