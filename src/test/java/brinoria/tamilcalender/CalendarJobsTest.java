/*
 * Drives the day and month calendar screens, their notifications, sharing, the accent colour and
 * the photo theme, always starting from Main_open. start opens the app before each test. page
 * takes the fragment at a ViewPager's current position through its FragmentPagerAdapter, and title
 * and shown read that fragment's "title" argument and its text. Temp_date_2.mPager and
 * Temp_month_1.mPager are static fields read after each screen starts, so they belong to the day
 * or month screen created last. inData asks main_table whether a date exists, so a test can expect
 * the fallback 1/1/2016 when today is outside the sample data.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import fragment.Fragment_day1;
import fragment.Fragment_day2;
import fragment.Fragment_day3;
import fragment.Fragment_day4;
import fragment.Fragment_day5;
import fragment.Fragment_day6;
import fragment.Fragment_month1;
import fragment.Fragment_month2;
import fragment.Fragment_month3;
import fragment.Fragment_month4;
import fragment.Fragment_month5;
import fragment.Fragment_month6;

/** The calendar jobs, each started from Main_open as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class CalendarJobsTest {

    private Main_open home;
    private final SharedPreference prefs = new SharedPreference();

    @Before
    public void start() throws Exception {
        home = (Main_open) JobRun.startApp();
    }

    /**
     * The helpers below read this fragment's view and arguments as those of the page on screen.
     */
    static Fragment page(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The month page's day grid, once its page has filled it. */
    static GridView monthGrid() throws InterruptedException {
        // The adapter is waited for rather than read at once, because the page fills the grid
        // after its view exists; if it never appears, the test fails with the message given.
        final GridView grid = (GridView) page(Temp_month_1.mPager).getView().findViewById(R.id.gridView1);
        assertTrue("the month grid is filled", JobRun.waitFor(() -> grid.getAdapter() != null));
        return grid;
    }

    static String shown(ViewPager pager) {
        return JobRun.text(page(pager).getView());
    }

    static String title(ViewPager pager) {
        return page(pager).getArguments().getString("title");
    }

    private boolean inData(String date) {
        // Dates use day/month/year without padding, for example 6/3/2027, as the titles compared
        // elsewhere show.
        Cursor c = new DataBaseHelper(home).getQry("select date from main_table where date = '" + date + "'");
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    /** The day view's date button, its picker set to a date and accepted: the day view it restarts. */
    private Activity pick(Activity day, int year, int month0, int dayOfMonth) throws Exception {
        page(Temp_date_2.mPager).getView().findViewById(R.id.goto_but).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month0 is zero-based as DatePicker expects, so (2027, 2, 6) is 6 March 2027 and the
        // restarted day view is titled 6/3/2027.
        picker.updateDate(year, month0, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobRun.settle();
        return JobRun.next(day);
    }

    private void click(int id) {
        // Clicks a control on the current day page, then settles so that its work is done before
        // anything is read.
        page(Temp_date_2.mPager).getView().findViewById(id).performClick();
        JobRun.settle();
    }

    @Test
    public void dayViewOpensOnTodayAndWalksThroughTheDays() throws Exception {
        home.click_fun("0");
        Activity day = JobRun.next(home);
        String today = Utils.get_curday(0);
        // Today's date is shown only when main_table has it; otherwise the day view opens on
        // 1/1/2016.
        assertEquals(inData(today) ? today : "1/1/2016", title(Temp_date_2.mPager));

        day = pick(day, 2027, 2, 6);
        assertEquals("6/3/2027", title(Temp_date_2.mPager));
        String page = shown(Temp_date_2.mPager);
        // A fixed set of parts is checked instead of the whole page, and each failure message
        // carries both the part and the page text.
        for (String part : new String[]{"06-03-2027", "மார்ச் - சனி", "மாசி", "நல்ல நேரம்", "கௌரி நல்ல நேரம்", "சூரிய உதயம்",
                "சூலம் - ", "பரிகாரம் - ", "மேஷம்", "மீனம்", "மகா சிவராத்திரி", "பிரதோஷம்(4.30-6.00)"}) {
            assertTrue(part + " in\n" + page, page.contains(part));
        }
        click(R.id.type_img);
        // The type image shows a custom-view toast whose itemName text begins with the word for
        // today.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.itemName)).getText().toString().startsWith("இன்று "));

        // Next moves to 7/3, and two steps back from there land on 5/3, so each button moves
        // exactly one day.
        click(R.id.nxt_but);
        assertEquals("7/3/2027", title(Temp_date_2.mPager));
        assertTrue(shown(Temp_date_2.mPager).contains("07-03-2027"));
        click(R.id.pre_but);
        click(R.id.pre_but);
        assertEquals("5/3/2027", title(Temp_date_2.mPager));

        // today_but clears click_date1 and restarts the day view, which then opens on today again,
        // or on the fallback date.
        click(R.id.today_but);
        assertEquals("", prefs.getString(home, "click_date1"));
        JobRun.next(day);
        assertEquals(inData(today) ? today : "1/1/2016", title(Temp_date_2.mPager));
    }

    @Test
    public void monthViewShowsTheMonthAndOpensItsDays() throws Exception {
        home.click_fun("0");
        Activity day = pick(JobRun.next(home), 2027, 2, 6);
        // month_but finishes the day view and starts the month view on that day's month, titled
        // மார்ச்,2027.
        click(R.id.month_but);
        Activity month = JobRun.next(day);
        assertTrue(day.isFinishing());
        assertEquals("மார்ச்,2027", title(Temp_month_1.mPager));
        View page = page(Temp_month_1.mPager).getView();
        String text = JobRun.text(page);
        for (String part : new String[]{"மார்ச் - 2027", "விரத தினங்கள்", "சுபமுகூர்த்த தினங்கள்", "மற்ற தினங்கள்",
                "இந்து பண்டிகைகள்", "மகா சிவராத்திரி", "முஸ்லீம் பண்டிகைகள்", "ரம்ஜான்", "கிறிஸ்தவ பண்டிகைகள்", "ஈஸ்டர்"}) {
            assertTrue(part + " in\n" + text, text.contains(part));
        }
        // 1 March 2027 is a Monday: one blank cell, then 31 days, then blanks to 35 cells.
        GridView grid = monthGrid();
        assertEquals(35, grid.getAdapter().getCount());
        // Blank cells carry the tag "no" and dated cells carry their day/month/year date; a tap on
        // a blank cell starts nothing, as checked below.
        assertEquals("no", grid.getChildAt(0).findViewById(R.id.date_txt).getTag());
        assertEquals("1/3/2027", grid.getChildAt(1).findViewById(R.id.date_txt).getTag());
        // 10 March: muhurtham and a holiday; 7 March: a Sunday.
        assertEquals(View.VISIBLE, grid.getChildAt(10).findViewById(R.id.img1).getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) grid.getChildAt(10).getBackground()).getColor());
        assertEquals(Color.RED, ((TextView) grid.getChildAt(7).findViewById(R.id.date_txt)).getCurrentTextColor());
        // A day's last viratham row names its mark: 4 March has muhurtham and ekadasi, 20 March
        // kari naal (no icon) and pradosham.
        assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.img1).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.img2).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(20).findViewById(R.id.img2).getVisibility());

        // A click on the blank first cell must not start any activity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(null, Shadows.shadowOf(month).peekNextStartedActivity());
        // A click on cell 10 opens the day view on 10/3/2027, and a day view opened from the month
        // hides its own month button.
        grid.performItemClick(grid.getChildAt(10), 10, 10);
        JobRun.next(month);
        assertEquals("10/3/2027", title(Temp_date_2.mPager));
        assertEquals(View.GONE, page(Temp_date_2.mPager).getView().findViewById(R.id.month_but).getVisibility());

        // A long press on cell 10 stores the date as notes_date and "0" as notes_id, then opens
        // Notes_Fragment.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(10), 10, 10);
        Intent notes = Shadows.shadowOf(month).getNextStartedActivity();
        assertEquals(Notes_Fragment.class.getName(), notes.getComponent().getClassName());
        assertEquals("10/3/2027", prefs.getString(home, "notes_date"));
        assertEquals("0", prefs.getString(home, "notes_id"));

        // nxt_but on the month page moves the pager forward one month, to April 2027.
        page.findViewById(R.id.nxt_but).performClick();
        JobRun.settle();
        assertEquals("ஏப்ரல்,2027", title(Temp_month_1.mPager));
        // 1 January 2027 is a Friday: five blanks and 31 days need the six-week grid.
        Temp_month_1.mPager.setCurrentItem(Temp_month_1.mPager.getCurrentItem() - 3);
        JobRun.settle();
        grid = monthGrid();
        // 5 blanks plus 31 days makes 36 cells, more than 35, so the grid grows to 42, which is 6
        // weeks of 7 days.
        assertEquals(42, grid.getAdapter().getCount());
        assertEquals("no", grid.getChildAt(4).findViewById(R.id.date_txt).getTag());
        assertEquals("1/1/2027", grid.getChildAt(5).findViewById(R.id.date_txt).getTag());
    }

    @Test
    public void eachThemeUsesItsOwnDayAndMonthPages() throws Exception {
        // The array index is the tab_flag value, so the arrays follow flag order: flag 0 uses the
        // "2" pages and flag 1 uses the "1" pages.
        Class<?>[] days = {Fragment_day2.class, Fragment_day1.class, Fragment_day3.class, Fragment_day4.class, Fragment_day5.class, Fragment_day6.class};
        Class<?>[] months = {Fragment_month2.class, Fragment_month1.class, Fragment_month3.class, Fragment_month4.class, Fragment_month5.class, Fragment_month6.class};
        // Stored before the loop so that theme 5 finds a vibrant colour when it paints its day
        // page.
        prefs.putInt(home, "color_vibrant", 0xFF112233);
        for (int theme = 0; theme < 6; theme++) {
            prefs.putInt(home, "tab_flag", theme);
            home.click_fun("0");
            JobRun.next(home);
            assertEquals(days[theme], page(Temp_date_2.mPager).getClass());
            String date = title(Temp_date_2.mPager);
            String[] dmy = date.split("/");
            // Each theme's day page must show its title date padded as dd-mm-yyyy; for example,
            // 6/3/2027 appears as 06-03-2027.
            assertTrue(theme + ": " + date, shown(Temp_date_2.mPager).contains(Utils.pad(dmy[0]) + "-" + Utils.pad(dmy[1]) + "-" + dmy[2]));
            home.click_fun("1");
            JobRun.next(home);
            assertEquals(months[theme], page(Temp_month_1.mPager).getClass());
            // Any month needs at least 35 cells, five weeks of seven days.
            assertTrue(theme + "", monthGrid().getAdapter().getCount() >= 35);
        }
        // The photo theme colours its day page from the photo's colour.
        assertEquals(0xFF112233, ((ColorDrawable) page(Temp_date_2.mPager).getView().findViewById(R.id.app_bar).getBackground()).getColor());
    }

    /** The activity a notification of the given tag opens. */
    private Activity openNotification(String tag) throws Exception {
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            // The notification's tag is the date it covers; the intent saved in its content
            // PendingIntent is started as a tap would start it.
            if (tag.equals(posted.getTag())) {
                return JobRun.start(Shadows.shadowOf(posted.getNotification().contentIntent).getSavedIntent());
            }
        }
        throw new AssertionError("no notification " + tag);
    }

    /** Fires the alarm Main_open set for the given receiver. */
    private void fireAlarm(Class<?> receiver) throws Exception {
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Sends the first scheduled alarm whose intent targets the receiver class, as if that
        // alarm had gone off.
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) {
                alarm.operation.send();
                JobRun.settle();
                return;
            }
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    @Test
    public void morningAndEveningSheetsShowTodayAndTomorrow() throws Exception {
        // The switch is stored before the alarm fires, so the receiver finds it on when it runs.
        prefs.putBoolean(home, "notiD_onoff", true);
        fireAlarm(AlarmManager_morn.class);
        String today = Utils.get_curday(0);
        Activity sheet = openNotification(today);
        assertEquals(Main_Daily.class, sheet.getClass());
        String[] dmy = today.split("/");
        String date = Utils.pad(dmy[0]) + "-" + Utils.pad(dmy[1]) + "-" + dmy[2];
        String text = JobRun.text(sheet.findViewById(R.id.scrool));
        // The day's details are checked only when today is in the sample data.
        if (inData(today)) {
            assertTrue(text, text.contains(date) && text.contains("இராகு காலம்") && text.contains("மேஷம்"));
        }
        // his_but starts MainEvent and records the click, so Main_Daily_Click reads 1.
        sheet.findViewById(R.id.his_but).performClick();
        assertEquals(MainEvent.class.getName(), Shadows.shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, prefs.getInt(home, "Main_Daily_Click"));
        // btn_close starts Main_open and finishes the sheet.
        sheet.findViewById(R.id.btn_close).performClick();
        assertEquals(Main_open.class.getName(), Shadows.shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sheet.isFinishing());

        fireAlarm(AlarmManager_eve.class);
        // The evening alarm covers tomorrow, so its notification is tagged with get_curday(1).
        String tomorrow = Utils.get_curday(1);
        Activity sheet1 = openNotification(tomorrow);
        assertEquals(Main_Daily1.class, sheet1.getClass());
        dmy = tomorrow.split("/");
        text = JobRun.text(sheet1.findViewById(R.id.scrool));
        if (inData(tomorrow)) {
            assertTrue(text, text.contains(Utils.pad(dmy[0]) + "-" + Utils.pad(dmy[1]) + "-" + dmy[2]) && text.contains("இராகு காலம்"));
        }
        // The same his_but acts on its current label: each of the first three labels shows a
        // dialog naming its topic, and each dialog is dismissed so the next getLatestDialog
        // returns a new one.
        TextView more = (TextView) sheet1.findViewById(R.id.his_but);
        String[][] labels = {{"கனவு பலனை பார்க்க", "கனவு பலன்"}, {"மச்ச பலனை பார்க்க", "மச்ச சாஸ்திரம்"},
                {"பல்லி விழும் பலனை பார்க்க", "பல்லி விழும் பலன்கள்"}};
        for (String[] label : labels) {
            more.setText(label[0]);
            more.performClick();
            JobRun.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(label[0], dialog.isShowing() && JobRun.text(dialog.getWindow().getDecorView()).contains(label[1]));
            dialog.dismiss();
        }
        // The remaining labels start a screen each, and the label serves as the assertion message,
        // so a failure names the label that broke.
        String[][] screens = {{"இந்த வார ராசி பலனை பார்க்க", Main_rasipalan.class.getName()},
                {"இந்த மாத ராசி பலனை பார்க்க", Main_rasipalan.class.getName()},
                {"கரி நாட்கள்,அஷ்டமி,நவமி பார்க்க", Main_others.class.getName()},
                {"விரத தினங்களை பார்க்க", Main_viratha.class.getName()},
                {"முந்தய பதிவுகளை பார்க்க", old_noti.class.getName()}};
        for (String[] screen : screens) {
            more.setText(screen[0]);
            more.performClick();
            assertEquals(screen[0], screen[1], Shadows.shadowOf(sheet1).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(2, prefs.getInt(home, "rasi_poss"));
    }

    @Test
    public void shareADayAsAnImage() throws Exception {
        home.click_fun("0");
        Activity day = pick(JobRun.next(home), 2027, 2, 6);
        // share_but first shows the app's own permission dialog; its OK leads to the system
        // request for WRITE_EXTERNAL_STORAGE.
        click(R.id.share_but);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.permission_ok).performClick();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(day).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant is applied to the application and then reported to the activity, as the system
        // does after the person accepts.
        Shadows.shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        day.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        JobRun.settle();
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice list stores share_date as the shown day and share_flag as "0", then
        // starts the share screen.
        choice.getListView().performItemClick(null, 0, 0);
        assertEquals("6/3/2027", prefs.getString(home, "share_date"));
        assertEquals("0", prefs.getString(home, "share_flag"));

        // Date_Sahre_Activity draws the day, writes it to a non-empty file, sends that file as
        // EXTRA_STREAM through a chooser, and finishes.
        Activity share = JobRun.next(day);
        assertEquals(Date_Sahre_Activity.class, share.getClass());
        assertTrue(JobRun.text(share).contains("06-03-2027"));
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.length() > 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void accentColourIsSavedAndUsedByThePages() throws Exception {
        home.click_fun("0");
        Activity day = JobRun.next(home);
        // color_but opens color_Activity; choosing but_3 and saving stores "#0089D0" in
        // color_codee and finishes the screen.
        click(R.id.color_but);
        Activity colours = JobRun.next(day);
        assertEquals(color_Activity.class, colours.getClass());
        colours.findViewById(R.id.but_3).performClick();
        colours.findViewById(R.id.save_but).performClick();
        assertTrue(colours.isFinishing());
        assertEquals("#0089D0", prefs.getString(home, "color_codee"));

        home.click_fun("0");
        JobRun.next(home);
        // Day and month views opened afterwards read the stored colour: #0089D0 becomes 0xFF0089D0
        // with full alpha on the day app bar and on the month's engg_txt.
        assertEquals(0xFF0089D0, ((ColorDrawable) page(Temp_date_2.mPager).getView().findViewById(R.id.app_bar).getBackground()).getColor());
        home.click_fun("1");
        JobRun.next(home);
        assertEquals(0xFF0089D0, ((ColorDrawable) page(Temp_month_1.mPager).getView().findViewById(R.id.engg_txt).getBackground()).getColor());
    }

    @Test
    public void aDateTheDataLacks() throws Exception {
        home.click_fun("0");
        // A date outside the data, 1/1/2031, is still stored in click_date1, but the pager stays
        // at position 0, whose page shows 01-01-2016.
        pick(JobRun.next(home), 2031, 0, 1);
        assertEquals("1/1/2031", prefs.getString(home, "click_date1"));
        assertEquals(0, Temp_date_2.mPager.getCurrentItem());
        assertTrue(shown(Temp_date_2.mPager).contains("01-01-2016"));

        String today = Utils.get_curday(0);
        // With today's row deleted, a new Main_open shows an empty date, and its day view also
        // opens at position 0.
        new DataBaseHelper(home).getWritableDatabase().delete("main_table", "date = ?", new String[]{today});
        Main_open again = (Main_open) JobRun.start(new Intent(home, Main_open.class));
        assertEquals("", ((TextView) again.findViewById(R.id.date_txt)).getText().toString());
        again.click_fun("0");
        JobRun.next(again);
        assertEquals(0, Temp_date_2.mPager.getCurrentItem());
    }

    @Test
    public void photoThemeMonthWritesItsDatesInThePageColour() throws Exception {
        // In the photo theme, every dated cell's Tamil date takes the stored vibrant colour.
        prefs.putInt(home, "tab_flag", 5);
        home.click_fun("1");
        JobRun.next(home);
        GridView grid = monthGrid();
        int vibrant = prefs.getInt(home, "color_vibrant");
        int dated = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (!"no".equals(cell.findViewById(R.id.date_txt).getTag())) {
                dated++;
                assertEquals(vibrant, ((TextView) cell.findViewById(R.id.tam_date)).getCurrentTextColor());
            }
        }
        // Requiring at least 28 dated cells keeps the loop from passing on an empty or half-built
        // grid.
        assertTrue(dated >= 28);
    }

    @Test
    public void leavingThePhotoThemesMonthBeforeItsColoursAreWorkedOut() throws Exception {
        prefs.putInt(home, "tab_flag", 5);
        home.click_fun("1");
        // Palette works off the main thread; here it is held until the person has gone back.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The month activity is built by hand from the intent that home started, so its lifecycle
        // can be driven step by step.
        ActivityController<Temp_month_1> month = Robolectric.buildActivity(Temp_month_1.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
        // Back finishes the month screen, which is then paused, stopped and destroyed while its
        // Palette work is still waiting on the paused executor.
        month.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(month.get().isFinishing());
        month.pause().stop().destroy();
        // runAll returns how many tasks it ran; more than zero shows the colour work was still
        // pending and ran after the activity was destroyed.
        assertTrue(background.runAll() > 0);
        JobRun.settle();
        // Removing the override lets later AsyncTasks run on the normal executor again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // A fresh month view must still fill its grid after the late colour result.
        home.click_fun("1");
        JobRun.next(home);
        assertTrue(monthGrid().getAdapter().getCount() >= 35);
    }

    /**
     * Native graphics mode gives real pixels to the JPEG written below, so Palette can find its
     * colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoThemeTakesItsColoursFromTheChosenPhoto() throws Exception {
        prefs.putInt(home, "tab_flag", 5);
        home.click_fun("1");
        Activity month = JobRun.next(home);
        View page = page(Temp_month_1.mPager).getView();
        // Tapping the backdrop requests permissions, and two granted results are reported back to
        // the activity.
        page.findViewById(R.id.backdrop).performClick();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(month).getLastRequestedPermission();
        Shadows.shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        month.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the page starts an ACTION_PICK for a photo.
        ShadowActivity.IntentForResult pickIntent = Shadows.shadowOf(month).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());

        // A picked file URI is returned; the page then starts a crop whose EXTRA_OUTPUT names the
        // file it will read back.
        Shadows.shadowOf(month).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(home.getCacheDir(), "picked.jpg"))));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(month).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File photo = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 60 by 60 bitmap filled with 0xFFE53935 is written as a JPEG to that output file before
        // the crop result is delivered.
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFE53935);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(month).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Palette works off the main thread: wait for the photo's colour, not default_theme's (200, 0, 72).
        assertTrue(JobRun.waitFor(() -> Color.green(prefs.getInt(home, "color_vibrant")) > 30));
        int vibrant = prefs.getInt(home, "color_vibrant");
        // The top_lay background must take exactly the stored vibrant colour.
        assertEquals(vibrant, ((ColorDrawable) page.findViewById(R.id.top_lay).getBackground()).getColor());
    }
}
