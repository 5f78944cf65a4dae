/*
 * Gives float ball lifecycle callbacks a shared base that sends window show and close notices to
 * the awareness notifier and measures how long a ball stays on screen. onCreate clears both
 * timers, onVisible stamps the start time, and reportExposure turns the time since that stamp into
 * one exposure report and then clears the stamp. Hide and stash paths report without clearing the
 * running total, while every destroy path reports and then resets it, so the total spans all
 * visible periods of one ball. Subclasses that override the @CallSuper methods must call super, or
 * the notices and reports are skipped.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.CallSuper;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.other.BallStatusNotifyUtil;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

/**
 * abstract of FloatBallLifeCycle
 *
 */
public abstract class AbsFloatBallLifeCycle implements FloatBallLifeCycle {
    public static final String TAG = "AbsFloatBallLifeCycle";

    /**
     * Zero serves as the "no timestamp" marker, because elapsedRealtime is positive while the
     * device is running.
     */
    long DEFAULT_TM = 0;

    /**
     * record the visible status accumulative time.自启动以来可见状态累计时间
     */
    AtomicLong mCumulativeExposure = new AtomicLong();

    /**
     * 最近一次可见时的开机以来时间,作为启动标记.
     */
    AtomicLong mVisibleTmFromReboot = new AtomicLong();

    @CallSuper
    @Override
    public void onCreate(FloatBallMsgEvent event) {
        LogUtil.info(TAG, "onCreate：" + output(Optional.ofNullable(event)));
        BallStatusNotifyUtil.notify2Awareness(event, "FloatWindowShow");
        // Resetting both counters keeps an exposure from an earlier ball out of the new ball's
        // first report.
        mCumulativeExposure.set(DEFAULT_TM);
        mVisibleTmFromReboot.set(DEFAULT_TM);
    }

    @CallSuper
    @Override
    public void onDestroy(FloatBallMsgEvent event) {
        LogUtil.info(TAG, "onDestroy: " + output(Optional.ofNullable(event)));
        BallStatusNotifyUtil.notify2Awareness(event, "FloatWindowClose");
        // A null event still sends the close notice but skips the exposure report.
        Optional.ofNullable(event).ifPresent(ball -> reportExposure(ball.getBusiness(), ball.getBusinessId(), true));
    }


    @Override
    public void onHide(Optional<FloatBallMsgEvent> event) {
        LogUtil.info(TAG, "onHide event: " + output(event));
        event.ifPresent(ball -> reportExposure(ball.getBusiness(), ball.getBusinessId(), false));
    }

    @Override
    public void onAnimationOver() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onHideInfo(FloatBallMsgEvent floatBallMsgEvent) {
    }

    @Override
    public void onReShow() {
    }

    @Override
    public void onVisible() {
    }

    @CallSuper
    @Override
    public void onDestroyByUser(FloatBallMsgEvent event) {
        LogUtil.info(TAG, "onDestroyByUser: " + output(Optional.ofNullable(event)));
        BallStatusNotifyUtil.notify2Awareness(event, "FloatWindowClose");
        // 结束曝光上报
        Optional.ofNullable(event).ifPresent(ball -> reportExposure(ball.getBusiness(), ball.getBusinessId(), true));
    }

    @CallSuper
    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent oldEvent, FloatBallMsgEvent newEvent) {
        LogUtil.info(TAG, "onDestroyBySwitchToOther, " + output(Optional.ofNullable(oldEvent)));
        BallStatusNotifyUtil.notify2Awareness(oldEvent, "FloatWindowClose");
        // 结束曝光上报
        Optional.ofNullable(oldEvent).ifPresent(ball -> reportExposure(ball.getBusiness(), ball.getBusinessId(), true));
    }

    @Override
    public boolean onStashBySwitchToOther(FloatBallMsgEvent oldEvent, FloatBallMsgEvent newEvent) {
        LogUtil.info(TAG, "onStashBySwitchToOther, " + output(Optional.ofNullable(oldEvent)));
        // Reports with isDestroy false, so the running total is kept for when the ball returns;
        // this base class always returns false.
        Optional.ofNullable(oldEvent).ifPresent(ball -> reportExposure(ball.getBusiness(), ball.getBusinessId(), false));
        return false;
    }

    @CallSuper
    @Override
    public void onDestroyByTimer(FloatBallMsgEvent ballEvent) {
        LogUtil.info(TAG, "onDestroyByTimer: " + output(Optional.ofNullable(ballEvent)));
        BallStatusNotifyUtil.notify2Awareness(ballEvent, "FloatWindowClose");
        // 结束曝光上报
        Optional.ofNullable(ballEvent).ifPresent(ball -> reportExposure(ball.getBusiness(), ball.getBusinessId(), true));
    }

    @CallSuper
    @Override
    public void onDestroyByBusinessSwitch(FloatBallMsgEvent ballEvent) {
        LogUtil.info(TAG, "onDestroyByBusinessSwitch, " + output(Optional.ofNullable(ballEvent)));
        BallStatusNotifyUtil.notify2Awareness(ballEvent, "FloatWindowClose");
        // 结束曝光上报
        Optional.ofNullable(ballEvent).ifPresent(ball -> reportExposure(ball.getBusiness(), ball.getBusinessId(), true));
    }

    @Override
    public void onFloatBallDragFinished(IReportEventBuilder builder, Bundle from) {
    }

    @Override
    public void onVisible(Optional<FloatBallMsgEvent> event) {
        LogUtil.info(TAG, "onVisible event, " + output(event));
        event.ifPresent(ball -> updateVisibleTmFromReboot(ball.getBusiness()));
    }

    /**
     * updateVisibleTmFromReboot
     *
     * @param business must be the current business
     */
    public void updateVisibleTmFromReboot(String business) {
        // elapsedRealtime counts from boot, includes sleep and does not jump when the wall clock
        // changes, so the later subtraction gives a true duration.
        final long newTm = SystemClock.elapsedRealtime();
        LogUtil.info(TAG, "updateVisibleTmFromReboot : business： " + business + "mVisibleTmFromReboot: " + newTm);
        mVisibleTmFromReboot.set(newTm);
    }

    /**
     * report exposure
     *
     * @param business   business
     * @param businessId businessId
     * @param isDestroy  is destroy
     */
    public void reportExposure(String business, String businessId, boolean isDestroy) {
        LogUtil.info(TAG, "reportExposure, business : " + business + " , businessId: " + businessId);

        // Worked example: visible at 10000 ms and hidden at 13000 gives a duration of 3000 and a
        // total of 3000. Visible again at 20000 and destroyed at 21000 gives 1000 and a total of
        // 4000, after which the total returns to 0.
        final long exposureD = SystemClock.elapsedRealtime() - mVisibleTmFromReboot.get();
        // With no start stamp, or with a duration that is not positive, nothing is reported. This
        // also stops a second hide or destroy from counting the same period twice.
        if (mVisibleTmFromReboot.get() <= DEFAULT_TM || exposureD <= DEFAULT_TM) {
            LogUtil.error(TAG, "reportExposureFloatBall, Visible time record: " + mVisibleTmFromReboot.get()
                    + ", exposureD is " + exposureD);
            return;
        }

        // Clearing the stamp before reporting means each onVisible stamp produces at most one
        // report.
        mVisibleTmFromReboot.set(DEFAULT_TM);
        final long exposureTime = mCumulativeExposure.addAndGet(exposureD);
        LogUtil.info(TAG, "exposureDuration: " + exposureD + " , exposureTime: " + exposureTime);
        ReportUtil.reportExposureFloatBall(exposureD, exposureTime, business, businessId);

        if (isDestroy) {
            //如果是destory,表示曝光结束.恢复曝光累计值.如果是隐藏不清空曝光累计值
            mCumulativeExposure.set(DEFAULT_TM);
        }
    }

    private String output(Optional<FloatBallMsgEvent> floatBallMsgEvent) {
        // An absent event is logged as an empty string.
        return floatBallMsgEvent.map(FloatBallMsgEvent::toString).orElse("");
    }
}
