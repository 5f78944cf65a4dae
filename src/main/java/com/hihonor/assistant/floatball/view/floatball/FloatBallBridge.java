/*
 * Answers string-keyed requests carried in a Bundle. call reads "type", runs the matching query or
 * command, writes any answer under "result", and returns the same Bundle it was given. Expansion
 * queries read FloatBallPositionManager through HwDependency and answer false or "shrink" when
 * none is registered. Timer requests go to the HideFloatBallTimerNotify singleton and are dropped
 * with an error log when it is null. Guide-view and touch flags are pushed into FloatBallService.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.main.FloatBallService;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class FloatBallBridge implements IFloatBallInfo {
    private static final String TAG = "FloatBallBridge";
    private static final String STATE_EXPAND = "expand";
    private static final String STATE_SHRINK = "shrink";

    /**
     * Reports false when no position manager is registered, so callers see collapsed mode instead
     * of a failure.
     */
    public boolean isExpandMode() {
        FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        return Optional.ofNullable(positionManager)
                .map(FloatBallPositionManager::isExpandMode)
                .orElse(false);
    }

    /**
     * Maps the last expansion flag to "expand" or "shrink"; a missing position manager yields
     * "shrink".
     */
    public String getLastState() {
        FloatBallPositionManager positionManager = HwDependency.get(FloatBallPositionManager.class);
        boolean isExpansionState = Optional.ofNullable(positionManager)
                .map(FloatBallPositionManager::isLastStateExpand)
                .orElse(false);
        String state = isExpansionState ? STATE_EXPAND : STATE_SHRINK;
        LogUtil.info(TAG, "getFloatBallState report, state:" + state);
        return state;
    }

    /**
     * Only passes the delay to the timer singleton through setDelayTime; this method neither
     * starts nor cancels the timer.
     */
    public void setDurTime(long delayTime) {
        if (HideFloatBallTimerNotify.getInstance() != null) {
            HideFloatBallTimerNotify.getInstance().setDelayTime(delayTime);
        } else {
            LogUtil.error(TAG, "setDurTime error");
        }
    }

    // detailType: 0 starts the timer, 1 cancels it, 2 starts it with the given time
    public void handleNotifyTimer(int detailType, long delayTime) {
        // A null timer instance ends the request after logging, so no branch below runs.
        if (HideFloatBallTimerNotify.getInstance() == null) {
            LogUtil.error(TAG, "HideFloatBallTimerNotify: error ");
            return;
        }
        if (detailType == 0) {
            HideFloatBallTimerNotify.getInstance().start();
        } else if (detailType == 1) {
            HideFloatBallTimerNotify.getInstance().cancel();
        } else if (detailType == 2) {
            // For type 2 the delay comes from the bundle's "time" key, which call reads as 0 when
            // absent; any other type, such as 3, only logs an error.
            HideFloatBallTimerNotify.getInstance().start(delayTime);
        } else {
            LogUtil.error(TAG, "handleNotifyTimer:  detailType is error");
        }
    }

    @Nullable
    @Override
    public Bundle call(Bundle bundle) {
        if (bundle == null) {
            LogUtil.error(TAG, "call: bundle is null!");
            return null;
        }
        String type = bundle.getString("type");
        LogUtil.info(TAG, "call: " + type);
        if (TextUtils.isEmpty(type)) {
            LogUtil.error(TAG, "call:  must have a type!");
            return bundle;
        }
        switch (type) {
            case "isExpandMode":
                bundle.putBoolean("result", isExpandMode());
                return bundle;
            case "setDurTime":
                // Bundle.getLong yields 0 when "time" is absent.
                setDurTime(bundle.getLong("time"));
                return bundle;

            case "handleNotifyTimer":
                // getInt yields 0 when "detailType" is absent, so a request without it starts the
                // timer.
                handleNotifyTimer(bundle.getInt("detailType"),
                        bundle.getLong("time", 0));
                return bundle;
            case "getLastState":
                bundle.putString("result", getLastState());
                return bundle;
            case "isGuideViewShowing":
                // A missing "isShowing" key is read as false, which clears the guide flag.
                boolean isShowing = bundle.getBoolean("isShowing", false);
                FloatBallService.getInstance().setGuideShowing(isShowing);
                return bundle;
            case "isBallTouching":
                boolean isTouching = bundle.getBoolean("isTouching", false);
                FloatBallService.getInstance().setBallTouching(isTouching);
                return bundle;
            default:
                LogUtil.error(TAG, "call: type unKnow!" + type);
                return bundle;
        }
    }
}
