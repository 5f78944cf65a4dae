/*
 * Queues train voice reminders and speaks only the newest one, after a headset check and a short
 * debounce delay. postRemindEvent drops a reminder whose text matches what was last stored under
 * its cache key, saves the new text, pushes the reminder onto the shared stack and calls
 * handleRemindEvent. That method either schedules delayRemind at once (headset status 0 or 2), or
 * marks the top reminder as delayed and waits for the inspector's callback. delayRemind runs
 * realRemind on the main thread after two seconds, and realRemind hands the top of the stack to
 * the consumer, then clears the whole stack.
 */
package com.cr.trainsdk.business.voiceremind;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;

import java.util.Stack;
import java.util.function.Consumer;

/**
 * 语音提醒控制
 */
public class VoiceRemindEventHandler {
    /**
     * 语音提醒延时2s
     */
    public static final int DURATION_DELAY_POST = 2 * 1000;

    public static final String TAG = "VoiceRemindEventHandler";

    private VoiceRemindEventHandler() {}

    /**
     * The JVM creates INSTANCE the first time getInstance touches Holder, so lazy creation needs
     * no locking.
     */
    public static final class Holder {
        public static final VoiceRemindEventHandler INSTANCE = new VoiceRemindEventHandler();
    }

    /**
     * 创建 VoiceRemindEventHandler 实例
     *
     * @return VoiceRemindEventHandler 实例
     */
    public static VoiceRemindEventHandler getInstance() {
        return Holder.INSTANCE;
    }
    
    /**
     * Used last-in-first-out, so peek always returns the latest reminder; realRemind clears it
     * after each broadcast, which discards any older reminders still waiting.
     */
    public final Stack<TrainRemindMessage> mRemindList = new Stack<>();

    public final HeadsetStatusInspector mHeadsetStatusInspector = new HeadsetStatusInspector();
    /**
     * Bound to the main looper, so realRemind runs on the UI thread whichever thread posted the
     * reminder.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean mIsCellularBreak;

    /**
     * 更新蜂窝网络状态
     *
     * @param isCellularBreak 蜂窝网络是否断开
     */
    public void updateCellularBreak(boolean isCellularBreak) {
        LogUtil.info(TAG, "updateCellularBreak:" + isCellularBreak);
        mIsCellularBreak = isCellularBreak;
    }

    /**
     * 添加语音提醒，加入提醒队列
     *
     * @param trainRemindMessage 提醒对象
     * @param consumer           播报回调
     */
    public void postRemindEvent(
            final TrainRemindMessage trainRemindMessage, final Consumer<TrainRemindMessage> consumer) {
        if (trainRemindMessage == null) {
            LogUtil.warn(TAG, "postRemindEvent: event is null");
            return;
        }

        if (!mHeadsetStatusInspector.isRemindEnable()) {
            LogUtil.info(TAG, "postRemindEvent: remind not enable");
            return;
        }

        LogUtil.info(TAG, "postRemindEvent message:" + trainRemindMessage.getCacheKey());

        // 检查缓存，如果缓存与本条提醒文本一致，不做提醒
        final String cache = SDKMmkvUtil.getInstance().decodeString(trainRemindMessage.getCacheKey());
        // A null cache means nothing was stored under this key yet; the stored text persists
        // between calls, so posting identical text twice under one key speaks once, while changed
        // text is spoken and overwrites the cache.
        if (cache != null && cache.equals(trainRemindMessage.getRemindText())) {
            LogUtil.info(TAG, "posted before ignore");
            return;
        }

        // add cache
        SDKMmkvUtil.getInstance().encode(trainRemindMessage.getCacheKey(), trainRemindMessage.getRemindText());

        LogUtil.debug(TAG, "postRemindEvent: event:" + trainRemindMessage.toString());
        mRemindList.push(trainRemindMessage);
        handleRemindEvent(consumer);
    }

    public final void handleRemindEvent(final Consumer<TrainRemindMessage> consumer) {
        if (!mHeadsetStatusInspector.isRemindEnable()) {
            LogUtil.info(TAG, "remindEvent: remind not enable");
            return;
        }

        final int status = mHeadsetStatusInspector.checkHeadsetStatus();
        LogUtil.info(TAG, "headset status:" + status);
        if (status == 0) {
            delayRemind(consumer);
        } else if (status == 2) {
            delayRemind(consumer);
        } else {
            LogUtil.info(TAG, "realRemind start");
            if (mRemindList.empty()) {
                LogUtil.warn(TAG, "realRemind: list is empty");
                return;
            }

            // For any other status the top reminder is flagged, so realRemind rebuilds its text
            // from the stored card info once the inspector's callback fires.
            mRemindList.peek().setDelayPost(true);
            mHeadsetStatusInspector.listenHeadsetState(status, () -> delayRemind(consumer));
        }
    }

    public final void delayRemind(final Consumer<TrainRemindMessage> consumer) {
        // Removing every pending callback first restarts the 2 s timer, so close posts collapse
        // into one realRemind; for example, posts at 0 s and 1.5 s give a single broadcast at 3.5
        // s.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(
                () -> realRemind(consumer, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT), DURATION_DELAY_POST);
    }

    public final void realRemind(final Consumer<TrainRemindMessage> consumer, final int focusGain) {
        LogUtil.info(TAG, "realRemind start");
        if (mRemindList.empty()) {
            LogUtil.warn(TAG, "realRemind: list is empty");
            return;
        }

        TrainRemindMessage first = mRemindList.peek();
        LogUtil.info(TAG, "realRemind isDelayPost:" + first.isDelayPost());
        TrainRemindMessage remindMessage = mRemindList.peek();
        first.setFocusGain(focusGain);
        // A delayed reminder has its text rebuilt from the card info found by card id; if no card
        // info is found, the existing text is spoken instead.
        if (remindMessage.isDelayPost()) {
            TicketInfo cardInfo =
                    SDKMmkvUtil.getInstance().decodeCardInfo(remindMessage.getCardId());
            if (cardInfo != null) {
                first.setRemindText(first.buildDelayRemindText(cardInfo));
                LogUtil.info(TAG, "realRemind: delay remindText");
                consumer.accept(remindMessage);
                // 列表中只处理最后一条消息
                mRemindList.clear();
                return;
            }
        }
        LogUtil.info(TAG, "realRemind: remind Text");
        consumer.accept(remindMessage);
        mRemindList.clear();
    }
}
