/*
 * Builds the click report: each card whose subscribed event names include "click" becomes one JSON
 * object with its business, businessId and cardEventExtraData. The objects are serialized as a
 * JSON array string under exposureDurArr.
 */
package com.hihonor.assistant.cardsortmgr.event.assembler;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClickAssemblerEvent
 */
public class ClickAssemblerEvent implements AssemblerEvent {
    public static final String TAG = "ClickAssemblerEvent";

    /**
     * Qualifies by substring, so any cardEventName containing "click", such as "exposure,click",
     * passes.
     */
    @Override
    public boolean checkIfMeetUpToReport(CardInfo cardInfo) {
        String cardEventName = cardInfo.getExtras().get("cardEventName");
        LogUtils.info(TAG, "cardEventName is " + cardEventName);
        if (TextUtils.isEmpty(cardEventName) || !cardEventName.contains("click")) {
            LogUtils.warn(TAG, "checkIfMeetUpToReport failed cause no subscribe on :click");
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> getResultHashMap(List<CardInfo> cardInfo) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cardEventName", "click");
        JsonArray jsonArray = new JsonArray();
        // Cards that fail the check are skipped one by one, so a mixed list yields an array of
        // only the subscribed cards.
        cardInfo.forEach(card -> {
            if (!checkIfMeetUpToReport(card)) {
                return;
            }
            Map<String, String> extras = card.getExtras();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("businessId", card.getBusinessId());
            jsonObject.addProperty("business", card.getBusiness());
            jsonObject.addProperty("cardEventExtraData",
                    extras.get("cardEventExtraData"));
            jsonArray.add(jsonObject);
        });
        // With no qualifying card, only cardEventName is returned, and AssemblerEventManager then
        // drops the report for lack of a payload.
        if (jsonArray.size() == 0) {
            LogUtils.info(TAG, "jsonArray is empty, no data provided");
            return hashMap;
        }
        hashMap.put("exposureDurArr", jsonArray.toString());
        return hashMap;
    }
}
