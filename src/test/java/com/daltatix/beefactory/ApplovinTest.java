/*
 * Checks the AppLovin MAX extension from outside: what it tells the game, read as "name value"
 * strings through events(), and what it hands the SDK and the analytics sinks, read through
 * logs(name). Every test starts from AL_Init with the unit ids "inter", "reward" and "banner".
 * Load results are 1.0 on success and 0.0, -1.0 or -2.0 on failure, depending on the error code.
 */
package com.daltatix.beefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ApplovinTest extends RunnerTestBase {
    private ApplovinExt max;

    @Before
    public void init() {
        max = ext(ApplovinExt.class);
        max.AL_Init("inter", "reward", "banner", "key");
        idle();
        // Reading events() here leaves only each test's own events for its assertions.
        assertEquals(Collections.singletonList("al_init 1.0"), events());
    }

    private static List<String> list(String... events) {
        return Arrays.asList(events);
    }

    @Test
    public void interstitialLoadsShowsAndReloads() {
        max.AL_ShowInterstitial();
        idle();
        // A show with nothing loaded reports al_ad_shown 0.0 and a load follows, so the second
        // show below succeeds.
        assertEquals(list("al_ad_shown 0.0", "al_ad_loaded 1.0"), events());
        assertEquals(1, max.AL_InterstitialStatus(), 0);
        max.AL_ShowInterstitial();
        idle();
        // A full show runs shown, revenue and hidden, then a fresh load, so the interstitial is
        // ready again.
        assertEquals(list("al_ad_shown 1.0", "al_ad_revenue 0.004", "al_ad_hidden 1.0", "al_ad_loaded 1.0"), events());
    }

    @Test
    public void rewardedLoadsShowsRewardsAndReloads() {
        // AL_Init does not load the rewarded ad; its status stays 0 until AL_LoadReward.
        assertEquals(0, max.AL_RewardStatus(), 0);
        max.AL_LoadReward();
        idle();
        assertEquals(list("al_reward_loaded 1.0"), events());
        assertEquals(1, max.AL_RewardStatus(), 0);
        max.AL_ShowReward();
        idle();
        assertEquals(list("al_reward_shown 1.0", "al_ad_revenue 0.012", "al_reward 1.0", "al_reward_hidden 1.0",
                "al_reward_loaded 1.0"), events());
        max.AL_ShowReward();
        max.AL_ShowReward();
        idle();
        // Two shows before the looper runs: one reports al_reward_shown 0.0, the other plays in
        // full, and two reloads are reported at the end.
        assertEquals(list("al_reward_shown 0.0", "al_reward_shown 1.0", "al_ad_revenue 0.012", "al_reward 1.0",
                "al_reward_hidden 1.0", "al_reward_loaded 1.0", "al_reward_loaded 1.0"), events());
    }

    @Test
    public void failedLoadsRetryAfterDoublingDelays() {
        // An empty interstitial unit id makes every load fail with -1.0; the events() call below
        // drops the init event.
        max.AL_Init("", "reward", "banner", "key");
        idle();
        events();
        max.AL_LoadInterstitial();
        idle();
        assertEquals(list("al_ad_loaded -1.0"), events());
        // Retry delays double from 2 s and stop growing at 64 s. Each round idles 0.01 s short of
        // the delay and expects no event, then the last 0.01 s brings exactly one retry; after 64
        // the next wait is 64 again.
        for (int delay : new int[]{2, 4, 8, 16, 32, 64, 64}) {
            idleFor(delay - 0.01);
            assertEquals(list(), events());
            idleFor(0.01);
            assertEquals(list("al_ad_loaded -1.0"), events());
        }
    }

    @Test
    public void aSuccessfulLoadResetsTheRetryDelay() {
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        shadowOf(network).setDefaultNetworkActive(false);
        max.AL_LoadReward();
        idle();
        idleFor(2);
        // With no active network each load fails with -2.0: once at the call and once at the retry
        // 2 s later, which sets the next delay to 4 s.
        assertEquals(list("al_reward_loaded -2.0", "al_reward_loaded -2.0"), events());
        shadowOf(network).setDefaultNetworkActive(true);
        idleFor(4);
        assertEquals(list("al_reward_loaded 1.0"), events());
        shadowOf(network).setDefaultNetworkActive(false);
        max.AL_LoadReward();
        idle();
        idleFor(2);
        // After that success, a new failure retries after 2 s again rather than 8 s, so a success
        // resets the delay.
        assertEquals(list("al_reward_loaded -2.0", "al_reward_loaded -2.0"), events());
    }

    @Test
    public void loadFailureCodesMapToStatuses() {
        int[] codes = {204, -1001, -1009, 500};
        // onAdLoadFailed is called directly with a lambda error for each code. The "banner" unit
        // maps to al_banner_loaded: 204 gives -1, -1001 and -1009 give -2, and 500 gives 0.
        for (int code : codes) max.onAdLoadFailed("banner", () -> code);
        assertEquals(list("al_banner_loaded -1.0", "al_banner_loaded -2.0", "al_banner_loaded -2.0", "al_banner_loaded 0.0"), events());
    }

    @Test
    public void bannerIsAddedSizedHiddenAndRemoved() {
        max.AL_AddBanner(0);
        idle();
        assertEquals(list("al_banner_loaded 1.0"), events());
        MaxAdView banner = onScreen(MaxAdView.class);
        // After AL_AddBanner(0) the banner spans the decor view's width and reports a height of
        // 50.
        assertEquals(activity.getWindow().getDecorView().getWidth(), max.AL_BannerGetWidth(), 0);
        assertEquals(50, max.AL_BannerGetHeight(), 0);
        max.AL_HideBanner();
        // Hiding uses GONE, unlike the LevelPlay banner, which uses INVISIBLE.
        assertEquals(View.GONE, banner.getVisibility());
        max.AL_UnhideBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        max.AL_RemoveBanner();
        assertNull(onScreen(MaxAdView.class));
        assertEquals(0, max.AL_BannerGetWidth(), 0);
        assertEquals(0, max.AL_BannerGetHeight(), 0);
        max.AL_AddBanner(0);
        idle();
        assertNotSame(banner, onScreen(MaxAdView.class));
    }

    @Test
    public void privacyAndSettingsReachTheSdk() {
        max.AL_Consent(1);
        max.AL_Consent(0);
        max.AL_Consent2(1);
        max.AL_Consent2(0);
        max.AL_Mute(1);
        max.AL_Mute(0);
        max.AL_Debug();
        max.AL_TestSuite();
        // The first line comes from the @Before AL_Init. AL_Consent2 is inverted: 1 logs do not
        // sell false and 0 logs do not sell true.
        assertEquals(list("initialize sdk key key, mediation max", "has user consent true", "has user consent false", "do not sell false", "do not sell true",
                "muted true", "muted false", "verbose logging true", "mediation debugger shown"), logs("AppLovinMAX"));
    }

    @Test
    public void internetStatusNeedsAValidatedInternetNetwork() {
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
        assertEquals(0, max.AL_InternetStatus(), 0);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Status is 1 only when the active network has both INTERNET and VALIDATED; INTERNET alone
        // gives 0.
        assertEquals(1, max.AL_InternetStatus(), 0);
        shadowOf(network).setDefaultNetworkActive(false);
        assertEquals(0, max.AL_InternetStatus(), 0);
    }

    @Test
    public void exitBringsTheHomeScreenForward() {
        max.AL_Exit();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void revenueReachesEachInitialisedSink() {
        ext(FireAnalExt.class).FireAnal_Init();
        ext(AppsFlyerExt.class).AppsFlyer_Init("devkey");
        ext(GameAnalyticsExt.class).GameAnalytics_Init("gamekey", "secret");
        max.AL_LoadInterstitial();
        max.AL_AddBanner(0);
        idle();
        max.AL_ShowInterstitial();
        idle();
        // The banner's revenue goes to the sinks but not to the game: only the interstitial's
        // 0.004 appears as al_ad_revenue.
        assertEquals(list("al_ad_loaded 1.0", "al_banner_loaded 1.0", "al_ad_shown 1.0", "al_ad_revenue 0.004",
                "al_ad_hidden 1.0", "al_ad_loaded 1.0"), events());
        assertEquals(list("logEvent ad_impression Bundle[{ad_unit_name=banner, value=2.0E-4, ad_format=banner, currency=USD, ad_source=AppLovin, ad_platform=ApplovinMax}]",
                "logEvent ad_impression Bundle[{ad_unit_name=inter, value=0.004, ad_format=interstitial, currency=USD, ad_source=AppLovin, ad_platform=ApplovinMax}]"),
                logs("FirebaseAnalytics"));
        // subList(1, 3) skips entry 0, the start call logged by AppsFlyer_Init.
        assertEquals(list("logAdRevenue AppLovin via APPLOVIN_MAX 2.0E-4 USD {country=US, ad_unit=banner, ad_type=banner, placement=}",
                "logAdRevenue AppLovin via APPLOVIN_MAX 0.004 USD {country=US, ad_unit=inter, ad_type=interstitial, placement=}"),
                logs("AppsFlyerLib").subList(1, 3));
        List<String> ga = logs("GameAnalytics");
        assertTrue(ga.get(1).startsWith("ad event type 2 action 10 sdk MAX"));
        // GameAnalytics gets type 2 for the banner and 0 for the interstitial, following
        // GenerateAdEvent's codes; entry 0 is its initialize call.
        assertTrue(ga.get(2).startsWith("ad event type 0 action 10 sdk MAX"));
        assertEquals(list("log AppLovin - banner", "log AppLovin - interstitial"), logs("FirebaseCrashlytics"));
    }

    @Test
    public void withoutSinksRevenueGoesToTheGameAndCrashlyticsOnly() {
        max.AL_LoadReward();
        idle();
        max.AL_ShowReward();
        idle();
        assertTrue(events().contains("al_ad_revenue 0.012"));
        // With no init calls every sink stays silent, while the game event and the Crashlytics
        // line are still sent.
        assertTrue(logs("FirebaseAnalytics").isEmpty() && logs("AppsFlyerLib").isEmpty() && logs("GameAnalytics").isEmpty());
        assertEquals(list("log AppLovin - rewarded_video"), logs("FirebaseCrashlytics"));
    }

    @Test
    public void revenueThatIsNotAPositiveNumberCountsZero() {
        for (double revenue : new double[]{Double.NaN, -0.5, Double.POSITIVE_INFINITY}) {
            max.onAdRevenuePaid(new MaxAd() {
                public String getAdUnitId() { return "inter"; }
                public double getRevenue() { return revenue; }
                public String getNetworkName() { return null; }
                public MaxAdFormat getFormat() { return MaxAdFormat.INTERSTITIAL; }
                public String getPlacement() { return null; }
                public String getCreativeId() { return null; }
                public String getNetworkPlacement() { return null; }
            });
        }
        // NaN, negative and infinite revenue are all reported as 0.0.
        assertEquals(list("al_ad_revenue 0.0", "al_ad_revenue 0.0", "al_ad_revenue 0.0"), events());
        // A null network name prints as nothing, leaving two blanks after "log".
        assertEquals(list("log  - interstitial", "log  - interstitial", "log  - interstitial"), logs("FirebaseCrashlytics"));
    }
}
