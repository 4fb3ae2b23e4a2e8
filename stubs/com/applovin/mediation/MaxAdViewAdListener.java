// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here; it serves its own
// placeholder ads (see ads/ServedAd.java). What a banner reports.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
