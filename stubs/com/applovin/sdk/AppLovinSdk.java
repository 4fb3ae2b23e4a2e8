// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here: the SDK itself. Init
// completes later, on the main looper; settings and the mediation debugger are logged under the
// tag "AppLovinMAX".
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private Context context;

    public static synchronized AppLovinSdk getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** The country of the device. */
    public AppLovinSdkConfiguration getConfiguration() {
        return new AppLovinSdkConfiguration(context.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        Log.i("AppLovinMAX", "initialize " + configuration);
        // Completes on the next main-looper turn with only the country; the real init contacts
        // AppLovin first.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(getConfiguration()));
    }

    /**
     * Only logs; the real call opens the debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinMAX", "mediation debugger shown");
    }
}
