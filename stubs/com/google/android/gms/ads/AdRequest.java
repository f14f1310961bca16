// Stand-in for Google Mobile Ads' AdRequest that lets the app's code run; no ad service is asked.
package com.google.android.gms.ads;

public final class AdRequest {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
