/*
 * Handles removal of express cards: removeCard parses a JSON message, stops any dynamic display
 * tied to the cached brain data, and, when the message carries a delete reason, stores that reason
 * and the cached entity in the static reportParams map before asking ExpressAwareUtil for a step
 * count with this object as its callback. onReceiveStep later reads reportParams back and reports
 * each tracking number of the card as deleted or timed out, depending on the reason. The
 * display-based and time-based reasons also send an ignore-card trigger to the brain before the
 * step count is requested. reportParams is one static map cleared on every qualifying removeCard
 * call, so onReceiveStep reports whatever the latest call stored.
 */
package com.hihonor.assistant.express.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.report.ExpressTrainingReportUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 快递上报逻辑处理类。
 */
public class ExpressCardRemoveHandler implements ExpressAwareUtil.ExpressAwareStepCallback {
    public static final String TAG = "ExpressCardRemoveHandler";

    /**
     * Written by removeCard and read by onReceiveStep under the keys "reason" and "brainData";
     * because it is cleared before each fill, it holds one pending removal at a time.
     */
    public static Map<String, Object> reportParams = new HashMap<>();

    /**
     * 点击业务卡时删除该卡片成功、由于卡片过期被删除、显示失败时被删除上报步数
     *
     * @param context : 上下文
     * @param jsonParams : 消息信息
     */
    public void removeCard(Context context, String jsonParams) {
        JsonObject jsonObject = JsonUtil.parseJson(jsonParams);
        if (jsonObject == null) {
            LogUtil.error(TAG, "removeCard, jsonObject error");
            return;
        }
        JsonElement businessType = jsonObject.get("business");
        JsonElement brainBusinessId = jsonObject.get("businessId");
        if (businessType == null || !ExpressConstant.BUSINESS_TYPE_EXPRESS.equals(businessType.getAsString())) {
            LogUtil.info(TAG, "removeCard in, business:" + businessType + " is not express, return.");
            return;
        }
        if (brainBusinessId == null || TextUtils.isEmpty(brainBusinessId.getAsString())) {
            return;
        }
        // Runs before the reason check, so a dynamic instance is stopped even when no report
        // follows; entities whose data lacks dynamicInstanceId are left alone.
        BrainDataCacheManager.getInstance().get(brainBusinessId.getAsString()).ifPresent(brainDataEntity -> {
            LogUtil.info(TAG, "stopDisplayMsg, disappear dynamic event");
            if (!brainDataEntity.getData().has(ExpressConstant.DYNAMIC_INSTANCEID)) {
                return;
            }
            ExpressUtils.stopDisplayDynamic(brainDataEntity);
        });
        LogUtil.info(TAG,
                "jsonParams business id is:" + brainBusinessId.getAsString());
        JsonElement removeReason = jsonObject.get("cardDeleteReason");
        // Without a reason, nothing is stored, the brain is not notified and no step count is
        // requested; the dynamic stop above has already happened.
        if (removeReason == null ||  TextUtils.isEmpty(removeReason.getAsString())) {
            LogUtil.warn(TAG, "reportDeleteCard, reason is empty");
            return;
        }

        reportParams.clear();
        reportParams.put("reason", removeReason.getAsString());
        // A missing cache entry falls back to a new empty BrainDataEntity, so onReceiveStep always
        // finds an entity under "brainData".
        BrainDataEntity brainDataEntity = BrainDataCacheManager.getInstance()
                .get(brainBusinessId.getAsString()).orElse(new BrainDataEntity());
        reportParams.put("brainData", brainDataEntity);
        String reason = removeReason.getAsString();
        LogUtil.info(TAG, "removeCard reason: " + reason + ", businessId: "
                + brainBusinessId.getAsString());
        // Only cardDeleteByDisplay and cardOverTime notify the brain; cardDisplayFailed and any
        // other non-empty reason go straight to the step request.
        if (ExpressConstant.EXPRESS_CARD_DELETE_BY_DISPLAY.equals(reason) ||
                ExpressConstant.EXPRESS_CARD_DELETE_OVER_TIME.equals(reason)) {
            notifyBrainCardDeleted(brainBusinessId.getAsString(), reason);
        }
        // Passes this object as the ExpressAwareStepCallback; the reporting that needs the step
        // count is done in onReceiveStep, not here.
        ExpressAwareUtil.getStepcount(context, this);
    }

    /**
     * Sends TRIGGER_IGNORE_CARD to the ExpressAsm trigger name with the business id and reason as
     * extras and a null callback.
     */
    public final void notifyBrainCardDeleted(String businessId, String reason) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("businessId", businessId);
        extra.put("reason", reason);
        BrainMessageSender.getInstance().send(ExpressConstant.TRIGGER_IGNORE_CARD,
                ExpressConstant.TriggerName.EXPRESS_BUSINESS_ASSEMBLER, extra, null);
    }

    /**
     * Makes one report per tracking number; for example, a card with two tracking numbers yields
     * two calls sharing the same session, business id, step count, type and the source
     * "desktopCard".
     */
    public final void reportDeleteCard(List<String> trackingNoList, BrainDataEntity brainDataEntity, String stepCount) {
        for (String trackingNo : trackingNoList) {
            ExpressTrainingReportUtil.reportDeleteCard(trackingNo, brainDataEntity.getSessionId(),
                    brainDataEntity.getBusinessId(), "desktopCard", stepCount,
                    brainDataEntity.getType());
        }
    }

    /**
     * Same loop as reportDeleteCard, but calls reportCardDisappear with the fixed cause "timeout".
     */
    public final void reportCardTimeOut(List<String> trackingNoList, BrainDataEntity brainDataEntity,
                                   String stepCount) {
        for (String trackingNo : trackingNoList) {
            ExpressTrainingReportUtil.reportCardDisappear(trackingNo,
                    brainDataEntity.getSessionId(), brainDataEntity.getBusinessId(),
                    "desktopCard", stepCount, "timeout",
                    brainDataEntity.getType());
        }
    }

    @Override
    public void onReceiveStep(String stepCount) {
        BrainDataEntity brainDataEntity = (BrainDataEntity) reportParams.get("brainData");
        String reason = (String) reportParams.get("reason");
        // The entity's data is converted to ExpressCardData; if the conversion yields nothing, no
        // report is made.
        Optional<ExpressCardData> dataOptional = JsonUtil.jsonToBean(brainDataEntity.getData(), ExpressCardData.class);
        if (!dataOptional.isPresent()) {
            LogUtil.error(TAG, "reportDeleteCard, ExpressCardData null");
            return;
        }
        List<String> trackingNoList = dataOptional.get().getTrackingNoList();
        if (trackingNoList == null || trackingNoList.isEmpty()) {
            LogUtil.warn(TAG, "reportDeleteCard, trackingNoList empty");
            return;
        }
        LogUtil.info(TAG, "onReceiveStep reason: " + reason + ", businessId: "
                + brainDataEntity.getBusinessId());
        // Trace: reason cardOverTime with tracking numbers [A, B] calls reportCardTimeOut, which
        // reports A and B as disappeared with cause timeout and the received step count;
        // cardDisplayFailed only logs a warning.
        switch (reason) {
            case ExpressConstant.EXPRESS_CARD_DELETE_BY_DISPLAY:
                reportDeleteCard(trackingNoList, brainDataEntity, stepCount);
                break;
            case ExpressConstant.EXPRESS_CARD_DISPLAY_FAILED:
                LogUtil.warn(TAG, "reportDeleteCard, reason display failed");
                break;
            case ExpressConstant.EXPRESS_CARD_DELETE_OVER_TIME:
                reportCardTimeOut(trackingNoList, brainDataEntity, stepCount);
                break;
            default:
                break;
        }
    }
}
