// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see PlaceholderAds.java). An ad it served.
package com.unity3d.mediation;

/**
 * Fields are package-private with no getters, unlike the SDK's class.
 */
public class LevelPlayAdInfo {
    final String adUnitId;
    final String format;
    final double revenue;
    final String country;
    final int number;

    LevelPlayAdInfo(String adUnitId, String format, double revenue, String country, int number) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = revenue;
        this.country = country;
        this.number = number;
    }

    @Override
    public String toString() {
        return format + " " + adUnitId + " #" + number + " " + revenue + " USD " + country;
    }
}
