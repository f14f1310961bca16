// Stand-in for Firebase App Indexing's Actions builder that lets the app's code run.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {
    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action() {
        };
    }
}
