/*
 * Opens a note from its notification. The "alarm_id" extra is used to look up the note's date in
 * the local notes table, the date and id are stored under notes_date and notes_id, and
 * Notes_Fragment is started as an activity. The notification with that id is cancelled whether or
 * not the row exists.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;

public class Edit_Activity extends Activity {

	DataBaseHelper db;
	SQLiteDatabase myDB;
	SharedPreference sharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		sharedPreference = new SharedPreference();
		db = new DataBaseHelper(Edit_Activity.this);
		myDB = this.openOrCreateDatabase("myDB", this.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int idd = extras.getInt("alarm_id");
			Cursor c = myDB.rawQuery("select date from notes where id = '" + idd + "'", null);
			if (c.getCount() != 0) {
				c.moveToFirst();
				// Both values are written before startActivity, so the started screen can read
				// them from preferences.
				sharedPreference.putString(Edit_Activity.this,"notes_date", c.getString(0)+"");
				sharedPreference.putString(Edit_Activity.this,"notes_id",idd+"");
				Intent i = new Intent(Edit_Activity.this, Notes_Fragment.class);
				startActivity(i);
			}
			c.close();
			NotificationManager notificationManager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
			notificationManager.cancel(idd);
		}

		// The database is closed and this activity finishes right away; the started screen does
		// the editing.
		myDB.close();
		finish();
	}

}
