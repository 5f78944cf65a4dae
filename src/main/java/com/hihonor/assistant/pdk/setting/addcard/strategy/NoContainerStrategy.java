/*
 * Handles the case where the card set, the 2x2 suggestion and the 2x4 suggestion are all absent,
 * and then asks for two cards: a card set and a 2x2 suggestion card.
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
 * card set和应用推荐2x2或2x4都不存在
 *
 */
public class NoContainerStrategy implements IContainerStrategy {
    private final String TAG = "NoContainerStrategy";

    @Override
    public boolean isMatched(HashMap<String, Integer> containers) {
        // All three keys must be absent; a single existing key, such as APP_SUGGESTION_2X4 alone,
        // makes this strategy decline.
        return !AssistantCardController.isExist(containers, "CARD_SET")
                && !AssistantCardController.isExist(containers, "APP_SUGGESTION_2X2")
                && !AssistantCardController.isExist(containers, "APP_SUGGESTION_2X4");
    }

    @Override
    public List<Pair<String, ServiceCardInfo>> getCardToBeAdded(
            HashMap<String, Integer> containers) {
        LogUtil.info(TAG, "getCardToBeAdded");
        List<Pair<String, ServiceCardInfo>> cardToBeAdded = new ArrayList<>();
        // Every call returns a fresh list of exactly two entries, with the card set first and the
        // 2x2 card second.
        cardToBeAdded.add(ServiceCardInfo.generateCardSetServiceCardInfo());
        cardToBeAdded.add(ServiceCardInfo.generate22ServiceCardInfo());
        return cardToBeAdded;
    }
}
