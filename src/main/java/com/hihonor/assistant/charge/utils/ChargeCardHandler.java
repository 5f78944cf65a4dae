/*
 * Turns a request to remove a charge card, or a swiped-away charge notification, into a
 * card-remove trigger sent through BrainMessageSender. notifyBrainRemoveCard parses a JSON card
 * description and checks that it names the charge business and carries an id and a reason. It then
 * makes any cached entity for that id disappear from display, sends the trigger, and drops the
 * entity from both the cache and the database. notifyBrainRemoveNotification sends the same
 * trigger with a fixed reason and leaves stored data alone; both paths go through sendAndReport.
 */
package com.hihonor.assistant.charge.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * notify brain remove card
 */
public class ChargeCardHandler {
    public static final String TAG = "ChargeCardHandler";

    /**
     * Key for the reason in the outgoing trigger payload; BUSINESS and BUSINESS_ID are read from
     * the incoming card JSON, and BUSINESS_ID is also the payload key.
     */
    public static final String DELETE_REASON = "deleteReason";
    public static final String BUSINESS = "business";
    public static final String BUSINESS_ID = "businessId";

    /**
     * notify brain remove card
     *
     * @param cardInfo cardInfo
     */
    public void notifyBrainRemoveCard(String cardInfo) {
        JsonObject jsonObject = JsonUtil.parseJson(cardInfo);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "removeCard jsonObject is null");
            return;
        }
        // Each field becomes "" when it is missing, JSON null, an object or an array, so the
        // checks below only test for empty strings. A numeric businessId such as 42 passes through
        // getAsString as "42".
        String business = Optional.ofNullable(jsonObject.get(BUSINESS)).filter(JsonElement::isJsonPrimitive)
                .map(JsonElement::getAsString).orElse("");
        String businessId = Optional.ofNullable(jsonObject.get(BUSINESS_ID)).filter(JsonElement::isJsonPrimitive)
                .map(JsonElement::getAsString).orElse("");
        String cardDeleteReason = Optional.ofNullable(jsonObject.get("cardDeleteReason")).filter(
                        JsonElement::isJsonPrimitive).map(JsonElement::getAsString)
                .orElse("");
        // Calling equals on the constant means an empty business is rejected here instead of
        // causing an error.
        if (!ChargeConstant.BUSINESS_TYPE_CHARGE.equals(business)) {
            LogUtil.warn(TAG, "removeCard business is not charge, %s", business);
            return;
        }
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "removeCard businessId is empty");
            return;
        }
        if (TextUtils.isEmpty(cardDeleteReason)) {
            LogUtil.warn(TAG, "removeCard cardDeleteReason is empty");
            return;
        }

        // Runs only while the entity is still cached. Its action is set to "disappear" before it
        // goes to BusinessServiceManager, and only after that is its interaction display stopped.
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(brainDataEntity -> {
            LogUtil.info(TAG, "stopDisplayMsg, disappear dynamic event");
            brainDataEntity.setAction("disappear");
            BusinessServiceManager.getInstance().handleBrainDataList(Collections.singletonList(brainDataEntity));

            YoYoInteractionManager.getInstance().stopDisplay(brainDataEntity);
        });

        Map<String, Object> map = new HashMap<>();
        map.put(BUSINESS_ID, businessId);
        map.put(DELETE_REASON, cardDeleteReason);
        // Sent whether or not the entity was cached; the payload holds exactly businessId and
        // deleteReason.
        sendAndReport(map);

        // Deleting comes after the cache lookup above; done first, the ifPresent branch would find
        // nothing to hide.
        BrainDataCacheManager.getInstance().delete(businessId);
        BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
    }

    /**
     * notify brain remove notification, the user swiped the charge notification away
     *
     * @param businessId businessId
     */
    public void notifyBrainRemoveNotification(String businessId) {
        // Sends the trigger with the fixed reason "slideRemove" and touches neither cache nor
        // database; a null or empty businessId is dropped by sendAndReport with a warning.
        Map<String, Object> map = new HashMap<>();
        map.put(BUSINESS_ID, businessId);
        map.put(DELETE_REASON, "slideRemove");
        sendAndReport(map);
    }

    /**
     * Sends the whole map as the payload with the TRIGGER_CARD_REMOVE action, the
     * CHARGE_BUSINESS_ASSEMBLER trigger name and null as the last argument, but only after every
     * guard below passes.
     */
    public final void sendAndReport(Map<String, Object> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            LogUtil.warn(TAG, "sendAndReport dataMap is empty");
            return;
        }
        Object businessIdObj = dataMap.get(BUSINESS_ID);
        if (businessIdObj == null) {
            LogUtil.warn(TAG, "sendAndReport businessId is null");
            return;
        }
        // Non-String ids are rejected even when present, so an Integer 42 stops here rather than
        // being sent.
        if (!(businessIdObj instanceof String)) {
            LogUtil.warn(TAG, "sendAndReport businessId is not string");
            return;
        }
        String businessId = (String) businessIdObj;
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "sendAndReport businessId is empty");
            return;
        }

        BrainMessageSender.getInstance().send(ChargeConstant.TRIGGER_CARD_REMOVE,
                ChargeConstant.TriggerName.CHARGE_BUSINESS_ASSEMBLER, dataMap, null);
    }

}
