/*
 * Gives haptic feedback as a one-shot or waveform vibration, and briefly turns the screen on with
 * a timed wake lock. All calls use a Context read once from ContextUtils when the class is
 * initialized.
 */
package com.hihonor.assistant.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Send Tip util
 *
 */
public class TipHelper {

    private static final String TAG = "TipHelper";

    /**
     * Vibration strength passed to createOneShot, which accepts 1 to 255.
     */
    private static final int AMPLITUDE = 125;

    /**
     * Read at class initialization, so every later call uses that same context.
     */
    private static Context sContext = ContextUtils.getContext();

    /**
     * Start vibrate
     *
     * @param milliseconds vibrate duration time
     */
    public static void startVibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                 .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        // createOneShot throws IllegalArgumentException when milliseconds is zero or negative.
        // Notification usage ties the vibration to notification settings.
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, AMPLITUDE),
                audioAttributes);
    }

    /**
     * Start vibrator - long mode and high efficiency
     *
     * @param pattern  vibrator style
     * @param isRepeat whether is repeat
     */
    public static void startVibrate(long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                 .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        // pattern alternates off and on durations, starting with a delay, e.g. {0, 200, 100, 200}.
        // Repeat index 1 loops from the first on-segment until cancelled, which needs a pattern of
        // length two or more; -1 plays the pattern once.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, isRepeat ? 1 : -1),
                audioAttributes);
    }

    /**
     * Open screen light
     *
     * @param milliseconds light time
     */
    @SuppressLint({"InvalidWakeLockTag"})
    public static void startAcquire(long milliseconds) {
        LogUtil.info(TAG, "startAcquire");
        PowerManager powerManager = (PowerManager) sContext.getSystemService(Context.POWER_SERVICE);
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wakeLock =
                powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wakeLock.acquire(milliseconds);
    }
}
