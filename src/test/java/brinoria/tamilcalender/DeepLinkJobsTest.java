/*
 * Checks that a browsable VIEW link lands on Main_Indexing, which finishes at once and starts
 * either ST_Activity or Main_open depending on the link. The helper follow resolves each link
 * through the package manager, starts the resolved activity and returns the intent it launched.
 * The first test delivers a push message before following its link, so there is a stored message
 * for that link to open.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: Main_Indexing routes the app's links: a stored notification to ST_Activity, the rest to Main_open. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest {

    /**
     * Resolves the link as the system would, asserts Main_Indexing is the handler and that it
     * finishes itself, then returns the next activity it started; setClassName makes the start
     * explicit, so the component that was checked is the one that runs.
     */
    private static Intent follow(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(Main_Indexing.class.getName(), target.name);
        Activity indexing = JobRun.start(view.setClassName(target.packageName, target.name));
        assertTrue(indexing.isFinishing());
        return Shadows.shadowOf(indexing).getNextStartedActivity();
    }

    @Test
    public void notificationLinkOpensItAndOtherLinksOpenHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JobRun.startApp();
        // Action and package are set so the broadcast reaches the app's own push receiver; settle
        // runs before the link is followed so the message is in place.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "அறிவிப்பு").putExtra("bm", "பொங்கல் வாழ்த்து").putExtra("message", "<p>இனிய பொங்கல்</p>"));
        JobRun.settle();

        // The link numbered 1 is expected to open the message just delivered, whose bm extra
        // becomes the title of ST_Activity.
        Intent opened = follow("http://calendar-app.example/calendar/1-noti");
        assertEquals(ST_Activity.class.getName(), opened.getComponent().getClassName());
        Activity message = JobRun.start(opened);
        assertEquals("பொங்கல் வாழ்த்து", JobRun.text(message.findViewById(R.id.title)).trim());
        // Leaving the message screen goes home, not back to the link.
        message.onBackPressed();
        assertEquals(Main_open.class.getName(), Shadows.shadowOf(message).getNextStartedActivity().getComponent().getClassName());

        // Only one message was delivered in this test, so number 9 has nothing to open, and a
        // "main" tag is never a message; both go home.
        assertEquals(Main_open.class.getName(), follow("http://calendar-app.example/calendar/9-noti").getComponent().getClassName());
        assertEquals(Main_open.class.getName(), follow("http://calendar-app.example/calendar/0-main").getComponent().getClassName());
    }

    @Test
    public void linkWithoutANumberAndTagOpensHome() throws Exception {
        JobRun.startApp();
        // "today" has neither the number nor the tag part of the link pattern.
        assertEquals(Main_open.class.getName(), follow("http://calendar-app.example/calendar/today").getComponent().getClassName());
    }
}
