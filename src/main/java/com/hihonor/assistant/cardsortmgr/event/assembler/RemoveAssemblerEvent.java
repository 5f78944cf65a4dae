/*
 * Builds the remove report, in the same shape as the click report: one JSON object with business,
 * businessId and cardEventExtraData per card whose cardEventName contains "remove". The objects
 * are serialized as a JSON array string under exposureDurArr.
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
 * RemoveAssemblerEvent
 */
public class RemoveAssemblerEvent implements AssemblerEvent {
    public static final String TAG = "RemoveAssemblerEvent";

    @Override
    public boolean checkIfMeetUpToReport(CardInfo cardInfo) {
        // Substring match, so a combined name such as "click,remove" also qualifies.
        String cardEventName = cardInfo.getExtras().get("cardEventName");
        if (TextUtils.isEmpty(cardEventName) || !cardEventName.contains("remove")) {
            LogUtils.warn(TAG, "checkIfMeetUpToReport failed cause no subscribe on :remove");
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> getResultHashMap(List<CardInfo> cardInfo) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cardEventName", "remove");
        JsonArray jsonArray = new JsonArray();
        cardInfo.forEach(exposureDurBean -> {
            if (!checkIfMeetUpToReport(exposureDurBean)) {
                return;
            }
            Map<String, String> extras = exposureDurBean.getExtras();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("businessId", exposureDurBean.getBusinessId());
            jsonObject.addProperty("business", exposureDurBean.getBusiness());
            jsonObject.addProperty("cardEventExtraData", extras.get("cardEventExtraData"));
            jsonArray.add(jsonObject);
        });
        // If no card qualifies, the map carries only cardEventName and the manager skips the
        // report.
        if (jsonArray.size() == 0) {
            LogUtils.info(TAG, "jsonArray is empty, no data provided");
            return hashMap;
        }
        hashMap.put("exposureDurArr", jsonArray.toString());
        return hashMap;
    }
}
