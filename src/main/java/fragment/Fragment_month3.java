/*
 * Builds one page of a month calendar: a day grid plus lists of fasting days, auspicious days and
 * festivals for the month and year passed in the "title" argument. onCreateView wires the buttons
 * and grid clicks, then posts a task that rebuilds the lists below the grid and calls nxt_fun to
 * fill the grid. nxt_fun reads the month's rows from DataBaseHelper and the per-date reminder
 * state from the local "notes" table, then hands parallel, equally padded arrays to CustomGrid_m3.
 * Long-pressing a date sets val to 1, so each later onResume re-runs nxt_fun and picks up notes
 * added on the notes screens.
 */
package fragment;

import adater.CustomGrid_m3;
import adater.CustomGrid_temp3;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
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
 * A fragment shown as one page of the pager held in Temp_month_1.mPager; the previous and next
 * buttons move that shared pager.
 */
public class Fragment_month3 extends Fragment {
	LinearLayout main_lay;
	ExpandableHeightGridView grid;
	TextView engg_txt, tam_txt, load_txt;
	/**
	 * Seven header labels for the weekday row, so the day grid below is laid out in blocks of
	 * seven cells.
	 */
	String str_weekday[] = new String[] { "ஞா", "தி", "செ", "பு", "வி", "வெ",
			"ச" };
	Calendar cal;
	/**
	 * Parallel arrays filled by nxt_fun, one entry per day row of the month; index i in every
	 * array refers to the same date, and all of them get the same padding before reaching the
	 * adapter.
	 */
	String[] str_date, check_day, week_day, str_tamdate, holy_day,
			marriage_day, virtha_flag, virtha_name, reamind_falg;
	/**
	 * Weekday of the month's first row, used to work out how many blank cells come before day one.
	 */
	String Week_day = "Sunday";
	int flag_chk = 0;
	String month = "";
	/**
	 * val becomes 1 after any long-press on a date; it stops the delayed initial build and makes
	 * onResume refresh the grid.
	 */
	int year = 0, val = 0;
	DataBaseHelper db;
	SharedPreference sharedPreference;
	SQLiteDatabase myDB;

	/**
	 * The "title" argument must be "month,year" with a numeric year; without a comma the split
	 * throws ArrayIndexOutOfBoundsException, and a non-numeric year throws NumberFormatException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.temp_month_3, container,
				false);
		Bundle data = getArguments();
		db = new DataBaseHelper(getActivity());
		sharedPreference = new SharedPreference();
		myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE,
				null);
		// Creates the notes table on first use so the lookups in the long-press handler and in
		// nxt_fun find a table even before any note exists.
		myDB
				.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
		cal = Calendar.getInstance();
		engg_txt = (TextView) rootView.findViewById(R.id.engg_txt);
		tam_txt = (TextView) rootView.findViewById(R.id.tam_txt);
		main_lay = (LinearLayout) rootView.findViewById(R.id.main_lay);
		load_txt = (TextView) rootView.findViewById(R.id.load_txt);
		ExpandableHeightGridView gridView_day = (ExpandableHeightGridView) rootView
				.findViewById(R.id.gridView_day);
		grid = (ExpandableHeightGridView) rootView
				.findViewById(R.id.gridView1);
		grid.setExpanded(true);
		final CustomGrid_temp3 customGrid1 = new CustomGrid_temp3(
				getActivity(), str_weekday);
		gridView_day.setAdapter(customGrid1);
		String strr[] = data.getString("title").split("\\,");
		month = strr[0];
		year = Integer.parseInt(strr[1]);
		Button pre_but = (Button) rootView.findViewById(R.id.pre_but);
		Button nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
		pre_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps the shared pager back one page; the next button below steps it forward by
				// one.
				Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager
						.getCurrentItem() - 1);
			}
		});
		nxt_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager
						.getCurrentItem() + 1);
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				val = 1;
				TextView txt = (TextView) view.findViewById(R.id.date_txt);
				// Cells whose tag is "no" are skipped; for any other cell the tag is used as a
				// date and matched against notes.date, the same column nxt_fun queries with
				// check_day values.
				if (!txt.getTag().toString().equals("no")) {
					Cursor c = myDB
							.rawQuery(
									"select id from notes where date = ?",
									new String[] { txt.getTag().toString() });
					// With no note for the date the editor opens for a new entry; with one or more
					// notes the list screen opens for that date instead.
					if (c.getCount() == 0) {
						// здесь сохраняем день который мы выбрали
						sharedPreference.putString(Fragment_month3.this.getActivity(),
								"notes_date", txt.getTag().toString() + "");
						// здесь сохраняем event id для создания нового
						// события
						sharedPreference.putString(Fragment_month3.this.getActivity(),
								"notes_id", 0 + "");

						Intent i = new Intent(
								Fragment_month3.this.getActivity(),
								Notes_Fragment.class);
						startActivity(i);
					} else {

						sharedPreference.putString(Fragment_month3.this.getActivity(),
								"notes_date", txt.getTag().toString() + "");
						Intent i = new Intent(
								Fragment_month3.this.getActivity(),
								Notes_List.class);
						startActivity(i);
					}
					c.close();
				}
				// Returning true consumes the long-press, so the plain item-click handler does not
				// also open the day view.
				return true;
			}
		});

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView txt = (TextView) view.findViewById(R.id.date_txt);
				// Stores the tapped date and the click markers in shared preferences and lets
				// Utils.get_cur_pos read the tapped date before Temp_date_2 starts.
				if (!txt.getTag().toString().equals("no")) {
					sharedPreference.putInt(Fragment_month3.this.getActivity(),
							"click_val", 1);
					sharedPreference.putString(Fragment_month3.this.getActivity(),
							"click_date1", "" + txt.getTag().toString());
					Utils.get_cur_pos(Fragment_month3.this.db, txt.getTag().toString());
					sharedPreference.putInt(Fragment_month3.this.getActivity(), "month_click", 1);
					Intent i = new Intent(Fragment_month3.this.getActivity(),
							Temp_date_2.class);
					startActivity(i);
				}
			}
		});
		Handler handler = new Handler();
		// Runs after onCreateView returns, one millisecond later. The layout is cleared first so
		// the sections are not added twice. They are then appended in call order: fasting days,
		// auspicious days, other days, then the four festival columns, and finally the grid is
		// filled.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (val == 0) {
					main_lay.removeAllViews();
					add_views_viratha(month, year + "");
					add_views1(month, year + "");
					add_views2(month, year + "");
					add_views("hindu_fes", month, year + "");
					add_views("muslim_fes", month, year + "");
					add_views("chirs_fes", month, year + "");
					add_views("gov_holiday", month, year + "");
					nxt_fun();
				}
			}
		}, 1);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once a long-press has set val, every resume refreshes the grid, so reminder markers
		// reflect notes saved on the screens it opened.
		if (val == 1) {
			nxt_fun();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (myDB != null)
			myDB.close();
	}

	/**
	 * Fills the calendar grid from a join of main_table and main_table1 for the current month and
	 * year. With zero rows only the English title is set and the loading text hidden; the arrays
	 * and the grid adapter are left as they were.
	 */
	public void nxt_fun() {
		Cursor c = db.getQry("select a.*,b.* from main_table a,main_table1 b "
				+ " where a.year = '" + year + "' AND a.month = '" + month
				+ "' AND a.date = b.date");
		int count = c.getCount();
		Cursor c2 = null;
		String tam_mon = "";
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
			// Only the first row's weekday matters here; it decides the count of leading blank
			// cells.
			Week_day = c.getString(c.getColumnIndex("weekday"));
			flag_chk = 1;
			for (int i = 0; i < count; i++) {
				c.moveToPosition(i);
				str_date[i] = c.getString(c.getColumnIndex("day"));
				week_day[i] = c.getString(c.getColumnIndex("weekday"));
				// Builds the date key as day/month-number/year, used both for the fasting-day
				// lookup and for the notes lookup below.
				check_day[i] = c.getString(c.getColumnIndex("day")) + "/"
						+ Utils.get_month_num(c.getString(c
								.getColumnIndex("month")))
						+ "/"
						+ c.getString(c.getColumnIndex("year"));
				str_tamdate[i] = c.getString(c.getColumnIndex("tam_day"));
				// Collects at most two Tamil month names. For rows in months A, A, B, B the first
				// row sets "A", the third appends to give "A - B", and once the text contains "-"
				// no further names are added.
				if (!tam_mon.contains("-")) {
					if (tam_mon.equals(""))
						tam_mon = c.getString(c.getColumnIndex("tam_month"));
					else {
						if (!tam_mon.equals(c.getString(c
								.getColumnIndex("tam_month"))))
							tam_mon += " - "
									+ c.getString(c.getColumnIndex("tam_month"));
					}
				}
				// The previous iteration's cursor is closed before c2 is reassigned; the last one
				// is closed after the loop.
				if (c2 != null)
					c2.close();
				c2 = db
						.getQry("select  viratham from virathaday where date = '"
								+ check_day[i] + "'");
				if (c2.getCount() == 0) {
					virtha_flag[i] = "0";
					virtha_name[i] = "";
				} else {
					String strr = "";
					String mm = "0";
					String va = "0";
					// Scans every fasting-day row for the date. A row with the one name compared
					// here sets the marriage marker and clears the name; any other row sets the
					// fasting flag and becomes the name. For rows [X, that name] the result is
					// flag "1", marker "1" and an empty name.
					for (int j = 0; j < c2.getCount(); j++) {
						c2.moveToPosition(j);
						if (c2
								.getString(c2.getColumnIndex("viratham"))
								.equals(
										"சுபமுகூர்த்தம்")) {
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
				// The integer leave flag is stored as text so it can travel in a String array like
				// the other columns.
				holy_day[i] = c.getInt(c.getColumnIndex("leave_flag")) + "";
				Cursor c3 = null;
				try {
					c3 = myDB.rawQuery(
							"select isremaind,isclose from notes  where date = ?",
							new String[] { check_day[i] });
					// No note gives "0"; otherwise the first note's isremaind value has "1"
					// appended as text, so isremaind 0 gives "01" and 1 gives "11". This yields
					// three distinct states for the adapter.
					if (c3.getCount() == 0)
						reamind_falg[i] = "0";
					else {
						c3.moveToFirst();
						reamind_falg[i] = c3.getInt(0) + "1";
					}
				} catch (Exception e) {

				} finally {
					if (c3 != null)
						c3.close();
				}
			}
			if (c2 != null)
				c2.close();

			tam_txt.setText(tam_mon);
			// A non-zero weekday offset means blank cells go in front of day one; the same leading
			// block and the same trailing block are added to every parallel array so that indexes
			// stay aligned.
			if (Utils.get_weekday(Week_day) != 0) {
				String[] temp_str = Utils.mergeArrays(
						Utils.empty_array(Utils.get_weekday(Week_day)),
						str_date);
				int temp_val = 0;
				// Pads the cell count up to 35 or 42, both multiples of seven. For example, 3
				// blanks plus 31 days gives 34, so temp_val is 1 and the total becomes 35. With 5
				// blanks plus 31 days the count is 36, so temp_val is 6 and the total becomes 42.
				// Exactly 35 cells leaves temp_val at 0.
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils
							.empty_array(temp_val));
				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils
							.empty_array(temp_val));
				}
				CustomGrid_m3 customGrid = new CustomGrid_m3(
						getActivity(),
						temp_str,
						Utils
								.mergeArrays(
										Utils
												.mergeArrays(
														Utils
																.empty_array(Utils
																		.get_weekday(Week_day)),
														check_day), Utils
												.empty_array(temp_val)),
						Utils.mergeArrays(
								Utils.mergeArrays(Utils
										.empty_array(Utils
												.get_weekday(Week_day)),
										str_tamdate), Utils
										.empty_array(temp_val)),
						Utils
								.mergeArrays(
										Utils
												.mergeArrays(
														Utils
																.empty_array(Utils
																		.get_weekday(Week_day)),
														holy_day), Utils
												.empty_array(temp_val)),
						Utils.mergeArrays(
								Utils.mergeArrays(Utils
										.empty_array(Utils
												.get_weekday(Week_day)),
										marriage_day), Utils
										.empty_array(temp_val)),
						Utils
								.mergeArrays(
										Utils
												.mergeArrays(
														Utils
																.empty_array(Utils
																		.get_weekday(Week_day)),
														virtha_flag), Utils
												.empty_array(temp_val)),
						Utils
								.mergeArrays(
										Utils
												.mergeArrays(
														Utils
																.empty_array(Utils
																		.get_weekday(Week_day)),
														virtha_name), Utils
												.empty_array(temp_val)),
						Utils
								.mergeArrays(
										Utils
												.mergeArrays(
														Utils
																.empty_array(Utils
																		.get_weekday(Week_day)),
														reamind_falg), Utils
												.empty_array(temp_val)),
						Utils.mergeArrays(
								Utils.mergeArrays(Utils
										.empty_array(Utils
												.get_weekday(Week_day)),
										week_day), Utils
										.empty_array(temp_val)));
				grid.setAdapter(customGrid);
			} else {
				// With an offset of zero, day one starts in the first cell, so only the trailing
				// padding is added, using the same 35 or 42 rule.
				String[] temp_str = str_date;
				int temp_val = 0;
				if (temp_str.length < 35) {
					temp_val = 35 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils
							.empty_array(temp_val));
				} else if (temp_str.length > 35) {
					temp_val = 42 - temp_str.length;
					temp_str = Utils.mergeArrays(temp_str, Utils
							.empty_array(temp_val));
				}
				CustomGrid_m3 customGrid = new CustomGrid_m3(getActivity(),
						temp_str, Utils.mergeArrays(check_day, Utils
								.empty_array(temp_val)), Utils.mergeArrays(
								str_tamdate, Utils.empty_array(temp_val)),
						Utils.mergeArrays(holy_day, Utils
								.empty_array(temp_val)), Utils.mergeArrays(
								marriage_day, Utils.empty_array(temp_val)),
						Utils.mergeArrays(virtha_flag, Utils
								.empty_array(temp_val)), Utils.mergeArrays(
								virtha_name, Utils.empty_array(temp_val)),
						Utils.mergeArrays(reamind_falg, Utils
								.empty_array(temp_val)), Utils.mergeArrays(
								week_day, Utils.empty_array(temp_val)));
				grid.setAdapter(customGrid);
			}
		}
		if (c != null)
			c.close();
		load_txt.setVisibility(View.GONE);
	}

	/**
	 * Adds the fasting-days section. Each name in Utils.tam_viratham1 is queried for this month,
	 * and the matches are joined as "day weekday" entries separated by commas. The text lands in
	 * whichever of the ten views its name matches; names outside the ten are not shown. The
	 * section is added even when every query returns nothing.
	 */
	public void add_views_viratha(String month, String year) {
		View main = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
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
		for (int i1 = 0; i1 < Utils.tam_viratham1.length; i1++) {
			Cursor c1 = db
					.getQry("select  a.day,weekday,b.viratham from main_table a, virathaday b where a.date = b.date AND a.month= '"
							+ month
							+ "' AND a.year= '"
							+ year
							+ "' AND b.viratham = '" + Utils.tam_viratham1[i1] + "'");
			if (c1.getCount() != 0) {
				String str = "";
				for (int i = 0; i < c1.getCount(); i++) {
					c1.moveToPosition(i);
					if (str.equals(""))
						str = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					else {
						str += ", "
								+ c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					}
				}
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
			// Each name's cursor is closed inside the loop, so only one is open at a time.
			if (c1 != null)
				c1.close();
		}
		main_lay.addView(main);
	}

	/**
	 * fes is used as a column name of main_table1. Rows whose value is "-" are skipped, and a
	 * section is added only when the month has at least one matching row. Each row becomes a line
	 * of day and festival text.
	 */
	public void add_views(String fes, String month, String year) {
		Cursor c1 = db.getQry("select a.day,b." + fes
				+ " from main_table a,main_table1 b where b." + fes
				+ " != '-' AND a.year = '" + year + "' AND a.month = '"
				+ month + "' AND a.date = b.date");
		if (c1.getCount() != 0) {
			View main = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.head_lay, null);
			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			head_txt.setText(Utils.engtobamini(fes));
			LinearLayout child_lay = (LinearLayout) main
					.findViewById(R.id.child_lay);
			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);
				View main_chid = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.child_lay, null);
				TextView chid_txt = (TextView) main_chid
						.findViewById(R.id.chid_txt);
				chid_txt.setText(c1.getString(c1.getColumnIndex("day"))
						+ "   " + c1.getString(c1.getColumnIndex(fes)));
				child_lay.addView(main_chid);
			}
			main_lay.addView(main);
		}
		if (c1 != null)
			c1.close();
	}

	/**
	 * Lists auspicious days from moogurtham_table as Gregorian month and day, Tamil month and day,
	 * and weekday. Rows whose valrpirai is "1" show the icon, and star_lay is shown only if at
	 * least one row did. The section is added only when rows exist.
	 */
	public void add_views1(String month, String year) {
		Cursor c1 = db
				.getQry("SELECT w.day,w.weekday,w.month,w.tam_day,w.tam_month,b.valrpirai FROM main_table w,moogurtham_table b WHERE w.date=b.date AND w.month='"
						+ month + "' AND w.year='" + year + "'");
		if (c1.getCount() != 0) {
			View main = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.head_lay, null);
			TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
			head_txt.setText("சுபமுகூர்த்த தினங்கள்");
			LinearLayout child_lay = (LinearLayout) main
					.findViewById(R.id.child_lay);
			LinearLayout star_lay = (LinearLayout) main
					.findViewById(R.id.star_lay);
			int vall = 0;
			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);
				View main_chid = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.child_lay2, null);
				TextView chid_txt = (TextView) main_chid
						.findViewById(R.id.chid_txt);
				View line = main_chid.findViewById(R.id.line);
				TextView iconn = (TextView) main_chid.findViewById(R.id.iconn);
				// The separator line is hidden in each auspicious-day row.
				line.setVisibility(View.GONE);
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
			main_lay.addView(main);
		}
		if (c1 != null)
			c1.close();
	}

	/**
	 * Adds the section for three further day types, each collected into its own comma-separated
	 * "day weekday" string. Rows of any other type are ignored. Unlike the festival sections, this
	 * one is added even when nothing matched.
	 */
	public void add_views2(String month, String year) {
		View main = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.other_viratha_lay, null);
		TextView head_txt = (TextView) main.findViewById(R.id.head_txt);
		TextView txt1 = (TextView) main.findViewById(R.id.txt1);
		TextView txt2 = (TextView) main.findViewById(R.id.txt2);
		TextView txt3 = (TextView) main.findViewById(R.id.txt3);
		head_txt.setText("மற்ற தினங்கள்");
		Cursor c1 = db
				.getQry("SELECT w.day,w.weekday,b.viratham FROM main_table w,virathaday b WHERE w.date=b.date AND w.month= '"
						+ month + "' AND w.year= '" + year + "'");
		if (c1.getCount() != 0) {
			String str1 = "", str2 = "", str3 = "";
			for (int i = 0; i < c1.getCount(); i++) {
				c1.moveToPosition(i);
				String str = c1.getString(c1.getColumnIndex("viratham"));
				if (str.equals("அஷ்டமி")) {
					if (str1.equals(""))
						str1 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					else
						str1 += ", "
								+ c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
				}
				if (str.equals("நவமி")) {
					if (str2.equals(""))
						str2 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					else
						str2 += ", "
								+ c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
				}
				if (str.equals("கரிநாள்")) {
					if (str3.equals(""))
						str3 = c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
					else
						str3 += ", "
								+ c1.getString(c1.getColumnIndex("day")) + " "
								+ c1.getString(c1.getColumnIndex("weekday"));
				}
			}
			txt1.setText(str1);
			txt2.setText(str2);
			txt3.setText(str3);
		}
		if (c1 != null)
			c1.close();
		main_lay.addView(main);
	}

}
