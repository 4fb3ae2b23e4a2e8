// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here: how it
// serves its own placeholder ads. A load fills later, on the main looper, when the device has an
// active network, else fails with 520 (no internet). A shown ad's impression goes to each
// registered impression listener, with the ad unit, format, a small USD revenue, the network name
// and the device's country. What it is told is logged under the tag "LevelPlay".
package com.unity3d.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class PlaceholderAds {
    static final String TAG = "LevelPlay";
    static final Set<LevelPlayImpressionDataListener> impressionListeners = new LinkedHashSet<>();
    static Context context;
    private static int served;

    private PlaceholderAds() {
    }

    public static void later(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    /** Loads an ad of the unit and format later: filled gets its info, or failed the error. */
    public static void load(String adUnitId, String format, Consumer<LevelPlayAdInfo> filled, Consumer<LevelPlayAdError> failed) {
        Log.i(TAG, "load " + format + " " + adUnitId);
        later(() -> {
            // Only connectivity is checked, so every load with a network fills, while the real ad
            // networks can return no fill.
            if (context.getSystemService(ConnectivityManager.class).getActiveNetwork() == null) {
                LevelPlayAdError error = new LevelPlayAdError(520, "no internet connection");
                Log.i(TAG, "load failed " + format + " " + adUnitId + ": " + error);
                failed.accept(error);
                return;
            }
            String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            // Revenue is fixed per format (banner 0.0003, interstitial 0.005, anything else
            // 0.015), and every impression names "ironSource", where the SDK reports the winning
            // network and its price.
            double revenue = format.equals("banner") ? 0.0003 : format.equals("interstitial") ? 0.005 : 0.015;
            LevelPlayAdInfo ad = new LevelPlayAdInfo(adUnitId, format, revenue, country, ++served);
            Log.i(TAG, "loaded " + ad);
            filled.accept(ad);
        });
    }

    /** Reports the impression of a shown ad to each impression listener. */
    public static void impression(LevelPlayAdInfo ad) {
        LevelPlayImpressionData data = new LevelPlayImpressionData(ad.adUnitId, ad.format, ad.revenue, "ironSource",
                ad.country, "placeholder-" + ad.number);
        for (LevelPlayImpressionDataListener listener : new ArrayList<>(impressionListeners)) {
            listener.onImpressionSuccess(data);
        }
    }
}
