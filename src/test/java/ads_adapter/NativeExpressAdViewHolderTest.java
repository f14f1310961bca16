/*
 * Checks under Robolectric with a plain Application that NativeExpressAdViewHolder hands back the
 * exact NativeExpressAdView it was built with, and that a new holder is not marked as failed to
 * load.
 */
package ads_adapter;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeExpressAdViewHolderTest {

    @Test
    public void wrapsItsAdView() {
        NativeExpressAdView adView = new NativeExpressAdView(RuntimeEnvironment.getApplication());
        NativeExpressAdViewHolder holder = new NativeExpressAdViewHolder(adView);
        // assertSame requires the very same instance, not merely an equal one.
        assertSame(adView, holder.getAdView());
        assertFalse(holder.isFailedToLoad());
    }
}
