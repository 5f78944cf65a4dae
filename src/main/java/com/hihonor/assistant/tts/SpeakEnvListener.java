/*
 * Watches for conditions that should interrupt or delay speech through a headset.
 * listenSpeakEnvChange registers three listeners: audio becoming noisy, the phone going off-hook,
 * and, on Android S and later, the communication device switching to Bluetooth SCO. Any of them
 * calls cancelSpeak, which unregisters all three and stops the IVoiceSpeaker. mIsRegistered tracks
 * the registration so that registering and removing each happen once. checkCondition decides
 * whether speaking may go ahead and defers the decision through retry callbacks while a call or
 * SCO routing holds the audio.
 */
package com.hihonor.assistant.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class SpeakEnvListener {
    private static final String TAG = "SpeakEnvListener";
    private final AudioManager audioManager;
    private final IVoiceSpeaker mVoiceSpeaker;
    /**
     * True between listenSpeakEnvChange and the first removal; every listener checks it, so
     * callbacks arriving after removal do nothing.
     */
    private final AtomicBoolean mIsRegistered = new AtomicBoolean(false);
    /**
     * Single-thread pool that runs the communication-device callbacks, both the shared listener
     * and the temporary ones added by checkCondition.
     */
    private Executor executor = Executors.newScheduledThreadPool(1);

    public SpeakEnvListener(IVoiceSpeaker speaker) {
        this.mVoiceSpeaker = speaker;
        audioManager = (AudioManager) ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    // 语音播报中, 电话接通时，取消播报
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener(ThreadPoolUtils.getThreadPool()) {
        @Override
        @SuppressWarnings("FIT")
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            LogUtil.info(TAG, "onCallStateChanged: state:" + state);
            // Only OFFHOOK cancels; a ringing phone lets the speech continue.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK && mIsRegistered.get()) {
                cancelSpeak();
                TelephonyManager manager = (TelephonyManager) ContextUtils.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(this, PhoneStateListener.LISTEN_NONE);
            }
        }
    };

    // 语音播报中, 耳机断开时，取消播报
    private final BroadcastReceiver mHeadsetEnvChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                LogUtil.warn(TAG, "Received intent or its action is null");
                return;
            }
            String action = intent.getAction();
            LogUtil.info(TAG, "HeadsetEnvChangeReceiver action:" + action);
            // Cancels on ACTION_AUDIO_BECOMING_NOISY while registered; other actions are only
            // logged.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) && mIsRegistered.get()) {
                cancelSpeak();
            }
        }
    };

    // 通话设备切换到蓝牙SCO时，取消播报
    @RequiresApi(api = Build.VERSION_CODES.S)
    private final AudioManager.OnCommunicationDeviceChangedListener commChangeListener = device -> {
        // Reads the current communication device rather than the callback argument; a change to
        // any device other than SCO is ignored.
        boolean scoOn = isBluetoothScoOn();
        LogUtil.info(TAG, "OnCommunicationDeviceChangedListener:" + scoOn);
        if (scoOn && mIsRegistered.get()) {
            LogUtil.info(TAG, "onCommunicationDeviceChanged cancel speak");
            cancelSpeak();
        }
    };

    private void cancelSpeak() {
        // Removal comes first and flips mIsRegistered, so another listener firing afterwards sees
        // false and does not cancel again.
        removeSpeakEnvListen();
        if (mVoiceSpeaker != null) {
            mVoiceSpeaker.stopSpeak();
        }
    }

    /**
     * removeSpeakEnvListen
     */
    public void removeSpeakEnvListen() {
        LogUtil.info(TAG, "removeSpeakEnvListen：" + mIsRegistered.get());
        // The unregister calls run only for the caller that flips true to false, even if several
        // listeners cancel at once; before any registration this is a no-op, which also avoids
        // unregisterReceiver on a receiver never registered.
        if (mIsRegistered.compareAndSet(true, false)) {
            TelephonyManager manager = (TelephonyManager) ContextUtils.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            ContextUtils.getContext().unregisterReceiver(mHeadsetEnvChangeReceiver);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.removeOnCommunicationDeviceChangedListener(commChangeListener);
            }
        }
    }

    /**
     * listenSpeakEnvChange
     */
    public void listenSpeakEnvChange() {
        LogUtil.info(TAG, "listenSpeakEnvChange");
        // The flag is set only at the end, after all registrations, so a second call before that
        // point would not be stopped here.
        if (mIsRegistered.get()) {
            LogUtil.info(TAG, "hasRegistered");
            return;
        }
        Context context = ContextUtils.getContext();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (TIRAMISU) a runtime receiver must declare an export flag, and
            // RECEIVER_EXPORTED is passed.
            context.registerReceiver(mHeadsetEnvChangeReceiver, headsetFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mHeadsetEnvChangeReceiver, headsetFilter);
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Only logged; the SCO check in commChangeListener uses getCommunicationDevice instead.
        boolean bluetoothScoOn = audioManager.isBluetoothScoOn();
        LogUtil.info(TAG, "listenSpeakEnvChange bluetoothScoOn:" + bluetoothScoOn);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                audioManager.addOnCommunicationDeviceChangedListener(executor, commChangeListener);
            } catch (IllegalArgumentException e) {
                // The exception is logged and registration continues, so mIsRegistered still
                // becomes true below.
                LogUtil.info(TAG, "IllegalArgumentException addOnCommunicationDeviceChangedListener");
            }
        }

        mIsRegistered.set(true);
    }

    /**
     * checkCondition
     *
     * @param consumer receives the check result
     * @return true if waiting for the headset to become free before checking again
     */
    public boolean checkCondition(Consumer<Integer> consumer) {
        // The consumer gets STATE_NONE_OCCUPIED (0) when no headset output exists or
        // getIntelliSwitchStatus is false, and the value 1 when nothing blocks speaking. The
        // method returns true only when it defers; the consumer is then called later by the
        // retried check.
        HeadsetStatusInspector headsetStatusInspector = VoiceRemindEventHandler.getInstance()
                .getHeadsetStatusInspector();
        boolean headsetEnable = headsetStatusInspector.isHeadsetEnable();
        boolean status = CommonLibTools.getIntelliSwitchStatus(ContextUtils.getContext());
        if (!headsetEnable || !status) {
            if (consumer != null) {
                consumer.accept(HeadsetStatusInspector.STATE_NONE_OCCUPIED);
            }
            return false;
        }
        int headsetStatus = headsetStatusInspector.checkHeadsetStatus();
        LogUtil.info(TAG, "headset status:" + headsetStatus);
        // Media playback counts as free, so only phone-call and net-call states defer.
        boolean headsetUnOccupied = (headsetStatus == HeadsetStatusInspector.STATE_NONE_OCCUPIED)
                || (headsetStatus == HeadsetStatusInspector.STATE_MEDIA_OCCUPIED);
        // 电话或网络通话占用时，等待通话结束后重新检查
        if (!headsetUnOccupied) {
            // This branch is reached only for STATE_PHONE_CALL or STATE_NET_CALL_OCCUPIED, the two
            // states listenHeadsetState arms a listener for. The retry reruns the whole check with
            // the same consumer; for example, a ringing phone returns true now, and the consumer
            // gets 0 or 1 after the call goes idle.
            headsetStatusInspector.listenHeadsetState(headsetStatus, () -> checkCondition(consumer));
            return true;
        }
        // 蓝牙SCO占用时，等待通话设备切换后重新检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean bluetoothScoOn = isBluetoothScoOn();
            LogUtil.info(TAG, "checkCondition --isBluetoothScoOn:" + bluetoothScoOn);
            // An anonymous listener is used so it can remove itself through this once SCO is off,
            // then rerun checkCondition, which may defer again.
            if (bluetoothScoOn) {
                audioManager.addOnCommunicationDeviceChangedListener(executor,
                        new AudioManager.OnCommunicationDeviceChangedListener() {
                            @Override
                            public void onCommunicationDeviceChanged(@Nullable AudioDeviceInfo device) {
                                boolean isBluetoothScoOn = isBluetoothScoOn();
                                LogUtil.info(TAG, "checkCondition isBluetoothScoOn:" + isBluetoothScoOn);
                                if (!isBluetoothScoOn) {
                                    audioManager.removeOnCommunicationDeviceChangedListener(this);
                                    checkCondition(consumer);
                                }
                            }
                        });
                return true;
            }
        }
        if (consumer != null) {
            consumer.accept(1);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean isBluetoothScoOn() {
        AudioDeviceInfo commDevice = audioManager.getCommunicationDevice();
        // A null communication device counts as SCO being off.
        return commDevice != null && commDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
    }
}
