// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here: a full-screen ad. It is
// ready from its load until shown; a show of a ready ad reports it displayed, its revenue, the
// reward (rewarded ads), then hidden.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class FullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Context context;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private ServedAd ready;

    FullscreenAd(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context.getApplicationContext();
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        ServedAd.load(context, adUnitId, format, listener, ad -> ready = ad);
    }

    public boolean isReady() {
        return ready != null;
    }

    public void showAd() {
        ServedAd ad = ready;
        if (ad == null) {
            Log.i(ServedAd.TAG, "show " + format + " " + adUnitId + ": no ad ready");
            return;
        }
        ready = null;
        Log.i(ServedAd.TAG, "show " + ad);
        // All four callbacks run in one main-looper task and nothing goes on screen; a real ad
        // reports hidden only when the user closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            rewarded(ad);
            listener.onAdHidden(ad);
        });
    }

    void rewarded(ServedAd ad) {
    }
}
