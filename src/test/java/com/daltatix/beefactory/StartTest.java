/*
 * Checks start-up: the application class, exactly one "Init" line under "RunnerJNILib", the
 * activity and main looper in RunnerActivity's and RunnerJNILib's static fields, and that a
 * Taptics extension exists. With the library-load-failed flag set, onCreate must log nothing under
 * that tag.
 */
package com.daltatix.beefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends RunnerTestBase {
    @Test
    public void appStartsAsItsHostDoes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RunnerApplication);
        assertEquals(1, logs("RunnerJNILib").stream().filter("Init"::equals).count());
        assertSame(activity, RunnerActivity.CurrentActivity);
        assertSame(Looper.getMainLooper(), RunnerActivity.ViewHandler.getLooper());
        assertSame(activity, RunnerJNILib.ms_context);
        // ext throws when no Taptics extension exists, so this line is the check.
        ext(Taptics.class);
    }

    @Test
    public void noInitWhenTheLibraryFailedToLoad() {
        // Cleared so only this onCreate's messages are counted.
        ShadowLog.clear();
        RunnerJNILib.ms_loadLibraryFailed = true;
        try {
            new RunnerApplication().onCreate();
        } finally {
            // Restored in finally so later tests see the flag unset even if onCreate throws.
            RunnerJNILib.ms_loadLibraryFailed = false;
        }
        assertTrue(logs("RunnerJNILib").isEmpty());
    }
}
