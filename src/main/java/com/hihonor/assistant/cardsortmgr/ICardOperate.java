package com.hihonor.assistant.cardsortmgr;

import android.os.Bundle;

/**
 * CARD OPERATE
 *
 */
public interface ICardOperate extends ICardInterface {
    /**
     * operateCard
     *
     * @param operateParams operateParams
     * @return operateCard
     */
    Bundle operateCard(final Bundle operateParams);

    /**
     * changeSwitchState
     *
     * @param switchState switchState
     * @return changeSwitchState
     */
    Bundle changeSwitchState(String switchState);

    /**
     * 移除先看后看的堆叠卡片
     *
     * @return Bundle对象
     */
    Bundle removeCardStack();

    /**
     * handleAgreementOff
     *
     * @return handleAgreementOff
     */
    Bundle handleAgreementOff();

    /**
     * onFailCards
     *
     * @param extra extra
     * @return onFailCards
     */
    Bundle onFailCards(final Bundle extra);
}
