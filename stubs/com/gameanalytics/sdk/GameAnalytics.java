// Stand-in for the GameAnalytics SDK, which can't be had here: what it is told is sent by logging
// it under the tag "GameAnalytics". The user id is made once per install, at initialize, and kept
// on the device.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static String userId = "";

    public static synchronized void initialize(Activity activity, String gameKey, String secretKey) {
        SharedPreferences prefs = activity.getSharedPreferences("gameanalytics", Activity.MODE_PRIVATE);
        userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).apply();
        }
        Log.i(TAG, "initialize game key " + gameKey + ", user " + userId);
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static void addAdEvent(int adType, int adAction, String adSdkName, Map<String, Object> fields) {
        // Only logs; the GameAnalytics SDK queues the event and sends it to its servers.
        Log.i(TAG, "ad event type " + adType + " action " + adAction + " sdk " + adSdkName + " " + fields);
    }
}
