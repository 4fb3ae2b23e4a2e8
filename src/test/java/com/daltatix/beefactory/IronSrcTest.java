/*
 * Checks the LevelPlay extension the same way as the AppLovin tests, and it reports with the same
 * al_ event names. init() is called by hand rather than in @Before, because some tests must act
 * before IronSrc_Init or use a failing key. A successful init loads both the interstitial and the
 * rewarded ad without further calls. One test reaches private fields by reflection, which ties it
 * to the names interstitialAd and listener.
 */
package com.daltatix.beefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class IronSrcTest extends RunnerTestBase {
    private IronSrcExt levelPlay;

    private static List<String> list(String... events) {
        return Arrays.asList(events);
    }

    private void init() {
        levelPlay = ext(IronSrcExt.class);
        levelPlay.IronSrc_Init("appkey");
        idle();
        assertEquals(list("al_init 1.0", "al_ad_loaded 1.0", "al_reward_loaded 1.0"), events());
    }

    @Test
    public void initCreatesAndLoadsBothAdsAndDebugBeforeItSetsUpTesting() {
        ext(IronSrcExt.class).IronSrc_Debug();
        init();
        // With Debug called first, the log opens with adapters debug, test-suite metadata and
        // integration validation, then the init call and the two loads.
        assertEquals(list("adapters debug true", "metadata is_test_suite=enable", "integration validated", "init app key appkey",
                "load interstitial v9q43y9iodfdxkoo", "load rewarded_video c9ozt3gfwy6cy3wy"), logs("LevelPlay").subList(0, 6));
    }

    @Test
    public void afterAFailedInitNothingLoads() {
        levelPlay = ext(IronSrcExt.class);
        levelPlay.IronSrc_Init("");
        idle();
        levelPlay.IronSrc_LoadInterstitial();
        levelPlay.IronSrc_LoadReward();
        levelPlay.IronSrc_ShowInterstitial();
        levelPlay.IronSrc_ShowReward();
        idle();
        // A failed init sends no al_init event; after it, loads report 0.0 and shows report 0.0.
        assertEquals(list("al_ad_loaded 0.0", "al_reward_loaded 0.0", "al_ad_shown 0.0", "al_reward_shown 0.0"), events());
        assertFalse(logs("LevelPlay").contains("adapters debug true"));
    }

    @Test
    public void interstitialShowsThenReloads() {
        init();
        assertEquals(1, levelPlay.IronSrc_InterstitialStatus(), 0);
        levelPlay.IronSrc_ShowInterstitial();
        levelPlay.IronSrc_ShowInterstitial();
        idle();
        // Of two shows before the looper runs, one reports 0.0 and one plays; only one reload
        // follows.
        assertEquals(list("al_ad_shown 0.0", "al_ad_shown 1.0", "al_ad_revenue 0.005", "al_ad_hidden 1.0", "al_ad_loaded 1.0"), events());
    }

    @Test
    public void rewardedShowsRewardsThenReloads() {
        init();
        assertEquals(1, levelPlay.IronSrc_RewardStatus(), 0);
        levelPlay.IronSrc_ShowReward();
        idle();
        assertEquals(list("al_reward_shown 1.0", "al_ad_revenue 0.015", "al_reward 1.0", "al_reward_hidden 1.0", "al_reward_loaded 1.0"), events());
        // After a show the rewarded ad reloads, so its status is back to 1.
        assertEquals(1, levelPlay.IronSrc_RewardStatus(), 0);
    }

    @Test
    public void loadFailureCodesMapToStatuses() throws Exception {
        init();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        levelPlay.IronSrc_LoadInterstitial();
        levelPlay.IronSrc_LoadReward();
        levelPlay.IronSrc_AddBanner(0);
        idle();
        // With the default network inactive, all three loads fail with -2.0.
        assertEquals(list("al_ad_loaded -2.0", "al_reward_loaded -2.0", "al_banner_loaded -2.0"), events());

        Field ad = IronSrcExt.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        Field listener = LevelPlayInterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // Reaches the private interstitialAd field and the listener registered on it, so load
        // failures can be fed in directly; renaming either field breaks this test.
        LevelPlayInterstitialAdListener sdk = (LevelPlayInterstitialAdListener) listener.get(ad.get(levelPlay));
        for (int code : new int[]{509, 510, 520, 600}) sdk.onAdLoadFailed(new LevelPlayAdError(code, "failed"));
        // Codes map as 509 to -1, 510 and 520 to -2, and 600 to 0.
        assertEquals(list("al_ad_loaded -1.0", "al_ad_loaded -2.0", "al_ad_loaded -2.0", "al_ad_loaded 0.0"), events());
    }

    @Test
    public void bannerIsAddedSizedHiddenAndRemoved() {
        init();
        levelPlay.IronSrc_AddBanner(0);
        idle();
        // Adding the banner reports loaded and then shown, where the AppLovin banner reports only
        // loaded.
        assertEquals(list("al_banner_loaded 1.0", "al_banner_shown 1.0"), events());
        LevelPlayBannerAdView banner = onScreen(LevelPlayBannerAdView.class);
        assertEquals(activity.getWindow().getDecorView().getWidth(), levelPlay.IronSrc_BannerGetWidth(), 0);
        assertEquals(50, levelPlay.IronSrc_BannerGetHeight(), 0);
        levelPlay.IronSrc_HideBanner();
        // Hiding uses INVISIBLE, so the banner keeps its space in the layout.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        levelPlay.IronSrc_UnhideBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        levelPlay.IronSrc_RemoveBanner();
        assertNull(onScreen(LevelPlayBannerAdView.class));
        assertEquals(0, levelPlay.IronSrc_BannerGetWidth(), 0);
        assertEquals(0, levelPlay.IronSrc_BannerGetHeight(), 0);
    }

    @Test
    public void privacyTestSuiteInternetAndExit() {
        levelPlay = ext(IronSrcExt.class);
        levelPlay.IronSrc_Consent(0);
        levelPlay.IronSrc_Consent2(1);
        levelPlay.IronSrc_Age(1);
        levelPlay.IronSrc_Age(0);
        levelPlay.IronSrc_TestSuite();
        assertEquals(list("GDPR consents {AdMob=false, AppLovin=false, Chartboost=false, Fyber=false, InMobi=false, IronSource=false, Mintegral=false, Pangle=false, UnityAds=false}",
                "consent false", "CCPA do not sell false", "COPPA false", "metadata is_child_directed=false",
                "COPPA true", "metadata is_deviceid_optout=true", "metadata is_child_directed=true",
                "metadata Google_Family_Self_Certified_SDKS=true", "test suite launched"), logs("LevelPlay"));

        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        // With no capabilities set on the active network, the status is 0.
        assertEquals(0, levelPlay.IronSrc_InternetStatus(), 0);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
        // INTERNET and VALIDATED together give 1.
        assertEquals(1, levelPlay.IronSrc_InternetStatus(), 0);

        levelPlay.IronSrc_Exit();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void impressionsReachEachInitialisedSink() {
        ext(FireAnalExt.class).FireAnal_Init();
        ext(AppsFlyerExt.class).AppsFlyer_Init("devkey");
        ext(GameAnalyticsExt.class).GameAnalytics_Init("gamekey", "secret");
        init();
        levelPlay.IronSrc_ShowReward();
        levelPlay.IronSrc_AddBanner(0);
        idle();
        List<String> events = events();
        // Both the rewarded show and the banner produce impressions, but only the rewarded one
        // reaches the game as al_ad_revenue.
        assertEquals(1, events.stream().filter(e -> e.startsWith("al_ad_revenue")).count());
        // Firebase receives the unit name "ironSource placeholder" for both, while AppsFlyer below
        // gets each ad unit id and a placement of Default followed by the format.
        assertEquals(list("logEvent ad_impression Bundle[{ad_unit_name=ironSource placeholder, value=0.015, ad_format=rewarded_video, currency=USD, ad_source=ironSource, ad_platform=ironSource}]",
                "logEvent ad_impression Bundle[{ad_unit_name=ironSource placeholder, value=3.0E-4, ad_format=banner, currency=USD, ad_source=ironSource, ad_platform=ironSource}]"),
                logs("FirebaseAnalytics"));
        assertEquals(list("logAdRevenue ironSource via IRONSOURCE 0.015 USD {country=US, ad_unit=c9ozt3gfwy6cy3wy, ad_type=rewarded_video, placement=Defaultrewarded_video}",
                "logAdRevenue ironSource via IRONSOURCE 3.0E-4 USD {country=US, ad_unit=12u04hasoqucthc9, ad_type=banner, placement=Defaultbanner}"),
                logs("AppsFlyerLib").subList(1, 3));
        List<String> ga = logs("GameAnalytics");
        assertTrue(ga.get(1).startsWith("ad event type 1 action 10 sdk IronSource"));
        // Type 1 for rewarded and 2 for banner; entry 0 is the initialize call.
        assertTrue(ga.get(2).startsWith("ad event type 2 action 10 sdk IronSource"));
        assertEquals(list("log ironSource - rewarded_video", "log ironSource - banner"), logs("FirebaseCrashlytics"));

        levelPlay.onImpressionSuccess(new LevelPlayImpressionData("unit", "native", 0.1, "net", "US", "c"));
        // An impression whose format is none of interstitial, rewarded or banner, here native,
        // gets type -1.
        assertTrue(logs("GameAnalytics").get(3).startsWith("ad event type -1 action 10 sdk IronSource"));
    }

    @Test
    public void revenueMissingOrNotPositive() {
        levelPlay = ext(IronSrcExt.class);
        ext(FireAnalExt.class).FireAnal_Init();
        levelPlay.onImpressionSuccess(new LevelPlayImpressionData("unit", "interstitial", null, "net", "US", "c"));
        levelPlay.onImpressionSuccess(new LevelPlayImpressionData("unit", "interstitial", Double.NaN, "net", "US", "c"));
        levelPlay.onImpressionSuccess(new LevelPlayImpressionData("unit", "interstitial", -0.002, "net", "US", "c"));
        // Null, NaN and negative revenue all reach the game as 0.0.
        assertEquals(list("al_ad_revenue 0.0", "al_ad_revenue 0.0", "al_ad_revenue 0.0"), events());
        List<String> firebase = logs("FirebaseAnalytics");
        // Firebase omits value when the revenue is null but sends value=0.0 for NaN and negative.
        assertFalse(firebase.get(0).contains("value="));
        assertTrue(firebase.get(1).contains("value=0.0") && firebase.get(2).contains("value=0.0"));
        // There is no AppsFlyer or GameAnalytics init here; Crashlytics still logs the
        // impression's network name and format.
        assertEquals(list("log net - interstitial", "log net - interstitial", "log net - interstitial"), logs("FirebaseCrashlytics"));
    }
}
