/*
 * Builds the total-exposure report, but only for cards whose summed exposure time has reached the
 * limit in their cardEventConditions. The check reads the limit from extras and compares it with
 * CardSortManager's total for the card. Qualifying cards then have their stored rows fetched and
 * converted with the total duration filled, and the list is serialized as JSON under
 * exposureDurArr.
 */
package com.hihonor.assistant.cardsortmgr.event.assembler;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.ExposureDurBean;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * TotalExposureEvent
 */
public class TotalExposureEvent extends ExposureEvent {
    public static final String TAG = "TotalExposureEvent";

    @Override
    public boolean checkIfMeetUpToReport(CardInfo cardInfo) {
        Map<String, String> extras = cardInfo.getExtras();
        //订阅了该卡片的曝光事件
        String cardEventName = cardInfo.getExtras().get("cardEventName");
        LogUtils.info(TAG, "cardEventName is " + cardEventName);
        if (TextUtils.isEmpty(cardEventName) || !cardEventName.contains("exposure")) {
            LogUtils.warn(TAG, "checkIfMeetUpToReport failed cause no subscribe on :exposure");
            return false;
        }
        //没有条件则不上报
        String cardEventConditions = extras.get("cardEventConditions");
        if (TextUtils.isEmpty(cardEventConditions)) {
            LogUtils.warn(TAG, "checkIfMeetUpToReport true cause no conditions");
            return false;
        }
        //有条件则计算是否符合条件
        JsonObject conditionJson = JsonUtil.parseJson(cardEventConditions);
        if (conditionJson == null || conditionJson.isJsonNull()) {
            LogUtils.warn(TAG, "checkIfMeetUpToReport true cause no conditionJson");
            return false;
        }
        boolean isMeetUpToReport = false;
        if (conditionJson.has("exposure")) {
            JsonObject exposureCondition = conditionJson.getAsJsonObject("exposure");
            if (!exposureCondition.isJsonNull()) {
                String totalExpDur = exposureCondition.get("totalExpDur").getAsString();
                // Worked example: totalExpDur "60000" with a stored total of 75000 qualifies,
                // because 75000 >= 60000. A stored total of 30000 does not.
                long totalExposureLimit = 0;
                try {
                    totalExposureLimit = Long.parseLong(totalExpDur);
                    long allTotalExposureTime = CardSortManager.getInstance().getExposureByBusiness(cardInfo.getBusinessId(), cardInfo.getBusiness());
                    if (allTotalExposureTime >= totalExposureLimit) {
                        isMeetUpToReport = true;
                    }
                } catch (NumberFormatException exception) {
                    LogUtils.info(TAG, "NumberFormatException when parse totalDur");
                }
            }
        }
        return isMeetUpToReport;
    }

    @Override
    public Map<String, Object> getResultHashMap(List<CardInfo> durList) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cardEventName", "exposure");
        List<ExposureDurBean> exposureDurBeans = new ArrayList<>();
        // The threshold check runs before each query, so only cards over their limit cost a
        // database lookup.
        durList.forEach(card -> {
            if (!checkIfMeetUpToReport(card)) {
                return;
            }
            List<ExposureDurBean> collect = CardSortManager.getInstance().queryExposureById(card.getBusinessId(), card.getBusiness())
                    .stream()
                    .map(exposureEntity -> ExposureEvent.converExposureEntityToDur(exposureEntity, card, "exposure"))
                    .collect(Collectors.toList());
            exposureDurBeans.addAll(collect);
        });
        // If no card met its limit, the map holds only cardEventName and the manager drops it.
        if (exposureDurBeans.size() == 0) {
            LogUtils.info(TAG, "exposureDurBeans is empty, no data provided");
            return hashMap;
        }
        hashMap.put("exposureDurArr", JsonUtil.listToJson(exposureDurBeans));
        return hashMap;
    }
}
