package com.hihonor.assistant.recommend.business;

import android.os.Bundle;

/**
 * Recommend接口
 */
public interface IRecommend extends ICardInterface {
    /**
     * 处理过程回调
     *
     * @param key 键
     * @param params 参数
     * @return bundle
     */
    Bundle handleBusiness(String key, Bundle params);

    /**
     * 卡片事件
     *
     * @param inBundle 入参
     * @return bundle
     */
    Bundle handleCardEvent(Bundle inBundle);

    /**
     * 获取推荐信息
     *
     * @param appsList 应用列表
     * @param loadOnly 参数
     * @return bundle
     */
    Bundle getRecommendInfo(String appsList, Bundle loadOnly);

    /**
     * 获取推荐应用
     *
     * @param key 键
     * @param loadOnly 参数
     * @return bundle
     */
    Bundle getRecommendApps(String key, Bundle loadOnly);

    /**
     * 取消推荐应用
     *
     * @param params 参数
     * @return bundle
     */
    Bundle unRecommendApp(String params);

    /**
     * 卡片状态变化
     *
     * @param bundle 参数
     * @return bundle
     */
    Bundle onRecommendStateChange(Bundle bundle);
}
