/*
 * Checks what each Taptics method sends to the vibrator, read through Robolectric's
 * ShadowVibrator: impacts and selection play predefined effects, notifications play waveforms
 * whose amplitudes count only with amplitude control, classic plays one short step, and release
 * cancels. Every method returns 1, even when no vibrator is present and nothing plays. played()
 * reads the shadow's recorded segments by reflection.
 */
package com.daltatix.beefactory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;

public class TapticsTest extends RunnerTestBase {
    private Taptics taptics;
    private ShadowVibrator vibrator;

    @Before
    public void vibrator() {
        taptics = ext(Taptics.class);
        vibrator = shadowOf(activity.getSystemService(Vibrator.class));
    }

    /** The segments of the last effect that reached the vibrator. */
    private static String played() throws Exception {
        // A private static field of ShadowVibrator, so it is read reflectively with get(null); its
        // text is compared, not its objects.
        Field segments = ShadowVibrator.class.getDeclaredField("vibrationEffectSegments");
        segments.setAccessible(true);
        return segments.get(null).toString();
    }

    @Test
    public void impactsPlayPredefinedEffects() throws Exception {
        // The methods return a double, hence the delta of 0.
        assertEquals(1, taptics.playHeavyImpactHaptic(), 0);
        assertTrue(played(), played().startsWith("[Prebaked{effect=HEAVY_CLICK"));
        assertEquals(1, taptics.playMediumImpactHaptic(), 0);
        assertTrue(played(), played().startsWith("[Prebaked{effect=CLICK"));
        assertEquals(1, taptics.playLightImpactHaptic(), 0);
        assertTrue(played(), played().startsWith("[Prebaked{effect=TICK"));
        assertEquals(1, taptics.playSelectionChangedHaptic(), 0);
        // Selection change plays the same TICK as a light impact.
        assertTrue(played(), played().startsWith("[Prebaked{effect=TICK"));
    }

    @Test
    public void notificationsPlayWaveformsWithAmplitudesOnlyWhenControlled() throws Exception {
        vibrator.setHasAmplitudeControl(true);
        assertEquals(1, taptics.playErrorNotificationHaptic(), 0);
        // Timings alternate off and on in ms: 0 off, 40 on, 45 off, 40 on, 45 off, 55 on. With
        // amplitude control the last step plays at amplitude 1.0.
        assertArrayEquals(new long[]{0, 40, 45, 40, 45, 55}, vibrator.getPattern());
        assertTrue(played(), played().contains("Step{amplitude=1.0, frequencyHz=0.0, duration=55}"));
        vibrator.setHasAmplitudeControl(false);
        assertEquals(1, taptics.playSuccessNotificationHaptic(), 0);
        assertArrayEquals(new long[]{0, 25, 45, 45}, vibrator.getPattern());
        // -1.0 is VibrationEffect.DEFAULT_AMPLITUDE, which is what the step carries once amplitude
        // control is off.
        assertTrue(played(), played().contains("Step{amplitude=-1.0, frequencyHz=0.0, duration=45}"));
        assertEquals(1, taptics.playWarningNotificationHaptic(), 0);
        // Only the timings are checked for the warning.
        assertArrayEquals(new long[]{0, 35, 70, 35}, vibrator.getPattern());
    }

    @Test
    public void classicIsAOneShotAndReleaseCancels() throws Exception {
        assertEquals(1, taptics.prepareHapticGenerator(), 0);
        assertEquals(1, taptics.playClassicHaptic(), 0);
        // Classic is a single 60 ms step at the default amplitude, not a waveform.
        assertEquals("[Step{amplitude=-1.0, frequencyHz=0.0, duration=60}]", played());
        assertEquals(1, taptics.releaseHapticGenerator(), 0);
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void nothingPlaysWithoutAVibrator() throws Exception {
        vibrator.setHasVibrator(false);
        assertEquals(1, taptics.playHeavyImpactHaptic(), 0);
        assertEquals(1, taptics.playErrorNotificationHaptic(), 0);
        assertEquals(1, taptics.playClassicHaptic(), 0);
        // "[]" shows no segment was recorded, although all three calls still returned 1.
        assertEquals("[]", played());
    }
}
