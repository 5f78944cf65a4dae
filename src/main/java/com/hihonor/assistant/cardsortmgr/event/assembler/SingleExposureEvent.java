/*
 * Builds the per-exposure report. Every card subscribed to "perExposure" qualifies with no
 * threshold. Its stored exposure rows are fetched from CardSortManager, converted with the
 * per-exposure duration filled, and serialized as a JSON list under exposureDurArr.
 */
package com.hihonor.assistant.cardsortmgr.event.assembler;

import android.text.TextUtils;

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
 * SingleExposureEvent
 */
public class SingleExposureEvent extends ExposureEvent {
    public static final String TAG = "SingleExposureEvent";

    @Override
    public boolean checkIfMeetUpToReport(CardInfo cardInfo) {
        String cardEventName = cardInfo.getExtras().get("cardEventName");
        if (TextUtils.isEmpty(cardEventName) || !cardEventName.contains("perExposure")) {
            LogUtils.warn(TAG, "checkIfMeetUpToReport failed cause no subscribe on :perExposure");
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> getResultHashMap(List<CardInfo> cardInfo) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cardEventName", "perExposure");
        List<ExposureDurBean> exposureDurBeans = new ArrayList<>();
        cardInfo.forEach(card -> {
            if (!checkIfMeetUpToReport(card)) {
                return;
            }
            // A card can map to several stored rows, and each row adds one entry. A card with no
            // stored rows adds nothing.
            List<ExposureDurBean> collect = CardSortManager.getInstance().queryExposureById(card.getBusinessId(), card.getBusiness())
                    .stream()
                    .map(exposureEntity -> ExposureEvent.converExposureEntityToDur(exposureEntity, card, "perExposure"))
                    .collect(Collectors.toList());
            exposureDurBeans.addAll(collect);
        });
        // No rows across all cards means no payload, so the manager will not report.
        if (exposureDurBeans.size() == 0) {
            LogUtils.info(TAG, "exposureDurBeans is empty, no data provided");
            return hashMap;
        }
        hashMap.put("exposureDurArr", JsonUtil.listToJson(exposureDurBeans));
        return hashMap;
    }
}
