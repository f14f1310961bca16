/*
 * Robolectric tests that start the home activity through JobRun.startApp, then tap its views, call
 * its click_fun and slide_click, or change its data, and check the resulting text, dialogs,
 * started intents, notifications and preferences. Several tests write straight into the calendar
 * database opened by DataBaseHelper and into the app's myDB database, then start the app a second
 * time so the new screen reads the changed rows. The assertions need today's date to be present in
 * the sample data. The helpers at the end find splash dialogs by their layy view, reach the grid's
 * RecyclerView inside DragListView, read an item id from its tag and send touch events.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import draglistview.DragListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs, run from the launcher: the start (splash, header, no-date dialog, counters, badge), the
 * grid, the drawer, the home screen's dialogs and Set_Fragment's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Used only to read back the stored sound choice in the settings test.
     */
    private static final SharedPreference PREF = new SharedPreference();

    /** The launcher's header shows today's row of the calendar data. */
    @Test
    public void startShowsTodaysHeaderFromTheData() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        // The column order here fixes the indexes 0 to 7 used by the assertions below.
        Cursor c = new DataBaseHelper(home).getQry("select day,month,year,tam_month,tam_day,weekday,nallanerem_m,nallanerem_e"
                + " from main_table where date = '" + Utils.get_curday(0) + "'");
        assertTrue("the sample data (2026 and 2027) holds today", c.moveToFirst());
        // The expected date is the padded day, then the padded month number that get_month_num
        // derives from the month name column, then the year, joined by dashes.
        assertEquals(Utils.pad(c.getString(0)) + "-" + Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-" + c.getString(2),
                text(home, R.id.date_txt));
        assertEquals(c.getString(3) + " - " + c.getString(4) + "\n" + c.getString(5), text(home, R.id.tam_date));
        assertEquals("காலை : " + c.getString(6), text(home, R.id.quote));
        assertEquals("மாலை : " + c.getString(7), text(home, R.id.quote1));
    }

    /** Job 1: the splash once a day; festivals and viratham joined in the header; the counters and the badge. */
    @Test
    public void startShowsSplashOnceFestivalsVirathamCountersAndBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A receiver for BADGE_COUNT_UPDATE is registered under another package, so the app has a
        // launcher to send its badge count to; the last broadcast addressed to that package is
        // checked at the end.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badge");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ActivityInfo badge = new ActivityInfo();
        badge.packageName = launcher.getPackageName();
        badge.name = launcher.getClassName();
        pm.addOrUpdateReceiver(badge);
        pm.addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));

        Main_open home = (Main_open) JobRun.startApp();
        // Splashes are counted as shown dialogs that contain a layy view; the first start of the
        // day must produce exactly one.
        assertEquals(1, splashes().size());
        Dialog splash = splashes().get(0);
        assertFalse("dismissed after 2.5 s", splash.isShowing());
        assertEquals(R.drawable.opennn, shadowOf(splash.findViewById(R.id.layy).getBackground()).getCreatedFromResId());

        String today = Utils.get_curday(0);
        SQLiteDatabase cal = new DataBaseHelper(home).getWritableDatabase();
        Cursor row = cal.rawQuery("select date from main_table1 where date = ?", new String[]{today});
        assertTrue("the sample data (2026 and 2027) holds today", row.getCount() == 1);
        // Today's row gets festivals "A", "-", "B" and "C-", plus a leave flag; the expected
        // header "A, B, C" drops the "-" entry and the trailing dash of "C-", and the leave flag
        // turns the date red.
        cal.execSQL("update main_table1 set hindu_fes = ?, muslim_fes = '-', chirs_fes = ?, importantday = ?, leave_flag = '1'"
                + " where date = ?", new Object[]{"A", "B", "C-", today});
        cal.execSQL("delete from virathaday where date = ?", new Object[]{today});
        // Viratham "X" has time "-" and "Y" has time "6"; the expected "X, Y(6)" shows a time in
        // parentheses only when it is not "-".
        cal.execSQL("insert into virathaday(date,viratham,time) values (?,'X','-'),(?,'Y','6')", new Object[]{today, today});
        SQLiteDatabase myDB = home.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Three of the four notification rows are still open (isclose 0), so both the counter and
        // the badge are expected to be 3.
        myDB.execSQL("insert into noti_cal(title,message,isclose) values ('t','1',0),('t','2',0),('t','3',0),('t','4',1)");
        // Ten open reminders are expected to show as "9+", so the counter caps above 9.
        for (int i = 0; i < 10; i++) {
            myDB.execSQL("insert into notes(des,isremaind,isclose) values ('n',1,0)");
        }

        Main_open again = (Main_open) JobRun.startApp();
        assertEquals("no second splash today", 1, splashes().size());
        assertEquals("A, B, C", text(again, R.id.tam_fes));
        assertEquals("X, Y(6)", text(again, R.id.others));
        assertEquals(Color.RED, ((TextView) again.findViewById(R.id.date_txt)).getCurrentTextColor());
        assertEquals("3", text(again, R.id.noti_text));
        assertEquals("9+", text(again, R.id.alarm_text));
        Intent last = null;
        // Each start can send a badge broadcast, so only the last one sent to the launcher's
        // package is kept.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (launcher.getPackageName().equals(sent.getPackage())) last = sent;
        }
        assertNotNull(last);
        assertEquals(3, last.getIntExtra("badge_count", -1));
    }

    /** Job 1: today missing from the data hides the header and opens the no-date dialog, which closes the app. */
    @Test
    public void startWithoutTodayOpensTheNoDateDialog() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        // Removing today's row from main_table is what makes the second start find no date.
        new DataBaseHelper(home).getWritableDatabase().execSQL("delete from main_table where date = ?", new Object[]{Utils.get_curday(0)});

        Main_open again = (Main_open) JobRun.startApp();
        Dialog noDate = ShadowDialog.getLatestDialog();
        assertTrue(noDate.isShowing());
        assertEquals(View.GONE, again.findViewById(R.id.date_txt).getVisibility());
        // The set button is expected to open the system date settings for a result and close the
        // home screen.
        noDate.findViewById(R.id.btnSet).performClick();
        JobRun.settle();
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(again).getNextStartedActivityForResult().intent.getAction());
        assertTrue(again.isFinishing());
    }

    /** Job 2: each of the 42 grid items opens its screen or dialog (a tap on an item calls click_fun). */
    @Test
    public void everyGridItemOpensItsScreenOrDialog() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        RecyclerView grid = grid(home);
        // Item 42 is the total; tapping the item at position 1 must start Temp_month_1.
        assertEquals(42, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Temp_month_1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // For each id the shown-dialog count is compared before and after click_fun, and either a
        // new dialog or a started activity counts as the item opening something.
        for (String id : home.positions) {
            int dialogs = ShadowDialog.getShownDialogs().size();
            home.click_fun(id);
            Intent next = shadowOf(home).getNextStartedActivity();
            boolean dialog = ShadowDialog.getShownDialogs().size() > dialogs;
            if (id.equals("37")) {
                // The served Facebook SDK has no Facebook app and no fetched app settings here: canShow() is false.
                assertFalse(next != null || dialog);
                continue;
            }
            assertTrue("item " + id, next != null || dialog);
            // The new dialog is dismissed before the next id is tried.
            if (dialog) ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** Job 2: a long press drags an item to a new place; the order is kept after a restart; settings reset it. */
    @Test
    public void dragKeepsTheOrderAndSettingsSwitchLayoutAndResetIt() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        RecyclerView grid = grid(home);
        // The drag starts at the centre of the first item, a long click begins it, ten moves carry
        // it to 10 px past the second item's centre, and the release drops it there; the ids of
        // the two items are then expected to swap.
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        float y = first.getTop() + first.getHeight() / 2f;
        float x = first.getLeft() + first.getWidth() / 2f;
        float to = second.getLeft() + second.getWidth() / 2f + 10;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        first.performLongClick();
        for (int i = 1; i <= 10; i++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y);
        }
        touch(grid, MotionEvent.ACTION_UP, to, y);
        JobRun.settle();
        assertEquals("1", idAt(grid, 0));
        // The activity is paused before the restart, and the new instance must still show the
        // dragged order.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);

        Main_open again = (Main_open) JobRun.startApp();
        assertEquals("1", idAt(grid(again), 0));
        assertEquals("0", idAt(grid(again), 1));
        // Three columns is the layout before any setting is changed.
        assertEquals(3, ((GridLayoutManager) grid(again).getLayoutManager()).getSpanCount());

        // Id 12 opens the settings screen; opti_2_lay switches to two columns and closes it, and
        // the home screen is expected to pick up the change on resume without losing the dragged
        // order.
        again.click_fun("12");
        Activity set = JobRun.next(again);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again);
        set.findViewById(R.id.opti_2_lay).performClick();
        assertTrue(set.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again);
        JobRun.settle();
        assertEquals(2, ((GridLayoutManager) grid(again).getLayoutManager()).getSpanCount());
        assertEquals("1", idAt(grid(again), 0));

        again.click_fun("12");
        set = JobRun.next(again);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again);
        // ref_but shows the reset toast, and on resume the grid is back to the default order 0, 1.
        set.findViewById(R.id.ref_but).performClick();
        assertEquals("முதல் பக்க நிலை மாற்றப்பட்டது ", ShadowToast.getTextOfLatestToast());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again);
        JobRun.settle();
        assertEquals("0", idAt(grid(again), 0));
        assertEquals("1", idAt(grid(again), 1));
    }

    /** Job 3: each tag of the drawer does what slide_click says, and the drawer closes. */
    @Test
    public void everyDrawerTagDoesItsJob() throws Exception {
        JobRun.server();
        Main_open home = (Main_open) JobRun.startApp();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Each pair is a drawer tag and the simple name of the activity it must start; the package
        // name is prefixed when the pairs are compared.
        String[][] screens = {{"1", "Temp_date_2"}, {"2", "Temp_month_1"}, {"3", "Noti_Fragment"}, {"4", "NotsList_Fragment"},
                {"5", "Set_Fragment"}, {"11", "Main_policy"}, {"13", "Main_Theme"}, {"15", "Noti_Mark"}};
        drawer.openDrawer(Gravity.START);
        JobRun.settle();
        for (String[] s : screens) {
            tag(home, s[0]).performClick();
            assertEquals(s[0], "brinoria.tamilcalender." + s[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        JobRun.settle();
        // After the taps the drawer is expected to be closed.
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // Tag 6 opens a store page, tag 8 a share chooser, tag 7 the rate dialog and tag 9 a
        // dialog with a text field.
        tag(home, "6").performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample&hl=en", shadowOf(home).getNextStartedActivity().getDataString());
        tag(home, "8").performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        tag(home, "7").performClick();
        assertTrue(JobRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("மதிப்பிடுக"));
        tag(home, "9").performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.editText1));
        while (shadowOf(home).getNextStartedService() != null) ;
        tag(home, "16").performClick();
        assertTrue(home.onclic_rereg);
        assertEquals(GCMRegistrationIntentService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // Tag 10 shows a "checking" alert; the loop idles the main looper every 50 ms, at most 100
        // times (5 s), until a different alert replaces it, and that alert must mention "Version".
        tag(home, "10").performClick();
        Dialog checking = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(checking.isShowing());
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == checking; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String answer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(answer, answer.contains("Version"));
        assertFalse(checking.isShowing());
        int before = ShadowDialog.getShownDialogs().size();
        // Tags 12 and 14 are passed to slide_click on a bare view, and neither may start an
        // activity or show a dialog.
        View none = new View(home);
        none.setTag("12");
        home.slide_click(none);
        none.setTag("14");
        home.slide_click(none);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    /** Job 4: the web pages of ids 20, 30, 31, the two-tab palli palan (29), share (35), rate (33). */
    @Test
    public void homeDialogsShowTheirPagesShareAndRate() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        // Each entry gives an id, the dialog title it must show and the asset page its WebView
        // must load.
        String[][] pages = {{"20", "கனவு பலன்", "kp.html"}, {"30", "மனையடி சாஸ்திரம்", "manai.html"}, {"31", "மச்ச சாஸ்திரம்", "machham.html"}};
        for (String[] p : pages) {
            home.click_fun(p[0]);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(p[1], text(d, R.id.title));
            assertEquals("file:///android_asset/" + p[2], shadowOf((WebView) d.findViewById(R.id.webView1)).getLastLoadedUrl());
            d.dismiss();
        }

        // The palli dialog loads the first tab's page on opening, and selecting the second tab
        // loads the other page into the same WebView.
        home.click_fun("29");
        Dialog palli = ShadowDialog.getLatestDialog();
        WebView web = (WebView) palli.findViewById(R.id.webb);
        TabLayout tabs = (TabLayout) palli.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("file:///android_asset/palii_vilum_palan.html", shadowOf(web).getLastLoadedUrl());
        tabs.getTabAt(1).select();
        assertEquals("file:///android_asset/pallai_sollum_palankal.html", shadowOf(web).getLastLoadedUrl());
        palli.dismiss();

        home.click_fun("35");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Id 35 wraps an ACTION_SEND intent in a chooser, so the share intent is read from
        // EXTRA_INTENT; its text must end with the download link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://app.example/download"));

        home.click_fun("33");
        Dialog rate = ShadowDialog.getLatestDialog();
        // In the rate dialog, button2 must open the app's market page and close the dialog.
        rate.findViewById(R.id.button2).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
    }

    /** Job 5: the notification switches, the sound (its sample played on choice) and the splash image are kept and read. */
    @Test
    public void settingsAreKeptAndReadBackByTheirReaders() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded so the one playing can be found, and each sound in
        // SOUNDS gets 1000 ms media info so the players can be prepared.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (int sound : NotificationHelper.SOUNDS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://brinoria.tamilcalender/" + sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        Main_open home = (Main_open) JobRun.startApp();
        home.click_fun("12");
        Activity set = JobRun.next(home);
        // Both notification switches are turned on, option relg_3 is chosen, and then the sound
        // dialog is opened.
        set.findViewById(R.id.notid_onoff).performClick();
        set.findViewById(R.id.notis_onoff).performClick();
        set.findViewById(R.id.relg_3).performClick();
        set.findViewById(R.id.sundd).performClick();
        Dialog sounds = ShadowDialog.getLatestDialog();
        // The view with id 2 is the second sound; choosing it plays the sund_2 sample, and OK
        // stores it and updates the label to "Sound - 2".
        sounds.findViewById(2).performClick();
        MediaPlayer playing = null;
        for (MediaPlayer p : players) {
            if (p.isPlaying()) playing = p;
        }
        assertEquals(R.raw.sund_2, shadowOf(playing).getSourceResId());
        ((android.support.v7.app.AlertDialog) sounds).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobRun.settle();
        assertEquals("Sound - 2", text(set, R.id.sundd));

        // A new Set_Fragment must read back the switches, the sound and the relg_3 image choice.
        Activity again = JobRun.start(new Intent(home, Set_Fragment.class));
        assertTrue(((Switch) again.findViewById(R.id.notid_onoff)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.notis_onoff)).isChecked());
        assertEquals("Sound - 2", text(again, R.id.sundd));
        // Pressing OK again without choosing a sound must keep the stored choice at 2.
        again.findViewById(R.id.sundd).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobRun.settle();
        assertEquals("OK without a new choice keeps it", 2, PREF.getInt(home, "sund_chk1"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.img3_ok).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img1_ok).getVisibility());

        // The morning alarm posts a notification tagged with today's date and id 0, and its
        // channel's sound must be the chosen sund_2 resource.
        new AlarmManager_morn().onReceive(home, new Intent());
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification daily = shadowOf(nm).getNotification(Utils.get_curday(0), 0);
        assertNotNull(daily);
        assertEquals("android.resource://" + home.getPackageName() + "/" + R.raw.sund_2,
                nm.getNotificationChannel(daily.getChannelId()).getSound().toString());
        // A push message posts a second notification, making two.
        new GcmBroadcastReceiver().onReceive(home, new Intent().putExtra("title", "t").putExtra("message", "m"));
        assertEquals(2, shadowOf(nm).size());
        // After relg_3 is chosen, the dialog from open_dia is expected to use the exittt2 image.
        home.open_dia();
        assertEquals(R.drawable.exittt2, shadowOf(ShadowDialog.getLatestDialog().findViewById(R.id.layy).getBackground()).getCreatedFromResId());

        // With both switches turned off and all notifications cleared, neither the alarm nor a
        // push message may post anything.
        again.findViewById(R.id.notid_onoff).performClick();
        again.findViewById(R.id.notis_onoff).performClick();
        nm.cancelAll();
        new AlarmManager_morn().onReceive(home, new Intent());
        new GcmBroadcastReceiver().onReceive(home, new Intent().putExtra("title", "t").putExtra("message", "m"));
        assertEquals(0, shadowOf(nm).size());
    }

    /**
     * Every shown dialog that contains a layy view counts, including any opened by open_dia.
     */
    private static List<Dialog> splashes() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.layy) != null) found.add(d);
        }
        return found;
    }

    private static RecyclerView grid(Main_open home) {
        // DragListView holds the RecyclerView that the tests inspect and drag over.
        return ((DragListView) home.findViewById(R.id.listt)).getRecyclerView();
    }

    private static String idAt(RecyclerView grid, int position) {
        // An item's tag is a comma-separated string whose first field is the item id.
        return grid.findViewHolderForAdapterPosition(position).itemView.getTag().toString().split(",")[0];
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with equal down and event times; it is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static View tag(Main_open home, String tag) {
        // The search is limited to the navigation drawer, so only the drawer's own tags match.
        return home.findViewById(R.id.navigation_drawer).findViewWithTag(tag);
    }

    /**
     * Reads the text of a TextView in an activity; the overload below does the same for a dialog.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
