// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here; it serves its own
// placeholder ads (see ads/ServedAd.java). What a rewarded ad reports.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
