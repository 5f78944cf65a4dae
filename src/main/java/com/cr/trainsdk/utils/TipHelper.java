/*
 * Alerts the user through system services: a single vibration, a vibration pattern, or a timed
 * wake lock that turns the screen on. All three use sContext, which is taken from ContextUtil
 * once, when the class is first loaded. ContextUtil must therefore hold a context before this
 * class is first used.
 */
package com.cr.trainsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 提醒工具类， 基于系统提供的能力，如震动，点亮屏幕等
 */
public class TipHelper {
    public static final String TAG = "TipHelper";

    /**
     * Vibration strength on Android's 1–255 amplitude scale; only the one-shot vibration uses it.
     */
    public static final int AMPLITUDE = 125;

    public static Context sContext = ContextUtil.getContext();

    /**
     * 开启震动
     */
    public static void startVibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, AMPLITUDE), audioAttributes);
    }

    /**
     * 设置震动模式
     *
     * @param pattern 震动时长规则，第一个为等待时长
     * @param repeat  是否重复震动，true循环震动，false单次震动
     */
    public static void startVibrate(long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        // Repeat index 1 loops from the second element and skips the initial wait. Pattern {0,
        // 500, 200} buzzes 500 ms, pauses 200 ms and repeats; -1 plays the pattern once.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat ? 1 : -1), audioAttributes);
    }

    /**
     * 点亮屏幕
     * @param milliseconds 持有唤醒锁的时长
     */
    @SuppressLint("InvalidWakeLockTag")
    public static void startAcquire(long milliseconds) {
        LogUtil.info(TAG, "startAcquire");
        PowerManager powerManager = (PowerManager) sContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // The timeout releases the lock automatically after the given milliseconds, and
        // ACQUIRE_CAUSES_WAKEUP makes acquiring it turn the screen on.
        wakeLock.acquire(milliseconds);
    }
}
