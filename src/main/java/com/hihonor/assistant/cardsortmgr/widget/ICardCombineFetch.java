package com.hihonor.assistant.cardsortmgr.widget;

import com.hihonor.assistant.cardsortmgr.ICardInterface;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.InnerCardsResponse;

/**
 * 卡片管理服务获取卡片列表接口
 */
public interface ICardCombineFetch extends ICardInterface {
    /**
     * 获取卡片信息接口
     *
     * @param cardFetchRequestArg 卡片请求参数管理类
     * @return 返回卡片对应的响应结果InnerCardsResponse
     */
    InnerCardsResponse getCardInfos(CardFetchRequestArg cardFetchRequestArg);
}
