/*
 * Screen for picking a star from a spinner and showing the four starting letters and English
 * letters stored for it in the stars table. Each Tamil letter view also keeps its raw code, with
 * spaces removed, as its tag. Tapping a letter opens a dialog where a male or female card saves
 * that code and a category string to shared preferences and starts Main_baby. On first use, while
 * the DB_MOVE_baby flag is 0, the database is copied on a background task before the spinner is
 * filled. After that, next_fun fills it straight away.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Main_Baby_Names extends AppCompatActivity {

	Toolbar mToolbar;
	AppBarLayout app_bar_lay;
	AppCompatSpinner spin_satr;
	ArrayAdapter spinnerArrayAdapter;
	/**
	 * Indexed by spinner position in onItemSelected, so it must line up entry for entry with the
	 * list from Utils.get_stars shown in the spinner.
	 */
	String star_array[];
   DataBaseHelper1 db;
TextView viewfirst,viewfirst1,viewfirst2,viewfirst3,viewenglish;
	SharedPreference sharedPreference;
	LinearLayout ads_lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_baby__names);

		sharedPreference=new SharedPreference();
		db=new DataBaseHelper1(this);

		mToolbar = (Toolbar) findViewById(R.id.app_bar);
		app_bar_lay=(AppBarLayout) findViewById(R.id.app_bar_lay);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		mToolbar.setTitle(""+sharedPreference.getString(Main_Baby_Names.this, "fess_title"));
		getSupportActionBar().setTitle(""+sharedPreference.getString(Main_Baby_Names.this, "fess_title"));

		spin_satr = (AppCompatSpinner) findViewById(R.id.spin_satr);

		// Either branch ends in next_fun, which sets the spinner adapter. The copy path does it
		// later, in onPostExecute.
		if(sharedPreference.getInt(Main_Baby_Names.this, "DB_MOVE_baby")==0){
			new BackgroundMoveDbFromAsset().execute();
		}
		else{next_fun();}

	   viewfirst=(TextView)findViewById(R.id.viewfirst);
		viewfirst1=(TextView)findViewById(R.id.viewfirst1);
		viewfirst2=(TextView)findViewById(R.id.viewfirst2);
		viewfirst3=(TextView)findViewById(R.id.viewfirst3);
		viewenglish=(TextView)findViewById(R.id.viewenglish);
		ads_lay=(LinearLayout) findViewById(R.id.ads_lay);

		theme_setup();

		// Writes 1 under Main_Baby_Names_go each time the screen is created.
		sharedPreference.putInt(Main_Baby_Names.this,"Main_Baby_Names_go",1);
		spin_satr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

				// Position 0 is treated as no star chosen. Clearing the tags to "" makes the
				// letter click handlers show a toast instead of opening the dialog.
				if(position==0){
					viewfirst.setText("");
					viewfirst1.setText("");
					viewfirst2.setText("");
					viewfirst3.setText("");
					viewenglish.setText("");
					viewfirst.setTag("");
					viewfirst1.setTag("");
					viewfirst2.setTag("");
					viewfirst3.setTag("");
				}else{

				// Single quotes are doubled so the name stays inside the SQL string literal, for
				// example O'x becomes O''x.
				Cursor c=db.getQry("select firstletter,englishletter from stars where stars='"+star_array[position].replace("'","''")+"' ");
				System.out.println("select firstletter,englishletter from stars where stars='"+star_array[position]+"' ");
				if(c.getCount()!=0){
					c.moveToFirst();
					// The English letters are stored separated by '>' and shown with commas, so
					// "a>b>c" displays as "a, b, c".
					String firstltr=c.getString(0);String engltr=c.getString(1).replaceAll(">",", ");
					// Tokens 0 to 3 are read below, so each firstletter value needs at least four
					// parts separated by '>'.
					String[] tokens=firstltr.split("\\>");
					viewfirst.setText(""+CodetoTamilUtil.convertToTamil(0,tokens[0]));
					viewfirst1.setText(""+CodetoTamilUtil.convertToTamil(0,tokens[1]));
					viewfirst2.setText(""+CodetoTamilUtil.convertToTamil(0,tokens[2]));
					viewfirst3.setText(""+CodetoTamilUtil.convertToTamil(0,tokens[3]));
					// The tag keeps the unconverted code with spaces stripped, and this is the
					// string later passed to dia.
					viewfirst.setTag(""+tokens[0].replaceAll(" ",""));
					viewfirst1.setTag(""+tokens[1].replaceAll(" ",""));
					viewfirst2.setTag(""+tokens[2].replaceAll(" ",""));
					viewfirst3.setTag(""+tokens[3].replaceAll(" ",""));
					viewenglish.setText(""+engltr);
				}else{
					viewfirst.setText("");
					viewfirst1.setText("");
					viewfirst2.setText("");
					viewfirst3.setText("");
					viewenglish.setText("");
					viewfirst.setTag("");
					viewfirst1.setTag("");
					viewfirst2.setTag("");
					viewfirst3.setTag("");
				}
				c.close();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		viewfirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty tag means no star has been selected yet or it had no data.
				String s=viewfirst.getTag().toString();
				if(s.equals(""))
				{
					Utils.toast_center(Main_Baby_Names.this,"முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");
				}else{
					dia(s);
				}
			}
		});

		viewfirst1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				String s=viewfirst1.getTag().toString();
				if(s.equals(""))
				{
					Utils.toast_center(Main_Baby_Names.this,"முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");
				}else{
					dia(s);
				}

			}
		});

		viewfirst2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String s=viewfirst2.getTag().toString();
				if(s.equals(""))
				{
					Utils.toast_center(Main_Baby_Names.this,"முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");
				}else{
					// Only this third letter view prefixes a lone "=" code with a space, so dia
					// receives " =".
					if (s.equals("="))
					{
						s=" "+s;
					}

					dia(s);
				}
			}
		});

		viewfirst3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s=viewfirst3.getTag().toString();
				if(s.equals(""))
				{
					Utils.toast_center(Main_Baby_Names.this,"முதலில் நட்சத்திரத்தை தேர்வு செய்யவும்");
				}else{
					dia(s);
				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so the ad area in ads_lay is loaded
		// again each time the screen returns.
		Main_open.load_addFromMain(Main_Baby_Names.this,ads_lay);
	}

	/**
	 * A tab_flag of 0 uses the colour string saved under color_codee. Values 1 to 4 pick fixed
	 * colours. Any other value uses the int saved under color_vibrant. The toolbar and app bar
	 * always get the same colour.
	 */
	public void theme_setup() {

		if (sharedPreference.getInt(Main_Baby_Names.this, "tab_flag") == 0) {
			mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Baby_Names.this,"color_codee")));
			app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Baby_Names.this,"color_codee")));

		} else if (sharedPreference.getInt(Main_Baby_Names.this, "tab_flag") == 1) {
			mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
			app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
		} else if (sharedPreference.getInt(Main_Baby_Names.this, "tab_flag") == 2) {
			mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
			app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));
		} else if (sharedPreference.getInt(Main_Baby_Names.this, "tab_flag") == 3) {
			mToolbar.setBackgroundColor(Color.parseColor("#274200"));
			app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));
		} else if (sharedPreference.getInt(Main_Baby_Names.this, "tab_flag") == 4) {
			mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
			app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
		} else {
			mToolbar.setBackgroundColor(sharedPreference.getInt(Main_Baby_Names.this, "color_vibrant"));
			app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_Baby_Names.this, "color_vibrant"));

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The toolbar's up arrow closes this screen rather than navigating to a parent.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Must run only once the database exists, because both star lists are read from db.
	 */
	public void next_fun(){
		spinnerArrayAdapter = new ArrayAdapter(Main_Baby_Names.this, android.R.layout.simple_spinner_dropdown_item, Utils.get_stars(db));
		star_array=Utils.get_stars1(db);
		spin_satr.setAdapter(spinnerArrayAdapter);
	}

	/**
	 * Both cards save the same letter code and differ only in the catt value. Both are written
	 * before Main_baby is started, and the dialog is dismissed first.
	 */
	public void dia(final String s) {
		final Dialog dia = new Dialog(Main_Baby_Names.this, android.R.style.Theme_Translucent_NoTitleBar);
		dia.setContentView(R.layout.fragment_name);
		CardView card_male = (CardView) dia.findViewById(R.id.card_male);
		CardView card_female = (CardView) dia.findViewById(R.id.card_female);

		card_male.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dia.dismiss();
				sharedPreference.putString(Main_Baby_Names.this, "letter", s);
				sharedPreference.putString(Main_Baby_Names.this, "catt", "Mz;");
				Intent i = new Intent(Main_Baby_Names.this, Main_baby.class);
				startActivity(i);

			}
		});

		card_female.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dia.dismiss();
				sharedPreference.putString(Main_Baby_Names.this, "letter", s);
				sharedPreference.putString(Main_Baby_Names.this, "catt", "ngz;");
				Intent i = new Intent(Main_Baby_Names.this, Main_baby.class);
				startActivity(i);
			}
		});
		dia.show();
	}

	/**
	 * Copies the bundled database on first use while a progress dialog is shown, then fills the
	 * spinner.
	 */
	public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			Utils.mProgress(Main_Baby_Names.this,
					"ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
		}

		@Override
		protected String doInBackground(String... params) {

			// The copy runs on the background thread. onPostExecute runs on the main thread after
			// doInBackground returns, so next_fun runs only after the copy.
			TestAdapter1 mDbHelper = new TestAdapter1(Main_Baby_Names.this);
			mDbHelper.createDatabase();
			mDbHelper.open();
			mDbHelper.close();
			// The flag is set only after the copy returns, so later launches go straight to
			// next_fun.
			sharedPreference.putInt(getApplicationContext(), "DB_MOVE_baby", 1);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismisses the dialog held in Utils.mProgress, the one shown in onPreExecute.
			Utils.mProgress.dismiss();
			next_fun();

		}
	}

}
