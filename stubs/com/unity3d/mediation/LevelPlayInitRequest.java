// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see PlaceholderAds.java). What init is given.
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    final String appKey;

    private LevelPlayInitRequest(String appKey) {
        this.appKey = appKey;
    }

    public static class Builder {
        private final String appKey;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(appKey);
        }
    }
}
