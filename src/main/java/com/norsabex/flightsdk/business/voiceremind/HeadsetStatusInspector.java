/*
 * Decides whether flight reminders may be spoken and, while the audio path is busy, defers a
 * reminder until that busy state ends. isRemindEnable looks for a headset among the output
 * devices, and checkHeadsetStatus ranks what is using the audio path. listenHeadsetState stores
 * one pending task in mRunnable and registers either a call-state listener or an audio-mode
 * listener. When that listener sees the call end, it unregisters itself and executeTask runs the
 * stored task on the main thread, clearing it first. For any other state the task is stored but
 * nothing is registered, so it waits for a later listener to fire.
 */
package com.norsabex.flightsdk.business.voiceremind;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.ContextUtil;

/**
 * Whether a headset is there to speak the flight reminders into, and whether a call or media is
 * using the audio path right now. A task waiting for a call to end runs once, on the main thread.
 */
public class HeadsetStatusInspector {
    public static final String TAG = "HeadsetStatusInspector";
    /**
     * Results of checkHeadsetStatus; STATE_NONE_OCCUPIED means no call and no playing media.
     */
    public static final int STATE_NONE_OCCUPIED = 0;
    public static final int STATE_PHONE_CALL = 1;
    public static final int STATE_MEDIA_OCCUPIED = 2;
    public static final int STATE_NET_CALL_OCCUPIED = 3;

    /**
     * Main-looper handler: executeTask posts to it and it serves as the mode listener's executor,
     * so the pending task is read, cleared and run on the main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The single pending task; each listenHeadsetState call overwrites it, and executeTask sets it
     * back to null before running it.
     */
    public Runnable mRunnable;

    /**
     * Reminders are spoken only while a headset (wired, USB or bluetooth) is an audio output.
     */
    public boolean isRemindEnable() {
        Context context = ContextUtil.getContext();
        // Without a context there is no audio service to ask, so reminders stay off.
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        if (devices == null) {
            return false;
        }
        // Returns on the first headset-type output, e.g. a phone whose only output is the built-in
        // speaker lists none of these types and falls through to false.
        for (AudioDeviceInfo device : devices) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLE_HEADSET:
                    return true;
                default:
                    break;
            }
        }
        LogUtil.info(TAG, "no headset output");
        return false;
    }

    /**
     * A phone call outranks a network call, which outranks media playback.
     */
    public int checkHeadsetStatus() {
        Context context = ContextUtil.getContext();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int callState = telephony.getCallState();
        // Ringing counts as well as off-hook, so an incoming call blocks the reminder before it is
        // answered.
        if (callState == TelephonyManager.CALL_STATE_OFFHOOK || callState == TelephonyManager.CALL_STATE_RINGING) {
            return STATE_PHONE_CALL;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A communication audio mode with no telephony call is reported as a network call; music
        // is checked only after both kinds of call are ruled out.
        if (isCommunicationMode(audioManager.getMode())) {
            return STATE_NET_CALL_OCCUPIED;
        }
        if (audioManager.isMusicActive()) {
            return STATE_MEDIA_OCCUPIED;
        }
        return STATE_NONE_OCCUPIED;
    }

    /**
     * Runs the task once the phone call or network call of the given state has ended; it replaces
     * any task still waiting.
     */
    public void listenHeadsetState(int state, Runnable runnable) {
        LogUtil.info(TAG, "listenHeadsetState: " + state);
        // Stored before any listener is registered, so a listener that fires right away already
        // finds the task.
        mRunnable = runnable;
        Context context = ContextUtil.getContext();
        if (state == STATE_PHONE_CALL) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else if (state == STATE_NET_CALL_OCCUPIED) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            try {
                // mHandler::post acts as the Executor, so onModeChanged runs on the main thread.
                // Adding the same listener twice throws IllegalArgumentException, which is caught,
                // so a repeated wait keeps the existing registration.
                audioManager.addOnModeChangedListener(mHandler::post, mModeChangedListener);
            } catch (IllegalArgumentException e) {
                LogUtil.info(TAG, "mode listener already registered");
            }
        }
    }

    /**
     * Bound to the main looper; on idle it stops listening before running the task, so a later
     * call does not trigger it again.
     */
    public final PhoneStateListener mPhoneStateListener = new PhoneStateListener(Looper.getMainLooper()) {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                TelephonyManager telephony = (TelephonyManager) ContextUtil.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                telephony.listen(this, PhoneStateListener.LISTEN_NONE);
                executeTask();
            }
        }
    };

    public final AudioManager.OnModeChangedListener mModeChangedListener = new AudioManager.OnModeChangedListener() {
        @Override
        public void onModeChanged(int mode) {
            // Any mode other than the two communication modes ends the wait, e.g. MODE_NORMAL
            // after a network call hangs up.
            if (!isCommunicationMode(mode)) {
                AudioManager audioManager = (AudioManager) ContextUtil.getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                audioManager.removeOnModeChangedListener(this);
                executeTask();
            }
        }
    };

    /**
     * Posts instead of running directly, so the task always runs on the main thread; because
     * mRunnable is swapped to null first, a second post finds nothing to run.
     */
    public final void executeTask() {
        mHandler.post(() -> {
            Runnable task = mRunnable;
            mRunnable = null;
            if (task != null) {
                task.run();
            }
        });
    }

    /**
     * Shared by checkHeadsetStatus and the mode listener, so both agree on what counts as a
     * network call.
     */
    public static boolean isCommunicationMode(int mode) {
        return mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_IN_CALL;
    }
}
