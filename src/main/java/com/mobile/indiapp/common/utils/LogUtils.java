package com.mobile.indiapp.common.utils;

import android.util.Log;

/**
 * Error log of the SDK.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
