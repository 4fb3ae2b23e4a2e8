/*
 * Checks MobileIDsExt against what reaches the log. An init looks up the app set and advertising
 * ids, fills their getters and logs one GameAnalytics user line; a second init looks up again but
 * changes neither id nor that log. The AppsFlyer user id must equal the id AppsFlyerLib logs at
 * start, and exit must finish the activity, kill this process and exit with status 0. Lookups end
 * asynchronously, so the tests poll the "yoyo" log before running the main looper.
 */
package com.daltatix.beefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.List;

public class MobileIDsTest extends RunnerTestBase {
    /** Waits for the nth answer of the advertising id lookup, then runs the main looper. */
    private static void awaitLookups(int n) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s), and never fails on timeout; the
        // asserts that follow do. The count covers the whole test, so the second init waits for 2.
        for (int i = 0; i < 100 && logs("yoyo").stream().filter(m -> m.startsWith("Ad ID: ")).count() < n; i++) {
            Thread.sleep(50);
        }
        idle();
    }

    @Test
    public void initLooksUpTheDeviceIdsOnce() throws Exception {
        MobileIDsExt ids = ext(MobileIDsExt.class);
        assertEquals("", ids.MobileIDs_AppSetId());
        assertEquals("", ids.MobileIDs_AdvertiserId());
        ids.MobileIDs_Init(1);
        awaitLookups(1);
        String appSetId = ids.MobileIDs_AppSetId();
        String advertiserId = ids.MobileIDs_AdvertiserId();
        // 36 characters is the length of a UUID in its hyphenated text form.
        assertEquals(36, appSetId.length());
        assertEquals(36, advertiserId.length());
        assertTrue(logs("yoyo").contains("App Set ID: " + appSetId + ", Scope: 2"));
        assertEquals(1, logs("GameAnalytics").size());
        assertEquals(ids.MobileIDs_GAUserId(), logs("GameAnalytics").get(0).split("user ")[1]);

        // The GameAnalytics log still holding one line shows a second init does not log the user
        // id again.
        ids.MobileIDs_Init(0);
        awaitLookups(2);
        assertEquals(appSetId, ids.MobileIDs_AppSetId());
        assertEquals(advertiserId, ids.MobileIDs_AdvertiserId());
        assertEquals(1, logs("GameAnalytics").size());
        assertEquals("", ids.MobileIDs_IDFA());
        assertEquals("", ids.MobileIDs_IDFV());
    }

    @Test
    public void afUserIdIsAppsFlyersIdForThisInstall() {
        ext(AppsFlyerExt.class).AppsFlyer_Init("devkey");
        List<String> started = logs("AppsFlyerLib");
        assertTrue(started.get(0).endsWith("AppsFlyer id " + ext(MobileIDsExt.class).MobileIDs_AFUserId()));
    }

    @Test
    public void exitFinishesTheRunningActivityAndEndsTheProcess() {
        // Allows every permission but turns System.exit into a SecurityException carrying the
        // status, so the test JVM survives the call.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        assertFalse(activity.isFinishing());
        System.setSecurityManager(noExit);
        try {
            ext(MobileIDsExt.class).MobileIDs_Exit();
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Cleared in finally so later tests run with no security manager even when the
            // assertion fails.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
