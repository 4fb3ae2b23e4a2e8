// Stand-in for Firebase Crashlytics, which can't be had here: each log line is sent by logging
// it under the tag "FirebaseCrashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        // Only logs; Crashlytics attaches messages to crash reports.
        Log.i("FirebaseCrashlytics", "log " + message);
    }
}
