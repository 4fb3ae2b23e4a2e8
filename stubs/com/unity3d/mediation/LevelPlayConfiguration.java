// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see PlaceholderAds.java). What a successful init found out.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
