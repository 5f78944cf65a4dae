package com.hihonor.assistant.cardsortmgr.model;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a card sort pass. Both lists are stored by reference and not copied, so later changes
 * the caller makes to them show through the getters.
 */
public class InnerCardsResponse {
    /**
     * The wildcard type lets callers read the cards as CardInfo, but nothing can be added to the
     * list through this reference.
     */
    private final List<? extends CardInfo> cardsToBeShow; // 返回的卡片
    private final ArrayList<InnerCardInfo> allCards;  //所有卡片
    private boolean isCardChange; //卡片是否更新
    /**
     * The constructor does not set this, so it stays null until setRequestParams is called.
     */
    private String requestParams;//广播参数

    /**
     * CardsResponse
     *
     * @param isCardChange isCardChange
     * @param cardsToBeShow cardsToBeShow
     * @param allCards allCards
     */
    public InnerCardsResponse(boolean isCardChange, List<InnerCardInfo> cardsToBeShow, ArrayList<InnerCardInfo> allCards) {
        this.isCardChange = isCardChange;
        this.cardsToBeShow = cardsToBeShow;
        this.allCards = allCards;
    }


    /**
     * getAllCards
     *
     * @return arrayList
     */
    public ArrayList<InnerCardInfo> getAllCards() {
        return allCards;
    }

    /**
     * getCardChange
     *
     * @return boolean
     */
    public boolean getCardChange() {
        return isCardChange;
    }



    /**
     * 设置是否变化
     *
     * @param cardChange cardChange
     */
    public void setCardChange( boolean cardChange) {
        isCardChange = cardChange;
    }

    /**
     * 返回的卡片
     *
     * @return cardsToBeShow
     */
    public List<? extends CardInfo> getCardsToBeShow() {
        return cardsToBeShow;
    }

    /**
     * 广播再分发的透传协议
     *
     * @return requestParams
     */
    public String getRequestParams() {
        return requestParams;
    }

    /**
     * 广播再分发的透传协议
     *
     * @param requestParams requestParams
     */
    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }
}
