package com.hihonor.assistant.globalreach.business.template;

import com.hihonor.assistant.globalreach.model.GlobalReachCardData;

/**
 * interface ICardOperateHandler
 */
public interface ICardOperateHandler {
    /**
     * updateCard
     *
     * @param cardData cardData
     * @param isUpdate isUpdate
     */
    void updateCard(GlobalReachCardData cardData, boolean isUpdate);

    /**
     * disappearCard
     *
     * @param cardData cardData
     */
    void disappearCard(GlobalReachCardData cardData);

    /**
     * updateAllCard
     */
    void updateAllCard();
}
