// Stand-in for the Facebook SDK, which can't be had here: its settings are logged under the tag
// "FacebookSdk".
package com.facebook;

import android.util.Log;

/**
 * Only logs the flag; the Facebook SDK keeps this setting and applies it.
 */
public final class FacebookSdk {
    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        Log.i("FacebookSdk", "advertiser id collection " + enabled);
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.i("FacebookSdk", "automatic app events " + enabled);
    }
}
