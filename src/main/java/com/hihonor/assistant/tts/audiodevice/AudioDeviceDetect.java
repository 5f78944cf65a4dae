/*
 * Watches the phone's audio outputs and tells one registered AudioDeviceInterface when the device
 * list should be refreshed. Three sources feed it: the platform AudioDeviceCallback, a local
 * "bindingBT" broadcast, and checkAudioStatus calls. Each posts its work onto one shared
 * HandlerThread, reloads mAudioDevices from the static AudioManagerApi and passes the list to the
 * listener. Only the callback path is gated: calls, ringtone, PC cast, FM, wireless display or an
 * MSDP device block it, and it needs a current device plus an A2DP, Type-C or virtual device.
 * registerListener must run before the broadcast and checkAudioStatus paths do anything, because
 * they drop work while mAudioManager is null.
 */
package com.hihonor.assistant.tts.audiodevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.android.hardware.display.DisplayManagerEx;
import com.hihonor.android.util.HwPCUtilsEx;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 该类用于检测当前音频设备的状态/数量的变化
 */
public class AudioDeviceDetect {
    private static final String TAG = "AudioDeviceDetect";

    /**
     * Wireless display states that isMiracastScreening treats as screening; any other value counts
     * as not screening.
     */
    private static final int DISPLAY_STATE_CONNECTING = 1;

    private static final int DISPLAY_STATE_CONNECTED = 2;

    /**
     * Delay in milliseconds between lookups of the current device.
     */
    private static final int RETRY_TIME = 500;

    private static final int RETRY_MAX_NUM = 5;

    private static final String AUDIO_SWITCH = "AUDIO_SWITCH";

    /**
     * The only action the local receiver registers for; it makes the worker reload the device list
     * before notifying.
     */
    private static final String BINDING_BT = "bindingBT";

    /**
     * Shared by all instances: created once by setsHandlerThread, then quit and cleared by
     * onDestroy, so a later constructor starts a fresh one.
     */
    private static HandlerThread sHandlerThread;

    private static AudioDeviceDetect sAudioDeviceDetect;

    private static AudioManagerApi sAudioManagerApi;

    private Context mContext;

    private AudioManager mAudioManager;

    private AudioDeviceInterface mAudioDeviceInterface;

    /**
     * Volatile because it is replaced on the worker thread but read through getAudioDevices from
     * other threads.
     */
    private volatile List<AudioDevice> mAudioDevices = new ArrayList<>();

    private LocalBroadcastReceiver mLocalReceiver = new LocalBroadcastReceiver();

    private Handler mWorkerHandler;

    /**
     * Counts retries of the current-device lookup; reset to 0 on success or once it passes
     * RETRY_MAX_NUM.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * Set while an FM device has been added and not yet removed; while true, isUnsupportCase
     * blocks notification.
     */
    private boolean mIsFmOpen = false;

    public AudioDeviceDetect(Context context, AudioManagerApi audioManagerApi) {
        mContext = context;
        // The thread must be started before its looper is read; getLooper on a thread that is not
        // started returns null and no handler would be made.
        setsHandlerThread();
        if (sHandlerThread != null) {
            Looper looper = sHandlerThread.getLooper();
            if (looper != null) {
                mWorkerHandler = new Handler(looper);
            }
        }
        // Each construction replaces the static instance, so getInstance returns the most recent
        // one.
        setAudioDeviceDetect(this);
        // A null argument keeps whatever AudioManagerApi an earlier instance stored.
        if (audioManagerApi != null) {
            setAudioManagerApi(audioManagerApi);
        }
        // The receiver is live from construction, so broadcasts that arrive before
        // registerListener are dropped by the mAudioManager check.
        registerChangeReceiver(context);
    }

    /**
     * registerReceiver
     *
     * @param context context
     */
    private void registerChangeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BINDING_BT);
        LocalBroadcastManager.getInstance(context).registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * init handler thread if not yet created
     */
    public static synchronized void setsHandlerThread() {
        if (sHandlerThread == null) {
            LogUtil.info(TAG, "init sHandlerThread");
            sHandlerThread = new HandlerThread(AUDIO_SWITCH);
            sHandlerThread.start();
        }
    }

    /**
     * local receiver
     */
    public final class LocalBroadcastReceiver extends BroadcastReceiver {
        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // onReceive runs on the main thread; the work is moved to the worker so that list
            // reloads and listener calls all run on one thread.
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (intent == null || intent.getAction() == null) {
                        LogUtil.error(TAG, "LocalBroadcastReceiver, invaild intent");
                        return;
                    }
                    if (mAudioManager == null) {
                        LogUtil.error(TAG, "LocalBroadcastReceiver, mAudioManager is null");
                        return;
                    }
                    if (BINDING_BT.equals(intent.getAction())) {
                        LogUtil.info(TAG, "receive bindingBT broadcast");
                        mAudioDevices = sAudioManagerApi.getDeviceList();
                    }
                    LogUtil.info(TAG, "running in Local broadcast");
                    // Unlike the callback path, this notifies without isNeedNotify, whatever the
                    // audio mode or Bluetooth state.
                    updateRemoveDevices();
                }
            });
        }
    }

    /**
     * Despite its name, it serves every path: it hands the current list to the listener, or does
     * nothing once unRegisterListener has cleared it.
     */
    private void updateRemoveDevices() {
        LogUtil.info(TAG, "updateRemoveDevices");
        if (mAudioDeviceInterface != null) {
            mAudioDeviceInterface.onDeviceChange(mAudioDevices);
        }
    }

    private void updateAddDevices() {
        // An addition that leaves the list empty notifies nothing, while the removal path passes
        // an empty list on to the listener.
        if (mAudioDevices == null || mAudioDevices.isEmpty()) {
            LogUtil.error(TAG, "audio device list is null or empty");
            return;
        }
        LogUtil.info(TAG, "mAudioDevices size：" + mAudioDevices.size());
        updateRemoveDevices();
    }

    private final AudioDeviceCallback mAudioDeviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(final AudioDeviceInfo[] addedDevices) {
            super.onAudioDevicesAdded(addedDevices);
            // The callback is registered with a null handler, so it arrives on the main looper;
            // posting keeps device work on the worker thread.
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "AudioDeviceCallback onAudioDevicesAdded");
                    for (AudioDeviceInfo audioDeviceInfo : addedDevices) {
                        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_FM) {
                            mIsFmOpen = true;
                        }
                    }

                    mAudioDevices = sAudioManagerApi.getDeviceList();
                    if (isNeedNotify()) {
                        LogUtil.info(TAG, "AudioDeviceCallback running in onAudioDevicesAdded");
                        updateAddDevices();
                        return;
                    }
                    LogUtil.info(TAG, "AudioDeviceCallback not start notify");
                }
            });
        }

        @Override
        public void onAudioDevicesRemoved(final AudioDeviceInfo[] removedDevices) {
            super.onAudioDevicesRemoved(removedDevices);
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "AudioDeviceCallback onAudioDevicesRemoved");
                    for (AudioDeviceInfo audioDeviceInfo : removedDevices) {
                        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_FM) {
                            mIsFmOpen = false;
                        }
                    }
                    // Registered virtual devices are cleared before the reload, so the new list
                    // and the virtual-device check in isSupportCase no longer see them.
                    sAudioManagerApi.clearRegisterVirtualDevice();
                    mAudioDevices = sAudioManagerApi.getDeviceList();
                    if (isNeedNotify()) {
                        updateRemoveDevices();
                        return;
                    }
                    LogUtil.info(TAG, "AudioDeviceCallback do not need notify");
                }
            });
        }

    };

    /**
     * registerListener
     *
     * @param audioDeviceInterface audioDeviceInterface
     */
    public void registerListener(AudioDeviceInterface audioDeviceInterface) {
        // The listener is stored even when the AudioManager lookup fails; in that case no callback
        // is registered.
        mAudioDeviceInterface = audioDeviceInterface;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null) {
            LogUtil.error(TAG, "AudioManager is null");
            return;
        }
        // A null handler makes the platform deliver callbacks on the main looper.
        mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
    }

    /**
     * unRegisterListener
     */
    public void unRegisterListener() {
        LogUtil.info(TAG, "unRegisterListener");
        // Clearing the listener turns any work still queued on the worker into a no-op at
        // updateRemoveDevices.
        mAudioDeviceInterface = null;
        if (mAudioManager != null) {
            mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }
    }

    /**
     * checkAudioStatus
     *
     * @param action source action
     */
    public void checkAudioStatus(final String action) {
        LogUtil.info(TAG, "checkAudioStatus action: " + action);
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The action is checked on the worker thread; a null or empty action drops the
                // request after logging.
                if (TextUtils.isEmpty(action)) {
                    LogUtil.error(TAG, "invaild action");
                    return;
                }
                if (mAudioManager == null) {
                    LogUtil.error(TAG, "mAudioManager is null");
                    return;
                }
                mAudioDevices = sAudioManagerApi.getDeviceList();
                LogUtil.info(TAG, "running in mediaRouter broadcast");
                updateRemoveDevices();
            }
        });

    }

    /**
     * Checks run in order: blocking conditions first, then a current device, then an output to
     * route to. Example: Bluetooth on, normal mode, a current device, no A2DP device but a Type-C
     * device, so the result is true.
     */
    private boolean isNeedNotify() {
        if (isUnsupportCase()) {
            return false;
        }

        if (!isConnectedA2dpDevice()) {
            sAudioManagerApi.setHfpActiveDevice(null);
            return false;
        }
        if (isSupportCase(sAudioManagerApi.getA2dpDeviceList())) {
            return true;
        }
        return false;
    }

    /**
     * Each null result schedules retryGetCurrentDevice RETRY_TIME ms later; retryGetCurrentDevice
     * calls back in here, and that is how the retry chain keeps going until the counter stops it.
     */
    private boolean isConnectedA2dpDevice() {
        AudioDevice currentDevice = sAudioManagerApi.getCurrentDevice();
        if (currentDevice == null) {
            mWorkerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryGetCurrentDevice();
                }
            }, RETRY_TIME);
            LogUtil.error(TAG, "current device is null, need cancel notification");
            return false;
        }
        return true;
    }

    /**
     * A non-empty A2DP list returns true at once. Otherwise the HFP active device is cleared and a
     * Type-C device, then any virtual device, can still allow the notification.
     */
    private boolean isSupportCase(List<AudioDevice> a2dpDevices) {
        if (a2dpDevices == null) {
            LogUtil.error(TAG, "a2dpDevices is null");
        }
        if (a2dpDevices == null || a2dpDevices.isEmpty()) {
            LogUtil.info(TAG, "no A2dp devices");
            sAudioManagerApi.setHfpActiveDevice(null);
            AudioDevice typecDevice = sAudioManagerApi.getTypecDevice();
            if (typecDevice != null) {
                LogUtil.info(TAG, "a2dp device is empty but typeC device exist");
                return true;
            }
            List<AudioDevice> virtualList = sAudioManagerApi.getVirtualDeviceList();
            if (virtualList != null && !virtualList.isEmpty()) {
                LogUtil.info(TAG, "should notify virtual device now");
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * A true result blocks notification. The Bluetooth check comes first and also clears the HFP
     * active device; the audio mode is read up to three times for the three blocking modes.
     */
    private boolean isUnsupportCase() {

        if (!BluetoothApi.isBluetoothEnabled()) {
            sAudioManagerApi.setHfpActiveDevice(null);
            return true;
        }
        if (sAudioManagerApi == null) {
            return true;
        }
        if (mAudioManager.getMode() == AudioManager.MODE_IN_CALL
                || mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION
                || mAudioManager.getMode() == AudioManager.MODE_RINGTONE || HwPCUtilsEx.isPcCastMode() || mIsFmOpen
                || isMiracastScreening()) {
            return true;
        }

        AudioDevice msdpDevice = sAudioManagerApi.getMSDPDevice();
        if (msdpDevice != null) {
            LogUtil.info(TAG, "msdp is connected");
            return true;
        }

        return false;
    }

    private boolean isMiracastScreening() {
        int wifiDisplayStatus = DisplayManagerEx.getActiveWifiDisplayState();
        LogUtil.info(TAG, "wifiDisplayStatus = {}" + wifiDisplayStatus);
        // Only states 1 and 2 count as screening.
        if (wifiDisplayStatus == DISPLAY_STATE_CONNECTING || wifiDisplayStatus == DISPLAY_STATE_CONNECTED) {
            LogUtil.info(TAG, "this device is connecting or connected to an active display");
            return true;
        }
        return false;
    }

    /**
     * Each run raises the shared counter and asks for the current device again. With RETRY_TIME
     * 500 and RETRY_MAX_NUM 5, lookups happen at about 500, 1000, 1500, 2000 and 2500 ms. The run
     * at 3000 ms sees a count of 6, resets to 0 and stops. Once the current device is back, the
     * notify decision runs again, so the listener hears of the change.
     */
    private void retryGetCurrentDevice() {
        mAtomicInteger.getAndIncrement();
        LogUtil.info(TAG, "retry : " + mAtomicInteger.get());
        if (mAtomicInteger.get() > RETRY_MAX_NUM) {
            mAtomicInteger.getAndSet(0);
            return;
        }
        AudioDevice currentDevice = sAudioManagerApi.getCurrentDevice();
        if (currentDevice == null) {
            isConnectedA2dpDevice();
        } else {
            mAtomicInteger.getAndSet(0);
            if (isNeedNotify()) {
                updateRemoveDevices();
            }
        }
    }

    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        // The callback is unregistered only while a listener is still set; after
        // unRegisterListener it has already been removed.
        if (mAudioDeviceInterface != null && mAudioManager != null) {
            mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }
        if (mLocalReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
        }

        if (sHandlerThread != null) {
            // The thread is shared, so this stops work for every instance. quitSafely still
            // delivers messages that are already due but drops delayed retries that are still
            // pending.
            sHandlerThread.quitSafely();
            sHandlerThread = null;
        }
    }

    public static AudioManagerApi getAudioManagerApi() {
        return sAudioManagerApi;
    }

    /**
     * Returns the most recently constructed instance, or null if none has been built.
     */
    public static AudioDeviceDetect getInstance() {
        return sAudioDeviceDetect;
    }

    public static HandlerThread getsHandlerThread() {
        return sHandlerThread;
    }

    private static void setAudioDeviceDetect(AudioDeviceDetect audioDeviceDetect) {
        sAudioDeviceDetect = audioDeviceDetect;
    }

    private static void setAudioManagerApi(AudioManagerApi audioManagerApi) {
        sAudioManagerApi = audioManagerApi;
    }

    /**
     * Returns the list from the latest reload, not a copy; it is empty until the first reload.
     */
    public List<AudioDevice> getAudioDevices() {
        return mAudioDevices;
    }
}
