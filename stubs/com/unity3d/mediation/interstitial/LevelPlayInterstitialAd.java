// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see ../PlaceholderAds.java). An interstitial: ready from its load until shown; a show reports it displayed, its
// impression, then closed.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.util.Log;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.PlaceholderAds;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo ready;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAds.load(adUnitId, "interstitial", ad -> {
            ready = ad;
            listener.onAdLoaded(ad);
        }, error -> listener.onAdLoadFailed(error));
    }

    public boolean isAdReady() {
        return ready != null;
    }

    /**
     * The activity is ignored and nothing is drawn; the callbacks run together on the main looper,
     * closing right after display.
     */
    public void showAd(Activity activity) {
        LevelPlayAdInfo ad = ready;
        ready = null;
        Log.i("LevelPlay", "show interstitial " + (ad == null ? adUnitId + ": no ad ready" : ad));
        if (ad == null) return;
        PlaceholderAds.later(() -> {
            listener.onAdDisplayed(ad);
            PlaceholderAds.impression(ad);
            listener.onAdClosed(ad);
        });
    }
}
