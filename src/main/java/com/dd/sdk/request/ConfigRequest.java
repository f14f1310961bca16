/*
 * Fetches the promoted-app list on a new thread for each getConfig call. The URL is built from
 * DLSDK's server URL and the URL-encoded enable-APK name, passed through HttpHandler.route, and
 * the reply is parsed with Gson. The result goes into a volatile static field that getAppInfo can
 * read from any thread: it returns null until the first success, and a failed or empty reply
 * leaves the previous answer in place.
 */
package com.dd.sdk.request;

import android.content.Context;

import com.dd.sdk.DLSDK;
import com.dd.sdk.bean.AppInfo;
import com.google.gson.Gson;
import com.mobile.indiapp.common.utils.LogUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import brinoria.tamilcalender.HttpHandler;

/**
 * Asks the SDK's server which apps it promotes to this host app (GET serverUrl/config?apk=enableApk)
 * on a worker thread, and keeps the last answer for getAppInfo().
 */
public class ConfigRequest {

    private static volatile AppInfo appInfo;

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static void getConfig(Context context) {
        final DLSDK sdk = DLSDK.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String url = sdk.getServerUrl() + "/config?apk=" + URLEncoder.encode(sdk.getEnableApk(), "UTF-8");
                    conn = (HttpURLConnection) new URL(HttpHandler.route(url)).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
                    try {
                        AppInfo info = new Gson().fromJson(in, AppInfo.class);
                        // Gson returns null for an empty body, and skipping that case keeps the
                        // last good answer instead of clearing it.
                        if (info != null) {
                            appInfo = info;
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Any failure is only logged, with no retry; this includes a timeout after 15
                    // seconds on connect or read, or an HTTP error that getInputStream throws.
                    LogUtils.e("->> log : sdk getConfig failed " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
