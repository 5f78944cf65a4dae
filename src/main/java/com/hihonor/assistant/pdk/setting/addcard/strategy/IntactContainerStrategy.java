/*
 * Checks whether the card set and at least one app suggestion card (2x2 or 2x4) are both already
 * present, and if so gives one card, built by ServiceCardInfo.generate24ServiceCardInfo, to add. A
 * caller is expected to test isMatched before asking for cards.
 */
package com.hihonor.assistant.pdk.setting.addcard.strategy;

import android.util.Pair;

import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.ServiceCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * card set和应用推荐2x4或2x2都已存在
 *
 */
public class IntactContainerStrategy implements IContainerStrategy {
    private final String TAG = "IntactContainerStrategy";

    @Override
    public boolean isMatched(HashMap<String, Integer> containers) {
        // The 2x2 and 2x4 keys are alternatives, so CARD_SET together with only APP_SUGGESTION_2X4
        // still matches.
        return AssistantCardController.isExist(containers, "CARD_SET")
                && (AssistantCardController.isExist(containers, "APP_SUGGESTION_2X2")
                || AssistantCardController.isExist(containers, "APP_SUGGESTION_2X4"));
    }

    @Override
    public List<Pair<String, ServiceCardInfo>> getCardToBeAdded(
            HashMap<String, Integer> containers) {
        LogUtil.info(TAG, "getCardToBeAdded");
        List<Pair<String, ServiceCardInfo>> cardToBeAdded = new ArrayList<>();
        cardToBeAdded.add(ServiceCardInfo.generate24ServiceCardInfo());
        return cardToBeAdded;
    }
}
