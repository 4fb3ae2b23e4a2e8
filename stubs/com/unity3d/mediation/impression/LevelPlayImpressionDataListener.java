// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see ../PlaceholderAds.java). Who hears of each impression.
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(LevelPlayImpressionData impressionData);
}
