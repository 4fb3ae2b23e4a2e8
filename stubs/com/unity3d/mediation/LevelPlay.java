// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see PlaceholderAds.java). The SDK: init succeeds later, and fails for an empty app key; settings are logged.
package com.unity3d.mediation;

import android.content.Context;
import android.util.Log;

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

public class LevelPlay {
    public static void setAdaptersDebug(boolean enabled) {
        Log.i(PlaceholderAds.TAG, "adapters debug " + enabled);
    }

    public static void setMetaData(String key, String value) {
        Log.i(PlaceholderAds.TAG, "metadata " + key + "=" + value);
    }

    public static void validateIntegration(Context context) {
        Log.i(PlaceholderAds.TAG, "integration validated");
    }

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) {
        PlaceholderAds.impressionListeners.add(listener);
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        PlaceholderAds.context = context.getApplicationContext();
        Log.i(PlaceholderAds.TAG, "init app key " + request.appKey);
        // Any non-empty key succeeds with no network request, while the LevelPlay SDK fetches its
        // configuration from its servers.
        PlaceholderAds.later(() -> {
            if (request.appKey.isEmpty()) {
                listener.onInitFailed(new LevelPlayInitError(2000, "missing app key"));
            } else {
                listener.onInitSuccess(new LevelPlayConfiguration());
            }
        });
    }

    public static void setConsent(boolean consent) {
        Log.i(PlaceholderAds.TAG, "consent " + consent);
    }

    public static void launchTestSuite(Context context) {
        // Only logs; the LevelPlay SDK opens its test suite screen here.
        Log.i(PlaceholderAds.TAG, "test suite launched");
    }
}
