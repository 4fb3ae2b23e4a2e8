// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here. It serves its own
// placeholder ads: a load fills later, on the main looper, when the device has an active
// network; else it fails with -1009 (no network), or with 204 (no fill) for an empty ad unit id.
// A served ad carries its unit id, format, a small USD revenue, the network name and the
// device's country. What it is told is logged under the tag "AppLovinMAX".
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

final class ServedAd implements MaxAd {
    static final String TAG = "AppLovinMAX";
    private static int served;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String country;
    private final int number;

    private ServedAd(String adUnitId, MaxAdFormat format, String country) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.country = country;
        this.number = ++served;
    }

    /** Loads an ad for the unit later; hands it to filled, then to the listener. */
    static void load(Context context, String adUnitId, MaxAdFormat format, MaxAdListener listener, Consumer<ServedAd> filled) {
        Log.i(TAG, "load " + format + " " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            int code = context.getSystemService(ConnectivityManager.class).getActiveNetwork() == null ? -1009
                    : adUnitId.isEmpty() ? 204 : 0;
            if (code != 0) {
                MaxError error = () -> code;
                Log.i(TAG, "load failed " + format + " " + adUnitId + " code " + code);
                listener.onAdLoadFailed(adUnitId, error);
                return;
            }
            ServedAd ad = new ServedAd(adUnitId, format, context.getResources().getConfiguration().getLocales().get(0).getCountry());
            Log.i(TAG, "loaded " + ad);
            filled.accept(ad);
            listener.onAdLoaded(ad);
        });
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        // Fixed per format here; the real getRevenue gives each impression's estimated revenue,
        // which varies.
        return format == MaxAdFormat.BANNER ? 0.0002 : format == MaxAdFormat.INTERSTITIAL ? 0.004 : 0.012;
    }

    @Override
    public String getNetworkName() {
        // Always "AppLovin" here; the real name is that of the network that served the ad.
        return "AppLovin";
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return "placeholder-" + number;
    }

    @Override
    public String getNetworkPlacement() {
        return "placeholder";
    }

    @Override
    public String toString() {
        return format + " " + adUnitId + " #" + number + " " + getRevenue() + " USD " + country;
    }
}
