// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see PlaceholderAds.java). The height of a banner, in dp.
package com.unity3d.mediation;

/**
 * Holds no width, unlike the SDK's sizes.
 */
public class LevelPlayAdSize {
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(50);

    private final int height;

    private LevelPlayAdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
