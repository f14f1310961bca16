// Stand-in for Google Mobile Ads' MobileAds that lets the app's code run; there is no ad service to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
