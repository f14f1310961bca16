package com.dd.sdk.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dd.sdk.DLSDK;
import com.dd.sdk.bean.AppInfo;

/**
 * Acts on a click on a promoted app: opens its store page.
 */
public class QueryIdManager {

    private static volatile QueryIdManager mInstance = null;

    public static QueryIdManager getInstance() {
        if (mInstance == null) {
            synchronized (QueryIdManager.class) {
                if (mInstance == null) {
                    mInstance = new QueryIdManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the app's page in the store app, or the Play web page when no store app is installed.
     */
    public void clickAction(AppInfo.DataBean.AppsBean bean) {
        Context context = DLSDK.getInstance().getContext();
        String pkg = bean.getPackage_name();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            context.startActivity(intent);
        }
    }

    /**
     * Nothing is registered by this manager, so there is nothing to release.
     */
    public void unRegister(Context context) {
    }
}
