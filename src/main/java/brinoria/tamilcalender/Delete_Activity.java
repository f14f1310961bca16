/*
 * Deletes one note from the local notes table and removes its notification, then closes without
 * showing any screen. The "alarm_id" extra serves both as the note's row id and as the
 * notification id. Because the table is created if missing, the delete never fails for lack of a
 * table.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.NotificationManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;

public class Delete_Activity extends Activity{
	DataBaseHelper db;
	SQLiteDatabase myDB;
	SharedPreference sharedPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		sharedPreference = new SharedPreference();
		db = new DataBaseHelper(Delete_Activity.this);
		myDB = this.openOrCreateDatabase("myDB", this.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");

		Bundle extras = getIntent().getExtras();

		if(extras != null){
			// getInt returns 0 when the key is absent.
			int idd = extras.getInt("alarm_id");
			myDB.execSQL("delete from notes where id = '" + idd + "'");
			NotificationManager notificationManager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
			notificationManager.cancel(idd);
		}

		// The toast shows even when no extras arrived and nothing was deleted.
		Utils.toast_center(getApplicationContext(), "Notes deleted");
		myDB.close();
		finish();
	}
}
