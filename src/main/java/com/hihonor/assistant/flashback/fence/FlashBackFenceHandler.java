/*
 * Reacts to awareness fence events by dismissing flashback cards whose deadline has passed. Only
 * "TimeFence" events are handled, and the event key is matched against the businessId of records
 * with business "flashback" and action "display". This is the same key
 * FlashBackFenceManager.registerTimeFence stores the fence under. Each matching record is
 * dismissed through the dynamic card path or the float ball path, chosen per record.
 */
package com.hihonor.assistant.flashback.fence;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.flashback.business.floatball.FlashbackFbLifecycle;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.util.DynamicCountDownTimerMgr;
import com.hihonor.assistant.flashback.util.FbCountDownTimerMgr;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏事件处理
 *
 */
public class FlashBackFenceHandler implements FenceTrigHandler {
    /**
     * TIME_FENCE
     */
    public static final String TIME_FENCE = "TimeFence";
    private static final String TAG = "FlashBackFenceHandler";

    /**
     * Returns a new one-element list on every call, built as an anonymous ArrayList subclass,
     * naming TIME_FENCE as the only type this handler takes.
     */
    @Override
    public List<String> getHandleFenceTypes() {
        LogUtil.debug(TAG, "getHandleFenceTypes");
        return new ArrayList<String>() {
            {
                add(TIME_FENCE);
            }
        };
    }

    /**
     * handleFenceReceiver
     *
     * @param fenceEvent fenceEvent
     */
    @Override
    public void handleFenceReceiver(AwarenessFenceEvent fenceEvent) {
        if (fenceEvent == null) {
            LogUtil.error(TAG, "fenceEvent is null");
            return;
        }
        LogUtil.info(TAG, "handleFenceReceiver:" + fenceEvent);
        // TextUtils.isEmpty also catches a null type, which would otherwise throw a
        // NullPointerException in the string switch below.
        if (TextUtils.isEmpty(fenceEvent.getType())) {
            LogUtil.warn(TAG, "handleFenceReceiver:type is empty");
            return;
        }
        switch (fenceEvent.getType()) {
            case TIME_FENCE:
                handleDynamicTimeFenceEvent(fenceEvent);
                break;
            default:
                LogUtil.info(TAG, "default not handle");
                break;
        }
    }

    private void handleDynamicTimeFenceEvent(AwarenessFenceEvent fenceEvent) {
        // Example: a fence with key "g1" selects rows where business = "flashback", businessId =
        // "g1" and action = "display"; rows in other actions are left alone.
        List<BrainDataEntity> brainData =
                BrainDataDBManager.getInstance()
                        .queryBrainData(
                                FlashbackConstant.BUSINESS_KEY
                                        + "=? AND businessId=? AND action=?",
                                new Object[]{
                                        FlashbackConstant.BUSINESS,
                                        fenceEvent.getKey(),
                                        "display"
                                });

        LogUtil.info(
                TAG, fenceEvent.getKey() + " deadline trigger, " + !brainData.isEmpty());

        if (!brainData.isEmpty()) {
            for (BrainDataEntity brainDataEntity : brainData) {
                // Null rows are skipped rather than ending the loop, so the remaining rows are
                // still dismissed.
                if (brainDataEntity == null) {
                    continue;
                }
                // Checked per row; without dynamic support the float ball is dismissed and
                // reported with the row's businessId and extras1, a null first argument and a
                // fresh FlashbackFbLifecycle.
                if (FlashbackUtil.isSupportDynamic()) {
                    DynamicCountDownTimerMgr.disappearCard(brainDataEntity);
                } else {
                    FbCountDownTimerMgr.disappearFloatBallAndReport(null,
                            brainDataEntity.getBusinessId(), brainDataEntity.getExtras1(),
                            new FlashbackFbLifecycle());
                }
            }
        }

    }
}
