/*
 * Contract the host calls to drive the train SDK. init hands it a Context and an IDeviceAbility,
 * and the other methods feed it cards, pushed or polled train JSON, user actions, fence callbacks
 * and login state. release frees its resources. Most calls are keyed by a card id string.
 */
package com.cr.trainsdk.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.DrawableRes;

public interface ICRailwayApi {
    /**
     * CR初始化
     */
    void init(Context context, IDeviceAbility iDeviceAbility);

    /**
     * The returned int must be a drawable resource id.
     */
    @DrawableRes
    int getTrainIcon();

    /**
     * 更新卡片
     *
     * @param bundle 信息包
     */
    void updateCard(Bundle bundle);

    //日志处理
    void updateFeedBackMsg(String desc);

    String queryFeedBackMsg();

    /**
     * Pushed train data arrives as a JSON string together with the card it belongs to.
     */
    void handlePushMessage(String cardId, String trainJson);

    /**
     * Same arguments as handlePushMessage, but for data fetched by polling.
     */
    void handleRoundRobinMsg(String cardId, String trainJson);

    //车次选择控件处理
    void handleUserOperate(String cardId, String originTrainNo);

    void handleCardClickEvent(String cardId, Bundle bundle);

    void handleScreenMessage(String cardId, String flag, String msg, boolean isShow);

    void cancelNotification();

    /**
     * 释放资源
     */
    void release();

    void handleTrainDataFromUnbind(String tripMsgData);

    /**
     * @param cardBusinessId 卡片id
     */
    void handleUnBindMsg(String cardBusinessId);

    /**
     * 处理各项fence回调
     */
    void handleFenceEvent(String category, String event, String label);

    /**
     * 处理是否登录成功
     * @param isAuth
     */
    void setIsAuth(boolean isAuth);

    boolean isClickGoToBindView(int id);

    /**
     * 处理用户主动查询行程信息的操作
     * @param topCardId 胶囊id
     */
    void handlePullLatestTripMessage(String topCardId);

    void cleanCache(String msgMapKey);

    void userDeleteFloatBall(String bussinessId);

    void cleanTrainMmkv();
}
