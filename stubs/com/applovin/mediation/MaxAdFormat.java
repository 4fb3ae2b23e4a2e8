// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here; it serves its own
// placeholder ads (see ads/ServedAd.java). The formats of its ads.
package com.applovin.mediation;

/**
 * Three formats only; the real class also has MREC, LEADER and more.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("banner");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("interstitial");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("rewarded");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
