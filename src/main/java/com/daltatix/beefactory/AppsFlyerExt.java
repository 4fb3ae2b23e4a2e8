/*
 * Starts the AppsFlyer SDK on RunnerActivity.CurrentActivity, which onCreate must already have
 * set, then raises appsflyerSignIn; nothing here lowers it again.
 */
package com.daltatix.beefactory;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;

/**
 * AppsFlyer. The ad extensions log each ad's revenue to it once AppsFlyer_Init has started it.
 */
public class AppsFlyerExt {
    public static boolean appsflyerSignIn = false;

    public void AppsFlyer_Init(String devKey) {
        AppsFlyerLib.getInstance().start(RunnerActivity.CurrentActivity, devKey);
        appsflyerSignIn = true;
        Log.i("yoyo", "AppsFlyer_Init");
    }
}
