/*
 * Hooks collapse and expand reporting for one business onto the float ball position manager. When
 * the manager signals a state change, the listener computes the ball's center from its destination
 * rect. It reports that center with the business id and name as either expanded or contraction.
 * Nothing is registered if the entity is null or no position manager is available.
 */
package com.hihonor.assistant.floatball;

import android.graphics.Point;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.report.FloatBallReportUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * FloatBallEventReporter
 */
public class FloatBallEventReporter {
    private static final String TAG = "FloatBallEventReporter";

    /**
     * 此函数只用来计算浮球收折时埋点的数据
     */
    public static void reportFloatBallStateChanged(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            LogUtil.warn(TAG, "reportFloatBallStateChanged brainData is null");
            return;
        }
        FloatBallPositionManager floatBallPositionManager = HwDependency.get(FloatBallPositionManager.class);
        // Without a registered position manager, no listener is set and no report is ever sent.
        if (floatBallPositionManager != null) {
            floatBallPositionManager.setOnFloatBallPostionAndStateChangedListener(
                    (floatBallDstRect, state) -> {
                        // NORMAL and FIRST are skipped; EXPAND is reported as expanded and every
                        // other state as contraction.
                        if (state == FloatBallState.NORMAL || state == FloatBallState.FIRST) {
                            return;
                        }
                        // The center uses integer division, so a rect of left 100, top 200, right
                        // 300, bottom 261 gives the point (200, 230).
                        FloatBallReportUtil.reportFloatBallStateChanged(brainDataEntity.getBusinessId(),
                                brainDataEntity.getBusiness(),
                                new Point(floatBallDstRect.left + (floatBallDstRect.right - floatBallDstRect.left) / 2,
                                        floatBallDstRect.top + (floatBallDstRect.bottom - floatBallDstRect.top) / 2),
                                state == FloatBallState.EXPAND ? "expanded" : "contraction");
                        LogUtil.info(TAG, "reportFloatBallStateChanged report");
                    });
        }
    }
}
