package com.norsabex.flightsdk.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.DrawableRes;

import com.norsabex.android.sdk.net.UmeRequestListener;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;
import com.norsabex.android.sdk.net.entity.s2c.S2cUserBind;

import java.util.Optional;

/**
 * Calls the host makes into the SDK. init is the only method here that receives the IDeviceAbility
 * implementation.
 */
public interface ITravelSkyApi {
    /**
     * SDK初始化，需传入上下文和接口IDeviceAbility实现类对象.
     *
     * @param appContext    上下文.
     * @param deviceAbility SDK使用方实现能力接口
     */
    void init(Context appContext, IDeviceAbility deviceAbility);

    /**
     * 发起用户绑定.
     *
     * @param user     用户.
     * @param openId   用户openID.
     * @param listener 返回回调.
     */
    void userBind(String user, String openId, UmeRequestListener<S2cUserBind> listener);

    /**
     * 查询航班是否支持.
     *
     * @param number 航班号.
     */
    boolean isFlightSupport(String number);

    /**
     * 获取"出行"APP的下载信息.
     *
     * @param context  上下文.
     * @param listener 返回回调.
     */
    void queryDownloadInfo(Context context, UmeRequestListener<S2cDownloadInfo> listener);

    /**
     * 用户删除悬浮球.
     *
     * @param tripId 卡片唯一行程Id.
     */
    void userDeleteFloatBall(String tripId);

    /**
     * 刷新卡片.
     *
     * @param bundle 事件源与对应的数据.
     */
    void updateCard(Bundle bundle);

    /**
     * 上报卡片曝光时间.
     *
     * @param cardId 卡片UUId.
     * @param keys   键值.
     * @param time   时间.
     */
    void exposureTimeNotify(String cardId, String keys, int time);

    /**
     * 处理围栏事件.
     *
     * @param key       围栏的key.
     * @param fenceId   围栏id.
     * @param timeStamp 时间戳.
     */
    void handleFenceEvent(String key, String fenceId, String timeStamp);

    /**
     * 处理卡片点击事件.
     *
     * @param cardId  卡片UUId.
     * @param cardKey 卡片的key值.
     */
    void handleCardClickEvent(String cardId, String cardKey, Bundle data);

    /**
     * 处理推送消息.
     *
     * @param fieldId  消息数据的field.
     * @param fieldVal 消息数据的field对应的值.
     */
    void handlePushMessage(String fieldId, String fieldVal);

    /**
     * 获取出行图标
     */
    @DrawableRes
    int getTravelSkyIcon();

    /**
     * 取消通知
     */
    void cancelNotification();

    /***
     * 关闭UmeTrip的Mmkv组件
     */
    void closeNorsaBexMmkv();

    /***
     * 清除UmeTrip的Mmkv组件
     */
    void cleanNorsaBexMmkv();
    void cleanCache(String position);
    void release();

    /**
     * The result is wrapped in Optional, so callers test for presence instead of comparing with
     * null.
     */
    Optional<String> buildWearCardInfo(String message);

    void startUmeAuth(Context context);
}
