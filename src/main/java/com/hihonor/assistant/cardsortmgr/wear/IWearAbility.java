package com.hihonor.assistant.cardsortmgr.wear;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.recommend.WidgetInfo;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.List;

/**
 * Wear-side operations: sending card lists to the wearable and handling a click on one of them.
 * Each method returns an int result code.
 */
public interface IWearAbility {
    /**
     * Base notify
     *
     * @param type        card type
     * @param isInit      isInit
     * @param knowledge   knowledge cards
     * @param intentCards intent cards
     * @return result code
     */
    int notifyWear(int type, boolean isInit, List<CardSortEntity> knowledge,
        List<WidgetInfo> intentCards);

    /**
     * Same as the four-argument notifyWear, but also takes a from string.
     */
    int notifyWear(int type, boolean isInit, List<CardSortEntity> knowledge,
            List<WidgetInfo> intentCards, String from);

    /**
     * Handles a click on a card
     *
     * @param index index of the clicked card in list
     * @param synergyCardInfoList the whole list
     * @return result code
     */
    int handleClick(int index, List<CardInfo> synergyCardInfoList);
}
