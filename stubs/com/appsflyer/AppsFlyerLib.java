// Stand-in for the AppsFlyer SDK, which can't be had here: what it is told is sent by logging it
// under the tag "AppsFlyerLib". The AppsFlyer id is made once per install and kept on the device.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only logs here; the real start reports the launch to AppsFlyer.
     */
    public void start(Context context, String devKey) {
        Log.i(TAG, "start with dev key " + devKey + ", AppsFlyer id " + getAppsFlyerUID(context));
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /**
     * Only logs here; the real call sends the revenue to AppsFlyer.
     */
    public void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {
        Log.i(TAG, "logAdRevenue " + adRevenueData + " " + additionalParameters);
    }
}
