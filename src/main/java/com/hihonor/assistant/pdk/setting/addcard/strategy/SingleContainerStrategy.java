/*
 * Handles the case where exactly one side exists: either the card set or an app suggestion card
 * (2x2 or 2x4), but not both. isMatched stores whether a suggestion card was found in
 * mAppSuggestionExist, and getCardToBeAdded reads that flag to add the missing side, so isMatched
 * must run first on the same instance.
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
 * card set和应用推荐2x2或2x4单独存在
 *
 */
public class SingleContainerStrategy implements IContainerStrategy {
    private final String TAG = "SingleContainerStrategy";
    /**
     * Written only by isMatched; before its first call it is false, so a 2x2 card would be
     * returned.
     */
    boolean mAppSuggestionExist;

    @Override
    public boolean isMatched(HashMap<String, Integer> containers) {
        mAppSuggestionExist = AssistantCardController.isExist(containers, "APP_SUGGESTION_2X2")
                || AssistantCardController.isExist(containers, "APP_SUGGESTION_2X4");
        boolean cardSetExist = AssistantCardController.isExist(containers, "CARD_SET");
        return (cardSetExist && !mAppSuggestionExist) || (!cardSetExist && mAppSuggestionExist);
    }

    @Override
    public List<Pair<String, ServiceCardInfo>> getCardToBeAdded(
            HashMap<String, Integer> containers) {
        LogUtil.info(TAG, "getCardToBeAdded mAppSuggestionExist " + mAppSuggestionExist);
        List<Pair<String, ServiceCardInfo>> cardToBeAdded = new ArrayList<>();
        // Example: APP_SUGGESTION_2X2 without CARD_SET sets the flag, so the card set is added;
        // CARD_SET alone adds a 2x2 card.
        if (mAppSuggestionExist) {
            cardToBeAdded.add(ServiceCardInfo.generateCardSetServiceCardInfo());
        } else {
            cardToBeAdded.add(ServiceCardInfo.generate22ServiceCardInfo());
        }
        return cardToBeAdded;
    }
}
