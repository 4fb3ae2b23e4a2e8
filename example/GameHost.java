/*
 * Drives the game's extensions from a text script inside one Robolectric test. main passes the
 * script path to the test through a system property. play builds RunnerActivity and reads the
 * script line by line; each line is a clock advance, a dialog click or a reflective method call.
 * After every line the main looper runs whatever is due, so callbacks posted by a call print
 * before the next line's echo.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltatix.beefactory.RunnerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: plays the host's part and the game's. Robolectric creates the app from the manifest
 * (RunnerApplication, then RunnerActivity); then each line of the calls file is one call of the
 * game: a function name and its arguments separated by blanks (a number is passed as double, ""
 * is the empty string, any other word a string). It is called on the extension that declares it,
 * its return value is printed, and the main looper runs its due tasks. "wait N" lets N seconds
 * pass on the main looper (and up to one second of real time, for background threads);
 * "click TEXT" clicks what shows TEXT in the dialog on screen. The log, with the async events,
 * goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    /**
     * args[0] is the calls file; JUnit creates the test instance itself, so the path travels
     * through this property rather than a constructor argument.
     */
    public static void main(String[] args) {
        System.setProperty("game.calls", args[0]);
        Result result = JUnitCore.runClasses(GameHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // setup() takes the activity through creation and resume, so onCreate has filled
        // extensions before the first script line is read.
        RunnerActivity activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("game.calls")))) {
            String[] words = line.trim().split("\\s+");
            // A blank line trims to "", which splits into a single empty word, so it is skipped
            // without an echo.
            if (words[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            if (words[0].equals("wait")) {
                // Seconds become milliseconds: "wait 2.5" gives 2500, sleeps min(2500, 1000) =
                // 1000 ms of real time and advances the main looper's clock by the full 2500 ms.
                long millis = (long) (Double.parseDouble(words[1]) * 1000);
                Thread.sleep(Math.min(millis, 1000)); // up to a second of real time for background threads
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            } else if (words[0].equals("click")) {
                // Drops the six characters "click " so the text may contain blanks, as in "click
                // Accept all".
                click(line.trim().substring(6));
            } else {
                call(activity, words);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks what shows the text in the dialog on screen. */
    private static void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            System.out.println("nothing shows \"" + text + "\"");
        } else {
            view.performClick();
        }
    }

    private static View find(View view, String text) {
        // isShown needs this view and all its ancestors visible, so hidden matches are passed
        // over; the search is depth-first and returns the first match in child order.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Uses the first extension, in list order, with a public method of that name and as many
     * parameters as there are arguments. A name declared only with another arity counts as absent
     * and yields the "no extension declares" line.
     */
    private static void call(RunnerActivity activity, String[] words) throws Exception {
        for (Object extension : activity.extensions) {
            for (Method method : extension.getClass().getMethods()) {
                if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                    Object[] args = new Object[words.length - 1];
                    for (int i = 0; i < args.length; i++) {
                        String word = words[i + 1].equals("\"\"") ? "" : words[i + 1];
                        // A double parameter gets Double.parseDouble of the word, so "5" becomes
                        // 5.0 and a non-number throws and fails the test; every other parameter
                        // gets the word as a String.
                        args[i] = method.getParameterTypes()[i] == double.class ? (Object) Double.parseDouble(word) : word;
                    }
                    Object result = method.invoke(extension, args);
                    if (result instanceof String) result = "\"" + result + "\"";
                    if (method.getReturnType() != void.class) System.out.println(words[0] + " returned " + result);
                    return;
                }
            }
        }
        System.out.println("no extension declares " + words[0] + " with " + (words.length - 1) + " arguments");
    }
}
