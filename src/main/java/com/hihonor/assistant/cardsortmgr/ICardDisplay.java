package com.hihonor.assistant.cardsortmgr;

import android.os.Bundle;

import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;

import java.util.ArrayList;

/**
 * Card.
 *
 */
public interface ICardDisplay extends ICardInterface {
    /**
     * onDisplayCardList
     *
     * @param args list arg
     * @return onDisplayCardList
     */
    Bundle onDisplayCardList(ArrayList<CardDisplayRequestArgWrapper> args);

    /**
     * onDisplayCard
     *
     * @param args arg
     * @return onDisplayCard
     */
    Bundle onDisplayCard(CardDisplayRequestArgWrapper args);

    /**
     * 卡片曝光服务
     *
     * @param extras extras
     * @return Bundle
     */
    Bundle updateCardsExpose(Bundle extras);
}
