package com.hihonor.assistant.cardmgrsdk.ability;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;

/**
 * ICardSenderAbility：业务发送卡片（加载、更新、删除、查询）
 *
 * @param <T> 卡片请求参数类型
 * @param <R> 卡片展示结果类型
 */
public interface ICardSenderAbility<T, R> extends ICardAbility {
    /**
     * 卡片管理的sdk版本
     *
     * @return 版本号
     */
    int getSdkVersion();

    /**
     * 加载卡片列表
     *
     * @param multiArgs 卡片请求列表
     * @return 结果列表
     */
    Optional<ArrayList<R>> loadCardList(ArrayList<T> multiArgs);

    /**
     * 查询卡片列表的状态
     *
     * @param multiArgs 卡片请求列表
     * @return businessId与状态
     */
    Optional<Map<String, Integer>> queryCardInfoList(ArrayList<T> multiArgs);

    /**
     * 删除卡片列表
     *
     * @param multiArgs 卡片请求列表
     * @return 结果列表
     */
    Optional<ArrayList<R>> removeCardList(ArrayList<T> multiArgs);

    /**
     * 更新卡片列表
     *
     * @param multiArgs 卡片请求列表
     * @return 结果列表
     */
    Optional<ArrayList<R>> updateCardList(ArrayList<T> multiArgs);

    /**
     * 加载卡片
     *
     * @param multiArgs 卡片请求
     * @return 结果
     */
    Optional<R> loadCard(T multiArgs);

    /**
     * 查询卡片状态
     *
     * @param multiArgs 卡片请求
     * @return 状态
     */
    int queryCardInfo(T multiArgs);

    /**
     * 删除卡片
     *
     * @param multiArgs 卡片请求
     * @return 结果
     */
    Optional<R> removeCard(T multiArgs);

    /**
     * 更新卡片
     *
     * @param multiArgs 卡片请求
     * @return 结果
     */
    Optional<R> updateCard(T multiArgs);
}
