/*
 * Queues flight reminder messages and hands the newest one to a caller-supplied consumer after
 * headset checks and a short delay. postRemindEvent drops a message when reminders are disabled or
 * when the stored text for its cache key already matches, then pushes it onto a shared stack.
 * handleRemindEvent either schedules the delayed callback directly or marks the top message and
 * lets the headset inspector call back later. realRemind runs on the main looper, skips flights
 * judged to have departed, delivers the stack top and clears the whole stack, so earlier queued
 * messages are dropped.
 */
package com.norsabex.flightsdk.business.voiceremind;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.util.Date;
import java.util.Stack;
import java.util.function.Consumer;

/**
 * 通知事件处理
 */
public class VoiceRemindEventHandler {

    public final static String TAG = "VoiceRemindEventHandler";

    /**
     * Lazy holder: INSTANCE is created only when this nested class is first loaded by getInstance,
     * and class initialization makes that construction happen once across threads.
     */
    public static final class Holder {
        public static final VoiceRemindEventHandler INSTANCE = new VoiceRemindEventHandler();
    }

    private VoiceRemindEventHandler() {
    }

    public static VoiceRemindEventHandler getInstance() {
        return VoiceRemindEventHandler.Holder.INSTANCE;
    }

    //消息列表
    public final Stack<FlightRemindMessage> mRemindList = new Stack<>();

    //监听插拔耳机
    public final HeadsetStatusInspector mHeadsetStatusInspector = new HeadsetStatusInspector();

    //延迟播报
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Delay in milliseconds before realRemind runs, so 2 * 1000 = 2000 ms.
     */
    public final static int DURATION_DELAY_POST = 2 * 1000;

    //蜂窝网络是否断开
    public boolean mIsCellularBreak;

    /**
     * 记录蜂窝网络断网情况
     */
    public void updateCellularBreak(boolean isBreak) {
        LogUtil.info(TAG, "updateCellularBreak:" + isBreak);
        this.mIsCellularBreak = isBreak;
    }

    /**
     * 通知事件处理，相同内容的消息不重复发送
     */
    public void postRemindEvent(FlightRemindMessage message, Consumer<FlightRemindMessage> remindConsumer) {
        if (message == null) {
            LogUtil.warn(TAG, "postRemindEvent: event is null");
            return;
        }

        if (!mHeadsetStatusInspector.isRemindEnable()) {
            LogUtil.info(TAG, "postRemindEvent: remind not enable");
            return;
        }

        LogUtil.info(TAG, "postRemindEvent message:" + message.getCacheKey());
        //相同消息不需要重复发送
        String lastContent = PrefDataManager.getInstance().decodeString(message.getCacheKey());
        // The duplicate check compares text, not identity: a key stored with the same text returns
        // early, while new text for the same key passes and overwrites the stored value below.
        if (lastContent != null && lastContent.equals(message.getRemindText())) {
            LogUtil.info(TAG, "posted before ignore");
            return;
        }

        // The text is stored before delivery, so a message whose playback is later skipped or
        // dropped still counts as posted.
        PrefDataManager.getInstance().encode(message.getCacheKey(), message.getRemindText());

        LogUtil.info(TAG, "postRemindEvent: event:" + message.toString());
        // The stack is only peeked and then cleared, so only the last message pushed before
        // playback ever reaches the consumer.
        mRemindList.push(message);
        handleRemindEvent(remindConsumer);
    }

    /**
     * @param remindConsumer callback
     */
    public final void handleRemindEvent(Consumer<FlightRemindMessage> remindConsumer) {
        //判断是否可以启用语音播报
        if (!mHeadsetStatusInspector.isRemindEnable()) {
            LogUtil.info(TAG, "remindEvent: remind not enable");
            return;
        }

        //根据耳机状态决定直接延迟播报，或等待耳机状态变化后再播报
        int status = mHeadsetStatusInspector.checkHeadsetStatus();
        LogUtil.info(TAG, "headset status:" + status);

        //未插入耳机
        if (status == 0) {
            delayRemind(remindConsumer);
            return;
        }

        //插入普通耳机
        if (status == 2) {
            delayRemind(remindConsumer);
            return;
        }

        //插入蓝牙耳机
        LogUtil.info(TAG, "realRemind start");
        if (mRemindList.empty()) {
            LogUtil.warn(TAG, "realRemind: list is empty");
            return;
        }

        FlightRemindMessage fromList = mRemindList.peek();
        fromList.setDelayPost(true);
        // The top message is flagged so realRemind can take its delayed-post branch; when the
        // inspector later runs the callback, it goes through the same 2000 ms delay.
        mHeadsetStatusInspector.listenHeadsetState(status, () -> delayRemind(remindConsumer));

    }

    /**
     * 延迟触发语音播报
     */
    public final void delayRemind(Consumer<FlightRemindMessage> consumer) {
        // Clearing every pending callback restarts the timer, so posts that arrive within 2000 ms
        // of each other produce a single playback.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> realRemind(consumer, AudioManager.AUDIOFOCUS_REQUEST_DELAYED), DURATION_DELAY_POST);
    }

    /**
     * 触发语音播报
     */
    public final void realRemind(Consumer<FlightRemindMessage> consumer, int focusGain) {
        LogUtil.info(TAG, "realRemind start");
        if (mRemindList.empty()) {
            LogUtil.warn(TAG, "realRemind: list is empty");
            return;
        }

        FlightRemindMessage fromList = mRemindList.peek();
        // A departed flight returns without clearing the stack, so the message stays queued until
        // a later realRemind runs or the stack is cleared.
        if (hasTakeOff(fromList.getCardId())) {
            LogUtil.warn(TAG, "realRemind take off already:" + fromList.getCardId());
            return;
        }

        LogUtil.info(TAG, "realRemind isDelayPost:" + fromList.isDelayPost());
        FlightRemindMessage remind = mRemindList.peek();
        remind.setFocusGain(focusGain);
        if (remind.isDelayPost()) {
            // For delayed posts with cached card info, the delay text is built and only logged
            // here; the consumer receives the same message object on either path.
            MobileCardInfo cardInfo = PrefDataManager.getInstance().decodeCardInfo(remind.getCardId());
            if (cardInfo != null) {
                String delayRemindText = remind.buildDelayRemindText(cardInfo);
                LogUtil.info(TAG, "realRemind: delay remindText:" + delayRemindText);
                consumer.accept(remind);
                mRemindList.clear();
                return;
            }
        }

        LogUtil.info(TAG, "realRemind: remindText:" + remind.getRemindText());
        consumer.accept(remind);
        mRemindList.clear();
    }

    /**
     * 判断是否已经起飞
     *
     * @return true 已经起飞，
     */
    public final boolean hasTakeOff(String cardId) {
        MobileCardInfo cardInfo = PrefDataManager.getInstance().decodeCardInfo(cardId);
        if (cardInfo == null) {
            LogUtil.warn(TAG, "hasTakeOff cache empty");
            return false;
        }

        //处于蜂窝网络断网的状态，用计划起飞时间来判断
        Date estimateTime = CalculateUtil.dateTimeFormat(cardInfo.getDeptDate(), cardInfo.getDeptTime()).orElse(null);
        // The scheduled time alone never counts: a departure one hour ago gives true only while
        // mIsCellularBreak is set, and an unparsable date gives false.
        boolean takeOff = (estimateTime != null && estimateTime.before(new Date())) && mIsCellularBreak;

        // A boarding status equal to this fixed string counts as departed, whatever the time or
        // network state.
        if (TextUtils.equals(cardInfo.getBoardingStatus(), "\u7ed3\u675f\u767b\u673a")) {
            takeOff = true;
        }
        return takeOff;
    }
}
