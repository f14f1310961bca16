/*
 * Runs under Robolectric to check the defaults of SharedPreference and the day-count timers that
 * Utils keeps in it. The asserts run in order on one preference store, so each step depends on
 * what the step before it stored.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTimersTest {

    @Test
    public void timersRunOutAfterTheStoredDaysAndPrefsDefault() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreference prefs = new SharedPreference();
        // Keys that were never set read as the empty string, 0 and false.
        assertEquals("", prefs.getString(ctx, "clr_chace"));
        assertEquals(0, prefs.getInt(ctx, "ratecheckval"));
        assertFalse(prefs.getBoolean(ctx, "unset"));

        // With no stored date the timer counts as run out.
        assertTrue(Utils.clr_chace(ctx));
        // Storing a 7-day span under the key makes clr_chace report false until those days pass.
        Utils.date_put(ctx, "clr_chace", 7);
        assertFalse(Utils.clr_chace(ctx));
        assertTrue(Utils.gcm_update(ctx));
        // A span of 0 days runs out at once, so gcm_update stays true.
        Utils.date_put(ctx, "gcm_update", 0);
        assertTrue(Utils.gcm_update(ctx));

        // The first call gives true and the next false; clearing the rate_check string does not
        // bring true back once ratecheckval is 1.
        assertTrue(Utils.rate_check(ctx));
        assertFalse(Utils.rate_check(ctx));
        prefs.putString(ctx, "rate_check", "");
        prefs.putInt(ctx, "ratecheckval", 1);
        assertFalse(Utils.rate_check(ctx));
    }
}
