/*
 * Classifies what currently occupies audio output: a phone call, communication mode, media
 * playback or nothing. It can also wait for a call to end and then run a caller's task.
 * checkHeadsetStatus tests these cases in priority order. listenHeadsetState stores a Runnable in
 * mRunnable and registers either a call-state listener or an audio-mode callback. Each listener,
 * once it sees the call end, unregisters itself and calls executeTask, which posts the stored
 * Runnable to the main thread and clears it. isRemindEnable combines a per-business switch with
 * the presence of a headset-type output device.
 */
package com.hihonor.assistant.tts;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.hihonor.android.media.AudioManagerEx;
import com.hihonor.android.media.IAudioModeCallback;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.audiodevice.AudioManagerApi;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeadsetStatusInspector {
    private static final String TAG = "HeadsetStatusInspector";
    public static final int STATE_NONE_OCCUPIED = 0;
    public static final int STATE_PHONE_CALL = 1;
    public static final int STATE_MEDIA_OCCUPIED = 2;
    public static final int STATE_NET_CALL_OCCUPIED = 3;

    /**
     * Bound to the main looper, so the stored task runs on the main thread whichever thread
     * delivered the call-state or audio-mode callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds a single pending task: a later listenHeadsetState call replaces one that has not run
     * yet, and executeTask sets it to null after running so the same task does not run twice.
     */
    private Runnable mRunnable;
    /**
     * Created lazily on the first net-call wait and reused afterwards.
     */
    private AudioManagerEx mAudioManagerEx;

    /**
     * construction
     */
    public HeadsetStatusInspector() {
    }

    /**
     * listenHeadsetState
     * @param state state
     * @param runnable runnable
     */
    public void listenHeadsetState(int state, Runnable runnable) {
        LogUtil.info(TAG, "listenAudioState: status:" + state);
        // The task is stored for any state, but listeners are armed only for STATE_PHONE_CALL and
        // STATE_NET_CALL_OCCUPIED; for other states nothing here triggers it.
        this.mRunnable = runnable;
        Context context = ContextUtils.getContext();
        if (state == STATE_PHONE_CALL) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            LogUtil.info(TAG, "checkPhoneState: call state:" + manager.getCallState());
            manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else if (state == STATE_NET_CALL_OCCUPIED) {
            registerAudioModeChangeListener();
        }
    }

    /**
     * Keeps the audio-mode callback from being registered twice; the callback resets it to false
     * when it unregisters itself.
     */
    private final AtomicBoolean hasRegisterAudioChange = new AtomicBoolean(false);

    private void registerAudioModeChangeListener() {
        if (mAudioManagerEx == null) {
            mAudioManagerEx = new AudioManagerEx();
        }
        LogUtil.info(TAG, "register audio mode callback " + mAudioModeCallback);
        // Only the call that flips the flag from false to true registers; repeated net-call waits
        // while one is pending just replace mRunnable.
        if (hasRegisterAudioChange.compareAndSet(false, true)) {
            mAudioManagerEx.registerAudioModeCallback(mAudioModeCallback, null);
        }
    }

    /**
     * Callbacks are delivered on the executor from ThreadPoolUtils; only IDLE leads to action, and
     * the other states are just logged.
     */
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener(ThreadPoolUtils.getThreadPool()) {
        @Override
        @SuppressWarnings("FIT")
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            LogUtil.info(TAG, "onCallStateChanged: state:" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.info(TAG, "onCallStateChanged: CALL_STATE_IDLE");
                    TelephonyManager manager = (TelephonyManager) ContextUtils.getContext().
                            getSystemService(Context.TELEPHONY_SERVICE);
                    // The state is read again from TelephonyManager, and only a confirmed IDLE
                    // stops listening and runs the task; otherwise the listener stays registered
                    // and waits for the next change.
                    int callState = manager.getCallState();
                    LogUtil.info(TAG, "realCallState:" + callState);
                    if (callState == TelephonyManager.CALL_STATE_IDLE) {
                        // this is the listener itself, so it is unregistered before the task is
                        // posted.
                        manager.listen(this, PhoneStateListener.LISTEN_NONE);
                        executeTask();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtil.info(TAG, "onCallStateChanged: CALL_STATE_OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtil.info(TAG, "onCallStateChanged: CALL_STATE_RINGING");
                    break;
                default:
                    LogUtil.warn(TAG, "unhandled state");
                    break;
            }
        }
    };

    private final IAudioModeCallback mAudioModeCallback = new IAudioModeCallback() {
        @Override
        public void onAudioModeChanged(int mode) {
            LogUtil.info(TAG, "audio mode change! current audio mode is：" + mode + " , " + this);
            boolean isCommunicationMode = isCommunicationMode(mode);
            // Any mode other than MODE_IN_COMMUNICATION or MODE_IN_CALL means the call is over.
            // The task is posted first, then the callback removes itself and clears the flag so
            // that a later wait can register again.
            if (!isCommunicationMode) {
                executeTask();

                mAudioManagerEx.unregisterAudioModeCallback(this);
                LogUtil.info(TAG, "unregister AudioModeCallback");
                hasRegisterAudioChange.set(false);
            }
        }
    };

    /**
     * checkHeadsetStatus
     * @return int
     */
    public int checkHeadsetStatus() {
        // The order sets the priority. A ringing or active phone call beats communication mode,
        // which beats music playback. For example, music playing during a communication-mode call
        // yields STATE_NET_CALL_OCCUPIED.
        if (isInPhoneCall()) {
            return STATE_PHONE_CALL;
        }
        if (isInNetCall()) {
            return STATE_NET_CALL_OCCUPIED;
        }
        if (isMediaPlaying()) {
            return STATE_MEDIA_OCCUPIED;
        }
        return STATE_NONE_OCCUPIED;
    }

    private boolean isInPhoneCall() {
        Context context = ContextUtils.getContext();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int callState = manager.getCallState();
        LogUtil.info(TAG, "checkPhoneState: call state:" + callState);
        // RINGING counts as occupied as well as OFFHOOK.
        return callState == TelephonyManager.CALL_STATE_OFFHOOK
                || callState == TelephonyManager.CALL_STATE_RINGING;
    }

    /**
     * wear headphone available
     *
     * @param business business
     * @return wear state
     */
    public boolean isRemindEnable(String business) {
        // The switch is evaluated first, so the output-device query is skipped when the switch is
        // off.
        return isHeadsetSwitchOpen(business) && isHeadsetEnable();
    }

    /**
     * isHeadsetSwitchOpen
     * @param business business
     * @return return value
     */
    public boolean isHeadsetSwitchOpen(String business) {
        boolean isOpen = false;
        // The flight business reads the headset_remind key directly; every other business,
        // including null, goes through queryOtherSwitch with the business name.
        if (TextUtils.equals("flight", business)) {
            isOpen = SwitchDataManager.getInstance().queryBusinessByKey("headset_remind");
        } else {
            isOpen = SwitchDataManager.getInstance().queryOtherSwitch("headset_remind", business);
            LogUtil.info(TAG, "isHeadsetSwitchOpen state is " + isOpen);
        }
        return isOpen;
    }

    /**
     * device connected headset
     *
     * @return connected state
     */
    public boolean isHeadsetEnable() {
        Context context = ContextUtils.getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        // With no output devices reported, the answer is false without further checks.
        if (deviceInfos == null || deviceInfos.length == 0) {
            LogUtil.warn(TAG, "no device outputs");
            return false;
        }
        StringBuffer sb = new StringBuffer();

        // anyMatch stops at the first headset type, so sb lists only the types examined up to the
        // match; for example, with three outputs where the second is a headset, only two types are
        // logged.
        boolean status =
                Arrays.stream(deviceInfos).map(AudioDeviceInfo::getType).anyMatch(x -> {
                    sb.append(x);
                    sb.append('|');
                    return AudioManagerApi.isHeadsetDevice(x);
                });
        LogUtil.info(TAG, "this device audio type is : " + sb.toString());
        LogUtil.info(TAG, "isHeadsetEnable: " + status);
        DfxLog.write(TAG, "isHeadsetEnable: " + status);
        return status;
    }

    private boolean isMediaPlaying() {
        Context context = ContextUtils.getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean status = audioManager.isMusicActive();
        LogUtil.info(TAG, "isMediaPlaying: " + status);
        return status;
    }

    private boolean isInNetCall() {
        Context context = ContextUtils.getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getMode();
        LogUtil.info(TAG, "isInNetCall: mode:" + mode);
        return isCommunicationMode(mode);
    }

    /**
     * The Runnable runs asynchronously after the listener returns; the null check turns a second
     * post after the first has run into a no-op.
     */
    private void executeTask() {
        mHandler.post(() -> {
            if (mRunnable != null) {
                mRunnable.run();
                mRunnable = null;
            }
        });
    }

    /**
     * MODE_IN_CALL is included, so isInNetCall is also true during a regular phone call, but
     * checkHeadsetStatus asks isInPhoneCall first.
     */
    private boolean isCommunicationMode(int mode) {
        return mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_IN_CALL;
    }

    /**
     * Source-only marker that limits annotated ints to the four STATE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {STATE_NONE_OCCUPIED, STATE_PHONE_CALL, STATE_MEDIA_OCCUPIED, STATE_NET_CALL_OCCUPIED})
    public @interface HeadsetStatus {
    }
}
