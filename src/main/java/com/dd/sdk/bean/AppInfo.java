/*
 * Maps the server's promoted-apps answer onto nested beans that Gson fills by field name, so each
 * field name, package_name included, must match its JSON key; readers walk getData().getApps().
 */
package com.dd.sdk.bean;

import java.util.List;

/**
 * The SDK server's answer: the apps it promotes, e.g.
 * {"code":0,"data":{"apps":[{"title":"...","package_name":"..."}]}}. Parsed with Gson.
 */
public class AppInfo {

    /**
     * Stays null when the JSON has no "data" key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AppsBean> apps;

        public List<AppsBean> getApps() {
            return apps;
        }

        public static class AppsBean {

            private String title;
            private String package_name;

            public String getTitle() {
                return title;
            }

            public String getPackage_name() {
                return package_name;
            }
        }
    }
}
