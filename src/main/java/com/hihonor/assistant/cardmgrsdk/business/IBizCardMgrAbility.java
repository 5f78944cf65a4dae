package com.hihonor.assistant.cardmgrsdk.business;

import android.content.Context;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 业务卡片管理能力
 */
public interface IBizCardMgrAbility {
    /**
     * 初始化
     *
     * @param c Application context
     */
    void init(Context c);

    /**
     * 展示卡片
     *
     * @param dispArg 卡片请求
     * @return 结果
     */
    Optional<DisplayResult> displayCard(CardDisplayRequestArg dispArg);

    /**
     * 删除卡片
     *
     * @param dispArg 卡片请求
     * @return 结果
     */
    Optional<DisplayResult> removeCard(CardDisplayRequestArg dispArg);

    /**
     * 更新卡片
     *
     * @param dispArg 卡片请求
     * @return 结果
     */
    Optional<DisplayResult> updateCard(CardDisplayRequestArg dispArg);

    /**
     * 按各自的operation操作卡片列表
     *
     * @param dispArgs 卡片请求列表
     * @return 结果列表
     */
    List<DisplayResult> operateCardList(List<CardDisplayRequestArg> dispArgs);

    /**
     * 查询卡片状态
     *
     * @param dispArg 卡片请求
     * @return 状态
     */
    int queryCardInfo(CardDisplayRequestArg dispArg);

    /**
     * 展示卡片列表
     *
     * @param dispArgs 卡片请求列表
     * @return 结果列表
     */
    List<DisplayResult> displayCardList(List<CardDisplayRequestArg> dispArgs);

    /**
     * 查询卡片列表状态
     *
     * @param cardDisplayRequestArgs 卡片请求列表
     * @return businessId与状态
     */
    Map<String, Integer> queryCardInfoList(List<CardDisplayRequestArg> cardDisplayRequestArgs);
}
