// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here: its settings, logged
// under the tag "AppLovinMAX".
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    /**
     * Both only log; the real ones enable SDK logging and mute ads.
     */
    public void setVerboseLogging(boolean verbose) {
        Log.i("AppLovinMAX", "verbose logging " + verbose);
    }

    public void setMuted(boolean muted) {
        Log.i("AppLovinMAX", "muted " + muted);
    }
}
