// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see PlaceholderAds.java). The privacy settings, logged under the tag "LevelPlay".
package com.unity3d.mediation;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class LevelPlayPrivacySettings {
    public static void setGDPRConsents(Map<String, Boolean> consents) {
        Log.i(PlaceholderAds.TAG, "GDPR consents " + new TreeMap<>(consents));
    }

    public static void setCCPA(boolean doNotSell) {
        Log.i(PlaceholderAds.TAG, "CCPA do not sell " + doNotSell);
    }

    public static void setCOPPA(boolean childDirected) {
        Log.i(PlaceholderAds.TAG, "COPPA " + childDirected);
    }
}
