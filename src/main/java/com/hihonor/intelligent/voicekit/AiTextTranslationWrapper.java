/*
 * Keeps one process-wide text-language detector and manages its connection lifecycle. getInstance
 * stores the application context and starts initialization; mState moves from NONE to DOING in
 * safeTryInit, then to SUCC or back to NONE or ERROR through mListener. Error 1006 tears the
 * engine down and schedules a delayed retry on a queue handler, with the delay chosen from how
 * soon it follows the previous disconnect. detect refuses to run until the state is SUCC, then
 * maps the engine's language codes to locale tags before returning a DetectResult. All state sits
 * in the singleton, so destroy affects every caller.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hihonor.aipluginengine.voice.utils.QueueWorker;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiDetectListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslation;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslationImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTranslationListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * wrapper for ai text translation.
 */

class AiTextTranslationWrapper {
    /**
     * Init states kept in mState: NONE lets a new init start, DOING means one is in flight, SUCC
     * allows detect, and ERROR blocks new inits until a disconnect resets it.
     */
    private static final int STATE_INIT_NONE = 0;

    private static final int STATE_INIT_DOING = 1;

    private static final int STATE_INIT_SUCC = 2;

    private static final int STATE_INIT_ERROR = 3;

    private static final String TAG = "AiTranslationWrapper";

    /**
     * Both are milliseconds: a gap between disconnects below TIME_MIN gets the long TIME_MAX retry
     * delay, and a gap below TIME_MAX gets TIME_MIN.
     */
    private static final int TIME_MIN = 3000;

    private static final int TIME_MAX = 10000;

    private static final int MSG_RETRY = 1;

    // some languages from ai-service are short.
    private static final Map<String, String> LANG_TABLE = new HashMap<>();

    static {
        // Short codes map to region tags; codes not listed here are passed through unchanged by
        // detect.
        LANG_TABLE.put("zh", "zh-CN");
        LANG_TABLE.put("en", "en-GB");
        LANG_TABLE.put("ja", "ja-JP");
        LANG_TABLE.put("ko", "ko-KR");
        LANG_TABLE.put("de", "de-DE");
        LANG_TABLE.put("fr", "fr-FR");
        LANG_TABLE.put("es", "es-ES");
        LANG_TABLE.put("it", "it-IT");
        LANG_TABLE.put("pt", "pt-PT");
        LANG_TABLE.put("ru", "ru-RU");
        LANG_TABLE.put("other", "other");
    }

    private static final AiTextTranslationWrapper INSTANCE =
            new AiTextTranslationWrapper();

    /**
     * Atomic so that compareAndSet lets only one caller move NONE to DOING and start init.
     */
    private final AtomicInteger mState = new AtomicInteger(STATE_INIT_NONE);

    /**
     * Volatile for the double-checked creation in safeTryInit; set back to null on destroy or
     * disconnect.
     */
    private volatile AiTextTranslation mAiTextTranslation;

    /**
     * Runs the delayed retries posted by onServiceDisconnected; any other message is consumed and
     * ignored.
     */
    private QueueWorker.QueueHandler mQueueHandler = QueueWorker.newHandler(TAG,
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == MSG_RETRY) {
                        safeTryInit("handle msg");
                    }
                    return true;
                }
            });

    private final AiTranslationListener mListener = new AiTranslationListener() {
        @Override
        public void onInited() {
            LogUtil.info(TAG, "init succ");
            mState.getAndSet(STATE_INIT_SUCC);
        }

        @Override
        public void onError(int errCode, String errMessage) {
            LogUtil.warning(TAG, "error: " + errCode + " " + errMessage);
            // Error 1001 returns to NONE so the next safeTryInit starts over; any other code
            // leaves ERROR, which blocks new inits.
            int recState = errCode == 1001 ? STATE_INIT_NONE : STATE_INIT_ERROR;
            mState.getAndSet(recState);
            // The ERROR state set just above is what onServiceDisconnected needs to see in order
            // to schedule a retry.
            if (errCode == 1006) {
                onServiceDisconnected();
            }
        }
    };

    /**
     * Wall-clock time of the last disconnect; 0 until the first one, which adjustRetryTime treats
     * as no history.
     */
    private long mLastDisconnectedTime;

    private Context mAppContext;

    @SuppressWarnings("checkstyle:WhitespaceAround")
    private AiTextTranslationWrapper() {
    }

    /**
     * A null context returns the instance without storing a context or starting init.
     */
    public static AiTextTranslationWrapper getInstance(Context context) {
        if (context != null) {
            INSTANCE.mAppContext = context.getApplicationContext();
            INSTANCE.safeTryInit("get instance");
        }
        return INSTANCE;
    }

    private void safeTryInit(String tip) {
        LogUtil.info(TAG, "safeTryInit");
        // Creates the engine once with double-checked locking on the class; a thread that loses
        // the race reuses the same object.
        if (mAiTextTranslation == null) {
            synchronized (AiTextTranslationWrapper.class) {
                if (mAiTextTranslation == null) {
                    mAiTextTranslation = new AiTextTranslationImpl(mAppContext);
                }
            }
        }
        // Init only starts from NONE, so calls while DOING, SUCC or ERROR just make sure the
        // engine exists.
        if (mState.compareAndSet(STATE_INIT_NONE, STATE_INIT_DOING)) {
            LogUtil.info(TAG, "init from " + tip);
            mAiTextTranslation.init(new HashMap<>(), mListener);
        }
    }

    /**
     * Drops the engine so the next safeTryInit builds a new one.
     */
    private void onServiceDisconnected() {
        if (mAiTextTranslation != null) {
            LogUtil.info(TAG, "service disconnect destroy");
            mAiTextTranslation.destroy();
            mAiTextTranslation = null;
        }

        // A retry is scheduled only when the state is ERROR, which is reset to NONE here so the
        // retried safeTryInit can start init.
        if (mState.compareAndSet(STATE_INIT_ERROR, STATE_INIT_NONE)) {
            // retry delay depends on how soon after the previous disconnect this one happened
            Message msg = Message.obtain();
            msg.what = MSG_RETRY;
            long delay = adjustRetryTime();
            mQueueHandler.sendMessageDelayed(msg, delay);
            LogUtil.info(TAG, "service disconnect and re init " + delay);
        }
        // Recorded after adjustRetryTime so the delay is measured against the previous disconnect,
        // not this one.
        mLastDisconnectedTime = System.currentTimeMillis();
    }

    private long adjustRetryTime() {
        long offset = Math.abs(System.currentTimeMillis() - mLastDisconnectedTime);
        // Worked: disconnects 2000 ms apart give a 10000 ms delay, 5000 ms apart give 3000 ms, and
        // 12000 ms apart or the first disconnect give 0. abs keeps a clock moved backwards from
        // producing a negative gap.
        if (mLastDisconnectedTime <= 0) {
            return 0;
        }
        if (offset < TIME_MIN) {
            return TIME_MAX;
        } else if (offset < TIME_MAX) {
            return TIME_MIN;
        } else {
            return 0;
        }
    }

    public void detect(String text, EventListener<DetectResult> listener) {
        LogUtil.info(TAG, "detect");
        if (!preconditionCheck(listener)) {
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("detect_text", text);
        // Results come back through this callback and are forwarded to the caller's listener.
        mAiTextTranslation.detect(param, new AiDetectListener() {
            @Override
            public void onDetectError(int errCode, String errMessage) {
                LogUtil.warning(TAG, "detect error: " + errCode + " " + errMessage);
                listener.onError(errCode, errMessage);
            }

            @Override
            public void onDetectResult(TextDetectResult result) {
                // A missing result or candidate list is reported as 1003 rather than as an event.
                if (result == null || result.getResult() == null) {
                    listener.onError(1003, "detect result empty");
                    return;
                }

                List<TextDetectResult.Possible> orig = result.getResult();
                List<DetectResult.Possible> converted = new ArrayList<>();
                for (TextDetectResult.Possible possible : orig) {
                    DetectResult.Possible item = new DetectResult.Possible();
                    item.setScore(possible.getScore());
                    // Example: a candidate "en" with score 0.9 becomes "en-GB" with the same
                    // score, while an unlisted code keeps its original value.
                    String lang = LANG_TABLE.get(possible.getLanguage());
                    if (lang == null) {
                        lang = possible.getLanguage();
                    }
                    item.setLanguage(lang);
                    converted.add(item);
                }

                // the first candidate gives the detected language.
                DetectResult finalRes = new DetectResult();
                finalRes.setPossible(converted);
                // With no candidates the event still fires, but language, code and message stay
                // unset.
                if (converted.size() > 0) {
                    finalRes.setLanguage(converted.get(0).getLanguage());
                    finalRes.setCode("0");
                    finalRes.setMessage("Success");
                }
                listener.onEvent(finalRes);
            }
        });
    }

    /**
     * Only resets the state when an engine existed; a later getInstance with a context creates a
     * new engine and restarts init.
     */
    public void destroy() {
        if (mAiTextTranslation != null) {
            LogUtil.info(TAG, "service destroy");
            mAiTextTranslation.destroy();
            mAiTextTranslation = null;
            mState.getAndSet(STATE_INIT_NONE);
        }
    }

    /**
     * Returns true only when the engine exists and init has succeeded; a null listener throws
     * instead of returning.
     */
    private boolean preconditionCheck(EventListener<DetectResult> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        if (mAiTextTranslation == null) {
            listener.onError(1003, "ai is not init");
            return false;
        }

        // DOING gets 10001 and no new init, while NONE or ERROR gets 1003 plus a safeTryInit,
        // which starts init only from NONE.
        if (this.mState.get() == STATE_INIT_DOING) {
            listener.onError(10001, "ai is doing int, please wait");
            return false;
        } else if (this.mState.get() != STATE_INIT_SUCC) {
            listener.onError(1003, "ai is not available");
            safeTryInit("pre check");
            return false;
        }
        return true;
    }
}
