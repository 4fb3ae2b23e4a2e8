// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see ../PlaceholderAds.java). One ad impression and its revenue in USD.
package com.unity3d.mediation.impression;

public class LevelPlayImpressionData {
    private final String mediationAdUnitId;
    private final String adFormat;
    private final Double revenue;
    private final String adNetwork;
    private final String country;
    private final String creativeId;

    public LevelPlayImpressionData(String mediationAdUnitId, String adFormat, Double revenue, String adNetwork,
                                   String country, String creativeId) {
        this.mediationAdUnitId = mediationAdUnitId;
        this.adFormat = adFormat;
        this.revenue = revenue;
        this.adNetwork = adNetwork;
        this.country = country;
        this.creativeId = creativeId;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getCountry() {
        return country;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getInstanceName() {
        // Made from the network name here, where the SDK reports the network's instance.
        return adNetwork == null ? null : adNetwork + " placeholder";
    }

    public String getMediationAdUnitId() {
        return mediationAdUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Built as "Default" plus the format, such as "Defaultbanner", rather than a configured
     * placement.
     */
    public String getPlacement() {
        return adFormat == null ? null : "Default" + adFormat;
    }
}
