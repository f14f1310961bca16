/*
 * Exercises push messaging from end to end under Robolectric, with a local server from JobRun and
 * a temporary store directory named through the tamilcalender.store system property. register
 * takes the registration service Main_open started, runs it on the test thread and polls the
 * server's register.txt for the expected number of posts. push imitates an incoming cloud message
 * broadcast and lets the app handle it. The test checks that notifications appear only after the
 * settings switch is turned, that both messages reach the inbox newest first, that a long-pressed
 * message lands in the kept list, and that counters and icons hold after a restart.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 8: push registration, push messages, the inbox, the kept list and the message screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushJobsTest.PlayServicesAnswer.class, instrumentedPackages = "com.google.android.gms.common")
public class PushJobsTest {

    /** A device whose Play services are installed and up to date. */
    @Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight")
    public static class PlayServicesAnswer {
        /**
         * Shadows the Play services availability check; 0 is the success result code, so the app
         * goes on to register.
         */
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private File store;

    /**
     * Removes the store property so a later test does not find this test's directory.
     */
    @After
    public void clearStore() {
        System.clearProperty("tamilcalender.store");
    }

    /** Runs the registration service Main_open started, and waits for the server to hold posts registrations. */
    private List<String> register(int posts) throws Exception {
        // Started services are taken off the queue one by one until the registration service
        // appears; other services started by the app are skipped.
        Intent started;
        do {
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!GCMRegistrationIntentService.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        // onHandleIntent is called directly, so the registration work runs on the test thread.
        Robolectric.buildService(GCMRegistrationIntentService.class, started).create().get().onHandleIntent(started);
        File received = new File(store, "register.txt");
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all, until the file exists and
        // holds posts lines; each line is one post the server received.
        for (int i = 0; i < 100 && (!received.exists() || Files.readAllLines(received.toPath()).size() < posts); i++) {
            JobRun.settle();
            Thread.sleep(50);
        }
        JobRun.settle();
        return Files.readAllLines(received.toPath());
    }

    private void push(String bm, String message) {
        // The package and category limit the broadcast to this app's receiver, and the extras
        // carry the title, bm, message and type fields.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("title", "அறிவிப்பு").putExtra("bm", bm).putExtra("message", message)
                .putExtra("type", "1").putExtra("ntype", "0").putExtra("url", ""));
        JobRun.settle();
    }

    @Test
    public void registerReceiveListKeepAndOpen() throws Exception {
        JobRun.server();
        store = Files.createTempDirectory("received").toFile();
        System.setProperty("tamilcalender.store", store.getPath());
        SharedPreference pref = new SharedPreference();

        Main_open home = (Main_open) JobRun.startApp();
        // The first post must carry the token the app saved under gem_token.
        String token = register(1).get(0);
        assertTrue(token, token.contains("regId=" + pref.getString(app, "gem_token")));
        // Drawer item "16" sends the registration again, so the server must now hold two posts.
        home.slide_click(home.findViewById(R.id.drawer_layout).findViewWithTag("16"));
        assertEquals(2, register(2).size());
        assertTrue(!Utils.mProgress.isShowing());

        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("முதல் செய்தி", "<p>ஒன்று</p>");
        // No notification is shown for the first push, which arrives before the switch on the
        // settings screen is turned.
        assertEquals(0, Shadows.shadowOf(notices).size());
        home.click_fun("12");
        Activity settings = JobRun.next(home);
        ((Switch) settings.findViewById(R.id.notis_onoff)).performClick();
        push("இரண்டாம் செய்தி", "<p>இரண்டு <i>இரவு</i></p>");
        List<Notification> shown = Shadows.shadowOf(notices).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification shows the message with its HTML tags removed.
        assertEquals("இரண்டு இரவு", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim());

        home.findViewById(R.id.noti_but).performClick();
        Activity inbox = JobRun.next(home);
        assertEquals("இரண்டாம் செய்தி\n", JobRun.text(inbox).substring(0, "இரண்டாம் செய்தி\n".length()));
        ListView list = inbox.findViewById(R.id.listView1);
        assertEquals(2, list.getCount());
        // Long-pressing row 1, the older message, puts it in the kept list that is checked near
        // the end.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        Shadows.shadowOf(list).performItemClick(1);
        Activity message = JobRun.next(inbox);
        assertEquals("முதல் செய்தி", JobRun.text(message.findViewById(R.id.title)).trim());
        WebView page = message.findViewById(R.id.webView1);
        // The message screen loads the stored HTML unchanged as data.
        assertEquals("<p>ஒன்று</p>", Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data);

        // Starting the app again rebuilds the home screen, so its counters are read fresh.
        home = (Main_open) JobRun.startApp();
        assertEquals("GCM : 1", ((android.widget.TextView) home.findViewById(R.id.GCM_txt)).getText().toString());
        // After one of the two messages was opened, both counters read 1.
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.noti_text)).getText().toString());
        home.slide_click(home.findViewById(R.id.drawer_layout).findViewWithTag("3"));
        list = JobRun.next(home).findViewById(R.id.listView1);
        // Row 0, the second message, still shows its icon, while row 1, the message opened above,
        // does not.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.icon).getVisibility());
        home.click_fun("10");
        Activity kept = JobRun.next(home);
        assertEquals("முதல் செய்தி", JobRun.text(kept).split("\n")[0]);
        list = kept.findViewById(R.id.listView1);
        // Only the long-pressed message is in the kept list, and tapping it opens a screen with
        // the web view.
        assertEquals(1, list.getCount());
        Shadows.shadowOf(list).performItemClick(0);
        assertNotNull(JobRun.next(kept).findViewById(R.id.webView1));
    }
}
