/*
 * Gives the user physical cues: a one-shot or patterned vibration tagged with notification usage,
 * and a timed wake lock that turns the screen on. All three use the context captured once when the
 * class loads.
 */
package com.norsabex.flightsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class TipHelper {
    public static final String TAG = "TipHelper";
    public static final int AMPLITUDE = 125;

    public static Context sContext = ContextUtil.getContext();

    public static void startVibrate(long mills) {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes attributes = new AudioAttributes.Builder()
                // usage only check google doc before use
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        // Amplitude 125 sits near the middle of the 1 to 255 range that VibrationEffect accepts.
        vibrator.vibrate(VibrationEffect.createOneShot(mills, AMPLITUDE), attributes);
    }

    public static void startVibrate(long[] mills, boolean isLoop) {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes attributes = new AudioAttributes.Builder()
                // usage only check google doc before use
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        // Timings alternate off and on, starting with off. A repeat index of 1 loops from the
        // second entry until cancelled, and -1 plays the pattern once.
        vibrator.vibrate(VibrationEffect.createWaveform(mills, isLoop ? 1 : -1), attributes);
    }

    @SuppressLint("InvalidWakeLockTag")
    public static void startAcquire(long mills) {
        LogUtil.info(TAG, "startAcquire");
        PowerManager powerManager = (PowerManager) sContext.getSystemService(Context.POWER_SERVICE);
        @SuppressLint("WakelockTimeout")
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // The timeout releases the lock after mills milliseconds; no reference to it is kept for
        // an explicit release.
        wakeLock.acquire(mills);
    }
}
