/*
 * Handles the brain's request to remove a repayment card; the JSON must name the repayment
 * business, a business id and a delete reason, or nothing happens. Removals for exceeding the
 * exposure count or exposure time only drop the card from cache and database. Any other reason is
 * treated as a user close: the brain gets an ignore-card message, and if the card is still cached,
 * disappearance events are reported.
 */
package com.hihonor.assistant.repayment.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.repayment.model.RepaymentReportData;
import com.hihonor.assistant.repayment.reporter.RepaymentReportUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * RepaymentCardHandler
 */
public class RepaymentCardHandler {
    public static final String TAG = "RepaymentCardHandler";

    /**
     * 从脑部收到要移除卡片消息时回调的接口
     *
     * @param jsonParams 给移除方案的数据
     */
    public void notifyBrainRemoveCard(String jsonParams) {
        // Input that cannot be parsed gives null and ends the call.
        JsonObject resultObj = JsonUtil.parseJson(jsonParams);
        if (resultObj == null) {
            LogUtil.warn(TAG, "notifyBrainRemoveCard jsonObject is null");
            return;
        }

        JsonElement businessElement = resultObj.get("business");
        JsonElement cardIdElement = resultObj.get("businessId");
        // Messages for any other business are ignored.
        if (businessElement == null || !"repayment".equals(businessElement.getAsString())) {
            LogUtil.info(TAG, "removeCard in, business:" + businessElement + " is not repayment, return.");
            return;
        }

        if (cardIdElement == null || TextUtils.isEmpty(cardIdElement.getAsString())) {
            return;
        }

        LogUtil.info(TAG, "jsonParams business id is:" + cardIdElement.getAsString());

        JsonElement deleteNode = resultObj.get("cardDeleteReason");
        if (deleteNode == null || TextUtils.isEmpty(deleteNode.getAsString())) {
            LogUtil.warn(TAG, "reportDeleteCard, reason is empty");
            return;
        }

        // 删除方式为曝光次数和曝光时长超过阈值的则为自然删除
        if ("caxExposureCount".equals(deleteNode.getAsString())
                || "cardOverMaxExposureTime".equals(deleteNode.getAsString())) {
            // These natural removals send nothing to the brain and report nothing. The cache entry
            // is deleted before the DB record.
            LogUtil.info(TAG, "reportDeleteCard, reason is %s, id %s", deleteNode.getAsString(),
                    cardIdElement.getAsString());
            // 删除卡片缓存数据
            BrainDataCacheManager.getInstance().delete(cardIdElement.getAsString());
            // 删除卡片DB记录
            BrainDataDBManager.getInstance().deleteBrainDataById(cardIdElement.getAsString());
            return;
        }

        // Any other non-empty reason is passed on unchanged as deleteReason.
        String closeType = deleteNode.getAsString();
        // 发送用户关闭卡片的消息给脑部
        Map<String, Object> brainMsg = new HashMap<>();
        // businessId
        brainMsg.put("businessId", cardIdElement.getAsString());
        // 用户关闭卡片原因
        brainMsg.put("deleteReason", closeType);
        // No callback is given, so the send result is not observed here.
        BrainMessageSender.getInstance().send("com.hihonor.assistant.REPAYMENT_REMINDER_IGNORE_CARD", "RepaymentAsm",
                brainMsg, null);

        // 从缓存中找到卡片，上报卡片消失事件
        BrainDataCacheManager.getInstance().get(cardIdElement.getAsString()).ifPresent(brainEntity -> {
            JsonUtil.jsonToBean(brainEntity.getData(), RepaymentCardData.class).ifPresent(cardData -> {
                // 上报卡片消失埋点
                RepaymentReportUtil.reportRemoveRepaymentCard(brainEntity, cardData);
                // 上报卡片消失事件与HA
                RepaymentReportData reportData = new RepaymentReportData();
                reportData.setClickArea(-1);
                RepaymentReportUtil.reportRepaymentEventHiviewAndHa("disappeared", brainEntity, reportData);
            });
        });
    }
}
