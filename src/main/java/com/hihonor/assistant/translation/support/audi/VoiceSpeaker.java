/*
 * Speaks text through the VoiceKit speech synthesizer, held as a single instance. speakText
 * records the text, language and requesting view's hash, fails any waiting callback with CANCEL,
 * and then either speaks at once or, if speech is running, cancels it and sets isCancel so the
 * cancel event decides what happens next. startPlay runs on a thread pool under a wake lock,
 * initialises the SDK once with one retry, and sends a request whose events reach the single
 * stored callback through playOnEvent. Every failure path clears that callback after reporting.
 */
package com.hihonor.assistant.translation.support.audi;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.support.TransCallback;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.PowerKitUtil;
import com.hihonor.intelligent.callback.SdkInitCallBack;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.voicekit.VoiceKit;

public class VoiceSpeaker {
    private static final String TAG = "VoiceSpeaker";

    /**
     * SDK result code read as success for init.
     */
    private static final int INITSUC = 0;

    /**
     * Static, and replaced on every getInstance call; the SDK init uses whichever context was
     * stored last.
     */
    private static Context mContext;

    private SpeechSynthesizer mSpeechSynthesizer;

    private String mText;

    private String mLanguage;

    /**
     * Once true, init reports success without calling the SDK again.
     */
    private boolean mIsInitSuccess;

    private long mStartTime;

    private long mStopTime;

    /**
     * Hash of the view behind the current request; mLastHashCode holds the previous one, and the
     * two are compared when a cancel event arrives.
     */
    private int mViewHashCode;

    private int mLastHashCode;

    /**
     * Set when speakText cancels running speech, so the next event with code "1" is handled as the
     * result of that cancel.
     */
    private volatile boolean isCancel;

    public static final String CANCEL = "cancel";

    public static final String LAN = "language";

    private volatile TransCallback<String> mCallBack;
    /**
     * Playback options sent with every request: auto play, transient audio focus that lets others
     * duck, and the music stream.
     */
    private final Bundle bundle = new Bundle();
    private static VoiceSpeaker instance;
    private VoiceSpeaker() {
        bundle.putBoolean("auto_play", true);
        bundle.putInt("focus_gain", AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        bundle.putString("stream_type", String.valueOf(AudioManager.STREAM_MUSIC));
    }

    /**
     * The context is stored on every call, while the instance itself is created only once.
     */
    public static VoiceSpeaker getInstance(Context context) {
        mContext = context;
        return SingleTon.INSTANCE;
    }

    /**
     * The instance is built when this holder class is first loaded, and JVM class initialisation
     * makes that happen once.
     */
    public static class SingleTon{
        private final static VoiceSpeaker INSTANCE = new VoiceSpeaker();
        private SingleTon(){}
    }


    private void init(SdkInitCallBack callback) {
        if (mIsInitSuccess) {
            LogUtil.info(TAG, "init already");
            callback.result(INITSUC, "init already");
            return;
        }
        LogUtil.info(TAG, "start init");

        voiceSdkInit(callback, 1);
    }

    /**
     * After a failure the method calls itself with one retry fewer. Once the count drops below 0
     * it stops, and the failure is passed to the callback. Example: starting at 1, the first failure
     * retries with 0, and the second failure gives -1 and stops.
     */
    private void voiceSdkInit(SdkInitCallBack callback, int leftRetryCount) {
        // On success the synthesizer is created before the callback runs, so the callback can use
        // it.
        VoiceKit.getInstance().init(mContext, null, (code, msg) -> {
            mIsInitSuccess = (code == INITSUC);
            if (mIsInitSuccess) {
                mSpeechSynthesizer = VoiceKit.getInstance().createSpeechSynthesizer(null);
                callback.result(code, msg);
            } else {
                int leftRetry = leftRetryCount - 1;
                LogUtil.info(TAG, "init fail,leftRetryCount:" + leftRetry);
                if (leftRetry >= 0) {
                    voiceSdkInit(callback, leftRetry);
                } else {
                    callback.result(code, msg);
                }
            }
        });
    }

    /**
     * speak text
     *
     * @param text     内容
     * @param language 语言
     */
    public void speakText(String text, String language, int viewHashCode, TransCallback<String> callBack) {
        LogUtil.info(TAG, "speakText:" + language);
        mText = text;
        mLanguage = language;
        // The previous view hash is kept so the cancel handler can tell whether another view made
        // this request.
        mLastHashCode = mViewHashCode;
        mViewHashCode = viewHashCode;
        // A callback still waiting from an earlier request gets onFail(CANCEL) before it is
        // replaced.
        resetCallBack();
        mCallBack = callBack;
        // When speech is busy, the new text is not spoken here; the cancel event in startPlay
        // restarts with the stored mText and mLanguage.
        if (null != mSpeechSynthesizer && mSpeechSynthesizer.isSpeaking()) {
            isCancel = true;
            mSpeechSynthesizer.cancel();
        } else {
            startPlay(mText, mLanguage);
        }
    }

    private void startPlay(String text, String language) {
        ThreadPoolUtils.execute(() -> {
            PowerKitUtil.getWakeLock();
            init((int code, String msg) -> {
                if (code != INITSUC) {
                    PowerKitUtil.releaseWakeLock();
                    // A local copy means a concurrent clear of mCallBack between the check and the
                    // call cannot cause a null dereference.
                    TransCallback<String> failCallBack = mCallBack;
                    if (failCallBack != null) {
                        failCallBack.onFail(String.valueOf(code));
                        mCallBack = null;
                    }
                    return;
                }
                HiLogUtils.authPrintf("startPlay", HiLogUtils.getNetworkStateInfo());
                SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
                request.setText(text);
                request.setLanguage(language);
                mStartTime = System.currentTimeMillis();
                mSpeechSynthesizer.speak(request, bundle, new EventListener<SpeechSynthesizerResult>() {
                    @Override
                    public void onEvent(SpeechSynthesizerResult response) {
                        LogUtil.info(TAG, "startPlay:" + response.getCode());
                        //被取消后再次触发的回调
                        if ("1".equals(response.getCode()) && isCancel) {
                            // Example: view A is speaking and view B calls speakText, so the
                            // hashes differ and B's text starts; if A calls again the hashes
                            // match, and the tap acts as a stop that reports CANCEL.
                            if (mLastHashCode != mViewHashCode) {
                                startPlay(mText, mLanguage);
                            } else {
                                resetCallBack();
                            }
                            isCancel = false;
                            return;
                        }
                        playOnEvent(response);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.error(TAG, "speak code:" + code + " msg:" + msg);
                        if (mCallBack != null) {
                            mCallBack.onFail(String.valueOf(code));
                            mCallBack = null;
                        }
                    }
                });
                // The wake lock is released once speak returns, not when speech ends.
                PowerKitUtil.releaseWakeLock();
            });
        }, TAG);
    }

    /**
     * Code "0" reports success and leaves the callback in place; any other code reports failure
     * and clears it.
     */
    private void playOnEvent(SpeechSynthesizerResult response) {
        LogUtil.info(TAG, "playOnEvent code:" + response.getCode() + " msg:" + response.getMessage());
        if (mCallBack == null) {
            return;
        }
        // 0合成成功，其余按失败处理
        if ("0".equals(response.getCode())) {
            // mStartTime is zeroed after the first success, so the duration is logged once per
            // startPlay.
            if (mStartTime != 0L) {
                mStopTime = System.currentTimeMillis();
                LogUtil.info(TAG, "playOnEvent during:" + (mStopTime - mStartTime) + "ms");
                mStartTime = 0L;
            }
            mCallBack.onSuccess(response.getCode());
        } else {
            mCallBack.onFail(response.getCode());
            mCallBack = null;
        }
    }

    public boolean isPlaying() {
        return mSpeechSynthesizer != null && mSpeechSynthesizer.isSpeaking();
    }

    private void breakPlay() {
        LogUtil.info(TAG, "break play");
        if (null != mSpeechSynthesizer && mSpeechSynthesizer.isSpeaking()) {
            mSpeechSynthesizer.cancel();
        }
    }

    /**
     * Cancels running speech, then fails the waiting callback with CANCEL.
     */
    public void stop() {
        LogUtil.info(TAG, "stop play");
        breakPlay();
        resetCallBack();
    }

    private void resetCallBack() {
        LogUtil.info(TAG, "resetCallBack() called");
        TransCallback<String> callBack = mCallBack;
        if (callBack != null) {
            LogUtil.info(TAG, "resetCallBack != null");
            callBack.onFail(CANCEL);
            mCallBack = null;
        }
    }
}
