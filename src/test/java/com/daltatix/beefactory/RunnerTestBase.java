/*
 * Base of the Robolectric tests: before each test it resets static state that outlives a test in
 * this JVM, then builds RunnerActivity. Subclasses find an extension or a content view, drive the
 * main looper by hand, and read messages Robolectric's ShadowLog kept per tag. events() parses the
 * game's async events from the "RunnerJNILib" log, returning each only once.
 */
package com.daltatix.beefactory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.mediation.PlaceholderAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Starts the app as its host does and reads what reaches the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunnerTestBase {
    protected RunnerActivity activity;
    /**
     * How many parsed events earlier events() calls already returned; JUnit builds a new instance
     * per test, so it starts at 0 each test.
     */
    private int eventsSeen = 0;

    @Before
    public void startApp() throws ReflectiveOperationException {
        // A new process starts with these unset (and no LevelPlay impression listener); the test JVM
        // keeps them from test to test.
        FireAnalExt.mFirebaseAnalytics = null;
        AppsFlyerExt.appsflyerSignIn = false;
        GameAnalyticsExt.gaSignIn = false;
        FacebookExtension.msInitialized = 0.0;
        // The listener collection is static, so it is read reflectively through get(null) and
        // emptied.
        Field impressionListeners = PlaceholderAds.class.getDeclaredField("impressionListeners");
        impressionListeners.setAccessible(true);
        ((Collection<?>) impressionListeners.get(null)).clear();
        // setup() takes the activity through create, start and resume and makes it visible.
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
    }

    /** The extension of that class that RunnerActivity holds. */
    protected <T> T ext(Class<T> type) {
        // Returns the first match in the activity's order; isInstance lets a subclass match too.
        // No match fails the test through the AssertionError.
        for (Object extension : activity.extensions) {
            if (type.isInstance(extension)) return type.cast(extension);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of that class in the activity's content view, if any. */
    protected <T> T onScreen(Class<T> type) {
        // Only direct children of the content view are checked, not nested views.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }

    protected static void idle() {
        // Runs every task due now without moving the clock, so delayed posts stay queued; idleFor
        // moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(double seconds) {
        // For example 1.5 s gives 1500 ms; any part below a millisecond is cut, so 0.0004 s gives
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** The game's async events since the last call, as "type value". */
    protected List<String> events() {
        List<String> events = new ArrayList<>();
        for (String msg : logs("RunnerJNILib")) {
            if (msg.startsWith("async event 70 {type=")) {
                // "async event 70 {type=" is 21 characters, so "async event 70 {type=foo,
                // value=1}" loses that prefix and the closing brace, giving "foo, value=1", then
                // "foo 1".
                events.add(msg.substring(21, msg.length() - 1).replace(", value=", " "));
            }
        }
        // Copied so later log growth can't change the result; the log must not shrink between
        // calls, or subList throws.
        List<String> since = new ArrayList<>(events.subList(eventsSeen, events.size()));
        eventsSeen = events.size();
        return since;
    }
}
