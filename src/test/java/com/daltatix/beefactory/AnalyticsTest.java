/*
 * Checks that the analytics extensions reach their SDKs by reading each SDK's calls back through
 * logs(name). The tests assert the exact lines, so changing a call's arguments changes the
 * expected text.
 */
package com.daltatix.beefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AnalyticsTest extends RunnerTestBase {
    @Test
    public void facebookEventsAreSentOnlyAfterInit() {
        FacebookExtension facebook = ext(FacebookExtension.class);
        facebook.facebook_send_event("early");
        facebook.facebook_send_event_ext("early", "a", "1");
        facebook.facebook_send_event_ext2("early", "a", "1", "b", "2");
        // Nothing reaches AppEventsLogger before facebook_init, and the later list has no "early"
        // entry, so these events are dropped rather than queued.
        assertTrue(logs("AppEventsLogger").isEmpty());

        facebook.facebook_init();
        facebook.facebook_send_event("fb_mobile_level_achieved");
        facebook.facebook_send_event_ext("fb_mobile_rate", "fb_max_rating_value", "5");
        facebook.facebook_send_event_ext2("fb_mobile_search", "fb_search_string", "bees", "fb_success", "1");
        assertEquals(Arrays.asList(
                "activateApp org.robolectric.default",
                "logEvent fb_mobile_level_achieved",
                "logEvent fb_mobile_rate Bundle[{fb_max_rating_value=5}]",
                "logEvent fb_mobile_search Bundle[{fb_success=1, fb_search_string=bees}]"), logs("AppEventsLogger"));
    }

    @Test
    public void facebookConsentTurnsOnIdCollectionAndAutomaticEvents() {
        ext(FacebookExtension.class).facebook_consent();
        assertEquals(Arrays.asList("advertiser id collection true", "automatic app events true"), logs("FacebookSdk"));
    }

    @Test
    public void eachInitSetsItsSink() {
        ext(FireAnalExt.class).FireAnal_Init();
        // These inits only need the test activity as CurrentActivity; each assertion below reads
        // one SDK's log, so their order does not matter.
        ext(AppsFlyerExt.class).AppsFlyer_Init("devkey");
        ext(GameAnalyticsExt.class).GameAnalytics_Init("gamekey", "secret");
        assertNotNull(FireAnalExt.mFirebaseAnalytics);
        assertTrue(AppsFlyerExt.appsflyerSignIn);
        assertTrue(GameAnalyticsExt.gaSignIn);
        assertTrue(logs("AppsFlyerLib").get(0).startsWith("start with dev key devkey"));
        assertTrue(logs("GameAnalytics").get(0).startsWith("initialize game key gamekey"));

        // Crashlytics_Log is static and is called with no init; the expected line is the text
        // after a "log " prefix.
        CrashlyticsExt.Crashlytics_Log("AppLovin - interstitial");
        assertEquals(Collections.singletonList("log AppLovin - interstitial"), logs("FirebaseCrashlytics"));
    }
}
