/*
 * Listens to float ball lifecycle events for the train business. Most callbacks call the base
 * class and log. onHide and onReShow only log and do not call the base class.
 * onDestroyByBusinessSwitch is the only callback with a side effect: it removes the event's brain
 * data from the in-memory cache and from the database.
 */
package com.hihonor.assistant.train.business.floatball;

import android.text.TextUtils;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.train.utils.LogUtil;

/**
 * TrainFloatLifeCycleListener
 */
public class TrainFloatLifeCycleListener extends AbsFloatBallLifeCycle {
    public static final String TAG = "TrainFbLifecycle";

    @Override
    public void onCreate(FloatBallMsgEvent event) {
        super.onCreate(event);
        LogUtil.info(TAG, "onCreate");
    }

    @Override
    public void onDestroy(FloatBallMsgEvent event) {
        super.onDestroy(event);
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
    public void onDestroyByUser(FloatBallMsgEvent event) {
        super.onDestroyByUser(event);
        LogUtil.info(TAG, "onDestroyByUser");
    }

    /**
     * showEvent may be null, and its business is then logged as "null".
     */
    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent destroyEvent, FloatBallMsgEvent showEvent) {
        super.onDestroyBySwitchToOther(destroyEvent, showEvent);
        LogUtil.info(
                TAG, "onDestroyBySwitchToOther, business = %s", showEvent != null ? showEvent.getBusiness() : "null");
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent event) {
        super.onDestroyByTimer(event);
        LogUtil.info(TAG, "onDestroyByTimer");
    }

    /**
     * A destroy caused by the business switch also deletes the stored data for this event, unlike
     * the other destroy paths, which only log.
     */
    @Override
    public void onDestroyByBusinessSwitch(FloatBallMsgEvent event) {
        super.onDestroyByBusinessSwitch(event);
        deleteDbData(event);
    }

    /**
     * Only logs. The message is chosen by the same train and businessId test that deleteDbData
     * uses.
     */
    @Override
    public void onHideInfo(FloatBallMsgEvent event) {
        super.onHideInfo(event);
        if (TextUtils.equals(event.getBusiness(), "train")
                && !TextUtils.isEmpty(event.getBusinessId())) {
            LogUtil.info(TAG, "onHideInfo, event = %s", event.toString());
        } else {
            LogUtil.info(TAG, "onHideInfo, not movie or businessId is empty");
        }
    }

    /**
     * Acts only for events of business "train" with a non-empty businessId. The cache entry is
     * removed first, then the database row, both by that id. Example: business "train" with id
     * "abc" deletes "abc" from both, while any other business leaves both untouched.
     */
    private void deleteDbData(FloatBallMsgEvent event) {
        if (TextUtils.equals(event.getBusiness(), "train")
                && !TextUtils.isEmpty(event.getBusinessId())) {
            BrainDataCacheManager.getInstance().delete(event.getBusinessId());
            BrainDataDBManager.getInstance().deleteBrainDataById(event.getBusinessId());
        }
    }
}
