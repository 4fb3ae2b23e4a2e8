// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see PlaceholderAds.java). Why a load or show failed.
package com.unity3d.mediation;

public class LevelPlayAdError {
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
