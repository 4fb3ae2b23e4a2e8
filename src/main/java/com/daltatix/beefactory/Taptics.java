/*
 * Plays short vibration effects for named haptic events, each returning 1. The public methods pass
 * fixed durations and amplitudes to three private helpers. The helpers share one Vibrator, fetched
 * lazily from the current runner activity, and do nothing when the device has no vibrator.
 * releaseHapticGenerator cancels any vibration and clears the cached Vibrator, so the next play
 * fetches it again.
 */
package com.daltatix.beefactory;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class Taptics {

    private Vibrator vibrator;

    private boolean canVibrate(Vibrator vibrator) {
        return vibrator != null && vibrator.hasVibrator();
    }

    private Vibrator getVibrator() {
        if (vibrator == null) {
            // Needs RunnerActivity.CurrentActivity to be set; the service stays cached until
            // releaseHapticGenerator.
            vibrator = (Vibrator) RunnerActivity.CurrentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    private void playOneShot(long milliseconds, int amplitude) {
        Vibrator vibrator = getVibrator();
        if (!canVibrate(vibrator)) {
            return;
        }
        // Below API 26 a one-shot plays nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            int effectAmplitude;

            // Without amplitude control the platform default is used; playClassicHaptic's -1
            // already equals DEFAULT_AMPLITUDE.
            if (vibrator.hasAmplitudeControl()) {
                effectAmplitude = amplitude;
            } else {
                effectAmplitude = VibrationEffect.DEFAULT_AMPLITUDE;
            }
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, effectAmplitude));
            return;
        }
    }

    private void playPattern(long[] timings, int[] amplitudes) {
        Vibrator vibrator = getVibrator();
        if (!canVibrate(vibrator)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (vibrator.hasAmplitudeControl()) {
                // Timings alternate off and on segments starting with off, and repeat index -1
                // plays the waveform once; the second form ignores the amplitudes.
                vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1));
            } else {
                vibrator.vibrate(VibrationEffect.createWaveform(timings, -1));
            }
        }
    }

    private void playPredefined(int predefinedEffectId, long fallbackMilliseconds, int fallbackAmplitude) {
        Vibrator vibrator = getVibrator();
        if (!canVibrate(vibrator)) {
            return;
        }
        // Predefined effects need API 29, so older devices fall back to a one-shot, which itself
        // needs API 26.
        if (Build.VERSION.SDK_INT >= 29) {
            vibrator.vibrate(VibrationEffect.createPredefined(predefinedEffectId));
            return;
        }
        playOneShot(fallbackMilliseconds, fallbackAmplitude);
    }

    public double playClassicHaptic() {
        playOneShot(60, -1);
        return 1;
    }

    public double playErrorNotificationHaptic() {
        // Example: 40 ms at 230, 45 ms off, 40 ms at 230, 45 ms off, then 55 ms at 255, 225 ms in
        // all.
        playPattern(
            new long[]{0, 40, 45, 40, 45, 55},
            new int[]{0, 230, 0, 230, 0, 255}
        );
        return 1;
    }

    public double playHeavyImpactHaptic() {
        playPredefined(VibrationEffect.EFFECT_HEAVY_CLICK, 30, 255);
        return 1;
    }

    public double playLightImpactHaptic() {
        playPredefined(VibrationEffect.EFFECT_TICK, 10, 70);
        return 1;
    }

    public double playMediumImpactHaptic() {
        playPredefined(VibrationEffect.EFFECT_CLICK, 20, 140);
        return 1;
    }

    public double playSelectionChangedHaptic() {
        playPredefined(VibrationEffect.EFFECT_TICK, 8, 55);
        return 1;
    }

    public double playSuccessNotificationHaptic() {
        playPattern(
            new long[]{0, 25, 45, 45},
            new int[]{0, 110, 0, 220}
        );
        return 1;
    }

    public double playWarningNotificationHaptic() {
        playPattern(
            new long[]{0, 35, 70, 35},
            new int[]{0, 210, 0, 210}
        );
        return 1;
    }

    /**
     * The Vibrator is fetched on first play, so nothing is prepared here.
     */
    public double prepareHapticGenerator() {
        return 1;
    }

    public double releaseHapticGenerator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        vibrator = null;
        return 1;
    }
}
