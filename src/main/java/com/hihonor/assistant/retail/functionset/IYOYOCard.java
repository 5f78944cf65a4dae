package com.hihonor.assistant.retail.functionset;

/**
 * 业务卡片分类
 *
 */
public interface IYOYOCard {
    /**
     * 业务名称
     *
     * @return String
     */
    String getBusinessName();


    /**
     * 显示飞行卡片
     *
     * @return boolean
     */
    boolean showFloatBall();

    /**
     * 播放飞行卡片
     *
     * @return boolean
     */
    boolean showCard();

    /**
     * 隐藏飞行卡片
     */
    void disappearFloatBall();

    /**
     * 关闭卡片面板
     */
    void disappearCard();


}
