/*
 * Reacts to float ball lifecycle callbacks for the "flashback" business and keeps per-business-id
 * hide and stash flags in FbCountDownTimerMgr. onCreate clears both flags and reports a display,
 * and onHideInfo sets the hide flag. Switching away to another business sets the stash flag and
 * reports the stash. The user, timer, business-switch and switch-to-other destroy callbacks call
 * the base class first and then deleteDbData. Only the user dismissal asks for that deletion to be
 * reported, and only it reports a removal.
 */
package com.hihonor.assistant.flashback.business.floatball;

import android.text.TextUtils;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.report.FlashbackHaReportUtil;
import com.hihonor.assistant.flashback.util.FbCountDownTimerMgr;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * 时光机悬浮球生命周期
 */
public class FlashbackFbLifecycle extends AbsFloatBallLifeCycle {
    public static final String TAG = "FlashbackFbLifecycle";

    @Override
    public void onCreate(FloatBallMsgEvent msgEvent) {
        super.onCreate(msgEvent);
        LogUtil.info(TAG, "onCreate");
        // For events of other businesses this does nothing beyond the base call. Both flags are
        // reset so that a ball recreated for a reused id starts visible and unstashed.
        if (!TextUtils.isEmpty(msgEvent.getBusinessId()) && TextUtils.equals(msgEvent.getBusiness(),
            "flashback")) {
            FbCountDownTimerMgr.setIsHide(msgEvent.getBusinessId(), false);
            FbCountDownTimerMgr.setIsStash(msgEvent.getBusinessId(), false);
            // The display report is sent only when cached data exists; a payload that does not
            // decode reports an empty package name.
            BrainDataCacheManager.getInstance().get(msgEvent.getBusinessId()).ifPresent(brainDataEntity -> {
                String packageName = JsonUtil.jsonToBean(
                    brainDataEntity.getData(), BrainGameBean.class).map(BrainGameBean::getPackageName).orElse("");
                FlashbackHaReportUtil.reportDisplay(msgEvent.getBusinessId(),
                    "floatingWindow", "flashback-game-",
                    "Reminder", packageName);
            });
        }
    }

    @Override
    public void onDestroy(FloatBallMsgEvent msgEvent) {
        LogUtil.info(TAG, "onDestroy");
        super.onDestroy(msgEvent);
    }

    @Override
    public void onHide() {
        LogUtil.info(TAG, "onHide");
    }

    @Override
    public void onReShow() {
        LogUtil.info(TAG, "onReShow");
    }

    /**
     * Only this path passes true to deleteDbData and reports "remove"; the timer and switch
     * destroys delete silently.
     */
    @Override
    public void onDestroyByUser(FloatBallMsgEvent msgEvent) {
        super.onDestroyByUser(msgEvent);
        if (TextUtils.equals(msgEvent.getBusiness(), "flashback")
            && !TextUtils.isEmpty(msgEvent.getBusinessId())) {
            deleteDbData(msgEvent, true);
            FlashbackHaReportUtil.reportDisappear(msgEvent.getBusinessId(), "floatingWindow",
                "flashback-game-", "remove");
            LogUtil.info(TAG, "onDestroyByUser");
        } else {
            LogUtil.info(TAG, "onDestroyByUser, not movie or businessId is empty");
        }

    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent msgEvent, FloatBallMsgEvent event) {
        super.onDestroyBySwitchToOther(msgEvent, event);
        // deleteDbData repeats the business and id check, so a non-flashback event is ignored
        // here.
        deleteDbData(msgEvent, false);
        LogUtil.info(TAG, "onDestroyBySwitchToOther, business = %s",
            event != null ? event.getBusiness() : "null");
    }

    @Override
    public boolean onStashBySwitchToOther(FloatBallMsgEvent oldEvent, FloatBallMsgEvent newEvent) {
        // The stash flag is set only when leaving flashback for a different business. A
        // flashback-to-flashback switch changes no flags and reports nothing, and the base class
        // still decides the return value.
        if (TextUtils.equals(oldEvent.getBusiness(), "flashback") &&
                !TextUtils.equals(newEvent.getBusiness(), "flashback")) {
            FbCountDownTimerMgr.setIsStash(oldEvent.getBusinessId(), true);
            FlashbackHaReportUtil.reportDisappear(oldEvent.getBusinessId(), "floatingWindow",
                "flashback-game-", "onStash");
        }
        LogUtil.info(TAG, "onStashBySwitchToOther, oldBusiness = %s, newBusiness = %s",
            oldEvent.getBusiness(), newEvent.getBusiness());
        return super.onStashBySwitchToOther(oldEvent, newEvent);
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent msgEvent) {
        super.onDestroyByTimer(msgEvent);
        deleteDbData(msgEvent, false);
        LogUtil.info(TAG, "onDestroyByTimer");
    }

    @Override
    public void onDestroyByBusinessSwitch(FloatBallMsgEvent msgEvent) {
        super.onDestroyByBusinessSwitch(msgEvent);
        deleteDbData(msgEvent, false);
        LogUtil.info(TAG, "onDestroyByBusinessSwitch");
    }

    @Override
    public void onHideInfo(FloatBallMsgEvent msgEvent) {
        super.onHideInfo(msgEvent);
        LogUtil.info(TAG, "onHideInfo");
        if (!TextUtils.isEmpty(msgEvent.getBusinessId()) && TextUtils.equals(msgEvent.getBusiness(),
            "flashback")) {
            FbCountDownTimerMgr.setIsHide(msgEvent.getBusinessId(), true);
        }
    }

    /**
     * Shared guard for every deleting callback. isReportAccord is passed unchanged to
     * FbCountDownTimerMgr.deleteCacheData.
     */
    public final void deleteDbData(FloatBallMsgEvent msgEvent, boolean isReportAccord) {
        if (TextUtils.equals(msgEvent.getBusiness(),
                "flashback") && !TextUtils.isEmpty(msgEvent.getBusinessId())) {
            FbCountDownTimerMgr.deleteCacheData(msgEvent.getBusinessId(), isReportAccord);
        }
    }
}
