/*
 * Shows one calendar day, keyed by the date string passed in the "title" argument. onCreateView
 * binds the views, creates the private notes database and wires the navigation, note and share
 * buttons. It then posts a short delayed task that attaches three inflated child layouts and calls
 * next(). next() reads the day row from main_table and fills the screen, handing off to
 * kalangal_view (keyed by weekday and year) and to rasi_view and others (keyed by date), and saves
 * the shown month and year in preferences. A note tap sets val so onResume reloads the day, and
 * sharing runs through sharePermissionFun and onRequestPermissionsResult with request code 153.
 */
package fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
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

@SuppressWarnings("deprecation")
public class Fragment_day5 extends Fragment {
	CollapsingToolbarLayout collapsing_toolbar;
	/**
	 * These are bound in onCreateView; rasi_txt1 to rasi_txt12 are first found in rootView and
	 * then bound again from the inflated rasi child, so the child's views are the ones next()
	 * fills.
	 */
	TextView eng_date, eng_month, week_day, tam_month, tam_date, sun_raise,
			karanam, txt12, txt22, txt32, txt42, load_txt, neram1_txt,
			neram2_txt, neram1_txt1, neram2_txt1, quote, fes_txt, rasi_txt1,
			rasi_txt2, rasi_txt3, rasi_txt4, rasi_txt5, rasi_txt6, rasi_txt7,
			rasi_txt8, rasi_txt9, rasi_txt10, rasi_txt11, rasi_txt12,
			ragu_txt, kuliaki_txt, emakandam_txt, soolam_txt1, parikaram_txt1,virathaday_txt, leave_txt;

	/**
	 * gowri_layy comes from the inflated neram child; lay_kalam1, lay_rasi1 and lay_nearm1 are the
	 * containers that receive the three children in the delayed task.
	 */
	LinearLayout gowri_layy, img_lay, main_layy, sunraise_lay,lay_kalam1,lay_rasi1,lay_nearm1;

	/**
	 * Cursor over the main_table row for the shown date, opened and closed within next().
	 */
	Cursor c;
	DataBaseHelper db;
	Button nxt_but,pre_but,goto_but,today_but,month_but,share_but;
	ImageView type_img,remind_img;
	/**
	 * Fragment arguments; the "title" string is the date key used in every table query, as the
	 * share date and for the Utils.kochaaaram_set call.
	 */
	Bundle data;
	/**
	 * Notes database, separate from DataBaseHelper; opened in onCreateView, closed and set to null
	 * in onDestroyView, and reopened by next() when it finds it null.
	 */
	SQLiteDatabase myDB;

	SharedPreference sharedPreference;
	RichEditor1 kocharam;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.temp_date_5, container, false);
		db = new DataBaseHelper(getActivity());
		sharedPreference = new SharedPreference();
		// The notes table is created if missing, so the note count in the remind_img handler and
		// the reminder lookup in next() can run even before any note has been saved.
		myDB = getActivity().openOrCreateDatabase("myDB",
				Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes "
				+ "(id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "des VARCHAR,"
				+ "date VARCHAR,"
				+ "time VARCHAR,"
				+ "day VARCHAR,"
				+ "month VARCHAR,"
				+ "year VARCHAR,"
				+ "isremaind INT(4),"
				+ "isclose INT(4));");
		data = getArguments();
		
		collapsing_toolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
		collapsing_toolbar.setContentScrimColor(Color.parseColor("#6FBF00"));		

		lay_kalam1=(LinearLayout) rootView.findViewById(R.id.lay_kalam1);
		lay_rasi1=(LinearLayout) rootView.findViewById(R.id.lay_rasi1);
		lay_nearm1=(LinearLayout) rootView.findViewById(R.id.lay_nearm1);

		sunraise_lay=(LinearLayout) rootView.findViewById(R.id.sunraise_lay);
		main_layy=(LinearLayout) rootView.findViewById(R.id.main_layy);		
		img_lay=(LinearLayout) rootView.findViewById(R.id.img_lay);		
		load_txt=(TextView) rootView.findViewById(R.id.load_txt);
		leave_txt=(TextView) rootView.findViewById(R.id.leave_txt);		
		remind_img=(ImageView)rootView.findViewById(R.id.remind_img);
		
		// Today's Date
		eng_date = (TextView) rootView.findViewById(R.id.eng_date);
		eng_month = (TextView) rootView.findViewById(R.id.eng_month);
		week_day = (TextView) rootView.findViewById(R.id.week_day);
		tam_month = (TextView) rootView.findViewById(R.id.tam_month);
		tam_date = (TextView) rootView.findViewById(R.id.tam_date);

		// info
		sun_raise = (TextView) rootView.findViewById(R.id.sun_raise);
		karanam = (TextView) rootView.findViewById(R.id.karanam);

		// Rasi

		rasi_txt1 = (TextView) rootView.findViewById(R.id.rasi_txt1);
		rasi_txt2 = (TextView) rootView.findViewById(R.id.rasi_txt2);
		rasi_txt3 = (TextView) rootView.findViewById(R.id.rasi_txt3);
		rasi_txt4 = (TextView) rootView.findViewById(R.id.rasi_txt4);
		rasi_txt5 = (TextView) rootView.findViewById(R.id.rasi_txt5);
		rasi_txt6 = (TextView) rootView.findViewById(R.id.rasi_txt6);
		rasi_txt7 = (TextView) rootView.findViewById(R.id.rasi_txt7);
		rasi_txt8 = (TextView) rootView.findViewById(R.id.rasi_txt8);
		rasi_txt9 = (TextView) rootView.findViewById(R.id.rasi_txt9);
		rasi_txt10 = (TextView) rootView.findViewById(R.id.rasi_txt10);
		rasi_txt11 = (TextView) rootView.findViewById(R.id.rasi_txt11);
		rasi_txt12 = (TextView) rootView.findViewById(R.id.rasi_txt12);
		type_img = (ImageView) rootView.findViewById(R.id.type_img);

		quote = (TextView) rootView.findViewById(R.id.quote);
		fes_txt = (TextView) rootView.findViewById(R.id.fes_txt);
		virathaday_txt = (TextView) rootView.findViewById(R.id.virathaday_txt);
		

		pre_but = (Button) rootView.findViewById(R.id.pre_but);
		nxt_but = (Button) rootView.findViewById(R.id.nxt_but);
		
		pre_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPager is a static field of Temp_date_2, so these buttons move the hosting pager
				// one page back or forward rather than reloading this fragment.
				Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() -1);
			}
		});

		nxt_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Temp_date_2.mPager.setCurrentItem(Temp_date_2.mPager.getCurrentItem() +1);
			}
		});
		month_but = (Button) rootView.findViewById(R.id.month_but);
		share_but = (Button) rootView.findViewById(R.id.share_but);
		// A stored month_click value of 1 hides the month button; any other value, including an
		// unset one, leaves it visible.
		if (sharedPreference.getInt(getActivity(), "month_click") == 1) {
			month_but.setVisibility(View.GONE);
		} else {
			month_but.setVisibility(View.VISIBLE);
		}		
		
		month_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent i = new Intent(getActivity(), Temp_month_1.class);
				// The host activity is finished before the month screen starts, so the month view
				// replaces this screen instead of stacking above it.
				getActivity().finish();
				startActivity(i);				
			}
		});
		type_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag holds the day_type string that others() sets; the toast shows it with
				// the matching icon chosen by set_icon.
				String str = type_img.getTag().toString();
				
				LayoutInflater myinflater = getActivity().getLayoutInflater();													
				View myLayout = myinflater.inflate(R.layout.custom_toast,null);

				TextView txt = (TextView) myLayout.findViewById(R.id.itemName);
				ImageView icon = (ImageView) myLayout.findViewById(R.id.icon);
				set_icon(icon, str);

				txt.setText("இன்று " + str);
				Toast toast = new Toast(getActivity());
				toast.setView(myLayout);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		});
		
		remind_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Marks that the notes screens were opened, so onResume reruns next() on return
				// and the reminder icon reflects any added or removed note.
				val = 1;				
				
				Utils.prefnull(sharedPreference);
				
				// The tag is the date string set in next(). With no note for that date, the
				// new-note screen opens with notes_id "0"; otherwise the list of that date's notes
				// opens.
				Cursor c = myDB.rawQuery("select id from notes where date = '" + remind_img.getTag().toString()+"'",
						null);
				boolean noNotes = c.getCount() == 0;
				c.close();
				if (noNotes) {

					sharedPreference.putString(getActivity(), "notes_date",
							"" + remind_img.getTag().toString());
					sharedPreference.putString(getActivity(), "notes_id", "0");
					Intent i = new Intent(getActivity(), Notes_Fragment.class);					
					startActivity(i);
				} else {
					sharedPreference.putString(getActivity(), "notes_date",
							"" + remind_img.getTag().toString());					
					Intent i = new Intent(getActivity(), Notes_List.class);	
					startActivity(i);					
				}
				
			}
		});
		
		share_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				

				Utils.prefnull(sharedPreference);
				// The page's date is saved under share_date before the permission check, so it is
				// already stored when the share activity is finally started.
				sharedPreference.putString(getActivity(), "share_date",
						"" + data.getString("title"));
				
				sharePermissionFun();				
			}
		});

		goto_but = (Button) rootView.findViewById(R.id.goto_but);
		today_but = (Button) rootView.findViewById(R.id.today_but);

		goto_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Preferences are reset through Utils.prefnull before the picked date is written.
				Utils.prefnull(sharedPreference);

				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR); // current year
				int mMonth = c.get(Calendar.MONTH); // current month
				int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

				// date picker dialog
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view,
									int year, int monthOfYear, int dayOfMonth) {
								// Calendar months are zero-based, so one is added; picking 5 March
								// 2020 gives monthOfYear 2 and stores "5/3/2020".
								sharedPreference.putString(getActivity(),
										"click_date1", (dayOfMonth) + "/"
												+ (monthOfYear + 1) + "/" + year);
								Intent i = new Intent(getActivity(), Temp_date_2.class);
								// The current activity is finished and Temp_date_2 restarted, so
								// the pager is rebuilt for the stored date.
								getActivity().finish();
								startActivity(i);
							}
						}, mYear, mMonth, mDay);
				dpd.show();
			}
		});

		today_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.prefnull(sharedPreference);
				// An empty click_date1 is written before Temp_date_2 is restarted, which is what
				// separates this button from the date picker path.
				sharedPreference.putString(getActivity(), "click_date1", "");
				
				Intent i = new Intent(getActivity(), Temp_date_2.class);
				getActivity().finish();
				startActivity(i);
			}
		});

		// The three children are inflated without a parent and only attached in the delayed task;
		// their text views are bound first so next() can fill them.
		LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View rasi_chid=inflater1.inflate(R.layout.lay_rasi3, null);
        
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View kalam1_chid=inflater2.inflate(R.layout.lay_kalam2, null);
        
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View narem_chid=inflater3.inflate(R.layout.lay_nearm2, null);
        
        
        //kalam
        txt12 = (TextView) kalam1_chid.findViewById(R.id.txt12);
		txt22 = (TextView) kalam1_chid.findViewById(R.id.txt22);
		txt32 = (TextView) kalam1_chid.findViewById(R.id.txt32);
		txt42 = (TextView) kalam1_chid.findViewById(R.id.txt42);				
        
      //Nearm       
		gowri_layy = (LinearLayout) narem_chid.findViewById(R.id.gowri_layy);
		neram1_txt1 = (TextView) narem_chid.findViewById(R.id.neram1_txt1);
		neram2_txt1 = (TextView) narem_chid.findViewById(R.id.neram2_txt1);
		
		//Rasi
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
		
		
		//Kalangal and neram
		ragu_txt = (TextView) rootView.findViewById(R.id.ragu_txt);
		kuliaki_txt = (TextView) rootView.findViewById(R.id.kuliaki_txt);
		emakandam_txt = (TextView) rootView.findViewById(R.id.emakandam_txt);
		soolam_txt1 = (TextView) narem_chid.findViewById(R.id.soolam_txt1);
		parikaram_txt1 = (TextView) narem_chid.findViewById(R.id.parikaram_txt1);
		neram1_txt = (TextView) narem_chid.findViewById(R.id.neram1_txt);
		neram2_txt = (TextView) narem_chid.findViewById(R.id.neram2_txt);	
        Handler handler=new Handler();
        // The 1 ms post runs this after onCreateView has returned, so the child layouts are added
        // and next() fills them once the fragment's view exists.
        handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lay_kalam1.addView(kalam1_chid);
				lay_rasi1.addView(rasi_chid);
				lay_nearm1.addView(narem_chid);
				
				next(data.getString("title"));				
			}
		},1);
        
        kocharam=(RichEditor1) rootView.findViewById(R.id.kocharam);       
        // The Quill-style editor view is filled by Utils.kochaaaram_set from the date, with a
        // colour string passed as the last argument.
        Utils.kochaaaram_set(db, kocharam,data.getString("title"),"#002769");
	        
		return rootView;
	}
	
	/**
	 * Columns by index: 0 day, 1 month name, 2 year, 3 tam_month, 4 tam_year, 5 weekday, 6
	 * tam_day, 7 and 8 morning and evening nallanerem, 9 date. With no row the screen stays in its
	 * loading state and only the cursor is closed.
	 */
	public void next(String str) {
		c = db.getQry("select day,month,year,"
				+ "tam_month,tam_year,"
				+ "weekday,tam_day,"
				+ "nallanerem_m,nallanerem_e,date"
				+ " from main_table where date = "+"'"+str+"'");
		if (c.getCount() != 0) {
			c.moveToFirst();
			mYear = Integer.parseInt(c.getString(2));
			// The month name is turned into a number by Utils.get_month_num and made zero-based by
			// subtracting 1, matching Calendar months.
			mMonth = Integer.parseInt(Utils.pad(""+
					Utils.get_month_num(c.getString(1)))) - 1;
			mDay = Integer.parseInt(Utils.pad(c.getString(0)));
			
			// Built as day-month-year with hyphens from the padded day, the month number from the
			// name and the raw year.
			eng_date.setText(Utils.pad(c.getString(0)) + "-"
					+ Utils.pad(""+ Utils.get_month_num(c.getString(1))) + "-"
					+ c.getString(2));
			eng_month.setText(c.getString(1));
			week_day.setText(c.getString(5));
			// The Tamil year is placed above the Tamil month, on two lines.
			tam_month.setText(c.getString(4) + "\n" + c.getString(3));
			tam_date.setText(c.getString(6));
			
			//Kalangal
			kalangal_view(c.getString(5),""+mYear);
			
			neram1_txt.setText(c.getString(7));
			neram2_txt.setText(c.getString(8));
			
			//rasi
			rasi_view(c.getString(9));
			
			others(c.getString(9));
			
			
			// The date is stored on remind_img for its click handler; the icon starts hidden and
			// is shown below only if notes exist for this date.
			remind_img.setTag(""+ c.getString(9));      
            remind_img.setVisibility(View.GONE);
			
				
                //Gowri_neram
                Cursor cv3 = db.getQry("select gowri_m,gowri_e,sooriya_r,karanam from gowri_neram "
                        + " where date = '" + c.getString(9) + "'");
                // Without a gowri_neram row the gowri block turns INVISIBLE and keeps its space,
                // while the sunrise block is GONE and collapses.
                if (cv3.getCount()==0) {
                    gowri_layy.setVisibility(View.INVISIBLE);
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
            // next() also runs from the posted task and from onResume, so the activity check keeps
            // the database open from running when the fragment is detached, and myDB is reopened
            // if onDestroyView closed it.
            if (getActivity() != null) {
                if (myDB==null) {
                    myDB = getActivity().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
                }
                Cursor c3 = myDB.rawQuery("select isremaind,isclose from notes  where date = '" + c.getString(9) + "'",
                        null);
                if (c3.getCount() == 0) {
                	remind_img.setVisibility(View.GONE);
                } else {
                    c3.moveToFirst();
                    remind_img.setVisibility(View.VISIBLE);
                    // Only the first matching note's isremaind decides the icon: 0 picks remaind,
                    // any other value picks remaindnr.
                    if (c3.getInt(0)==0) {
                    	remind_img.setImageResource(R.drawable.remaind);
                    } else {
                    	remind_img.setImageResource(R.drawable.remaindnr);
                    }
                }
                c3.close();
            }
            
          //viratham
  			Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '"+ c.getString(9) + "'");
  			String virathaday = "";
  			if (cv1.getCount() != 0) {
  				// Old icons are removed first, so a reload from onResume does not append
  				// duplicates to img_lay.
  				img_lay.removeAllViews();
  				String viratam = "";
  				// Each row adds an icon and a comma-joined entry; a time of "-" means no time is
  				// shown. Rows (A, "-") and (B, "6 AM") give "A, B(6 AM)".
  				for (int i = 0; i < cv1.getCount(); i++) {
  					cv1.moveToPosition(i);  					
  					viratha_img(cv1.getString(0));
  					
  					if (viratam.equals("")) {
						if (!cv1.getString(1).equals("-")) {
							viratam = cv1.getString(0) + "(" + cv1.getString(1) + ")";
						} else {
							viratam = cv1.getString(0);
						}
					} else {
						if (!cv1.getString(1).equals("-")) {
							viratam = viratam + ", " + cv1.getString(0) + "(" + cv1.getString(1) + ")";
						} else {
							viratam = viratam + ", " + cv1.getString(0);
						}
					}  					
  				}
  				virathaday = virathaday + viratam;  				
  				
  				virathaday_txt.setVisibility(View.VISIBLE);

  				if (!virathaday.equals("")) {
  					virathaday_txt.setText(virathaday);
  				} else {
  					virathaday_txt.setVisibility(View.GONE);
  				}
  			} else {
  				virathaday_txt.setVisibility(View.GONE);
  			}
  			
  			// The content appears and the loading text hides only on this path, once a main_table
  			// row was found.
  			main_layy.setVisibility(View.VISIBLE);
  			load_txt.setVisibility(View.GONE);
  			   			
  			cv1.close();
			
			Utils.prefnull(sharedPreference);
            if (getActivity() != null) {
                // click_date1 is set to the month name from column 1 and click_year to the year.
                sharedPreference.putString(getActivity(), "click_date1", "" + c.getString(1));
            }
            sharedPreference.putString(getActivity(), "click_year", "" + c.getString(2));			
		} 
		// Closed whether or not a row was found.
		c.close(); 
	}
	
	/**
	 * Fills the ragu, kuligai and emakandam times and the soolam and parikaram texts for a weekday
	 * and year; when no row matches, the views keep their previous text.
	 */
	public void kalangal_view(String str,String year) {
		Cursor c2 = db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal"
				+ " where weekday = "+"'"+str+"' and year = '"+year+"'");
		c2.moveToFirst();
		if (c2.getCount() != 0) {
			ragu_txt.setText(c2.getString(0));
			kuliaki_txt.setText(c2.getString(1));
			emakandam_txt.setText(c2.getString(2));

			// The labels are wrapped in a red font tag, which Html.fromHtml turns into coloured
			// text.
			String str1 = "<font color='#Ed3237'>சூலம்</font>" + "\n"
					+ c2.getString(3);
			String str2 = "<font color='#Ed3237'>பரிகாரம்</font>" + "\n"
					+ c2.getString(4);
			soolam_txt1.setText(Html.fromHtml(str1));
			parikaram_txt1.setText(Html.fromHtml(str2));
		}
		c2.close();
	}
	
	/**
	 * Each call inflates one icon from img_lay1, picks its drawable by name through set_icon and
	 * appends it to img_lay; next() clears img_lay before a series of these calls.
	 */
	public void viratha_img(String strr) {
		LayoutInflater inflater3 = (LayoutInflater) getActivity().
				getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View main_chid=inflater3.inflate(R.layout.img_lay1, null);
			       
		final ImageView img=(ImageView) main_chid.findViewById(R.id.img);
		set_icon(img,strr);
		// The name is kept on the image's tag so the click handler can show it in the toast.
		img.setTag(""+strr);

		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str =img.getTag().toString();

				LayoutInflater myinflater = getActivity().getLayoutInflater();
				View myLayout = myinflater.inflate(R.layout.custom_toast,null);

				TextView txt = (TextView) myLayout.findViewById(R.id.itemName);
				ImageView icon = (ImageView) myLayout.findViewById(R.id.icon);

				// A default drawable is set first; set_icon then replaces it for any name it
				// recognises.
				icon.setImageResource(R.drawable.subamuhurtham);
				set_icon(icon, str);
				txt.setText("இன்று " + str);

				Toast toast = new Toast(getActivity());
				toast.setView(myLayout);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		});
		img_lay.addView(main_chid);
	}
	
	/**
	 * The twelve columns are read in query order and written to rasi_txt1 through rasi_txt12,
	 * index i going to rasi_txt(i+1); with no row the texts are left unchanged.
	 */
	public void rasi_view(String str) {
		Cursor c = db.getQry("Select mesam,risibam,mithunam,kadakam,simmam,"
				+ "kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table"
				+ " where date = " + "'" + str + "'");
		c.moveToFirst();
		if (c.getCount() != 0) {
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
	 * Columns by index: 0 day_type, 1 quote, 2 thiti, 3 star, 4 yokam, 5 chanthran, 6
	 * importantday, 7 to 9 Hindu, Muslim and Christian festivals, 10 leave_flag. Only the exact
	 * string "1" in leave_flag shows the leave text.
	 */
	public void others(String str) {
		Cursor c2 = db .getQry("select day_type,quote,thiti,star,"
				+ "yokam,chanthran,importantday,hindu_fes,muslim_fes,"
				+ "chirs_fes,leave_flag"
				+ " from main_table1 where date = " + "'" + str + "'");
		c2.moveToFirst();
		if (c2.getCount() != 0) {
			set_icon(type_img,c2.getString(0));
			type_img.setTag(""+c2.getString(0));
			// thiti, star, yokam and chanthran go to the four text views of the kalam child.
			txt12.setText("" + c2.getString(2));
			txt22.setText("" + c2.getString(3));
			txt32.setText("" + c2.getString(4));
			txt42.setText("" + c2.getString(5));
			
			if (c2.getString(10).equals("1")) {
				leave_txt.setVisibility(View.VISIBLE);
			} else {
				leave_txt.setVisibility(View.GONE);
			}

			quote.setText(c2.getString(1));

			// Every "-" in a field is stripped, so a field holding only "-" becomes empty and is
			// skipped.
			String hindhu_fes = c2.getString(7).replace("-", "");
			String muslim_fes = c2.getString(8).replace("-", "");
			String chirs_fes = c2.getString(9).replace("-", "");

			// Non-empty parts are joined with ", " in the order Hindu, Muslim, Christian, then
			// importantday. Hindu "X", Muslim "-", Christian "Y" and importantday "-" give "X, Y".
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
			// When every part is empty the festival line is hidden.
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
	 * Chooses the drawable by exact match on the Tamil name, with two spellings sharing the
	 * karthigai image; an unmatched name hides the image.
	 */
	public void set_icon(final ImageView img, String str){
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
	 * Set to 1 by the remind_img click and cleared in onResume after the reload.
	 */
	int val = 0;
	/**
	 * Filled by next() from the loaded row, with the month zero-based.
	 */
	int mYear, mMonth, mDay;
	
	/**
	 * On API 23 and above without storage write permission, a custom dialog appears first;
	 * otherwise the two-item share chooser opens at once.
	 */
	public void sharePermissionFun() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Marshmallow+
			if (getActivity().checkSelfPermission(
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				final Dialog dialog = new Dialog(getActivity(),
						android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
				dialog.setContentView(R.layout.permission_dialog_layout);

				TextView txt = (TextView) dialog.findViewById(R.id.txt);
				// A stored permission value of 2, written in onRequestPermissionsResult after a
				// denial with no rationale, swaps in the text that points to the settings screen.
				if (sharedPreference.getInt(getActivity(), "permission") == 2) {
					txt.setText("இந்த நாட்காட்டியை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
				}

				TextView ok = (TextView) dialog.findViewById(R.id.permission_ok);
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// With value 2 the OK button opens this app's details settings page, since
						// asking again would not show the system prompt; otherwise it requests the
						// permission with code 153.
						if (sharedPreference.getInt(getActivity(), "permission") == 2) {
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							Uri uri = Uri.fromParts("package",
									getActivity().getApplicationContext()
											.getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);

							dialog.dismiss();
						} else {
							requestPermissions(
									new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
									153);
							dialog.dismiss();
						}
					}
				});

				dialog.show();
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.select_dialog_singlechoice);
				arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
				arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

				alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");

								// The chosen index, 0 for the calendar or 1 for the rasi item, is
								// stored as share_flag before Date_Sahre_Activity starts.
								sharedPreference.putString(getActivity(), "share_flag", ""+ which);
								Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
								startActivity(i);
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		} else {
			// Below API 23 storage permission is not requested at run time, so the chooser is
			// shown directly.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.select_dialog_singlechoice);
			arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
			arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

			alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");

					sharedPreference.putString(getActivity(), "share_flag", "" + which);
					Intent i = new Intent(getActivity(), Date_Sahre_Activity.class);
					startActivity(i);
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// 153 is the request code used in sharePermissionFun; on a grant the same share chooser
		// opens.
		case 153:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						getActivity(), android.R.layout.select_dialog_singlechoice);
				arrayAdapter.add("இன்றைய நாட்காட்டியை பகிர");
				arrayAdapter.add("இன்றைய இராசி பலனை பகிர");

				alertDialogBuilder.setAdapter(arrayAdapter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Utils.toast_center(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் .... ");

								sharedPreference.putString(getActivity(),
										"share_flag", "" + which);
								Intent i = new Intent(getActivity(),
										Date_Sahre_Activity.class);
								startActivity(i);
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_DENIED) {
				// Permission Denied
				boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
				if (!showRationale) {
					sharedPreference.putInt(getActivity(), "permission", 2);
				} else if (Manifest.permission.WRITE_EXTERNAL_STORAGE
						.equals(permissions[0])) {
					sharedPreference.putInt(getActivity(), "permission", 0);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Setting myDB to null lets next() detect the closed database and reopen it.
		if (myDB != null) {
			myDB.close();
			myDB = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only after a note tap, so returning from the notes screens reloads the day while
		// other resumes skip the extra queries.
		if (val==1) {			
			val = 0;
			next(data.getString("title"));
		}
	}
}
