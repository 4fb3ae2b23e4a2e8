// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see ../PlaceholderAds.java). The reward of a rewarded ad.
package com.unity3d.mediation.rewarded;

/**
 * Has no name or amount, unlike the SDK's reward.
 */
public class LevelPlayReward {
}
