/*
 * Plays reminder text aloud through a process-wide singleton that wraps the VoiceKit speech
 * synthesizer and lets only one message play at a time. speakText hands each message to the thread
 * pool, gets a wake lock, makes sure the SDK is initialised, then takes the isSpeaking flag or
 * queues the message in pendingTask. The environment listener decides when speaking may start, and
 * the synthesizer callbacks call onSpeakEnd. onSpeakEnd clears the flag, tells the message's
 * handler and replays the next queued message, so queued messages play one after another. Power
 * whitelisting is added when offline and removed when speaking finishes, fails or is refused.
 */
package com.hihonor.assistant.tts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tool.DeviceIdleManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PowerKitUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;
import com.hihonor.intelligent.callback.SdkInitCallBack;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.voicekit.VoiceKit;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播报语音
 */
public class VoiceSpeaker implements IVoiceSpeaker {
    private static final String TAG = "VoiceSpeaker#2";

    /**
     * Result code that marks a finished utterance in onEvent; only then is the power whitelist
     * removed there.
     */
    public final static String SPEAK_FINISH = "1";

    /**
     * Condition codes passed to the checkCondition callback: OK starts speaking, CANCEL ends the
     * message, and any other value leaves it waiting.
     */
    public static final int CHECK_COND_OK = 1;

    public static final int CHECK_COND_CANCEL = 0;

    // TTS 音频流类型 (9)
    private static final String STREAM_TTS = String.valueOf(9);

    private static final double SPEAKING_DOWN = 0.4;

    /**
     * Set from the VoiceKit init result and never cleared here, so after one success later init
     * calls answer at once.
     */
    private boolean mIsInitSuccess;

    private AudioManager mAudioManager;

    // 多媒体音量
    private int mMedieVolume = 0;

    /**
     * Last stream type used; reset to the TTS stream by init and replaced by the message's own
     * type before each utterance.
     */
    private String mStreamType = STREAM_TTS;

    private SpeechSynthesizer mSpeechSynthesizer;

    // 播报对环境监听器
    private final SpeakEnvListener mSpeakController = new SpeakEnvListener(this);

    /**
     * Messages that arrived while another was speaking; drained one at a time by onSpeakEnd,
     * cleared by stopSpeak and searched by cancel.
     */
    private final ConcurrentLinkedDeque<RemindMessage> pendingTask = new ConcurrentLinkedDeque<>();

    /**
     * Gate that admits one speaking message at a time; taken with compareAndSet in speakText and
     * released only in onSpeakEnd.
     */
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);

    private VoiceSpeaker() {
        /* private construct */
    }

    /**
     * get The only instance
     *
     * @return VoiceSpeaker
     */
    public static VoiceSpeaker getInstance() {
        // The holder class is loaded on first call, so the instance is created lazily and only
        // once.
        return SingleTon.INSTANCE;
    }

    /**
     * init sdk
     *
     * @param sdkInitCallBack callback
     */
    public void init(SdkInitCallBack sdkInitCallBack) {
        // The callback runs right away with code 0 when already initialised; on the other path it
        // runs only if VoiceKit reports success.
        if (mIsInitSuccess) {
            LogUtil.info(TAG, "init already");
            sdkInitCallBack.result(0, "init already");
            return;
        }
        //失败后重试1次
        voiceSdkInit(sdkInitCallBack, 1);
        // Runs on every call that does not return early, restoring the default before a message
        // sets its own type.
        mStreamType = STREAM_TTS;
    }

    /**
     * Starting with retryCount 1 gives two attempts: a failure yields 0, which is still >= 0 and
     * retries; a second failure yields -1 and gives up.
     */
    private void voiceSdkInit(SdkInitCallBack sdkInitCallBack, int retryCount) {
        VoiceKit.getInstance()
                .init(ContextUtils.getContext(), null, (resultCode, msg) -> {
                    LogUtil.info(TAG, "init result:" + resultCode + " msg:" + msg);
                    // Only a result code of 0 counts as success.
                    mIsInitSuccess = resultCode == 0;
                    if (mIsInitSuccess) {
                        // The synthesizer is created only after a successful init, so
                        // mSpeechSynthesizer stays null until then; stopSpeak checks for that.
                        mSpeechSynthesizer = VoiceKit.getInstance().createSpeechSynthesizer(null);
                        sdkInitCallBack.result(resultCode, msg);
                        //初始化获取AudioManager
                        mAudioManager = (AudioManager) ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
                        //获取多媒体音量
                        mMedieVolume = getMusicVolume();
                    } else {
                        int leftRetryCount = retryCount - 1;
                        LogUtil.info(TAG, "init fail,leftRetryCount:" + leftRetryCount);

                        // Once retries are spent, the whitelist and wake lock taken in speakText
                        // are released, since no callback will run to release them.
                        if (leftRetryCount >= 0) {
                            voiceSdkInit(sdkInitCallBack, leftRetryCount);
                        } else {
                            // 移除power白名单
                            DeviceIdleManager.getInstance().removePowerWhitelist(TAG);
                            PowerKitUtil.releaseWakeLock();
                        }
                    }
                });
    }

    /**
     * 播放音频
     */
    public void speakText(RemindMessage remindMessage) {
        // A null message or one whose handler builds empty text is dropped before any wake lock or
        // whitelist change.
        if (remindMessage == null || TextUtils.isEmpty(remindMessage.getHandler().buildSpeakText())) {
            return;
        }
        // Runs off the caller's thread; the volume read, wake lock and network check happen before
        // init.
        ThreadPoolUtils.execute(() -> {
            // 音频播放之前先获取当前的音量
            mMedieVolume = getMusicVolume();
            // 唤醒锁
            PowerKitUtil.getWakeLock();
            // 判断是否有网络
            boolean connectNetwork = NetworkUtil.isConnectNetwork();
            LogUtil.info(TAG, "connectNetwork: " + connectNetwork);
            // Offline speaking is whitelisted so idle mode does not stop it; every end path below
            // removes the entry again.
            if (!connectNetwork) {
                // 无网络时加入power白名单
                DeviceIdleManager.getInstance().addPowerWhitelist(TAG);
            }
            LogUtil.info(TAG, "speakText focusGain:" + remindMessage.getFocusGain() + "; streamType:"
                    + remindMessage.getStreamType());
            // The callback receives the init code but does not branch on it, so it runs the same
            // way for a fresh or cached init.
            init((code, msg) -> {
                SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
                // Only one caller can switch the flag from false to true; a message arriving while
                // another speaks goes to the else branch and waits in pendingTask.
                if (isSpeaking.compareAndSet(false, true)) {
                    LogUtil.info(TAG, "start speak");
                    DfxLog.write(TAG, "start speak");
                    isSpeaking.set(true);
                    // checkCondition may answer now or later; its return value says the message is
                    // still waiting for the environment.
                    boolean isWaiting = mSpeakController.checkCondition(condition -> {
                        boolean checkValid = remindMessage.getHandler().checkValid();
                        // A message whose handler reports it invalid ends like a cancel, so the
                        // queue still moves on.
                        if (condition != CHECK_COND_CANCEL && checkValid) {
                            if (condition == CHECK_COND_OK) {
                                // 监听播报环境变化
                                mSpeakController.listenSpeakEnvChange();
                                String speakText = remindMessage.getHandler().buildSpeakText();
                                // For non-Chinese locales the request switches to British English,
                                // speaker 1, and the text is adjusted by speakCompat.
                                if (!CommonLibTools.isChinaLanguage()) {
                                    //海外播报修改
                                    request.setLanguage("en-GB");
                                    request.setPerson(1);
                                    speakText = speakCompat(speakText);
                                }
                                request.setText(speakText);
                                Bundle bundle = new Bundle();
                                // 配置音频焦点
                                bundle.putInt("focus_gain", remindMessage.getFocusGain());
                                // An empty message stream type becomes STREAM_MUSIC; the result is
                                // stored on the message so the bundle and logs agree.
                                mStreamType = getStreamType(remindMessage);
                                LogUtil.warn(TAG, "stream_type is " + mStreamType);
                                remindMessage.setStreamType(mStreamType);
                                bundle.putString("stream_type", remindMessage.getStreamType());
                                bundle.putBoolean("auto_play", true);
                                remindMessage.getHandler().speakStart();
                                HiLogUtils.authPrintf("speakText", HiLogUtils.getNetworkStateInfo());

                                // Both callbacks call onSpeakEnd only when the synthesizer reports
                                // it is no longer speaking, so a mid-utterance event does not
                                // release the flag.
                                mSpeechSynthesizer.speak(request, bundle, new EventListener<SpeechSynthesizerResult>() {
                                    @Override
                                    public void onEvent(SpeechSynthesizerResult speechSynthesizerResult) {
                                        LogUtil.info(TAG, "onEvent code:" + speechSynthesizerResult.getCode() + " msg:" +
                                                speechSynthesizerResult.getMessage());
                                        // 仍在播报时不结束，防止提前启动下一个音频
                                        if (!mSpeechSynthesizer.isSpeaking()) {
                                            // May start the next queued message through
                                            // onSpeakEnd.
                                            onSpeakEnd(remindMessage);
                                        }
                                        // Code "1" marks the end of speaking; the whitelist stays
                                        // in place for other event codes.
                                        if (SPEAK_FINISH.equals(speechSynthesizerResult.getCode())) {
                                            // 播报完成,移除power白名单
                                            DeviceIdleManager.getInstance().removePowerWhitelist(TAG);
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        LogUtil.error(TAG, "onError speak error:" + message);
                                        // 仍在播报时不结束，防止提前启动下一个音频
                                        if (!mSpeechSynthesizer.isSpeaking()) {
                                            // Errors always remove the whitelist, even when
                                            // onSpeakEnd is skipped because audio is still
                                            // playing.
                                            onSpeakEnd(remindMessage);
                                        }
                                        // 播报错误情况,移除power白名单
                                        DeviceIdleManager.getInstance().removePowerWhitelist(TAG);
                                    }
                                });
                            }
                        } else {
                            // Cancelled or invalid messages release the flag and move on to the
                            // next queued message at once.
                            onSpeakEnd(remindMessage);
                            // 播报前置条件不满足,移除power白名单
                            DeviceIdleManager.getInstance().removePowerWhitelist(TAG);
                        }
                    });
                    // The message is marked delayed while checkCondition has not yet allowed it to
                    // start.
                    if (isWaiting) {
                        remindMessage.setDelayPost(true);
                    }
                } else {
                    // Queued messages are marked delayed too; onSpeakEnd later sends them back
                    // through speakText.
                    remindMessage.setDelayPost(true);
                    pendingTask.add(remindMessage);
                }
                // 释放唤醒锁
                PowerKitUtil.releaseWakeLock();
            });
        }, TAG);
    }

    /**
     * 停止播放音频
     */
    @Override
    public void stopSpeak() {
        // The queue is emptied first, so the cancel below cannot trigger a queued message through
        // onSpeakEnd.
        pendingTask.clear();
        // Does nothing before a successful init, while the synthesizer is null.
        if (mSpeechSynthesizer != null && mSpeechSynthesizer.isSpeaking()) {
            mSpeechSynthesizer.cancel();
        }
    }

    /**
     * 从待播报队列中取消消息
     */
    public void cancel(String id) {
        // Only queued messages can be cancelled here; the one now speaking is untouched.
        if (TextUtils.isEmpty(id)) {
            LogUtil.info(TAG, "cancel id is empty");
            return;
        }
        RemindMessage message = null;
        Iterator<RemindMessage> iterator = pendingTask.iterator();
        // Stops at the first match, so with duplicate ids only the earliest queued message is
        // removed.
        while (iterator.hasNext()) {
            RemindMessage next = iterator.next();
            if (id.equals(next.getId())) {
                message = next;
                break;
            }
        }
        if (message != null) {
            pendingTask.remove(message);
            LogUtil.info(TAG, "cancel from pendingTask");
            DfxLog.write(TAG, "cancel from pendingTask");
        }
    }

    private void onSpeakEnd(RemindMessage remindMessage) {
        LogUtil.info(TAG, "onSpeakEnd: " + remindMessage.getId());
        DfxLog.write(TAG, "onSpeakEnd: " + remindMessage.getId());
        // Releasing the flag before polling lets the recursive speakText call take it.
        isSpeaking.set(false);
        mSpeakController.removeSpeakEnvListen();
        // 通知当前提醒播报结束
        remindMessage.getHandler().speakEnd();
        // poll takes from the head, so queued messages play in the order they were added.
        RemindMessage nextRemindMessage = pendingTask.poll();
        if (nextRemindMessage != null) {
            // 播报队列中的下一条
            speakText(nextRemindMessage);
        }
    }

    private int getMusicVolume() {
        // Covers calls made before a successful init, which is where the field is normally set.
        if (mAudioManager == null) {
            LogUtil.warn(TAG, "getMusicVolume mAudioManager == null");
            mAudioManager = (AudioManager) ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager != null) {
            // 打印各音频流音量
            LogUtil.info(TAG, "speakText STREAM_VOICE_CALL:" + mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                    + " STREAM_SYSTEM:" + mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) + " STREAM_RING:"
                    + mAudioManager.getStreamVolume(AudioManager.STREAM_RING) + " STREAM_MUSIC:"
                    + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " STREAM_ALARM:"
                    + mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) + " STREAM_TTS:"
                    + mAudioManager.getStreamVolume(9));
            // Only the music stream volume is returned; the others are logged.
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Falls back to 0 when no audio service can be obtained.
        return 0;
    }

    private String getStreamType(RemindMessage remindMessage) {
        String streamType = remindMessage.getStreamType();
        if (TextUtils.isEmpty(streamType)) {
            streamType = String.valueOf(AudioManager.STREAM_MUSIC);
        }
        return streamType;
    }

    private String speakCompat(String speakText) {
        String newText = speakText;
        // Rewrites the uppercase form in lowercase before it goes to the English voice; other text
        // passes through unchanged.
        if (newText.contains("YOYO")) {
            //将YOYO替换为yoyo
            newText = newText.replace("YOYO", "yoyo");
        }
        LogUtil.info(TAG, speakText);
        return newText;
    }

    /**
     * Holder class whose static field creates the singleton when getInstance first touches it.
     */
    public static class SingleTon {
        private static final VoiceSpeaker INSTANCE = new VoiceSpeaker();

        private SingleTon() {}
    }
}
