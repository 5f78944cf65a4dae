/*
 * Handles float-ball lifecycle callbacks for the flight business. Most callbacks only call the
 * base class and log. A user dismissal is passed on to the flight manager's travel API. onHideInfo
 * re-posts the event once, with a delayed subtitle, when its extras carry the float_delay flag.
 */
package com.hihonor.assistant.flight.business;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class FlightFloatLifeCycleListener extends AbsFloatBallLifeCycle {
    /**
     * Key of a boolean in the event extras that asks for one delayed re-show; "float_delay_sub"
     * holds the subtitle for it.
     */
    public static final String ONLY_SWAPE = "float_delay";
    public static final String TAG = "FloatLifeCycleListener";

    @Override
    public void onAnimationOver() {
    }

    @Override
    public void onCreate(FloatBallMsgEvent floatBallMsg) {
        super.onCreate(floatBallMsg);
        LogUtil.info(TAG, "onCreate");
    }

    @Override
    public void onDestroy(FloatBallMsgEvent floatBallMsg) {
        super.onDestroy(floatBallMsg);
        LogUtil.info(TAG, "onDestroy");
    }

    @Override
    public void onHide() {
        LogUtil.info(TAG, "onHide");
    }

    @Override
    public void onReShow() {
        LogUtil.info(TAG, "onReShow");
    }

    @Override
    public void onDestroyByUser(FloatBallMsgEvent floatBallMsg) {
        super.onDestroyByUser(floatBallMsg);
        LogUtil.info(TAG, "onDestroyByUser");
        // Only a dismissal by the user is reported onward, keyed by the float ball's business id;
        // timer and switch dismissals just log.
        FlightManager.getInstance().getTravelSkyApiImp().userDeleteFloatBall(floatBallMsg.getBusinessId());
    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent oldFloatBallMsg, FloatBallMsgEvent newFloatBallMsg) {
        super.onDestroyBySwitchToOther(oldFloatBallMsg, newFloatBallMsg);
        LogUtil.info(TAG, "onDestroyBySwitchToOther");
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent floatBallMsg) {
        super.onDestroyByTimer(floatBallMsg);
        LogUtil.info(TAG, "onDestroyByTimer");
    }

    @Override
    public void onHideInfo(FloatBallMsgEvent event) {
        LogUtil.info(TAG, "onHideInfo() called with: event = [" + event + "]");
        // With no extras there is no flag to read, so nothing is re-posted.
        Bundle bundle = event.getExtra();
        if (bundle == null) {
            LogUtil.error(TAG, "onHideInfo: extra is null");
            return;
        }
        // The flag is cleared in the event's own bundle before the event is posted again, so a
        // later onHideInfo for this event does not post it a second time.
        if (bundle.getBoolean(ONLY_SWAPE)) {
            bundle.putBoolean(ONLY_SWAPE, false);
            // If the value is missing or is not a RemoteViews, the subtitle is left unchanged but
            // the event is still re-posted.
            final Parcelable parcelable = bundle.getParcelable("float_delay_sub");
            if (parcelable instanceof RemoteViews) {
                final RemoteViews remoteViews = (RemoteViews) parcelable;
                // This builds a one-element list holding the delayed subtitle view.
                event.setSubTitleRemoteViews(new ArrayList<RemoteViews>() {{
                    add(remoteViews);
                }});
            }
            // The re-show runs without its animation.
            event.setReShowNeedAnim(false);
            EventBusInstance.getInstance().post(event);
        }
    }
}
