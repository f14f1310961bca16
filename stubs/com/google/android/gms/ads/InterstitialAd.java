// Stand-in for Google Mobile Ads' InterstitialAd that lets the app's code run: never loaded, so never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        FailedLoad.report(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
