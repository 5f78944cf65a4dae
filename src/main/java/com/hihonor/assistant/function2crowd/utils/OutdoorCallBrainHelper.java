/*
 * Builds request maps for the outdoor feature and hands each one to BrainMessageSender. Every
 * method uses the same action string and Function2CrowdAsm, so the receiver tells messages apart
 * by the business entry. Each method fills in business and, where relevant, status, a time period
 * or position data, then passes the caller's callback through unchanged. None of these methods
 * returns a value, so replies arrive only through that callback.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 注意此工具类代码的执行耗时，支持异步消息
 */
public class OutdoorCallBrainHelper {
    public static final String TAG = "OutdoorCallBrainHelper";

    /**
     * 向Brain发送户外模式状态
     *
     * @param action         操作类型
     * @param switchStatus   参数包括open/close
     * @param msgCallback 回调函数
     */
    public static void sendModeStatus(String action, String switchStatus,
                                         BrainMessageSender.MsgCallback msgCallback) {
        LogUtil.info(TAG, "sendDataToBrain switchStatus: " + switchStatus);
        Map<String, Object> data = new HashMap<>();
        // action is added only when it is non-empty, and only this method puts action into the
        // map. The other methods take an action parameter but never send it.
        if (!TextUtils.isEmpty(action)) {
            data.put("action", action);
        }
        data.put("business", "OutsideSwitchStatus");
        // status is stored as given, including null, because HashMap accepts null values.
        data.put("status",switchStatus);
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", data, msgCallback);
    }

    /**
     * 向Brain发送户外模式脚步开关状态
     *
     * @param action       操作类型
     * @param switchStatus 参数包括open/close
     * @param callback     回调函数
     */
    public static void sendFeetSwitchStatus(String action, String switchStatus,
                                            BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendFeetSwitchStatus switchStatus: " + switchStatus);
        Map<String, Object> data = new HashMap<>();
        // Same shape as the mode status message but under OutsideFootSwitchStatus, and without
        // action.
        data.put("business", "OutsideFootSwitchStatus");
        data.put("status", switchStatus);
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", data, callback);
    }

    /**
     * 向Brain发送标记位置
     *
     * @param wgs84Coordinates wgs84坐标
     * @param timestamp        timestamp
     * @param position        位置
     * @param callback     回调函数
     */
    public static void sendMarkPosition(double[] wgs84Coordinates, long timestamp,
                                        String position, BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendMarkPositionToBrain action:");
        // Mark data is nested as a JSON string: the Gson object is serialised with toString and
        // stored under data, unlike the flat maps of the other methods.
        JsonObject data = new JsonObject();
        data.addProperty("positionType", "mark");
        // 这里放置具体的markPosition参数
        data.addProperty("timestamp", timestamp);
        // Arrays.toString turns the array into text such as "[1.5, 2.5]", so WGS84 is sent as a
        // string rather than a JSON array. A null array becomes "null".
        data.addProperty("WGS84", Arrays.toString(wgs84Coordinates));
        data.addProperty("position", position);
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("business", "RecordMarkPosition");
        resultData.put("data", data.toString());
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", resultData, callback);
    }

    /**
     * 反馈Brain推荐结果
     *
     * @param content  推荐结果
     * @param callback 数据回调函数
     */
    public static void sendRecommendResult(String content, BrainMessageSender.MsgCallback callback) {
        // content is only logged, and the map carries the business name alone.
        LogUtil.info(TAG, "sendRecommendResult action:" + content);
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("business", "OutsideNotificationDisplay");
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", resultData, callback);
    }

    /**
     * 点击出行推荐结果
     *
     * @param content  用户点击的推荐结果
     * @param callback Brain数据处理回调函数
     */
    public static void sendBrainNotificationClicked(String content, BrainMessageSender.MsgCallback callback) {
        // content is neither logged nor sent, so only the business name reaches the sender.
        LogUtil.info(TAG, "tell Brain the Recommend Notification is Clicked");
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("business", "OutsideNotificationClick");
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", resultData, callback);
    }

    /**
     * 向Brain发送跟随APP状态
     *
     * @param action     操作类型
     * @param switchStatus      参数包括open/close
     * @param callback   回调函数
     */
    public static void sendFollowAppSwitchStatus(String action, String switchStatus,
                                                 BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendFollowAppSwitchStatus switchStatus: " + switchStatus);
        Map<String, Object> data = new HashMap<>();
        data.put("business", "OutsideFollowAppSwitchStatus");
        data.put("status", switchStatus);
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", data, callback);
    }

    /**
     * 向Brain发送是否进入时间段状态
     *
     * @param action       操作类型
     * @param switchStatus 参数包括open/close
     * @param callback     回调函数
     */
    public static void sendTimerSwitchStatus(String action, String switchStatus,
                                             BrainMessageSender.MsgCallback callback) {
        // 是否进入时间段
        LogUtil.info(TAG, "sendTimerSwitchStatus switchStatus: " + switchStatus);
        // Along with the status, the time period stored in OutdoorMmkvManager under
        // outdoor_time_key is attached as JSON. It is read at each call, so the latest stored
        // period goes out.
        Map<String, Object> data = new HashMap<>();
        data.put("business", "OutsideTimerSwitchStatus");
        data.put("status", switchStatus);
        // 添加具体的时间段内容
        data.put("timePeriod", JsonUtil.beanToJson(OutdoorMmkvManager.getInstance()
                .getTimeParcelableObj("outdoor_time_key")));
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", data, callback);
    }

    /**
     * 向Brain设置时间段
     *
     * @param action   操作类型
     * @param callback 回调函数
     */
    public static void sendTimePeriod(String action, BrainMessageSender.MsgCallback callback) {
        // Sends the same stored period as sendTimerSwitchStatus, but with no status entry.
        LogUtil.info(TAG, "sendTimePeriod timePeriod");
        Map<String, Object> data = new HashMap<>();
        data.put("business", "OutsideTimePeriod");
        // 添加具体的时间段内容
        data.put("timePeriod", JsonUtil.beanToJson(OutdoorMmkvManager.getInstance()
                .getTimeParcelableObj("outdoor_time_key")));
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", data, callback);
    }

    /**
     * 向Brain发送NetBestInvoke开关状态
     *
     * @param action       action
     * @param switchStatus 参数包括open/close
     * @param callback     回调函数
     */
    public static void sendNetBestInvokeSwitchStatus(String action, String switchStatus,
                                                     BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendNetBestInvokeSwitchStatus switchStatus: " + switchStatus);
        Map<String, Object> data = new HashMap<>();
        // Same shape as the other switch messages, with only business and status. The action
        // argument is not sent.
        data.put("business", "OutsideNetBestInvokeSwitchStatus");
        data.put("status", switchStatus);
        BrainMessageSender.getInstance().send(
                "com.hihonor.brain.function2crowd.FUNCTION2CROWD_SERVICE_TRIGGER",
                "Function2CrowdAsm", data, callback);
    }
}
