/*
 * Fixes how a card display request is assembled and leaves the values to subclasses. createCard
 * asks the four abstract hooks for business, business id, card type and params, then passes them
 * to a JSON request builder that returns a multi-size request.
 */
package com.hihonor.assistant.cardbaseservice.model;

import com.hihonor.assistant.cardmgrsdk.model.CardDispReqJsBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;

/**
 * 卡片请求参数基类：描述一张卡片的业务、业务id与卡片类型，并构造卡片显示请求
 */
public abstract class BaseCardRequestArg {
    /**
     * 业务名
     */
    protected abstract String getBusiness();

    /**
     * 业务id
     */
    protected abstract String getBusinessId();

    /**
     * 卡片类型
     */
    protected abstract String getCardType();

    /**
     * 携带的参数
     */
    protected abstract String getBusinessParams();

    /**
     * 构造卡片显示请求
     */
    public CardDisplayRequestMultiArgs createCard() {
        // A subclass that needs extra keys must override this whole method, as IntroCardRequestArg
        // does, because the chain offers no hook before buildMulti.
        return new CardDispReqJsBuilder(getBusiness(), getBusinessId())
                .type(getCardType())
                .businessParams(getBusinessParams())
                .buildMulti();
    }
}
