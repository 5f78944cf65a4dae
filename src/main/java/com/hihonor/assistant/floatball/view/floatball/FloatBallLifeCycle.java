/*
 * Callback contract for the float ball's lifecycle: creation, showing and hiding, the end of an
 * animation, being stashed by another event, and destruction by the user, by a timer, by another
 * event or by a business switch, plus reporting when a drag ends.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.os.Bundle;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.report.IReportEventBuilder;

import java.util.Optional;

public interface FloatBallLifeCycle {

    /**
     * Deprecated no-argument variant; the overloads taking Optional<FloatBallMsgEvent> carry the
     * triggering event, which may be empty.
     */
    @Deprecated
    void onHide();

    @Deprecated
    void onVisible();

    void onVisible(Optional<FloatBallMsgEvent> msgEvent);

    void onAnimationOver();

    void onDestroy(FloatBallMsgEvent msgEvent);

    void onCreate(FloatBallMsgEvent msgEvent);

    boolean onStashBySwitchToOther(FloatBallMsgEvent msgEvent, FloatBallMsgEvent stashEvent);

    void onReShow();

    void onDestroyByUser(FloatBallMsgEvent msgEvent);

    void onDestroyByTimer(FloatBallMsgEvent msgEvent);

    void onDestroyBySwitchToOther(FloatBallMsgEvent msgEvent, FloatBallMsgEvent msgEvent2);

    void onDestroyByBusinessSwitch(FloatBallMsgEvent nextMsgEvent);

    void onFloatBallDragFinished(IReportEventBuilder eventBuilder, Bundle bundle);

    void onHide(Optional<FloatBallMsgEvent> msg);

    void onHideInfo(FloatBallMsgEvent callerEvent);
}
