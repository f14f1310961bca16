/*
 * Checks that an InfoItem refreshed on a worker thread notifies its observers on the main looper.
 * CountItem counts refresh calls and posts an ObserverNotifier to a Handler on the main looper.
 * The test registers an observer that records the looper it runs on, refreshes from a worker
 * thread, and then idles Robolectric's main looper so the posted notification runs.
 */
package app.infocenter;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InfoItemTest {

    static class CountItem extends InfoItem {
        int count;

        CountItem() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void refresh() {
            count++;
            // Posting to the main looper, rather than notifying directly, is what moves the
            // observer call onto the main thread.
            new Handler(Looper.getMainLooper()).post(new ObserverNotifier(this));
        }

        @Override
        public int getProgress() {
            return count;
        }

        @Override
        public String getTitle() {
            return "count";
        }

        @Override
        public String getKey() {
            return "count";
        }
    }

    @Test
    public void observersHearAChangeOnTheMainThread() throws Exception {
        final CountItem item = new CountItem();
        final List<Looper> heardOn = new ArrayList<Looper>();
        item.addObserver(new InfoObserver() {
            @Override
            public void onInfoChanged(InfoItem changed) {
                assertSame(item, changed);
                heardOn.add(Looper.myLooper());
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                item.refresh();
            }
        });
        worker.start();
        // join makes sure the post is queued before the main looper is idled; otherwise idle could
        // find an empty queue and the size check would fail.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heardOn.size());
        assertSame(Looper.getMainLooper(), heardOn.get(0));
        assertEquals(1, item.getProgress());
    }
}
