/*
 * Activity for creating, editing or deleting one note tied to a calendar day, with an optional
 * reminder time. It opens as a title-less window that a touch outside does not close. onCreate
 * colours the views from shared preferences and takes the date from main_table for the stored
 * "notes_date", or today if there is no match. If "notes_id" matches a row in the local notes
 * table, that row's text, date and time replace those values. The pickers and the reminder
 * checkbox change day, month, year, hur_val, min_val and isremaind, and the save handler reads
 * them to insert or update the row and, for a future reminder, set an alarm keyed by the row id.
 * The save, cancel and delete handlers each close myDB before finishing.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class Notes_Fragment extends Activity {

	EditText edit_notes;
	TextInputLayout edit_InputLayout;
	CheckBox remaind;
	/**
	 * Reminder flag kept as the string "0" or "1"; it is compared with equals and passed as is to
	 * the insert and update helpers.
	 */
	String isremaind = "0";
	TextView date_txt, time_txt;
	Button cncl_but, del_but, save_but;
	View view1;
	LinearLayout date_time;
	DataBaseHelper db;
	SharedPreference sharedPreference;
	/**
	 * month is 1-based and hur_val is 0–23; both are subtracted or formatted on that basis when
	 * building Calendars and text.
	 */
	int month, year, day, hur_val, min_val;

	/**
	 * Separate database from the one behind DataBaseHelper; notes live here while main_table is
	 * read through db.
	 */
	SQLiteDatabase myDB;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.notes_lay);

		sharedPreference = new SharedPreference();

		db = new DataBaseHelper(this);
		myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
		// Created if missing so the selects below work on first launch; day, month, year and time
		// are stored as text, and the two flags as integers.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		edit_notes = (EditText) findViewById(R.id.edit_notes);
		edit_InputLayout = (TextInputLayout) findViewById(R.id.edit_InputLayout);
		remaind = (CheckBox) findViewById(R.id.remaind);
		date_txt = (TextView) findViewById(R.id.date_txt);
		time_txt = (TextView) findViewById(R.id.time_txt);
		date_time = (LinearLayout) findViewById(R.id.date_time);
		cncl_but = (Button) findViewById(R.id.cncl_but);
		del_but = (Button) findViewById(R.id.del_but);
		save_but = (Button) findViewById(R.id.save_but);
		view1 = findViewById(R.id.view1);

		LinearLayout txt_lay = (LinearLayout) findViewById(R.id.txt_lay);
		CardView date_card = (CardView) findViewById(R.id.date_card);
		CardView time_card = (CardView) findViewById(R.id.time_card);
		// tab_flag 0 parses a stored colour string, 1 to 4 use fixed colours, and any other value
		// uses the stored int "color_vibrant" directly; Color.parseColor throws
		// IllegalArgumentException if the stored string is not a valid colour.
		if (sharedPreference.getInt(Notes_Fragment.this, "tab_flag") == 0) {
			txt_lay.setBackgroundColor(Color.parseColor(sharedPreference
					.getString(Notes_Fragment.this, "color_codee")));
			cncl_but.setTextColor(Color.parseColor(sharedPreference.getString(
					Notes_Fragment.this, "color_codee")));
			del_but.setTextColor(Color.parseColor(sharedPreference.getString(
					Notes_Fragment.this, "color_codee")));
			save_but.setTextColor(Color.parseColor(sharedPreference.getString(
					Notes_Fragment.this, "color_codee")));
			date_card.setCardBackgroundColor(Color.parseColor(sharedPreference
					.getString(Notes_Fragment.this, "color_codee")));
			time_card.setCardBackgroundColor(Color.parseColor(sharedPreference
					.getString(Notes_Fragment.this, "color_codee")));
			remaind.setTextColor(Color.parseColor(sharedPreference.getString(
					Notes_Fragment.this, "color_codee")));
		} else if (sharedPreference.getInt(Notes_Fragment.this, "tab_flag") == 1) {
			txt_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
			cncl_but.setTextColor(Color.parseColor("#3A7CEC"));
			del_but.setTextColor(Color.parseColor("#3A7CEC"));
			save_but.setTextColor(Color.parseColor("#3A7CEC"));
			date_card.setCardBackgroundColor(Color.parseColor("#3A7CEC"));
			time_card.setCardBackgroundColor(Color.parseColor("#3A7CEC"));
			remaind.setTextColor(Color.parseColor("#3A7CEC"));
		} else if (sharedPreference.getInt(Notes_Fragment.this, "tab_flag") == 2) {
			txt_lay.setBackgroundColor(Color.parseColor("#C79500"));
			cncl_but.setTextColor(Color.parseColor("#C79500"));
			del_but.setTextColor(Color.parseColor("#C79500"));
			save_but.setTextColor(Color.parseColor("#C79500"));
			date_card.setCardBackgroundColor(Color.parseColor("#C79500"));
			time_card.setCardBackgroundColor(Color.parseColor("#C79500"));
			remaind.setTextColor(Color.parseColor("#C79500"));
		} else if (sharedPreference.getInt(Notes_Fragment.this, "tab_flag") == 3) {
			txt_lay.setBackgroundColor(Color.parseColor("#274200"));
			cncl_but.setTextColor(Color.parseColor("#274200"));
			del_but.setTextColor(Color.parseColor("#274200"));
			save_but.setTextColor(Color.parseColor("#274200"));
			date_card.setCardBackgroundColor(Color.parseColor("#274200"));
			time_card.setCardBackgroundColor(Color.parseColor("#274200"));
			remaind.setTextColor(Color.parseColor("#274200"));
		} else if (sharedPreference.getInt(Notes_Fragment.this, "tab_flag") == 4) {
			txt_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
			cncl_but.setTextColor(Color.parseColor("#6FBF00"));
			del_but.setTextColor(Color.parseColor("#6FBF00"));
			save_but.setTextColor(Color.parseColor("#6FBF00"));
			date_card.setCardBackgroundColor(Color.parseColor("#6FBF00"));
			time_card.setCardBackgroundColor(Color.parseColor("#6FBF00"));
			remaind.setTextColor(Color.parseColor("#6FBF00"));
		} else {
			txt_lay.setBackgroundColor(sharedPreference.getInt(
					Notes_Fragment.this, "color_vibrant"));
			cncl_but.setTextColor(sharedPreference.getInt(Notes_Fragment.this,
					"color_vibrant"));
			del_but.setTextColor(sharedPreference.getInt(Notes_Fragment.this,
					"color_vibrant"));
			save_but.setTextColor(sharedPreference.getInt(Notes_Fragment.this,
					"color_vibrant"));
			date_card.setCardBackgroundColor(sharedPreference.getInt(
					Notes_Fragment.this, "color_vibrant"));
			time_card.setCardBackgroundColor(sharedPreference.getInt(
					Notes_Fragment.this, "color_vibrant"));
			remaind.setTextColor(sharedPreference.getInt(Notes_Fragment.this,
					"color_vibrant"));
		}

		// Looks up the day for the stored "notes_date" in main_table; if no row matches, day,
		// month and year fall back to today.
		Cursor c1 = db.getQry("select day,month,year from main_table where date = '"
				+ sharedPreference.getString(Notes_Fragment.this,
						"notes_date") + "'");

		if (c1.getCount() != 0) {
			c1.moveToFirst();
			day = Integer.parseInt(c1.getString(c1.getColumnIndex("day")));
			month = Utils.get_month_num(c1.getString(c1
					.getColumnIndex("month")));
			year = Integer.parseInt(c1.getString(c1.getColumnIndex("year")));
			// str_date is only printed and is not used afterwards.
			String str_date = Utils.pad(day + "") + "/"
					+ month + "/" + year;
			System.out.println(str_date);
		} else {
			Calendar cal = Calendar.getInstance();
			// month is kept 1-based throughout this screen
			month = cal.get(Calendar.MONTH) + 1;
			year = cal.get(Calendar.YEAR);
			day = cal.get(Calendar.DAY_OF_MONTH);
		}
		c1.close();

		Calendar currentDate = Calendar.getInstance();
		Calendar validDate = Calendar.getInstance();
		// validDate keeps the current time of day and changes only the date, so any later day
		// compares greater than now.
		validDate.set(year, month - 1, day);

		// The reminder checkbox is shown only when the note's date is equal to or later than the
		// current moment (made first, so today counts), and hidden for past dates.
		if (currentDate.compareTo(validDate) == 0) {
			remaind.setVisibility(View.VISIBLE);
		} else if (validDate.compareTo(currentDate) > 0) {
			remaind.setVisibility(View.VISIBLE);
		} else {
			remaind.setVisibility(View.GONE);
		}

		// Columns are read by position below: 1 des, 3 time, 4 isremaind, 6 day, 7 month, 8 year.
		Cursor c = myDB
				.rawQuery(
						"select id,des,date,time,isremaind,isclose,day,month,year from notes where id = '"
								+ sharedPreference.getString(Notes_Fragment.this,
										"notes_id") + "'", null);

		if (c.getCount() != 0) {
			c.moveToFirst();
			edit_notes.setText(c.getString(1));
			int textLength = edit_notes.getText().length();
			// Places the cursor after the loaded text so typing appends to it.
			edit_notes.setSelection(textLength, textLength);
			date_txt.setText(Utils.pad(c.getString(6)) + "/"
					+ Utils.pad(c.getString(7)) + "/"
					+ c.getString(8));
			// A saved note's own date replaces the one taken from main_table or the calendar.
			day = Integer.parseInt(c.getString(6));
			month = Integer.parseInt(c.getString(7));
			year = Integer.parseInt(c.getString(8));
			
			if (c.getInt(4) == 0) {
				isremaind = "0";
				// With no reminder stored, the time defaults to now, so turning the checkbox on
				// offers a current time.
				Calendar mcurrentTime = Calendar.getInstance();
				hur_val = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				min_val = mcurrentTime.get(Calendar.MINUTE);
				
				remaind.setChecked(false);
				time_txt.setText(Utils.am_pm(hur_val, min_val));
				date_time.setVisibility(View.GONE);
			} else {
				isremaind = "1";
				remaind.setChecked(true);
				del_but.setVisibility(View.VISIBLE);
				view1.setVisibility(View.VISIBLE);
				date_time.setVisibility(View.VISIBLE);
				// Time is saved as unpadded hour and minute joined by a colon (for example "9:5"),
				// so splitting on the colon gives hour 9 and minute 5.
				String[] str = c.getString(3).split("\\:");
				hur_val = Integer.parseInt(str[0]);
				min_val = Integer.parseInt(str[1]);
				time_txt.setText(Utils.am_pm(hur_val, min_val));
			}
		} else {

			// New note: time defaults to now, and the delete button and its divider are hidden
			// because there is no row to remove.
			Calendar mcurrentTime = Calendar.getInstance();
			hur_val = mcurrentTime.get(Calendar.HOUR_OF_DAY);
			min_val = mcurrentTime.get(Calendar.MINUTE);

			
			remaind.setChecked(false);

			time_txt.setText(Utils.am_pm(hur_val, min_val));
			del_but.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			date_txt.setText(Utils.pad(day + "") + "/"
					+ Utils.pad(month + "") + "/"
					+ year);
			System.out.println("TIME : " + hur_val + ":" + min_val);
		}
		if (c != null) {
			c.close();
		}

		// Brings isremaind and the date/time row into line with the checkbox after loading,
		// because the new-note branch does not set date_time itself.
		if (remaind.isChecked()) {
			isremaind = "1";
			date_time.setVisibility(View.VISIBLE);
		} else {
			isremaind = "0";
			date_time.setVisibility(View.GONE);
		}

		remaind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isremaind = "1";
					date_time.setVisibility(View.VISIBLE);
				} else {
					isremaind = "0";
					date_time.setVisibility(View.GONE);
				}
			}
		});

		edit_notes.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Clears the empty-note error from save as soon as any text is typed.
				if (edit_notes.getText().toString().length() != 0) {
					edit_InputLayout.setErrorEnabled(false);
				}
			}
		});

		save_but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.prefnull(sharedPreference);
				// Saving needs non-empty text; otherwise the error on the input layout is shown
				// and the window stays open.
				if (edit_notes.getText().toString().length() != 0) {
					
					Calendar cal = Calendar.getInstance();
					// datee_str is unpadded, so day 5 and month 3 give "5/3/" followed by the
					// year, unlike the zero-padded date_txt.
					String datee_str = day + "/" + month + "/" + year;
					// Seconds are fixed at zero so the reminder fires at the start of the chosen
					// minute.
					cal.set(year, month - 1, day, hur_val, min_val, 00);
					if (isremaind.equals("1")) {

						
						Calendar current = Calendar.getInstance();
						// A reminder at or before the present moment is refused with a toast;
						// nothing is saved and the window stays open for another time.
						if (cal.compareTo(current) <= 0) {
						    Toast.makeText(Notes_Fragment.this,"Set Reminder for Upcoming Time", Toast.LENGTH_SHORT).show();

						} else {


							Cursor c = myDB
									.rawQuery(
											"select id from notes where id = '"
													+ sharedPreference
															.getString(
																	Notes_Fragment.this,
																	"notes_id")
													+ "'", null);
							// An existing row is updated and its id from the cursor keys the
							// alarm; otherwise a row is inserted and its id is found again by
							// date, time and text through Utils.get_id.
							if (c.getCount() != 0) {

								c.moveToFirst();

								Utils.data_update(myDB, edit_notes.getText()
										.toString(), sharedPreference
										.getString(Notes_Fragment.this,
												"notes_id"), hur_val + ":"
										+ min_val, day + "", month + "", year
										+ "", isremaind, datee_str);

								AlarmManager am = new AlarmManager();
								am.SetAlarm(Notes_Fragment.this, cal,
                                        c.getInt(0));
							} else {
									Utils.data_insert(myDB, edit_notes
										.getText().toString() + "", datee_str,
										hur_val + ":" + min_val, day + "",
										month + "", year + "", isremaind);
								AlarmManager am = new AlarmManager();
								am.SetAlarm(Notes_Fragment.this, cal,Utils.get_id(Notes_Fragment.this, myDB, datee_str,hur_val + ":" + min_val,edit_notes
										.getText().toString()));


							}


							// Closing myDB here means the window must finish right after, since
							// the other handlers use the same connection.
							c.close();
							myDB.close();
							Notes_Fragment.this.finish();
						}
					} else {
						// Without a reminder the row is still inserted or updated with isremaind
						// "0", but no alarm is set.
						Cursor c = myDB.rawQuery(
								"select * from notes where id = '"
										+ sharedPreference.getString(
												Notes_Fragment.this, "notes_id")
										+ "'", null);
						if (c.getCount() != 0) {

							Utils.data_update(myDB, edit_notes.getText()
									.toString(), sharedPreference.getString(
									Notes_Fragment.this, "notes_id"), hur_val
									+ ":" + min_val, day + "", month + "", year
									+ "", isremaind, datee_str);

						} else {
								Utils.data_insert(myDB, edit_notes
									.getText().toString() + "", datee_str,
									hur_val + ":" + min_val, day + "", month
											+ "", year + "", isremaind);

						}
						c.close();
						myDB.close();
						Notes_Fragment.this.finish();
					}

				} else {
					edit_InputLayout.setErrorEnabled(true);
					edit_InputLayout
							.setError("உங்களது குறிப்பை பதிவிடுங்கள்");
				}

			}
		});

		cncl_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDB.close();
				Notes_Fragment.this.finish();
			}
		});

		del_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the row matching "notes_id"; nothing fails if no row matches.
				myDB.execSQL("delete from notes  where id = '"
						+ sharedPreference.getString(Notes_Fragment.this,
								"notes_id") + "' ");
				 myDB.close();
					
					String ns = Context.NOTIFICATION_SERVICE;
				     NotificationManager  notificationManager = (NotificationManager) getSystemService(ns);
				     // notes_id must parse as an integer, or parseInt throws NumberFormatException
				     // before the notification is cancelled and the window finishes.
				     int idd=Integer.parseInt(sharedPreference.getString(Notes_Fragment.this, "notes_id"));
				
				     // Cancels any shown notification whose id equals the row id, the same id that
				     // was given to SetAlarm on save.
				     notificationManager.cancel(idd);
				 Notes_Fragment.this.finish();
			}
		});

		time_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens at the current time. hur_val and min_val change only when a
				// time is chosen.
				Calendar mcurrentTime = Calendar.getInstance();
				int cur_hur = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int cur_min = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(Notes_Fragment.this,
						new TimePickerDialog.OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {
								hur_val = hourOfDay;
								min_val = minute;
								System.out.println("time_txt TIME : "
										+ hourOfDay + ":" + minute);
								time_txt.setText(Utils.am_pm(hur_val,min_val));
							}
						}, cur_hur, cur_min, false);
			mTimePicker.show();
			}
		});

		date_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// date picker dialog

				DatePickerDialog datePickerDialog = new DatePickerDialog(
						Notes_Fragment.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int myear,
                                                  int monthOfYear, int dayOfMonth) {
								year = myear;
								// DatePickerDialog reports months from 0, so one is added to keep
								// month 1-based; the dialog is opened with month - 1 for the same
								// reason.
								month = monthOfYear + 1;
								day = dayOfMonth;
								date_txt.setText(Utils.pad(day+"") + "/"
										+ Utils.pad(month + "")
										+ "/" + year);
								
							}
						}, year, month - 1, day);
				datePickerDialog.show();
			}
		});

	}

}
