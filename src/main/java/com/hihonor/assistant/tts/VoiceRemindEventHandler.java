/*
 * Queues and speaks text-to-speech reminders, steering them towards a headset when one is
 * available. postRemindEvent checks the per-business switches. handleRemindEvent then either waits
 * for a headset to become the current output, using an AudioDeviceDetect listener, or calls
 * readySpeak. readySpeak speaks at once for headset status 0 or 2; for any other status it parks
 * the task in pendingRemindTasks until the headset state changes. Speaking always runs on the
 * main-thread handler and hands the message to the caller's Consumer. init builds the audio
 * helpers once Bluetooth-connect permission exists and replays unexpired stored speak entries;
 * cancel removes a message from storage, the pending queue and the speaker.
 */
package com.hihonor.assistant.tts;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.tts.audiodevice.AudioDevice;
import com.hihonor.assistant.tts.audiodevice.AudioDeviceDetect;
import com.hihonor.assistant.tts.audiodevice.AudioDeviceInterface;
import com.hihonor.assistant.tts.audiodevice.AudioManagerApi;
import com.hihonor.assistant.tts.audiodevice.AudioStatusFenceManager;
import com.hihonor.assistant.tts.audiodevice.BluetoothProfileManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 语音播报任务队列器
 */
public class VoiceRemindEventHandler {
    /**
     * Action that the one-shot receiver registered in init waits for before it creates the audio
     * helpers.
     */
    public static final String ACTION_BLUETOOTH_CONNECT_GRANT =
            "com.hihonor.assistant.action.bluetooth.connect.grant";

    private static final String TAG = "VoiceRemindEventHandler";

    // 语音播报延迟接收  2s
    private static final int DURATION_DELAY_POST = 2000;

    /**
     * Separator that getSpeakBusinessId puts between the stored business id and the speak data id;
     * getOriginBusinessId strips from its last occurrence.
     */
    private static final String SPEAK_BUSINESS_ID_TAG = "_tts_";

    /**
     * JSON property that init sets to true on each stored entry it replays.
     */
    private static final String DELAY = "delay";

    private final HeadsetStatusInspector mHeadsetStatusInspector = new HeadsetStatusInspector();

    /**
     * Bound to the main looper, so replay, delayed unregistering and every realRemind call run on
     * the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Tasks waiting for a headset state change; the callback registered in readySpeak drains all
     * of them in one go.
     */
    private final ConcurrentLinkedDeque<RemindTask> pendingRemindTasks = new ConcurrentLinkedDeque<>();

    /**
     * These three helpers stay null until BLUETOOTH_CONNECT is granted or the grant broadcast
     * arrives; a null mAudioManagerApi selects the device-less branch of handleRemindEvent.
     */
    private BluetoothProfileManager mBluetoothProfileManager = null;

    private AudioManagerApi mAudioManagerApi = null;

    private AudioDeviceDetect mAudioDeviceDetect = null;

    /**
     * Message and action held while waiting for a headset to become the current output; read by
     * mAudioDeviceInterface and cleared by cancel.
     */
    private RemindMessage mRemindMessage;

    private Consumer<RemindMessage> mRemindMessageTask;

    private VoiceRemindEventHandler() {
    }

    /**
     * Holder idiom: the JVM creates the instance on first use, under class-initialisation locking.
     */
    public static VoiceRemindEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Builds the id used to cancel a spoken entry by appending the tag and the parsed SpeakData
     * id, e.g. business id "abc" and speak id 7 give "abc_tts_7"; if jsonToBean yields no value
     * the result is "".
     */
    public static String getSpeakBusinessId(@NonNull BrainDataEntity entity) {
        String businessId = entity.getBusinessId();

        return JsonUtil.jsonToBean(entity.getData(), SpeakData.class)
                .map(task -> businessId + SPEAK_BUSINESS_ID_TAG + task.getId())
                .orElse("");
    }

    /**
     * Inverse of getSpeakBusinessId: "abc_tts_7" becomes "abc", and "a_tts_b_tts_7" becomes
     * "a_tts_b" because the last tag is used; null, empty or untagged ids are returned unchanged.
     */
    public static String getOriginBusinessId(String businessId) {
        if (!TextUtils.isEmpty(businessId) && businessId.lastIndexOf(SPEAK_BUSINESS_ID_TAG) >= 0) {
            return businessId.substring(0, businessId.lastIndexOf(SPEAK_BUSINESS_ID_TAG));
        }

        return businessId;
    }

    public void init() {
        LogUtil.info(TAG, "init");
        Context context = ContextUtils.getContext();

        // With the permission granted the helpers are built now; otherwise a receiver builds them
        // when the grant action arrives and then unregisters itself, so it fires at most once;
        // senders must hold the DISPLAY_EVENT permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED) {
            mBluetoothProfileManager = new BluetoothProfileManager(context);
            mAudioManagerApi = new AudioManagerApi(context, mBluetoothProfileManager);
            mAudioDeviceDetect = new AudioDeviceDetect(context, mAudioManagerApi);
        } else {
            LogUtil.info(TAG, "checkSelfPermission is denied");
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_BLUETOOTH_CONNECT_GRANT);
            // Context.RECEIVER_EXPORTED exists only from API 33, so older releases use the
            // overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        LogUtil.info(TAG, "action:" + intent.getAction());
                        mBluetoothProfileManager = new BluetoothProfileManager(context);
                        mAudioManagerApi = new AudioManagerApi(context, mBluetoothProfileManager);
                        mAudioDeviceDetect = new AudioDeviceDetect(context, mAudioManagerApi);
                        context.unregisterReceiver(this); //解除注册广播接收器
                    }
                }, filter, "com.hihonor.assistant.permission.DISPLAY_EVENT", null, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        LogUtil.info(TAG, "action:" + intent.getAction());
                        mBluetoothProfileManager = new BluetoothProfileManager(context);
                        mAudioManagerApi = new AudioManagerApi(context, mBluetoothProfileManager);
                        mAudioDeviceDetect = new AudioDeviceDetect(context, mAudioManagerApi);
                        context.unregisterReceiver(this); //解除注册广播接收器
                    }
                }, filter, "com.hihonor.assistant.permission.DISPLAY_EVENT", null);
            }
        }

        // Loads every stored speak entry so reminders still active can be played again.
        List<BrainDataEntity> list = BrainDataDBManager.getInstance()
                .queryBrainData("type=? AND action=?"
                        , new Object[]{"textToSpeech", "speak"});

        // With nothing stored there is nothing to replay, so the audio status fence is released.
        if (list == null || list.size() == 0) {
            LogUtil.info(TAG, "no speech data");
            AudioStatusFenceManager.getInstance().unRegisterEvent();
            return;
        }

        //是否开启智能耳机
        boolean intelliSwitchOpen = CommonLibTools.getIntelliSwitchStatus(ContextUtils.getContext());
        boolean headsetEnable = mHeadsetStatusInspector.isHeadsetEnable();
        // If the intelligent-headset switch is off or the headset is disabled, all stored entries
        // are deleted instead of replayed.
        if (!intelliSwitchOpen || !headsetEnable) {
            LogUtil.info(TAG, "intelliSwitchOpen:" + intelliSwitchOpen + ",headsetEnable:" + headsetEnable);
            BrainDataDBManager.getInstance().deleteBrainDataList(list);
            AudioStatusFenceManager.getInstance().unRegisterEvent();
            return;
        }

        Map<String, List<BrainDataEntity>> groupingMap;

        long currentTime = System.currentTimeMillis();

        List<BrainDataEntity> resumeList = new ArrayList<>();

        // Drops entries whose end time is not after now, orders the rest by receive time, and
        // groups them by business; groupingBy keeps that order inside each group, but the order
        // between businesses is not kept.
        groupingMap = list.stream()
                .filter(e -> e.getEndTime() > currentTime)
                .sorted(Comparator.comparing(BrainDataEntity::getReceiveTime))
                .collect(Collectors.groupingBy(BrainDataEntity::getBusiness));

        groupingMap.forEach((business, brainDataEntityList) -> {
            if (mHeadsetStatusInspector.isHeadsetSwitchOpen(business)) {
                LogUtil.debug(TAG, "add " + business + ", size:" + brainDataEntityList.size());
                resumeList.addAll(brainDataEntityList);
            }
        });

        // What remains in list after this are expired entries and entries of businesses whose
        // headset switch is off; those are deleted from storage.
        list.removeAll(resumeList);
        if (!list.isEmpty()) {
            LogUtil.info(TAG, "remove valid,left:" + list.size());
            BrainDataDBManager.getInstance().deleteBrainDataList(list);
        }

        // Each replayed entry gets delay=true in its data and has any "_tts_" suffix stripped from
        // its business id.
        resumeList.forEach(brainDataEntity -> {
            JsonObject data = brainDataEntity.getData();
            if (data != null) {
                data.addProperty(DELAY, true);
            }

            brainDataEntity.setBusinessId(getOriginBusinessId(brainDataEntity.getBusinessId()));
        });

        LogUtil.info(TAG, "resume speak size:" + resumeList.size());

        // Replay starts after 2 s on the main thread and sends each entry back through
        // handleVoiceRemind, so the switches and device checks run again; with nothing to replay
        // the fence is released.
        if (resumeList.size() > 0) {
            mHandler.postDelayed(() -> {
                for (BrainDataEntity entity : resumeList) {
                    VoiceRemindManager.getInstance().handleVoiceRemind(entity);
                }
            }, DURATION_DELAY_POST);
        } else {
            AudioStatusFenceManager.getInstance().unRegisterEvent();
        }
    }

    /**
     * Deletes the stored row, removes the first pending task whose message id equals businessId,
     * and stops the speaker for that id. It also clears mRemindMessage and mRemindMessageTask, so
     * a later headset change speaks nothing.
     */
    public void cancel(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "cancel businessId is empty");
            return;
        }

        LogUtil.info(TAG, "delete:" + businessId);
        BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
        RemindTask remindTask = null;
        for (RemindTask task : pendingRemindTasks) {
            if (businessId.equals(task.message.getId())) {
                remindTask = task;
                break;
            }
        }

        if (remindTask != null) {
            pendingRemindTasks.remove(remindTask);
            LogUtil.info(TAG, "cancel from pendingRemindTask");
        }

        VoiceSpeaker.getInstance().cancel(businessId);
        mRemindMessage = null;
        mRemindMessageTask = null;
        AudioStatusFenceManager.getInstance().unRegisterEvent();
    }

    /**
     * A null message, or a business whose headset switch is off, is dropped without any callback.
     */
    public void postRemindEvent(RemindMessage remindMessage, String business, Consumer<RemindMessage> action) {
        if (remindMessage == null) {
            LogUtil.warn(TAG, "postRemindEvent: event is null");
            return;
        }

        //是否开启服务或者语音提醒
        if (!mHeadsetStatusInspector.isHeadsetSwitchOpen(business)) {
            LogUtil.info(TAG, "postRemindEvent: remind not enable");
            return;
        }

        LogUtil.info(TAG, "postRemindEvent: event:" + remindMessage.getId());
        handleRemindEvent(remindMessage, business, action);
    }

    /**
     * Switch is checked again here. With the audio API present: an invalid message is dropped; on
     * the built-in speaker the message is stored and, if any listed device is a headset type, the
     * device listener and fence are registered until the message's end time; otherwise the remind
     * switch decides whether readySpeak runs.
     */
    private void handleRemindEvent(RemindMessage remindMessage, String business, Consumer<RemindMessage> action) {
        if (!mHeadsetStatusInspector.isHeadsetSwitchOpen(business)) { // 第一道门槛，如果连总开关都没打开，不允许继续处理
            LogUtil.info(TAG, "remindEvent: headset switch not open");
            return;
        }

        if (mAudioManagerApi != null) {
            if (!remindMessage.getHandler().checkValid()) {
                LogUtil.error(TAG, "message is invalid, return");
                return;
            }

            // Compared against AudioDeviceInfo.TYPE_BUILTIN_SPEAKER to tell whether sound would
            // currently leave the phone speaker.
            int curAudioDeviceType = mAudioManagerApi.getCurrentDeviceType();
            LogUtil.info(TAG, "curAudioDeviceType " + curAudioDeviceType);
            mRemindMessage = remindMessage;
            mRemindMessageTask = action;
            if (curAudioDeviceType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                LogUtil.info(TAG, "current device is builtin speaker");
                List<AudioDevice> devices = mAudioManagerApi.getDeviceList();
                // Only the first headset-type device triggers registration because of the break;
                // if none is listed, nothing is registered.
                for (AudioDevice device : devices) {
                    LogUtil.info(TAG, "name: " + device.getDeviceName() + ", type: " + device.getDeviceType());
                    if (AudioManagerApi.isHeadsetDevice(device.getDeviceType())) {
                        mAudioDeviceDetect.registerListener(mAudioDeviceInterface);
                        AudioStatusFenceManager.getInstance().registerEvent();
                        mRemindMessage.getHandler().speakReady();
                        // Delay is end time minus now, e.g. an end time 30000 ms ahead gives a
                        // 30000 ms delay; Handler clamps a negative delay to 0, so an
                        // already-expired message unregisters at once.
                        mHandler.postDelayed(() -> {
                            AudioStatusFenceManager.getInstance().unRegisterEvent();
                        }, remindMessage.getEndTime() - System.currentTimeMillis());
                        mHandler.postDelayed(() -> {
                            mAudioDeviceDetect.unRegisterListener();
                        }, remindMessage.getEndTime() - System.currentTimeMillis());
                        break;
                    }
                }
                // Set whether or not a headset was found; with none found the message just stays
                // stored until a cancel or a later event replaces it.
                mRemindMessage.setDelayPost(true);
            } else {
                if (mHeadsetStatusInspector.isRemindEnable(business)) {
                    LogUtil.info(TAG, "current device is headset device");
                    readySpeak(remindMessage, action);
                }
            }
        } else {
            // Without the audio API no output device is checked; only the remind switch decides.
            LogUtil.info(TAG, "mAudioManagerApi is null, permisison is not granted");
            if (!mHeadsetStatusInspector.isRemindEnable(business)) {
                // 第二道门槛，如果播报开关没打开则不允许将事件放入队列
                LogUtil.info(TAG, "remindEvent: remind not enable");
                return;
            }
            readySpeak(remindMessage,action);
        }
    }

    /**
     * Signals speakReady first, then branches on the headset status. Status 0 or 2 speaks through
     * delayRemind. Any other status marks the message delayed, queues it, and registers a state
     * listener; when that fires, every queued task is spoken, including tasks queued by earlier
     * calls.
     */
    private void readySpeak(RemindMessage remindMessage, Consumer<RemindMessage> action) {
        LogUtil.info(TAG, "readySpeak start");
        remindMessage.getHandler().speakReady();
        int status = mHeadsetStatusInspector.checkHeadsetStatus();
        LogUtil.info(TAG, "headset status:" + status);
        DfxLog.write(TAG, "headset status:" + status);
        switch (status) {
            case 0:
                delayRemind(remindMessage, action);
                break;
            case 2:
                delayRemind(remindMessage, action);
                break;
            default:
                // 其他状态先放入等待队列，待耳机状态变化后统一播报
                LogUtil.info(TAG, "realRemind start");
                remindMessage.setDelayPost(true);
                pendingRemindTasks.add(new RemindTask(remindMessage, action));
                mHeadsetStatusInspector.listenHeadsetState(status, () -> {
                    RemindTask remindTask;
                    while ((remindTask = pendingRemindTasks.poll()) != null) {
                        delayRemind(remindTask.message, remindTask.action);
                    }
                });
        }
    }

    /**
     * Posting defers realRemind to the main thread, after the messages already queued there.
     */
    private void delayRemind(RemindMessage remindMessage, Consumer<RemindMessage> action) {
        mHandler.post(() -> {
            realRemind(remindMessage, action);
        });
    }

    /**
     * Validity is checked again because the message may have expired while waiting; an invalid one
     * ends with speakEnd. The transient may-duck focus request lets other audio lower its volume
     * instead of stopping.
     */
    private void realRemind(RemindMessage remindMessage, Consumer<RemindMessage> action) {
        LogUtil.info(TAG, "realRemind start");
        if (!remindMessage.getHandler().checkValid()) {
            LogUtil.warn(TAG, "message is invalid:" + remindMessage.getId());
            remindMessage.getHandler().speakEnd();
            AudioStatusFenceManager.getInstance().unRegisterEvent();
            return;
        }

        LogUtil.info(TAG, "realRemind isDelayPost:" + remindMessage.isDelayPost());
        remindMessage.setFocusGain(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        LogUtil.info(TAG, "realRemind: remindText:" + remindMessage.getRemindText());
        action.accept(remindMessage);
        AudioStatusFenceManager.getInstance().unRegisterEvent();
    }

    /**
     * Null until the Bluetooth-connect permission has been granted.
     */
    public AudioDeviceDetect getAudioDeviceDetect() {
        return mAudioDeviceDetect;
    }

    public HeadsetStatusInspector getHeadsetStatusInspector() {
        return mHeadsetStatusInspector;
    }

    /**
     * Reacts only when the current output becomes a headset type. It then re-reads the stored
     * message and action inside the posted runnable, so a cancel in between prevents speaking.
     * After the first such change it releases the fence and unregisters itself, whether or not the
     * message was valid.
     */
    private AudioDeviceInterface mAudioDeviceInterface = new AudioDeviceInterface() {
        @Override
        public void onDeviceChange(List<AudioDevice> deviceList) {
            synchronized (this) {
                LogUtil.info(TAG, "onDeviceChange");
                int curAudioDeviceType = mAudioManagerApi.getCurrentDeviceType();
                LogUtil.info(TAG, "curAudioDeviceType: " + curAudioDeviceType);
                if (AudioManagerApi.isHeadsetDevice(curAudioDeviceType)) {
                    LogUtil.info(TAG, "is headset device");
                    if (mRemindMessage != null && mRemindMessage.getHandler().checkValid()) {
                        LogUtil.info(TAG, "is valid message");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RemindMessage message = mRemindMessage;
                                Consumer<RemindMessage> task = mRemindMessageTask;
                                if (message != null && task != null) {
                                    readySpeak(message, task);
                                }
                            }
                        });
                    } else {
                        LogUtil.info(TAG, mRemindMessage + " , is invalid message");
                    }

                    AudioStatusFenceManager.getInstance().unRegisterEvent();
                    mAudioDeviceDetect.unRegisterListener();
                }
            }
        }
    };

    /**
     * Pairs a waiting message with the action that speaks it; cancel finds a task by message id.
     */
    public static class RemindTask {
        private final RemindMessage message;
        private final Consumer<RemindMessage> action;

        public RemindTask(RemindMessage message, Consumer<RemindMessage> action) {
            this.message = message;
            this.action = action;
        }
    }

    /**
     * Holder class whose static field is initialised on first access to getInstance.
     */
    public static final class Holder {
        private static final VoiceRemindEventHandler INSTANCE = new VoiceRemindEventHandler();

        private Holder() {
        }
    }
}
