/*
 * Builds the failure report. Each card subscribed to "failReason" becomes one or more maps of its
 * business, businessId and failure details taken from extras. A card with no pkgName is fanned out
 * to every package in CardMgrConstant.BUSINESS_MAP whose bit value overlaps the card's booth.
 * Unlike the other builders, the result under failReasons is a List of maps rather than a JSON
 * string.
 */
package com.hihonor.assistant.cardsortmgr.event.assembler;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FailReasonEvent
 */
public class FailReasonEvent implements AssemblerEvent {
    public static final String TAG = "FailReasonEvent";
    public static final String FAIL_REASONS = "failReasons";

    @Override
    public boolean checkIfMeetUpToReport(CardInfo cardInfo) {
        // A null card is rejected here, but a card with null extras is not.
        if (cardInfo == null) {
            return false;
        }
        String cardEventName = cardInfo.getExtras().get("cardEventName");
        LogUtils.info(TAG, "cardEventName is " + cardEventName);
        if (TextUtils.isEmpty(cardEventName) || !cardEventName.contains("failReason")) {
            LogUtils.warn(TAG, "checkIfMeetUpToReport failed cause no subscribe on :failReason");
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> getResultHashMap(List<CardInfo> durList) {
        Map<String, Object> hashMap = new HashMap<>();
        // A null list returns an empty map, without even cardEventName.
        if (durList == null) {
            return hashMap;
        }
        hashMap.put("cardEventName", "failReason");
        List<Map<String, String>> jsonArray = new ArrayList<>();
        durList.forEach(exposureDurBean -> {
            if (!checkIfMeetUpToReport(exposureDurBean)) {
                return;
            }
            HashMap<String, String> attr = exposureDurBean.getExtras();
            // A card with empty extras adds nothing even when it passed the check.
            if (attr == null || attr.isEmpty()) {
                return;
            }
            String filter_pkgname = attr.get("pkgName");
            Map<String, String> valueMap = getStringStringMap(exposureDurBean, attr);
            if (TextUtils.isEmpty(filter_pkgname)) {
                String booth = attr.get("booth");
                // An empty booth becomes -1, whose bits are all set, so the bitwise test below
                // matches every map entry with a positive value.
                int boothInt = TextUtils.isEmpty(booth) ? -1 : CardMgrUtil.string2Int(booth);
                //筛选出booth内名单中的包名
                for (Map.Entry<String, Integer> entry : CardMgrConstant.BUSINESS_MAP.entrySet()) {
                    // Worked example: booth "6" matches entries valued 2 or 4, since 2&6 = 2 and
                    // 4&6 = 4, but not 1, since 1&6 = 0. Each match gets its own copy of valueMap
                    // with pkgName set to that entry's key.
                    if ((entry.getValue() & boothInt) > 0) {
                        Map<String, String> pkgValueMap = new HashMap<>(valueMap);
                        pkgValueMap.put("pkgName", entry.getKey());
                        jsonArray.add(pkgValueMap);
                    }
                }
            } else {
                // A card that names a package is reported once, with that package.
                jsonArray.add(valueMap);
            }
        });
        if (jsonArray.size() == 0) {
            LogUtils.info(TAG, "jsonArray is empty, no data provided");
            return hashMap;
        }
        hashMap.put(FAIL_REASONS, jsonArray);
        return hashMap;
    }

    /**
     * business and businessId are always filled. The remaining fields are added only when
     * cardEventExtraData parses to a JSON object, so unparsable extra data yields a two-key map. A
     * missing sceneNo or clientId is stored as an empty string, not omitted.
     */
    public final Map<String, String> getStringStringMap(CardInfo exposureDurBean, HashMap<String, String> attr) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("business", exposureDurBean.getBusiness());
        valueMap.put("businessId", exposureDurBean.getBusinessId());
        JsonObject jsonObject = JsonUtil.parseJson(attr.get("cardEventExtraData"));
        if (jsonObject == null) {
            return valueMap;
        }
        valueMap.put("sceneNo", jsonObject.get("sceneNo") == null ?
                "" : jsonObject.get("sceneNo").getAsString());
        valueMap.put("clientId", jsonObject.get("clientId") == null ?
                "" : jsonObject.get("clientId").getAsString());
        valueMap.put("serviceId", attr.get("serviceId"));
        valueMap.put("filter_reason", attr.get("filter_reason"));
        valueMap.put("pkgName", attr.get("pkgName"));
        return valueMap;
    }
}
