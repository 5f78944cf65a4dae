/*
 * Base for the exposure builders. Its own check never qualifies a card and its map is empty, so
 * the real behaviour comes from TotalExposureEvent and SingleExposureEvent.
 */
package com.hihonor.assistant.cardsortmgr.event.assembler;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.model.ExposureDurBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ExposureEvent
 */
public class ExposureEvent implements AssemblerEvent {
    public static final String TAG = "ExposureEvent";

    @Override
    public boolean checkIfMeetUpToReport(CardInfo cardInfo) {
        return false;
    }

    @Override
    public Map<String, Object> getResultHashMap(List<CardInfo> cardInfo) {
        return new HashMap<>();
    }

    /**
     * Copies identity and package from a stored exposure row and appends the card's
     * cardEventExtraData. "exposure" fills only the total duration from getExposure, "perExposure"
     * fills only the per-exposure duration from getExtras1, and any other name fills neither.
     */
    public static ExposureDurBean converExposureEntityToDur(ExposureEntity exposureEntity, CardInfo cardInfo, String eventName) {
        ExposureDurBean exposureDurBean = new ExposureDurBean();
        exposureDurBean.setBusiness(exposureEntity.getBusiness());
        exposureDurBean.setBusinessId(exposureEntity.getBusinessId());
        exposureDurBean.setPkgName(exposureEntity.getPackageName());
        if (TextUtils.equals("exposure", eventName)) {
            exposureDurBean.setTotalExpDur(exposureEntity.getExposure());
        }
        if (TextUtils.equals("perExposure", eventName)) {
            exposureDurBean.setPerExpDur(exposureEntity.getExtras1());
        }
        exposureDurBean.setCardEventExtraData(cardInfo.getExtras().get("cardEventExtraData"));
        return exposureDurBean;
    }
}
