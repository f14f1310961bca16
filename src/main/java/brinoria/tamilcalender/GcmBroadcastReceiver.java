package brinoria.tamilcalender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Receives push messages (com.google.android.c2dm.intent.RECEIVE). Each is stored unread in
 * noti_cal for Noti_Fragment, with its extras title, message, type, bm, ntype and url, and the
 * date and time of arrival; when the user has push notices on (Set_Fragment's "notiS_onoff") it is
 * also posted as a notification.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        if (message == null) {
            return;
        }
        Date now = new Date();
        SQLiteDatabase myDB = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        myDB.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,0,?,?,?,?)",
                new Object[]{title, message,
                        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(now),
                        new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(now),
                        intent.getStringExtra("type"), intent.getStringExtra("bm"),
                        intent.getStringExtra("ntype"), intent.getStringExtra("url")});
        Cursor c = myDB.rawQuery("select last_insert_rowid()", null);
        c.moveToFirst();
        int id = c.getInt(0);
        c.close();
        myDB.close();
        if (new SharedPreference().getBoolean(context, "notiS_onoff")) {
            new NotificationHelper(context).Notification_push("" + title, message, id);
        }
    }
}
