/*
 * Exposes device and analytics identifiers to the runner as strings, and offers a method that ends
 * the process. MobileIDs_Init starts the lookups. It can start GameAnalytics, asks Play services
 * for the App Set ID as an async task, and reads the advertising ID on a new thread, storing each
 * result in a field. Until a lookup finishes, or if it fails, its getter returns an empty string.
 * Every call goes through RunnerActivity.CurrentActivity, so that activity must exist.
 */
package com.daltatix.beefactory;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AppsFlyerLib;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class MobileIDsExt extends AppCompatActivity {
    /**
     * Set only by the App Set success listener, together with appSetScope; it stays empty if the
     * lookup fails.
     */
    private String appSetId = "";
    private int appSetScope = 0;
    /**
     * The background thread in MobileIDs_Init writes this field and the getter reads it from
     * another thread, so volatile is what makes the new value visible.
     */
    private volatile String advertiserId = "";

    /**
     * Asks the AppsFlyer SDK for its per-install ID, using the application that owns the current
     * runner activity.
     */
    public String MobileIDs_AFUserId() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(RunnerActivity.CurrentActivity.getApplication());
    }

    public String MobileIDs_AdvertiserId() {
        return advertiserId;
    }

    public String MobileIDs_AppSetId() {
        return appSetId;
    }

    /**
     * Closes every activity in the task, then kills the process. System.exit is a further step to
     * end the VM if it is still running.
     */
    public void MobileIDs_Exit() {
        RunnerActivity.CurrentActivity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public String MobileIDs_GAUserId() {
        return GameAnalytics.getUserId();
    }

    /**
     * Always returns an empty string here, as MobileIDs_IDFV does too.
     */
    public String MobileIDs_IDFA() {
        return "";
    }

    public String MobileIDs_IDFV() {
        return "";
    }

    /**
     * The runner passes initAnalytics as a double, so only exactly 1 starts GameAnalytics; for
     * example 0 or 1.5 skip it. The method returns while both lookups are still running.
     */
    public void MobileIDs_Init(double initAnalytics) {
        // 1 means GameAnalytics should be initialized as well
        if (initAnalytics == 1) {
            GameAnalytics.initialize(RunnerActivity.CurrentActivity, "YOUR_GAME_KEY", "YOUR_SECRET_KEY");
        }

        com.google.android.gms.appset.AppSetIdClient client = AppSet.getClient(RunnerActivity.CurrentActivity.getApplicationContext());
        Task<AppSetIdInfo> task = client.getAppSetIdInfo();

        // With no executor given, Play services runs these listeners on the main thread.
        task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
            @Override
            public void onSuccess(AppSetIdInfo appSetIdInfo) {
                MobileIDsExt.this.appSetId = appSetIdInfo.getId();
                MobileIDsExt.this.appSetScope = appSetIdInfo.getScope();
                Log.i("yoyo", "App Set ID: " + MobileIDsExt.this.appSetId + ", Scope: " + MobileIDsExt.this.appSetScope);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("yoyo", "Error getting App Set ID: " + e.getMessage());
            }
        });

        // The advertising ID lookup blocks, so it runs off the calling thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If any of the caught exceptions is thrown, advertiserId keeps its earlier
                    // value, which is empty on the first run.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(RunnerActivity.CurrentActivity.getApplicationContext());
                    String adId = adInfo.getId();
                    boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                    Log.i("yoyo", "Ad ID: " + adId + ", Limit Ad Tracking: " + isLAT);
                    // Only the ID is kept; the limit-ad-tracking flag is logged and then dropped.
                    MobileIDsExt.this.advertiserId = adId;
                } catch (IOException e) {
                    Log.i("yoyo", "IOException: " + e.getMessage());
                } catch (GooglePlayServicesNotAvailableException e) {
                    Log.i("yoyo", "GooglePlayServicesNotAvailableException: " + e.getMessage());
                } catch (GooglePlayServicesRepairableException e) {
                    Log.i("yoyo", "GooglePlayServicesRepairableException: " + e.getMessage());
                }
            }
        });
        thread.start();
    }
}
