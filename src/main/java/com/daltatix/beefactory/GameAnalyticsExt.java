/*
 * Initialises GameAnalytics on RunnerActivity.CurrentActivity and raises the static gaSignIn flag
 * only after initialize returns. GenerateAdEvent forwards its four arguments unchanged and is
 * static, so callers need no instance or prior init call.
 */
package com.daltatix.beefactory;

import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;

import java.util.Map;

/**
 * GameAnalytics. The ad extensions send each ad impression to it as an ad event once
 * GameAnalytics_Init has initialised it.
 */
public class GameAnalyticsExt {
    public static boolean gaSignIn = false;

    public void GameAnalytics_Init(String gameKey, String secretKey) {
        GameAnalytics.initialize(RunnerActivity.CurrentActivity, gameKey, secretKey);
        gaSignIn = true;
        Log.i("yoyo", "GameAnalytics_Init");
    }

    /**
     * adType is the ad format code: 0 interstitial, 1 rewarded, 2 banner, -1 other.
     */
    public static void GenerateAdEvent(int adType, int adAction, String adSdkName, Map<String, Object> fields) {
        GameAnalytics.addAdEvent(adType, adAction, adSdkName, fields);
    }
}
