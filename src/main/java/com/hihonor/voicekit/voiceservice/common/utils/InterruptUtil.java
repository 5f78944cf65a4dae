/*
 * Decides whether interruption is currently allowed and holds a resume timeout kept in static
 * state. isSupportInterrupt runs its checks in order: network, device capability, phone form
 * factor, no active MIC or VOICE_RECOGNITION capture, and not in Windows cast mode. It logs and
 * returns false at the first check that fails.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.media.MediaRecorder;

/**
 * 打断工具类
 */
public class InterruptUtil
{
    public static final String TAG = "InterruptUtil";

    /**
     * 打断功能文本窗口
     */
    public static final int MAX_INTERRUPT_SUPPORT_TEXT_LENGTH = 4;

    public static final long DEFAULT_INTERRUPT_TIME_OUT = 2000;

    /**
     * A mutable static shared by all callers. It starts at 2000 and is replaced only through
     * setInterruptTimeOut, which applies no range check.
     */
    public static long sInterruptTimeOut = DEFAULT_INTERRUPT_TIME_OUT;

    /**
     * 是否支持打断功能：
     * 1.有网络且设备支持打断的手机
     * 2.非录音态，且不处于 Pc 的 windows 投屏模式
     *
     * @return true 表示支持，false 表示不支持
     */
    public static boolean isSupportInterrupt() {
        // Requires IAssistantConfig's app context to have been set; with a null context the
        // network check reports false.
        if (!NetworkUtil.isNetworkAvailable(IAssistantConfig.getInstance().getAppContext())) {
            IALog.info(TAG,"isSupportInterrupt no network");
            return false;
        }
        if (!PropertyUtil.isDeviceSupportInterrupt()) {
            IALog.info(TAG,"isSupportInterrupt not 990");
            return false;
        }
        if (!DeviceUtil.isPhone()) {
            IALog.info(TAG,"isSupportInterrupt not phone");
            return false;
        }
        if (AudioManagerUtils.isSourceActive(MediaRecorder.AudioSource.MIC)) {
            IALog.info(TAG,"isSupportInterrupt mic sourceActive");
            return false;
        }
        if (AudioManagerUtils.isSourceActive(MediaRecorder.AudioSource.VOICE_RECOGNITION)) {
            IALog.info(TAG,"isSupportInterrupt VOICE_RECOGNITION sourceActive");
            return false;
        }
        if (PcManagerUtils.isInWindowsCastMode()) {
            IALog.info(TAG,"isSupportInterrupt isInWindowsCastMode");
            return false;
        }
        return true;
    }

    /**
     * 获取软件设置的断点续读超时时间
     *
     * @return 超时时间
     */
    public static long getInterruptTimeOut() {
        return sInterruptTimeOut;
    }

    /**
     * 软件设置的断点续读超时时间
     *
     * @param timeout 超时时间
     */
    public static void setInterruptTimeOut(long timeout) {
        IALog.info(TAG,"setInterruptTimeOut =" + timeout);
        sInterruptTimeOut = timeout;
    }
}
