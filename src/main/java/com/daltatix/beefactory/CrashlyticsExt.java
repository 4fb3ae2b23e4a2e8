/*
 * Static pass-through appending one line to the Crashlytics log, callable without any init or
 * extension instance.
 */
package com.daltatix.beefactory;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Firebase Crashlytics: the ad extensions log the network and format of each ad impression.
 */
public class CrashlyticsExt {
    public static void Crashlytics_Log(String line) {
        FirebaseCrashlytics.getInstance().log(line);
    }
}
