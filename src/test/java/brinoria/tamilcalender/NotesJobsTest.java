/*
 * Drives whole user jobs through the app under Robolectric, starting from the launcher activity
 * and following each screen started with JobRun.next. Results are read from the app's own state:
 * the notes table in the "myDB" database, the alarms held by the shadow AlarmManager, and the
 * notifications held by the shadow NotificationManager. The helpers at the end insert notes the
 * way the app's Utils does, arm alarms with the app's AlarmManager class, and find alarms by
 * request code and receiver. Every test shares one database and one clock, so expected values are
 * built from Calendar.getInstance() at run time.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** Notes and reminders, and the daily notifications, each run from its start. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest {

    /** The framework's clock (android.text.format.Time) reads the host's, as on a device. */
    @Before
    public void oneClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Job 1: a note for a date (month view, long press), with and without a reminder; edit; delete. */
    @Test
    public void writeEditAndDeleteANote() throws Exception {
        // The launcher is expected to be Main_open; the cast fails if another activity starts.
        Main_open home = (Main_open) JobRun.startApp();
        Calendar now = Calendar.getInstance();
        Activity month = openMonth(home);
        longPress((AdapterView<?>) month.findViewById(R.id.gridView1), date(now));
        // Opening the editor runs under slowClock, so each Calendar the editor creates while
        // starting has its own millisecond.
        Notes_Fragment editor = slowClock(() -> (Notes_Fragment) JobRun.next(month));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.remaind).getVisibility());

        editor.findViewById(R.id.save_but).performClick();
        // Saving an empty note sets this error on the input layout and writes no row.
        assertEquals("உங்களது குறிப்பை பதிவிடுங்கள்", ((TextInputLayout) editor.findViewById(R.id.edit_InputLayout)).getError());
        assertEquals("", rows("select des from notes"));

        ((EditText) editor.findViewById(R.id.edit_notes)).setText("Pay rent");
        editor.findViewById(R.id.save_but).performClick();
        assertTrue(editor.isFinishing());
        // A note saved without a reminder has isremaind 0 and isclose 0, and its date is stored
        // unpadded, as date() builds it.
        assertEquals("Pay rent|" + date(now) + "|0|0;", rows("select des,date,isremaind,isclose from notes"));

        longPress((AdapterView<?>) month.findViewById(R.id.gridView1), date(now));
        Notes_List list = (Notes_List) JobRun.next(month);
        ListView items = list.findViewById(R.id.list);
        // The date's list holds the one note, so row 0 is it.
        items.performItemClick(items.getChildAt(0), 0, 0);
        editor = (Notes_Fragment) JobRun.next(list);
        assertEquals("Pay rent", ((EditText) editor.findViewById(R.id.edit_notes)).getText().toString());

        ((EditText) editor.findViewById(R.id.edit_notes)).setText("Pay the rent");
        editor.findViewById(R.id.remaind).performClick();
        Calendar past = (Calendar) now.clone();
        past.add(Calendar.DATE, -1);
        pickDate(editor, past);
        editor.findViewById(R.id.save_but).performClick();
        // A reminder date in the past is refused with a toast, and the row keeps its old text,
        // shown in the next assert.
        assertEquals("Set Reminder for Upcoming Time", ShadowToast.getTextOfLatestToast());
        assertEquals("Pay rent|" + date(now) + "|0;", rows("select des,date,isremaind from notes"));

        Calendar at = (Calendar) now.clone();
        at.add(Calendar.DATE, 1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 30);
        pickDate(editor, at);
        pickTime(editor, 9, 30);
        editor.findViewById(R.id.save_but).performClick();
        assertTrue(editor.isFinishing());
        // There is one row at this point, so its id, with the row separator stripped, is the
        // note's id.
        String id = rows("select id from notes").replace(";", "");
        // The time is stored as hour:minute unpadded; 9:05 would be "9:5", as the snooze times
        // below show.
        assertEquals("Pay the rent|" + date(at) + "|9:30|1;", rows("select des,date,time,isremaind from notes"));
        // The alarm is compared in whole minutes because the editor's seconds are not controlled
        // here.
        assertEquals(minute(at), minute(alarmOf(Integer.parseInt(id))));

        home.findViewById(R.id.alarm_but).performClick();
        NotsList_Fragment all = (NotsList_Fragment) JobRun.next(home);
        ListView allItems = all.findViewById(R.id.listView1);
        allItems.performItemClick(allItems.getChildAt(0), 0, 0);
        editor = (Notes_Fragment) JobRun.next(all);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.del_but).getVisibility());
        editor.findViewById(R.id.del_but).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("", rows("select id from notes"));
    }

    /** Job 2: one date's notes from its reminder mark in the day view; all notes sorted by date; a note for today. */
    @Test
    public void listNotesAndAddOneForToday() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        // With no notes, this list shows its empty message and hides the ListView.
        home.click_fun("13");
        NotsList_Fragment all = (NotsList_Fragment) JobRun.next(home);
        assertEquals(View.VISIBLE, all.findViewById(R.id.txtNoNotification).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.listView1).getVisibility());

        String today = date(Calendar.getInstance());
        SQLiteDatabase db = notesDb();
        // The five notes are inserted out of date order, and only today's note has isremaind "1".
        Utils.data_insert(db, "Fair", "20/12/2100", "6:0", "20", "12", "2100", "0");
        Utils.data_insert(db, "Temple", "3/12/2100", "6:0", "3", "12", "2100", "0");
        Utils.data_insert(db, "Bank", today, "10:5", today.split("/")[0], today.split("/")[1], today.split("/")[2], "1");
        Utils.data_insert(db, "Pongal", "14/1/2100", "7:0", "14", "1", "2100", "0");
        Utils.data_insert(db, "School", "9/1/2000", "8:0", "9", "1", "2000", "0");

        home.slide_click(home.getWindow().getDecorView().findViewWithTag("4"));
        all = (NotsList_Fragment) JobRun.next(home);
        // The expected order is by year, then month, then day: 9/1/2000, today, 14/1/2100,
        // 3/12/2100, 20/12/2100. Text order would put "14/1/2100" before "3/12/2100" only by
        // chance.
        assertEquals("School Bank Pongal Temple Fair", column(all.findViewById(R.id.listView1), R.id.textView1));
        // The list shows dates padded to dd/mm/yyyy, so 9/1/2000 reads 09/01/2000.
        assertEquals("09/01/2000 " + padded(today) + " 14/01/2100 03/12/2100 20/12/2100", column(all.findViewById(R.id.listView1), R.id.textView2));

        home.slide_click(home.getWindow().getDecorView().findViewWithTag("1"));
        Activity day = JobRun.next(home);
        // The day view tags each date's reminder mark with that date in unpadded form.
        View mark = day.getWindow().getDecorView().findViewWithTag(today);
        assertEquals(R.id.remind_img, mark.getId());
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        Notes_List list = (Notes_List) JobRun.next(day);
        assertEquals("Bank", column(list.findViewById(R.id.list), R.id.textView1));
        // The stored "10:5" is shown as a 12-hour time with padded minutes.
        assertEquals("10:05 AM", column(list.findViewById(R.id.list), R.id.textView3));

        all.findViewById(R.id.fab).performClick();
        final NotsList_Fragment from = all;
        // The add screen also runs under slowClock, like the editor in job 1.
        Notes_Fragment1 add = slowClock(() -> (Notes_Fragment1) JobRun.next(from));
        assertEquals(View.VISIBLE, add.findViewById(R.id.remaind).getVisibility());
        ((EditText) add.findViewById(R.id.edit_notes)).setText("Call home");
        add.findViewById(R.id.save_but).performClick();
        assertTrue(add.isFinishing());
        // A note added from the list without a reminder takes today's date.
        assertEquals("Call home|" + today + "|0;", rows("select des,date,isremaind from notes where des = 'Call home'"));
        // onResume is replayed on the list, which is then expected to show the new note.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(all);
        assertTrue(column(all.findViewById(R.id.listView1), R.id.textView1).contains("Call home"));
    }

    /** Job 3: the alarm goes off; the note is marked and its reminder posted with its actions. */
    @Test
    public void aReminderGoesOff() throws Exception {
        JobRun.startApp();
        int id = reminder("Doctor at ten", 10, 0);
        alarmOf(id).send();
        JobRun.settle();
        // When the alarm fires, the note's isclose becomes 2.
        assertEquals("2", rows("select isclose from notes where id = " + id).replace(";", ""));
        Notification n = posted(id);
        assertNotNull(n);
        // The notification is looked up by the note id, and its text is the note's text.
        assertEquals("Doctor at ten", n.extras.getString(Notification.EXTRA_TEXT));
        StringBuilder actions = new StringBuilder();
        for (Notification.Action a : n.actions) actions.append(a.title).append(' ');
        // The four actions appear in this order.
        assertEquals("Snooze Complete Delete Edit ", actions.toString());
    }

    /** Job 4: from the reminder: view it, snooze it by each interval, complete it, delete it, edit it. */
    @Test
    public void fromTheReminder() throws Exception {
        JobRun.startApp();
        Context app = RuntimeEnvironment.getApplication();
        int id = reminder("Doctor at ten", 10, 0);
        alarmOf(id).send();
        JobRun.settle();

        // The notification opens the day view, which opens the reminder view; see
        // viewFromNotification.
        NotesView_Activity view = viewFromNotification(id);
        assertEquals("Doctor at ten", ((TextView) view.findViewById(R.id.notess)).getText().toString());
        // The reminder view shows the date padded.
        assertEquals(padded(date(Calendar.getInstance())), ((TextView) view.findViewById(R.id.datee)).getText().toString());
        assertEquals("10:00 AM", ((TextView) view.findViewById(R.id.time)).getText().toString());

        // The six snooze cards, each paired with the stored time expected after choosing it from
        // the 10:00 reminder.
        int[] cards = {R.id.but_1, R.id.but_2, R.id.but_3, R.id.but_4, R.id.but_5, R.id.but_6};
        String[] times = {"10:5", "10:15", "10:30", "11:0", "12:0", "14:0"};
        for (int i = 0; i < cards.length; i++) {
            view.findViewById(R.id.snooze_but).performClick();
            Activity snooze = JobRun.next(view);
            snooze.findViewById(cards[i]).performClick();
            snooze.findViewById(R.id.save_but).performClick();
            assertEquals(times[i], rows("select time from notes where id = " + id).replace(";", ""));
            Calendar due = Calendar.getInstance();
            due.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[i].split(":")[0]));
            due.set(Calendar.MINUTE, Integer.parseInt(times[i].split(":")[1]));
            // The re-armed alarm is due today at the snoozed hour and minute, compared in minutes.
            assertEquals(minute(due), minute(alarmOf(id)));
            // Snoozing removes the posted reminder.
            assertNull(posted(id));
            // The view is started again directly, with the note id as "alarm_id", for the next
            // card.
            view = (NotesView_Activity) JobRun.start(new Intent(app, NotesView_Activity.class).putExtra("alarm_id", id));
        }

        // Fired again, the alarm reposts the reminder before Complete is tried from the view.
        alarmOf(id).send();
        JobRun.settle();
        view = viewFromNotification(id);
        view.findViewById(R.id.complte_but).performClick();
        JobRun.next(view);
        assertEquals("Notes Complete", ShadowToast.getTextOfLatestToast());
        // Completing sets isclose to 1 and clears isremaind.
        assertEquals("1|0;", rows("select isclose,isremaind from notes where id = " + id));
        assertNull(posted(id));

        int other = reminder("Pay the bill", 11, 0);
        alarmOf(other).send();
        JobRun.settle();
        // The notification's own Complete action gives the same result as the view's button, with
        // no screen opened.
        action(other, "Complete").send();
        JobRun.settle();
        assertEquals("1", rows("select isclose from notes where id = " + other).replace(";", ""));
        assertNull(posted(other));

        alarmOf(other).send();
        JobRun.settle();
        action(other, "Edit").send();
        JobRun.settle();
        // The Edit action starts an activity from the application context. That activity is
        // started here, and it in turn opens the editor.
        Activity edit = JobRun.start(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(posted(other));
        Notes_Fragment editor = (Notes_Fragment) JobRun.next(edit);
        assertEquals("Pay the bill", ((EditText) editor.findViewById(R.id.edit_notes)).getText().toString());

        alarmOf(other).send();
        JobRun.settle();
        action(other, "Delete").send();
        JobRun.settle();
        // The Delete action removes the row.
        assertEquals("", rows("select id from notes where id = " + other));
        assertNull(posted(other));

        alarmOf(id).send();
        JobRun.settle();
        view = viewFromNotification(id);
        view.findViewById(R.id.del_but).performClick();
        JobRun.next(view);
        assertEquals("Notes deleted", ShadowToast.getTextOfLatestToast());
        // The other note is already gone, so deleting this one empties the table.
        assertEquals("", rows("select id from notes"));
        assertNull(posted(id));
    }

    /** Job 5: BOOT_COMPLETED arms again the reminders still ahead, and only those. */
    @Test
    public void aRebootArmsTheRemindersAhead() throws Exception {
        JobRun.startApp();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 2);
        later.set(Calendar.HOUR_OF_DAY, 9);
        later.set(Calendar.MINUTE, 30);
        // Only the first note is still ahead, reminded and not yet fired or done. The other four
        // each miss one of these conditions: plain has no reminder, fired has isclose 2, done has
        // isclose 1, and past is dated two days ago.
        int ahead = reminderOn(later, "1", "0");
        int plain = reminderOn(later, "0", "0");
        int fired = reminderOn(later, "1", "2");
        int done = reminderOn(later, "1", "1");
        Calendar earlier = (Calendar) later.clone();
        earlier.add(Calendar.DATE, -4);
        int past = reminderOn(earlier, "1", "0");

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobRun.settle();
        assertEquals(minute(later), minute(alarmOf(ahead)));
        // None of the others gets an alarm after the boot broadcast.
        for (int other : new int[]{plain, fired, done, past}) assertNull(alarmOf(other));
    }

    /** Job 6: the morning (05:30, today) and evening (17:00, tomorrow) notifications, by Set_Fragment's switch and sound. */
    @Test
    public void dailyNotifications() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        // The daily alarms are expected to be armed already once the app has started.
        PendingIntent morning = daily(AlarmManager_morn.class, 5, 30);
        PendingIntent evening = daily(AlarmManager_eve.class, 17, 0);

        morning.send();
        JobRun.settle();
        // With daily notifications still off, a firing posts nothing.
        assertEquals(0, notifications().size());

        // The shadow player needs media info for a source before it can use it; here every source
        // gets an empty one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        home.slide_click(home.getWindow().getDecorView().findViewWithTag("5"));
        Activity settings = JobRun.next(home);
        settings.findViewById(R.id.notid_onoff).performClick();
        settings.findViewById(R.id.sundd).performClick();
        AlertDialog sounds = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) sounds.findViewById(3).getParent()).check(3);
        sounds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        morning.send();
        JobRun.settle();
        Calendar day = Calendar.getInstance();
        // The morning notification is tagged with today's unpadded date and opens Main_Daily.
        Notification n = tagged(date(day));
        assertNotNull(n.contentView);
        assertEquals(Main_Daily.class.getName(), Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(String.valueOf(n.sound).endsWith("/" + R.raw.sund_7));

        evening.send();
        JobRun.settle();
        day.add(Calendar.DATE, 1);
        // The evening notification is tagged with tomorrow's date, carries a big content view, and
        // opens Main_Daily1.
        n = tagged(date(day));
        assertNotNull(n.bigContentView);
        assertEquals(Main_Daily1.class.getName(), Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A reminder keeps the time it shows when the time picker is opened again and left without a choice. */
    @Test
    public void leavingTheTimePickerKeepsTheReminderTime() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 2);
        // The hour is set 12 away from now; for example, 14 when it is now 2, wrapping through %
        // 24.
        at.set(Calendar.HOUR_OF_DAY, (at.get(Calendar.HOUR_OF_DAY) + 12) % 24);
        at.set(Calendar.MINUTE, 30);
        String time = at.get(Calendar.HOUR_OF_DAY) + ":30";
        Utils.data_insert(notesDb(), "Visit", date(at), time, "" + at.get(Calendar.DAY_OF_MONTH), "" + (at.get(Calendar.MONTH) + 1), "" + at.get(Calendar.YEAR), "1");

        home.findViewById(R.id.alarm_but).performClick();
        NotsList_Fragment all = (NotsList_Fragment) JobRun.next(home);
        ListView items = all.findViewById(R.id.listView1);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Notes_Fragment editor = (Notes_Fragment) JobRun.next(all);
        // Cancelling the time picker must leave the time shown, so saving keeps the stored time
        // and the armed minute.
        leaveTimePicker(editor);
        editor.findViewById(R.id.save_but).performClick();
        assertEquals(time, rows("select time from notes where des = 'Visit'").replace(";", ""));
        assertEquals(minute(at), minute(alarmOf(Integer.parseInt(rows("select id from notes where des = 'Visit'").replace(";", "")))));

        all.findViewById(R.id.fab).performClick();
        Notes_Fragment1 add = slowClock(() -> (Notes_Fragment1) JobRun.next(all));
        ((EditText) add.findViewById(R.id.edit_notes)).setText("Call");
        add.findViewById(R.id.remaind).performClick();
        pickDate(add, at);
        pickTime(add, at.get(Calendar.HOUR_OF_DAY), 30);
        // On a new note, cancelling after a pick keeps the picked time.
        leaveTimePicker(add);
        add.findViewById(R.id.save_but).performClick();
        assertEquals(time, rows("select time from notes where des = 'Call'").replace(";", ""));
    }

    // ---- the reading of results ----

    static SQLiteDatabase notesDb() {
        // This opens the app's own database by name, so the rows read are the ones the app wrote.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
    }

    /**
     * Joins columns with "|" and ends each row with ";". For rows (a,1) and (b,2) it returns
     * "a|1;b|2;", and "" when none match. A null column appends "null".
     */
    static String rows(String sql) {
        StringBuilder out = new StringBuilder();
        Cursor c = notesDb().rawQuery(sql, null);
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) out.append(i > 0 ? "|" : "").append(c.getString(i));
            out.append(';');
        }
        c.close();
        return out.toString();
    }

    static String date(Calendar c) {
        // Gives day/month/year unpadded with a 1-based month; for example, 5 March 2024 gives
        // "5/3/2024". This matches the form the notes table stores.
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    static String padded(String date) {
        String[] p = date.split("/");
        // Pads day and month through the app's Utils.pad, giving the dd/mm/yyyy form the lists
        // show.
        return Utils.pad(p[0]) + "/" + Utils.pad(p[1]) + "/" + p[2];
    }

    static long minute(Calendar c) {
        // Minutes since the epoch, so seconds and milliseconds do not affect comparisons.
        return c.getTimeInMillis() / 60000;
    }

    static long minute(PendingIntent alarm) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowAlarms().getScheduledAlarms()) {
            // Matches by identity against the scheduled operation.
            if (a.operation == alarm) return a.getTriggerAtMs() / 60000;
        }
        // Returns -1 when the alarm is not scheduled, so an equality check with minute(Calendar)
        // fails.
        return -1;
    }

    static ShadowAlarmManager shadowAlarms() {
        // android.app.AlarmManager is named in full because the app's own AlarmManager class
        // shares the simple name.
        return Shadows.shadowOf((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm armed for a note (request code = note id, receiver AlarmManager), or null. */
    static PendingIntent alarmOf(int id) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowAlarms().getScheduledAlarms()) {
            PendingIntent pi = a.operation;
            // The request code must equal the note id, and the target must be the app's
            // AlarmManager receiver, not a daily alarm's.
            if (pi != null && Shadows.shadowOf(pi).getRequestCode() == id
                    && AlarmManager.class.getName().equals(Shadows.shadowOf(pi).getSavedIntent().getComponent().getClassName())) {
                return pi;
            }
        }
        return null;
    }

    /** A daily alarm: armed at the hour and minute given, repeating daily, next due within a day (17:00 from 16:00 on is the next day). */
    static PendingIntent daily(Class<?> receiver, int hour, int min) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowAlarms().getScheduledAlarms()) {
            // This takes the first scheduled alarm aimed at the receiver, then asserts its hour
            // and minute.
            if (receiver.getName().equals(Shadows.shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(a.getTriggerAtMs());
                assertEquals(hour + ":" + min, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
                assertEquals(android.app.AlarmManager.INTERVAL_DAY, a.getIntervalMs());
                long ahead = a.getTriggerAtMs() - System.currentTimeMillis();
                // The 25-hour bound allows a due time up to a day away, plus slack for
                // daylight-saving shifts.
                assertTrue(ahead > 0 && ahead <= 25 * 3600 * 1000L);
                return a.operation;
            }
        }
        throw new AssertionError("no daily alarm for " + receiver.getSimpleName());
    }

    /** Runs a step under a default time zone whose every Calendar.getInstance() takes 2 ms: no two calendars share a millisecond. */
    static <T> T slowClock(Callable<T> step) throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The replacement zone keeps the current offset and the ID, but has no daylight-saving
        // rules.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()), zone.getID()) {
            @Override
            public Object clone() {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.clone();
            }
        });
        try {
            return step.call();
        } finally {
            // The real default zone is restored even when the step throws.
            TimeZone.setDefault(zone);
        }
    }

    /** A reminder note for today at hour:min, saved and armed as the editor does. */
    static int reminder(String des, int hour, int min) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, min);
        // Seconds are zeroed, but milliseconds are left as they are, so alarm checks compare
        // minutes.
        at.set(Calendar.SECOND, 0);
        String d = date(at);
        Utils.data_insert(notesDb(), des, d, hour + ":" + min, "" + at.get(Calendar.DAY_OF_MONTH), "" + (at.get(Calendar.MONTH) + 1), "" + at.get(Calendar.YEAR), "1");
        // The id is found by date, time and text, so two notes with all three the same could not
        // be told apart.
        int id = Utils.get_id(RuntimeEnvironment.getApplication(), notesDb(), d, hour + ":" + min, des);
        // Arms the alarm through the app's class, with the note id as request code, just as
        // alarmOf looks for it.
        new AlarmManager().SetAlarm(RuntimeEnvironment.getApplication(), at, id);
        return id;
    }

    static int reminderOn(Calendar at, String isremaind, String isclose) {
        // The text is made unique from the flags and the time in milliseconds, so get_id finds
        // this row.
        String des = "note " + isremaind + isclose + at.getTimeInMillis();
        Utils.data_insert(notesDb(), des, date(at), "9:30", "" + at.get(Calendar.DAY_OF_MONTH), "" + (at.get(Calendar.MONTH) + 1), "" + at.get(Calendar.YEAR), isremaind);
        int id = Utils.get_id(RuntimeEnvironment.getApplication(), notesDb(), date(at), "9:30", des);
        // isclose is set after the insert because data_insert takes no value for it.
        notesDb().execSQL("update notes set isclose = ? where id = ?", new Object[]{isclose, id});
        return id;
    }

    static List<Notification> notifications() {
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Notification posted(int id) {
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static Notification tagged(String tag) {
        // Daily notifications are looked up by date tag with id 0.
        Notification n = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(tag, 0);
        assertNotNull("no notification " + tag, n);
        return n;
    }

    static PendingIntent action(int id, String title) {
        // The titles are CharSequences, so they are compared with contentEquals.
        for (Notification.Action a : posted(id).actions) if (title.contentEquals(a.title)) return a.actionIntent;
        throw new AssertionError("no action " + title);
    }

    /** Taps the reminder: its intent opens the day view, which opens the reminder. */
    static NotesView_Activity viewFromNotification(int id) throws Exception {
        posted(id).contentIntent.send();
        // The content intent starts the day view, which must be Temp_date_2, from the application
        // context.
        Activity day = JobRun.start(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(day instanceof Temp_date_2);
        return (NotesView_Activity) JobRun.next(day);
    }

    static Activity openMonth(Main_open home) throws Exception {
        // The slide tagged "2" opens the month view.
        home.slide_click(home.getWindow().getDecorView().findViewWithTag("2"));
        return JobRun.next(home);
    }

    static void longPress(AdapterView<?> grid, String date) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Cells are matched by the unpadded date tag on their date_txt view, and only among
            // the grid's current children.
            if (date.equals(String.valueOf(cell.findViewById(R.id.date_txt).getTag()))) {
                // The listener is called directly, using the position as the id.
                grid.getOnItemLongClickListener().onItemLongClick(grid, cell, i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + date);
    }

    static void pickDate(Activity editor, Calendar c) {
        editor.findViewById(R.id.date_txt).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive click delivers the chosen date to the editor's listener.
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
    }

    static void pickTime(Activity editor, int hour, int min) {
        editor.findViewById(R.id.time_txt).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, min);
        d.onClick(d, DialogInterface.BUTTON_POSITIVE);
    }

    static void leaveTimePicker(Activity editor) {
        editor.findViewById(R.id.time_txt).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The negative click closes the picker without delivering a time.
        d.onClick(d, DialogInterface.BUTTON_NEGATIVE);
    }

    /** A text view of each row of a list, space-separated. */
    static String column(ListView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds every row through the adapter with no convertView, including rows the
            // ListView has not laid out.
            View row = list.getAdapter().getView(i, null, list);
            out.append(i > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return out.toString();
    }
}
