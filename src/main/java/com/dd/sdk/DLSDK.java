/*
 * Holds process-wide SDK settings in one lazily created instance. init stores the context and two
 * fixed settings, then asks ConfigRequest for configuration using that stored context. Click
 * handling and unregistering are passed on to QueryIdManager.
 */
package com.dd.sdk;

import android.content.Context;

import com.dd.sdk.bean.AppInfo;
import com.dd.sdk.manager.QueryIdManager;
import com.dd.sdk.request.ConfigRequest;
import com.mobile.indiapp.common.utils.LogUtils;

public class DLSDK {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile DLSDK mInstance = null;
    private String enableApk;
    private String serverUrl;
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static DLSDK getInstance() {
        if (mInstance == null) {
            synchronized (DLSDK.class) {
                if (mInstance == null) {
                    mInstance = new DLSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * The context has to be stored before getConfigInfo runs, because the request reads it back
     * through getContext.
     */
    public void init(Context context) {
        setContext(context);
        setEnableApk("mail_calender");
        setServerUrl("http://api.appstore.example");
        getConfigInfo();
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        // The setters and getEnableApk log each value at error level through LogUtils.
        LogUtils.e("->> log : sdk setServerUrl " + serverUrl);
        this.serverUrl = serverUrl;
    }

    public String getEnableApk() {
        LogUtils.e("->> log : sdk getEnableApk " + enableApk);
        return enableApk;
    }

    public void setEnableApk(String enableApk) {
        LogUtils.e("->> log : sdk setEnableApk " + enableApk);
        this.enableApk = enableApk;
    }

    public void getConfigInfo() {
        ConfigRequest.getConfig(getContext());
    }

    public void handleAction(AppInfo.DataBean.AppsBean bean) {
        QueryIdManager.getInstance().clickAction(bean);
    }

    /**
     * Only QueryIdManager is told to unregister; the context and settings stored here stay as they
     * were.
     */
    public void unRegister(Context context) {
        QueryIdManager.getInstance().unRegister(context);
    }
}
