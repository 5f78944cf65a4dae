package com.norsabex.flightsdk.api;

import android.content.Context;
import android.os.Bundle;

import com.norsabex.flightsdk.model.DestinationSpendInfo;

import java.util.List;

/**
 * SDK使用方需要实现的能力接口
 */
@SuppressWarnings("unused")
public interface IDeviceAbility {

    /**
     * 发送航班数据预加载
     */
    void sendFlightPreLoad(String payLoad);

    /**
     * 接收展卡指令
     */
    void showFlightCard(ShowFlightCardParams params);

    /**
     * 接收关卡指令
     */
    void closeFlightCard(String cardId, String processName);

    /**
     * 接收退票关卡指令
     */
    void closeFlightCardByRefund(String cardId, String processName, boolean isClose);

    /**
     * 关闭动态岛通知
     */
    void closeDyCapsuleNotification(String cardId);

    /**
     * 上报通知事件
     */
    void reportNotificationEvent(ShowFlightCardParams params, String event);

    /**
     * Logging hook taking varargs, so a call with no extra objects still passes an empty array.
     */
    void dfxLog(String tag, String msg, Object... objects);

    /**
     * 计算前往机场所需时长
     */
    DestinationSpendInfo calculateToAirportTime(String destPortCode);

    /**
     * 根据机场三字码获取城市名称
     */
    String getAirportCityByCode(Context context, String airportCode);

    /**
     * 通过感知能力获取当前城市
     */
    String getCityByAwareness(Context context);

    /**
     * 获取加密密钥
     */
    String getCryptKey();

    /**
     * 注册运动状态围栏.
     *
     * @param key 围栏的key.
     */
    void registerMotionFence(String key);

    /**
     * 注册机场电子围栏.
     *
     * @param params 围栏参数
     */
    void registerAirportFence(Bundle params);

    /**
     * 获取等待时长
     *
     * @param key 查询的关键字
     */
    long getWaitTime(String key, String type);

    /**
     * 注册时间围栏
     *
     * @param key 围栏的key
     */
    void registerTimeFence(String key, long delayTimeMills);

    /**
     * 注册时间围栏.
     *
     * @param key       围栏的key
     * @param timeStamp 时间戳.
     * @param params    围栏参数.
     */
    void registerTimeFence(String key, long timeStamp, Bundle params);

    /**
     * 注册蜂窝网络断开围栏
     *
     * @param key 围栏的key.
     */
    void registerCellularDisConnectedFence(String key);

    /**
     * 注册蜂窝网络连接围栏
     *
     * @param key 围栏的key.
     */
    void registerCellularConnectedFence(String key);

    /**
     * 解除key对应的围栏信息
     *
     * @param key     需要解除的key.
     * @param fenceId 围栏id.
     */
    void unRegisterFence(String key, String fenceId);

    /**
     * @param switchOn Power Kit控制开关
     */
    void handlePowerKit(boolean switchOn);

    /**
     * @param launcher_status 桌面围栏开关
     */
    void handleLauncherFence(boolean launcher_status);

    /**
     * @param trip_status 出行围栏开关
     */
    void handTravelFence(boolean trip_status);

    /**
     * 广播消息
     */
    void broadcastMessage(Bundle restoreData);

    /**
     * 查询航班位置开关
     */
    boolean queryFlightPositionSwitch(String isDevicePositionSwitchOnKey);

    boolean isLogVersion();

    /**
     * 查询当前是否在机场
     */
    String isAtAirport();

    /**
     * 查询正在显示的动态卡片.
     */
    List<String> queryDisplayingDynamic();

    /**
     * 判断是否支持动态卡片能力.
     */
    boolean querySupportDynamic(String brand);

    /**
     * 查询卡片显示状态
     *
     * @return 卡片是否显示
     */
    boolean queryCardDisplayState(String dateTime, long updateTime);

    /**
     * 下载并安装出行APP
     */
    void downloadAndInstallTravelSkyApk();

    /**
     * 判断当前是否处于开机页
     */
    boolean isOnStartupPage(Context context);

    /**
     * Fence names used as keys. Interface fields are implicitly public static final. String.equals
     * is case-sensitive, so any copy of a name elsewhere must match exactly.
     */
    String CELLULAR_DISCONNECTED_FENCE = "cellularDisConnectedFence";
    String CELLULAR_CONNECTED_FENCE = "cellularConnectedFence";
    String TIME_FENCE = "timeFence";
    String OUT_DEPT_AIRPORT_FENCE = "outDeptAirportFence";
    String IN_DEPT_AIRPORT_FENCE = "inDeptAirportFence";
    String OUT_DEST_AIRPORT_FENCE = "outDestAirportFence";
    String IN_DEST_AIRPORT_FENCE = "inDestAirportFence";
    String RIDING_BUS_FENCE = "ridingBusFence";

    /**
     * Plain int codes 1 to 4 for the PendingIntent kind. A stored or passed code keeps its meaning
     * only while the values are not renumbered.
     */
    int PENDINGINTENT_TYPE_FOREGROUNDSERVICE = 1;
    int PENDINGINTENT_TYPE_SERVICE = 2;
    int PENDINGINTENT_TYPE_ACTIVITY = 3;
    int PENDINGINTENT_TYPE_BROADCAST = 4;
}
