/*
 * Broadcast receiver that drives note reminders stored in the notes table of the private myDB
 * database. On boot it re-arms every pending reminder whose time is still ahead. Any other
 * broadcast is dispatched on its "type" extra to show a reminder, open the snooze screen, complete
 * a note or delete it. SetAlarm schedules a broadcast back to this same receiver with type
 * "alarm_set".
 */
package brinoria.tamilcalender;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Shares its name with the platform service, so that class is written out as
 * android.app.AlarmManager here.
 */
public class AlarmManager extends BroadcastReceiver {

    public static final String ONE_TIME = "onetime";

    private static SharedPreference sharedPreference;

    private NotificationHelper noti;
    SQLiteDatabase myDB;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("-------On Resume");

        noti = new NotificationHelper(context);

        Boolean isBooted = false;
        Boolean isServiceStarted = false;
        String action = intent.getAction();
        if (action != null) {
            // Only BOOT_COMPLETED takes the re-arm branch; any other action, or none, is handled
            // through the extras.
            if (action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                isBooted = true;
            }
        }

        sharedPreference = new SharedPreference();
        myDB = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        if (!isBooted) {


            // Without extras, nothing is done apart from closing the database; an unrecognized
            // type is likewise ignored.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int idd = extras.getInt("alarm_id");
                String type = extras.getString("type");
                System.out.println("Reaminderr " + " " );

                // A fired alarm for an existing note marks it '2' and posts the reminder with the
                // note's text and id; a note deleted in the meantime yields no rows and no
                // notification.
                if (type.equals("alarm_set")) {



                    // isclose values used here: '0' pending, '1' complete, '2' reminder shown.
                    // Only '0' rows with a reminder are re-armed on boot.
                    Cursor c = myDB.rawQuery("select id,des  from notes where id = '" + idd + "'", null);

                    System.out.println("Reaminderr " + " " + c.getCount());

                    if (c.getCount() != 0) {
                        c.moveToFirst();
                        myDB.execSQL("update notes set isclose='2' where id = '" + c.getInt(0) + "'");

                        noti.Notification_remaindar(c.getString(1), c.getInt(0));


                    }

                    c.close();
                } else if (type.equals("Snooze")) {


                    // NEW_TASK is required to start an activity from a receiver context; the note
                    // id and the type "complete" travel with it.
                    Intent it = new Intent(context, Snooze_Activity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("alarm_id", idd);
                    it.putExtra("type", "complete");
                    context.startActivity(it);

                } else if (type.equals("complete")) {


                    // Completion marks the note '1' and removes its notification, whose id is the
                    // note id.
                    myDB.execSQL("update notes set isclose='1' where id = '" + idd + "'");
                    noti.cancel(idd);
                    Utils.toast_center(context, "Notes Complete");

                } else if (type.equals("delete")) {


                    // Deleting removes the row and its notification; an alarm still scheduled for
                    // that id later finds no row and shows nothing.
                    myDB.execSQL("delete from notes where id = '" + idd + "'");
                    noti.cancel(idd);

                    Utils.toast_center(context, "Notes delete");

                }


            }

            myDB.close();
        } else {
            Cursor c = null;
            try {

                // Alarms set through the platform AlarmManager do not survive a reboot, so pending
                // reminders are scheduled again here.
                c = myDB.rawQuery("select *  from notes where isclose='0' and isremaind='1'", null);

                if (c.getCount() != 0) {
                    for (int i = 0; i < c.getCount(); i++) {

                        c.moveToPosition(i);

                        // Calendar months count from zero, hence month - 1 when the date is set
                        // below.
                        int day = Integer.parseInt(Utils.pad(c.getString(c.getColumnIndex("day"))));

                        int month = Integer.parseInt(Utils.pad(c.getString(c.getColumnIndex("month"))));

                        int year = Integer.parseInt(Utils.pad(c.getString(c.getColumnIndex("year"))));


                        String ti = c.getString(c.getColumnIndex("time"));
                        // Time is stored as hours:minutes, so "09:30" gives 9 and 30; seconds are
                        // set to 0.
                        String[] timesa = ti.split("\\:");

                        int hur_val = Integer.parseInt(timesa[0]);
                        int min_val = Integer.parseInt(timesa[1]);

                        Calendar cal = Calendar.getInstance();
                        cal.set(year, month - 1, day, hur_val, min_val, 0);


                        Calendar current = Calendar.getInstance();


                        // Only times still in the future are scheduled; a reminder whose time
                        // passed while the device was off is skipped.
                        if (cal.compareTo(current) > 0) {
                            AlarmManager am = new AlarmManager();

                            am.SetAlarm(context, cal, c.getInt(c.getColumnIndex("id")));
                        }

                    }
                }
                c.close();
            } catch (Exception e) {
                // A parse error in any row ends the loop, so the remaining rows are not re-armed;
                // the finally block still closes the cursor and the database.
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                myDB.close();
            }
        }

    }


    public void SetAlarm(Context context, Calendar calendar, int id) {
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManager.class);
        intent.putExtra("alarm_id", id);
        intent.putExtra("type", "alarm_set");
        // The note id is the request code, so each note gets its own PendingIntent, and scheduling
        // the same id again replaces the earlier alarm with updated extras. RTC_WAKEUP fires at
        // wall-clock time and wakes the device.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        System.out.println(id + " SetAlarm" + calendar.getTimeInMillis());
    }


}
