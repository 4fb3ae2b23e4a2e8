// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here; it serves its own
// placeholder ads (see ads/ServedAd.java). Why a load failed.
package com.applovin.mediation;

public interface MaxError {
    /**
     * Only the code here; the real MaxError also has getMessage.
     */
    int getCode();
}
