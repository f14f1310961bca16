/*
 * Builds an image of one chosen day's calendar details and hands it to the system share chooser.
 * onCreate reads the day key stored under "share_date" in SharedPreference and loads that day's
 * row from main_table. It then uses the row's weekday and date columns to query kalangal,
 * main_table1 and rasi_table, and uses the stored key to query virathaday, filling the views of
 * share_lay. The "share_flag" preference picks which of two panels is shown. After a short posted
 * delay it draws Main_layout into a bitmap, saves it as a JPEG on external storage, opens the
 * chooser and finishes.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

public class Date_Sahre_Activity extends AppCompatActivity {
	TextView time_mor, time_eve, ragu, kuliaki, emakandam, soolam_txt1, parikaram_txt1,star,yokam,moonn,thithi,tam_date,date_txt,weekday,quote_txt,fes_txt,virathaday_txt;
	RelativeLayout Main_layout;
	SharedPreference sharedPreference;
	DataBaseHelper db;
	LinearLayout other_lay,rasi_lay;
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_lay);
		sharedPreference = new SharedPreference();
		db = new DataBaseHelper(this);
		Main_layout = (RelativeLayout) findViewById(R.id.Main_layout);

		other_lay=(LinearLayout) findViewById(R.id.other_lay);
		rasi_lay=(LinearLayout) findViewById(R.id.rasi_lay);

		date_txt =(TextView)findViewById(R.id.date_txt);
		quote_txt =(TextView)findViewById(R.id.quote_txt);
		tam_date =(TextView)findViewById(R.id.tam_date);
		weekday=(TextView)findViewById(R.id.weekday);
		fes_txt=(TextView)findViewById(R.id.fes_txt);
		virathaday_txt=(TextView)findViewById(R.id.virathaday_txt);

		time_mor = (TextView) findViewById(R.id.time_mor);
		time_eve = (TextView) findViewById(R.id.time_eve);

		ragu = (TextView) findViewById(R.id.ragu);
		kuliaki = (TextView) findViewById(R.id.kuliaki);
		emakandam = (TextView) findViewById(R.id.emakandam);
		soolam_txt1 = (TextView) findViewById(R.id.soolam_txt1);

		parikaram_txt1 = (TextView) findViewById(R.id.parikaram_txt1);

		thithi = (TextView) findViewById(R.id.thithi);
		star = (TextView) findViewById(R.id.star);
		yokam = (TextView) findViewById(R.id.yokam);
		moonn = (TextView) findViewById(R.id.moonn);
		TextView txt11 = (TextView) findViewById(R.id.txt11);
		TextView txt12 = (TextView) findViewById(R.id.txt12);
		TextView txt21 = (TextView) findViewById(R.id.txt21);
		TextView txt22 = (TextView) findViewById(R.id.txt22);
		TextView txt31 = (TextView) findViewById(R.id.txt31);
		TextView txt32 = (TextView) findViewById(R.id.txt32);
		TextView txt41 = (TextView) findViewById(R.id.txt41);
		TextView txt42 = (TextView) findViewById(R.id.txt42);
		TextView txt51 = (TextView) findViewById(R.id.txt51);
		TextView txt52 = (TextView) findViewById(R.id.txt52);
		TextView txt61 = (TextView) findViewById(R.id.txt61);
		TextView txt62 = (TextView) findViewById(R.id.txt62);
		TextView txt71 = (TextView) findViewById(R.id.txt71);
		TextView txt72 = (TextView) findViewById(R.id.txt72);
		TextView txt81 = (TextView) findViewById(R.id.txt81);
		TextView txt82 = (TextView) findViewById(R.id.txt82);
		TextView txt91 = (TextView) findViewById(R.id.txt91);
		TextView txt92 = (TextView) findViewById(R.id.txt92);
		TextView txt101 = (TextView) findViewById(R.id.txt101);
		TextView txt102 = (TextView) findViewById(R.id.txt102);
		TextView txt111 = (TextView) findViewById(R.id.txt111);
		TextView txt112 = (TextView) findViewById(R.id.txt112);
		TextView txt121 = (TextView) findViewById(R.id.txt121);
		TextView txt122 = (TextView) findViewById(R.id.txt122);

		// A flag of "0" shows other_lay and hides rasi_lay, and any other value does the reverse.
		// The hidden panel is GONE rather than INVISIBLE, so it takes no space in the captured
		// image.
		if (sharedPreference.getString(Date_Sahre_Activity.this, "share_flag").equals("0")){
			other_lay.setVisibility(View.VISIBLE);
			rasi_lay.setVisibility(View.GONE);
		}else{
			other_lay.setVisibility(View.GONE);
			rasi_lay.setVisibility(View.VISIBLE);
		}

		//   main-table
		Cursor c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + sharedPreference.getString(Date_Sahre_Activity.this, "share_date") + "'");
		// The result of moveToFirst is not checked, so the reads below need a main_table row for
		// the stored date. c stays open until the end because its weekday (5) and date (9) columns
		// key the later queries.
		c.moveToFirst();
		// The month column is turned into a number by Utils.get_month_num before padding, so the
		// text reads day-month-year with the year as stored.
		date_txt.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad(Utils.get_month_num(c.getString(1)) + "") + "-" + c.getString(2));
		weekday.setText(c.getString(5));
		// Columns are shown in the order tam_year, tam_month, tam_day.
		tam_date.setText(c.getString(4) + " - " + c.getString(3) + " - " + c.getString(6));

		time_mor.setText(c.getString(7));
		time_eve.setText(c.getString(8));

		// These values depend only on the weekday string. If no row matches, the five views keep
		// whatever text the layout gave them.
		Cursor c1 = db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + c.getString(5) + "'");
		if (c1.getCount() != 0) {
			c1.moveToFirst();
			ragu.setText(c1.getString(0) + "");
			kuliaki.setText(c1.getString(1) + "");
			emakandam.setText(c1.getString(2) + "");
			soolam_txt1.setText("சூலம் - " + c1.getString(3));
			parikaram_txt1.setText("பரிகாரம் - " + c1.getString(4));
		}
		c1.close();

		Cursor c2 = db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '" + c.getString(9) + "'");
		if (c2.getCount() != 0) {
			c2.moveToFirst();
			quote_txt.setText(c2.getString(1));
			// Columns 6 to 9 (importantday, hindu_fes, muslim_fes, chirs_fes) are joined in that
			// order. A value of "-" marks no entry, and removing every hyphen turns it into an
			// empty string that is then skipped. Hyphens inside real text are removed too.
			String hindhu_fes = c2.getString(6).replace("-", "");
			String muslim_fes = c2.getString(7).replace("-", "");
			String chirs_fes = c2.getString(8).replace("-", "");
			String str1 ="";

			// A ", " is added only when something is already collected, so empty columns leave no
			// stray commas. For example, the values "-", "A", "-", "B" give "A, B".
			if (!hindhu_fes.equals("")) {str1 = str1 + hindhu_fes;}
			if (!muslim_fes.equals("")) {if (!str1.equals("")) {str1 = str1 + ", ";}
				str1 = str1 + muslim_fes;}if (!chirs_fes.equals("")) {if (!str1.equals("")) {str1 = str1 + ", ";}
				str1 = str1 + chirs_fes;}

			String importantday = c2.getString(9).replace("-", "");
			if (!importantday.equals("")) {if (!str1.equals("")) {str1 = str1 + ", ";}
				str1 = str1 + importantday + "";}
			// When all four columns are empty, fes_txt is hidden so no blank line shows in the
			// image.
			if (!str1.equals("")) {fes_txt.setText("" + str1);fes_txt.setVisibility(View.VISIBLE);}else{fes_txt.setVisibility(View.GONE);}

			thithi.setText(c2.getString(2) + "");
			star.setText(c2.getString(3)+"");
            yokam.setText(c2.getString(4)+"");
            moonn.setText(c2.getString(5)+"");
		}
		c2.close();


		// Fasting days are looked up by the stored share_date key, not by main_table's date
		// column. Each row becomes name(time), or just name when time is "-", and rows are joined
		// by ", ". For example, rows (X, 6) and (Y, -) give "X(6), Y".
		Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + sharedPreference.getString(Date_Sahre_Activity.this, "share_date") + "'");
		String str1 = "";
		if (cv1.getCount() != 0) {
			String str="";
			for (int i = 0; i < cv1.getCount(); i++) {
				cv1.moveToPosition(i);
				if (str.equals("")){
					if (!cv1.getString(1).equals("-")){
						str=cv1.getString(0)+"("+cv1.getString(1)+")";
					}else{
						str=cv1.getString(0);
					}
				}else{
					if (!cv1.getString(1).equals("-")){
						str=str+", "+cv1.getString(0)+"("+cv1.getString(1)+")";
					}else{
						str=str+", "+cv1.getString(0);
					}
				}
			}
			str1 =str1+ str;
		}
		cv1.close();

		// The view is made visible first and hidden again below if no fasting day was found.
		virathaday_txt.setVisibility(View.VISIBLE);

		if(!str1.equals("")){
			virathaday_txt.setText(str1);
		}else{
			virathaday_txt.setVisibility(View.GONE);
		}

		// Columns mesam to meenam are paired in order with twelve fixed label strings in
		// txt11/txt12 through txt121/txt122.
		Cursor c5 = db.getQry("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '" + c.getString(9) + "'");
		if (c5.getCount() != 0) {
			c5.moveToFirst();
			txt11.setText("மேஷம்");
			txt12.setText(c5.getString(0));
			txt21.setText("ரிஷபம்");
			txt22.setText(c5.getString(1));
			txt31.setText("மிதுனம்");
			txt32.setText(c5.getString(2));
			txt41.setText("கடகம்");
			txt42.setText(c5.getString(3));
			txt51.setText("சிம்மம்");
			txt52.setText(c5.getString(4));
			txt61.setText("கன்னி");
			txt62.setText(c5.getString(5));
			txt71.setText("துலாம்");
			txt72.setText(c5.getString(6));
			txt81.setText("விருச்சிகம்");
			txt82.setText(c5.getString(7));
			txt91.setText("தனுசு");
			txt92.setText(c5.getString(8));
			txt101.setText("மகரம்");
			txt102.setText(c5.getString(9));
			txt111.setText("கும்பம்");
			txt112.setText(c5.getString(10));
			txt121.setText("மீனம்");
			txt122.setText(c5.getString(11));
		}
		c5.close();
		c.close();

		// The progress dialog stays up until the capture below dismisses it.
		Utils.mProgress(Date_Sahre_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
		// The drawing runs later from the message queue rather than inside onCreate, where the
		// views are not yet measured. Bitmap.createBitmap throws when the width or height is zero.
		Main_layout.postDelayed(new Runnable() {

			@Override
			public void run() {
				Main_layout.post(new Runnable() {

					@Override
					public void run() {
						Bitmap bitmap = Bitmap.createBitmap(Main_layout.getWidth(), Main_layout.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						Main_layout.draw(canvas);
						// The path and file name are fixed, so each share overwrites the previous
						// image. Any existing file is deleted before the new one is written.
						String root = Environment.getExternalStorageDirectory().toString();
						File mydir = new File(root + "/Examplesoft/Tamil Calendar");
						mydir.mkdirs();
						String fname = "Image-calendar.jpg";
						File file = new File(mydir, fname);
						if (file.exists()) {
							file.delete();
						}
						try {
							FileOutputStream out = new FileOutputStream(file);
							// JPEG at quality 90. The stream is flushed and closed before the file
							// is checked and shared.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
							out.flush();
							out.close();
							if (file.exists()) {
								Uri uri = Uri.fromFile(file);
								Intent share = new Intent();
								share.setAction(Intent.ACTION_SEND);
								share.setType("image/*");
								share.putExtra(Intent.EXTRA_STREAM, uri);
								share.putExtra(Intent.EXTRA_SUBJECT, "மாதிரி தமிழ் நாட்காட்டி");
								share.putExtra(Intent.EXTRA_TEXT, "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய\n" +
										"https://goo.gl/ITvWGu");
								startActivity(Intent.createChooser(share, "Share"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// These steps sit after the try/catch, so they run both on success and
						// after a caught exception: the dialog always closes and the activity
						// always ends.
						Utils.mProgress.dismiss();
						finish();
					}
				});
			}
		}, 5);

	}
}
