// Stand-in for Firebase Analytics, which can't be had here: each event is sent by logging it,
// with its values, under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String AD_IMPRESSION = "ad_impression";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Only logs; Firebase Analytics stores the event and uploads it in batches.
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
