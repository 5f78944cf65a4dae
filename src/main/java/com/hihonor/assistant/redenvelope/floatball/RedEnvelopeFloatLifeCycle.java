/*
 * Reacts to lifecycle callbacks of the red envelope floating ball, logging them as they arrive.
 * Dismissal is reported with a close-type code: 0 for the timer, 2 for the user, and 3 when
 * destroyed or stashed for another ball. When the info part is hidden, it schedules a disappear
 * event on the main thread five seconds later. A new onCreate, a repeated onHideInfo or
 * onAnimationOver cancels that pending task, which the shared runnable field holds.
 */
package com.hihonor.assistant.redenvelope.floatball;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.redenvelope.report.RedEnvelopeEventReporter;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Objects;

public class RedEnvelopeFloatLifeCycle extends AbsFloatBallLifeCycle {
    public static final String TAG = "RedEnvelopeFloatLifeCycleListener";

    public Runnable runnable;

    /**
     * Main-looper handler shared by every instance, so the delayed dismissal runs on the UI
     * thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(FloatBallMsgEvent msgEvent) {
        super.onCreate(msgEvent);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onCreate");
        }
        // Cancels a dismissal left pending from an earlier ball so it cannot close the newly
        // created one.
        if (Objects.nonNull(runnable)) {
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onVisible");
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onHide");
        }
    }

    @Override
    public void onReShow() {
        // Only logs; unlike the other callbacks here it does not call the superclass.
        LogUtil.info(TAG, "onReShow");
    }

    @Override
    public void onDestroyByUser(FloatBallMsgEvent event) {
        super.onDestroyByUser(event);
        LogUtil.info(TAG, "onDestroyByUser");
        RedEnvelopeEventReporter.reportDismissFloatBall(event, 2);
    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent currentFloatBallMsgInfo,
        FloatBallMsgEvent futureFloatBallMsgInfo) {
        super.onDestroyBySwitchToOther(currentFloatBallMsgInfo, futureFloatBallMsgInfo);
        LogUtil.info(TAG, "onDestroyBySwitchToOther");
        RedEnvelopeEventReporter.reportDismissFloatBall(currentFloatBallMsgInfo, 3);
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent event) {
        super.onDestroyByTimer(event);
        LogUtil.info(TAG, "onDestroyByTimer");
        RedEnvelopeEventReporter.reportDismissFloatBall(event, 0);
    }

    @Override
    public boolean onStashBySwitchToOther(FloatBallMsgEvent currentFloatBallMsgInfo,
        FloatBallMsgEvent futureFloatBallMsgInfo) {
        // Reports before delegating; the superclass's return value decides whether the stash
        // happens.
        LogUtil.info(TAG, "onStashBySwitchToOther");
        RedEnvelopeEventReporter.reportDismissFloatBall(currentFloatBallMsgInfo, 3);
        return super.onStashBySwitchToOther(currentFloatBallMsgInfo, futureFloatBallMsgInfo);
    }

    @Override
    public void onDestroyByBusinessSwitch(FloatBallMsgEvent event) {
        super.onDestroyByBusinessSwitch(event);
        LogUtil.info(TAG, "onDestroyByBusinessSwitch");
    }

    @Override
    public void onDestroy(FloatBallMsgEvent event) {
        super.onDestroy(event);
    }


    @Override
    public void onHideInfo(final FloatBallMsgEvent floatBallMsgEvent) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onHideInfo");
        }
        // Removing the earlier task keeps at most one dismissal pending, so the countdown restarts
        // from the latest call.
        if (Objects.nonNull(runnable)) {
            HANDLER.removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // The incoming event is reused: action "disappear", display type 4 and the timer
                // flag are set on it before posting, so layout handlers treat it as a timer-driven
                // destroy.
                floatBallMsgEvent.setAction("disappear");
                floatBallMsgEvent.setDisplayType(4);
                floatBallMsgEvent.setDestroyByTimer(true);

                //操作悬浮窗布局，需要发送FloatBallMsgEvent事件
                EventBusInstance.getInstance().post(floatBallMsgEvent);

                // 销毁效果图和notification
                RedEnvelopeUtil.sendDismissNotifyMessage(floatBallMsgEvent.getBusinessId());
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "onHideInfo End");
                }
            }
        };

        // Runs the dismissal 5000 ms after this call unless cancelled first.
        HANDLER.postDelayed(runnable, 5000L);
    }

    @Override
    public void onAnimationOver() {
        super.onAnimationOver();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onAnimationOver");
        }
        // A finished animation cancels any pending timed dismissal and clears the field.
        HANDLER.removeCallbacks(runnable);
        runnable = null;
    }
}
