// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here: the privacy settings,
// logged under the tag "AppLovinMAX".
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    /**
     * Both only log here; the real calls record these flags.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        Log.i("AppLovinMAX", "has user consent " + hasUserConsent);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        Log.i("AppLovinMAX", "do not sell " + doNotSell);
    }
}
