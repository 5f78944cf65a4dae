package com.hihonor.assistant.cardsortmgr;

import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.InnerCardsResponse;

/**
 * CARD QUERY
 *
 */
public interface ICardFetch extends ICardInterface {
    /**
     * queryCardInfo
     *
     * @param cardKey 别名
     * @return queryCardInfo
     */
    @Deprecated
    Bundle queryCardInfo(String cardKey);

    /**
     * 查询业务下端侧现有有效卡片
     *
     * @param sqLiteQuery String
     * @return Cursor
     */
    Cursor queryCardsInfo(SupportSQLiteQuery sqLiteQuery);

    /**
     * 查询业务下端侧现有有效卡片
     *
     * @param businessMap Map
     * @return Bundle
     */
    @Deprecated
    Bundle queryCardInfoList(String businessMap);

    /**
     * 业务信息查询
     *
     * @param businessMap String
     * @return Bundle
     */
    @Deprecated
    Bundle queryBusinessInfo(String businessMap);

    /**
     * 查询下行卡片（获取端侧排序后卡片）
     *
     * @param requestArg 请求参数
     * @return 排序后的下行卡片
     */
    InnerCardsResponse getIntelligentCards(CardFetchRequestArg requestArg);

    /**
     * getCardsView
     *
     * @param extraInfo extraInfo
     * @return getCardsView
     */
    InnerCardsResponse getCardsView(Bundle extraInfo);

    /**
     * 查询排序后裁剪限制卡片列表接口
     *
     * @param requestArg 查询请求参数
     * @return 限制数量裁剪后的排序卡片
     */
    InnerCardsResponse getSortedLimitCardList(CardFetchRequestArg requestArg);

    /**
     * 查询有挂靠关系的卡片列表（废弃）
     *
     * @param extraInfo 卡片查询参数
     * @return 返回挂靠卡片列表
     */
    @Deprecated
    Bundle getBoardLimitCardList(Bundle extraInfo);
}
