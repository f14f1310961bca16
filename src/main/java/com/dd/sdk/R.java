package com.dd.sdk;

public final class R {
    public static final class string {
        public static final int toast_not_gp = 2131427364;
        public static final int app_name = 2131427359;
    }
}
