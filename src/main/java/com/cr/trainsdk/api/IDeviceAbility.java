/*
 * Services the SDK side can ask of the device, including closing or showing train cards, querying
 * display state and switches, registering fences, reporting data and reading cloud config. Fences
 * are named by the string constants below. registerFence takes a Bundle, while unRegisterFence and
 * ICRailwayApi.handleFenceEvent identify a fence by category, event and label strings.
 */
package com.cr.trainsdk.api;

import android.content.Context;
import android.os.Bundle;

import com.cr.trainsdk.impl.ShowTrainCardParams;
import com.google.gson.JsonObject;

import java.util.List;

public interface IDeviceAbility {

    /**
     * Fence names as plain string values, so they can be compared or passed as those category,
     * event or label strings.
     */
    String TRAIN_STATION_FENCE = "trainStationFence";
    String IN_DEPT_DEST_PRE_STATION_FENCE = "inDeptDestPreStationFence";
    String IN_DEPT_STATION_FENCE = "inDeptStationFence";
    String IN_DEST_PRE_STATION_FENCE = "inDestPreStationFence";
    String IN_DEST_STATION_FENCE = "inDestStationFence";
    String OUT_DEPT_STATION_FENCE = "outDeptStationFence";
    String OUT_DEST_STATION_FENCE = "outDestStationFence";
    String OUT_DEST_PRE_STATION_FENCE = "outDestPreStationFence";
    String NETWORK_AVAILABLE_FENCE = "networkAvailableFence";
    String TIME_FENCE = "timeFence";
    String DEPT_REMIND_FENCE = "deptRemindFence";
    String DESKTOP_REFRESH_FENCE = "desktopRefreshFence";

    /**
     * Int codes for a PendingIntent target; 2 marks a service and 4 a broadcast.
     */
    int PENDINGINTENT_TYPE_SERVICE = 2;

    int PENDINGINTENT_TYPE_BROADCAST = 4;

    boolean isLogVersion();

    void closeTrainCard(String topCardId, String cardId);

    String getCryptKey();

    boolean queryCardDisplayState(String cardId, long sourceType);

    boolean queryTrainPositionSwitch(String cardId);

    List<String> queryDisplayCardBusinessId();

    void setCapsuleMainContent(String msg);

    /**
     * Card content is passed as a single ShowTrainCardParams object rather than loose arguments.
     */
    void showTrainCard(ShowTrainCardParams params);

    /**
     * 判断当前页面是否是启动页
     */
    boolean isOnStartupPage(Context context);

    /**
     * 判断RemoteViews是否已存在
     */
    boolean judgeRemoteViewsIsExit(String parentCardId, String childCardId);

    /**
     * SDK数据上报
     */
    void handleSdkReport(JsonObject jsonObject);

    /**
     * SDK查询上报
     */
    void handleSdkQueryReport(JsonObject object);

    /**
     * 注册围栏
     */
    void registerFence(Bundle bundle);

    /**
     * 取消围栏
     */
    void unRegisterFence(String category, String event, String label);

    /**
     * The config is returned as one raw string and left to the caller to parse.
     */
    String queryCloudConfig();

    void handlePowerKit(boolean isPlug);

    void broadcastMessage(Bundle scheduling);
}
