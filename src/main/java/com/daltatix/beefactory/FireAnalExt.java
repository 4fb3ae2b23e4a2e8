/*
 * Fetches the Firebase Analytics instance for RunnerActivity.CurrentActivity, which onCreate must
 * have set, into a static field that stays null until FireAnal_Init runs.
 */
package com.daltatix.beefactory;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase Analytics. The ad extensions send each ad impression to mFirebaseAnalytics once
 * FireAnal_Init has set it.
 */
public class FireAnalExt {
    public static FirebaseAnalytics mFirebaseAnalytics = null;

    public void FireAnal_Init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(RunnerActivity.CurrentActivity);
        Log.i("yoyo", "FireAnal_Init");
    }
}
