// Part of the Google Mobile Ads stand-in: tells a listener what a load that failed on the network tells it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class FailedLoad {
    /** A real failure comes back after a network round trip; the delay also keeps retry-on-failure callers from spinning. */
    private static final long DELAY_MS = 3000;

    private FailedLoad() {
    }

    static void report(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        }, DELAY_MS);
    }
}
