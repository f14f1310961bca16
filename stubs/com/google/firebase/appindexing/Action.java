// Stand-in for Firebase App Indexing's Action that lets the app's code run; the app builds one and never submits it.
package com.google.firebase.appindexing;

public interface Action {
}
