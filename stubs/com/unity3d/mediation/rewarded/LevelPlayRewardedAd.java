// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see ../PlaceholderAds.java). A rewarded ad: ready from its load until shown; a show reports it displayed, its
// impression, the reward, then closed.
package com.unity3d.mediation.rewarded;

import android.app.Activity;
import android.util.Log;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.PlaceholderAds;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;
    private LevelPlayAdInfo ready;

    public LevelPlayRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAds.load(adUnitId, "rewarded_video", ad -> {
            ready = ad;
            listener.onAdLoaded(ad);
        }, error -> listener.onAdLoadFailed(error));
    }

    public boolean isAdReady() {
        return ready != null;
    }

    /**
     * The activity is ignored and nothing is shown; the reward comes at once on the main looper,
     * with no video watched.
     */
    public void showAd(Activity activity) {
        LevelPlayAdInfo ad = ready;
        ready = null;
        Log.i("LevelPlay", "show rewarded " + (ad == null ? adUnitId + ": no ad ready" : ad));
        if (ad == null) return;
        PlaceholderAds.later(() -> {
            listener.onAdDisplayed(ad);
            PlaceholderAds.impression(ad);
            listener.onAdRewarded(new LevelPlayReward(), ad);
            listener.onAdClosed(ad);
        });
    }
}
