// Stand-in for the AppsFlyer SDK, which can't be had here: the mediation networks of ad revenue.
package com.appsflyer;

/**
 * The real enum lists many more networks.
 */
public enum MediationNetwork {
    APPLOVIN_MAX,
    IRONSOURCE
}
