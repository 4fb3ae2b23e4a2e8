// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here; it serves its own
// placeholder ads (see ads/ServedAd.java). This is an ad it served.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    double getRevenue();

    String getNetworkName();

    MaxAdFormat getFormat();

    String getPlacement();

    String getCreativeId();

    String getNetworkPlacement();
}
