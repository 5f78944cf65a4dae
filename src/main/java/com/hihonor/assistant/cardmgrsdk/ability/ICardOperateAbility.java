package com.hihonor.assistant.cardmgrsdk.ability;

import java.util.List;

/**
 * ICardOperateAbility
 */
public interface ICardOperateAbility<T, R> extends ICardAbility {
    /**
     * removeCardStack
     *
     * @return removeCardStack
     */
    boolean removeCardStack();

    /**
     * operateCard
     *
     * @param oper oper
     * @param card card
     * @return operateCard
     */
    boolean operateCard(int oper, T card);

    /**
     * updateCardsExpose
     *
     * @param exposedList exposed cards
     * @return updateCardsExpose
     */
    int updateCardsExpose(List<T> exposedList);
}
