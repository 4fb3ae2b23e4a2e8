// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here; it serves its own
// placeholder ads (see ads/ServedAd.java). The revenue of each ad shown.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
