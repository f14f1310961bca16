/*
 * Closes a saved note from its alarm: it marks the note row finished, turns off its reminder,
 * cancels the matching notification, shows a short toast and ends at once without showing a
 * screen.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.NotificationManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;

public class Complete_Activity extends Activity {

	DataBaseHelper db;
	SQLiteDatabase myDB;
	SharedPreference sharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		sharedPreference = new SharedPreference();
		db = new DataBaseHelper(Complete_Activity.this);
		myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
		// Creating the table if it is absent lets the two updates below run even on a database
		// that has never held notes.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int idd = extras.getInt("alarm_id");

			myDB.execSQL("update notes set isclose='1' where id = '" + idd
					+ "'");

			myDB.execSQL("update notes set isremaind='0' where id = '" + idd
					+ "'");

			NotificationManager ntManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// The note's row id doubles as its notification id, so both must have been posted with
			// the same number.
			ntManager.cancel(idd);
		}
		Utils.toast_center(getApplicationContext(), "Notes Complete");
		myDB.close();
		finish();
	}

}
