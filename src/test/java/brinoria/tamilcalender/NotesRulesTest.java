/*
 * Checks two rules of the notes screens under Robolectric, using helpers from NotesJobsTest to
 * pick dates and times, read rows of the notes table and read the alarm set for a note. The first
 * test takes both editor screens through a refused save at the current minute and an accepted save
 * one minute later, then compares the stored alarm minute. The second creates three reminders,
 * runs the snooze screen on each with or without a chosen card, and checks the stored time text
 * and the alarm's day, hour and minute.
 */
package brinoria.tamilcalender;

import static brinoria.tamilcalender.NotesJobsTest.alarmOf;
import static brinoria.tamilcalender.NotesJobsTest.date;
import static brinoria.tamilcalender.NotesJobsTest.minute;
import static brinoria.tamilcalender.NotesJobsTest.pickDate;
import static brinoria.tamilcalender.NotesJobsTest.pickTime;
import static brinoria.tamilcalender.NotesJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The rules the notes jobs rest on: the reminder time check and the snooze time. */
@RunWith(RobolectricTestRunner.class)
public class NotesRulesTest {

    /** Both editors save a reminder only when its minute is after now; the current minute is refused. */
    @Test
    public void aReminderMustBeAfterNow() throws Exception {
        JobRun.startApp();
        Calendar now = Calendar.getInstance();
        // Today's date and the id 0 are put in the preferences before either editor is started.
        new SharedPreference().putString(RuntimeEnvironment.getApplication(), "notes_date", date(now));
        new SharedPreference().putString(RuntimeEnvironment.getApplication(), "notes_id", "0");
        // Both editor classes go through the same steps, and each writes its own class name as the
        // note text so its row can be found afterwards.
        for (Class<? extends Activity> screen : new Class[]{Notes_Fragment.class, Notes_Fragment1.class}) {
            Activity editor = JobRun.start(new Intent(RuntimeEnvironment.getApplication(), screen));
            ((EditText) editor.findViewById(R.id.edit_notes)).setText(screen.getSimpleName());
            editor.findViewById(R.id.remaind).performClick();
            Calendar at = Calendar.getInstance();
            // For example, at 12:30:50.300 the sleep is 60000 − 50000 − 300 = 9700 ms, so the
            // picks below happen at 12:31:00.
            if (at.get(Calendar.SECOND) >= 45) {
                // The next minute must still be ahead at the second save, so begin in a fresh minute.
                Thread.sleep(60000 - at.get(Calendar.SECOND) * 1000L - at.get(Calendar.MILLISECOND));
                at = Calendar.getInstance();
            }
            pickDate(editor, at);
            pickTime(editor, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            editor.findViewById(R.id.save_but).performClick();
            // A reminder at the current minute is refused with this toast, and the editor stays
            // open.
            assertEquals("Set Reminder for Upcoming Time", ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());

            // One minute later is accepted: the editor finishes, and the alarm stored for the note
            // must fall in that minute.
            at.add(Calendar.MINUTE, 1);
            pickDate(editor, at);
            pickTime(editor, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            editor.findViewById(R.id.save_but).performClick();
            assertTrue(editor.isFinishing());
            // The query result comes back with ";" after the value, which is removed before the id
            // is parsed.
            String id = rows("select id from notes where des = '" + screen.getSimpleName() + "'").replace(";", "");
            assertEquals(minute(at), minute(alarmOf(Integer.parseInt(id))));
        }
    }

    /** Snooze adds its interval to today at the stored time, carrying into the next day; 5 minutes unless a card is chosen. */
    @Test
    public void theSnoozeTime() throws Exception {
        JobRun.startApp();
        int late = NotesJobsTest.reminder("Late", 23, 50);
        int later = NotesJobsTest.reminder("Later", 23, 0);
        int soon = NotesJobsTest.reminder("Soon", 10, 0);
        // Each case is "id card expected-time days-ahead". Card but_3 moves 23:50 to 0:5 the next
        // day, and but_6 moves 23:00 to 1:0 the next day. The value 0 clicks no card, so the
        // default 5 minutes turns 10:00 into 10:5 the same day. The stored time has no zero
        // padding.
        String[] cases = {late + " " + R.id.but_3 + " 0:5 1", later + " " + R.id.but_6 + " 1:0 1", soon + " 0 10:5 0"};
        for (String c : cases) {
            String[] p = c.split(" ");
            int id = Integer.parseInt(p[0]);
            Activity snooze = JobRun.start(new Intent(RuntimeEnvironment.getApplication(), Snooze_Activity.class).putExtra("alarm_id", id));
            if (!p[1].equals("0")) snooze.findViewById(Integer.parseInt(p[1])).performClick();
            snooze.findViewById(R.id.save_but).performClick();
            assertEquals(p[2], rows("select time from notes where id = " + id).replace(";", ""));
            // The expected alarm is today plus the case's day count, at the hour and minute parsed
            // from the expected time.
            Calendar due = Calendar.getInstance();
            due.add(Calendar.DATE, Integer.parseInt(p[3]));
            due.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[2].split(":")[0]));
            due.set(Calendar.MINUTE, Integer.parseInt(p[2].split(":")[1]));
            assertEquals(minute(due), minute(alarmOf(id)));
        }
    }
}
