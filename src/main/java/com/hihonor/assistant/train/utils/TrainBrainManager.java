/*
 * Packs each train account-binding request into a fresh map and hands it to the shared
 * BrainMessageSender instance. Every request is addressed to the TrainBusinessAsm assembler
 * (TriggerName.BRAIN_ASSEMBLER), and the trigger name tells the operations apart. Results arrive
 * asynchronously through the caller's MsgCallback, so none of these methods returns anything or
 * keeps any state.
 */
package com.hihonor.assistant.train.utils;

import com.hihonor.assistant.support.BrainMessageSender;

import java.util.HashMap;
import java.util.Map;

public class TrainBrainManager {
    public static final String TAG = "TrainBrainManager";
    /**
     * Sends the user id, access token, sub-app id and isRequest flag under TRAIN_GET_BIND_STATE.
     * It is the only sender here that passes a timeout argument, 5 * 1000L = 5000.
     */
    public static void sendGetBindStatusInfo(String userId, String accessToken, boolean isRequest,
        boolean isCpPriority, BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendGetBindStatusInfo");
        Map<String, Object> extend = new HashMap<>();
        extend.put(TrainConstants.AccountInfo.USER_ID, userId);
        extend.put(TrainConstants.AccountInfo.ACCESS_TOKEN, accessToken);
        extend.put("appId", AccountHelper.getSubAppId());
        extend.put("isRequest", isRequest);
        // cpPriority is added as the integer 1 only when requested. When the flag is false the key
        // is left out rather than set to 0.
        if (isCpPriority) {
            extend.put("cpPriority", 1);
        }
        BrainMessageSender.getInstance().send(
            TrainConstants.TriggerName.TRAIN_GET_BIND_STATE, TrainConstants.TriggerName.BRAIN_ASSEMBLER, extend,
            callback, 5 * 1000L);
    }

    /**
     * Sends an empty map, so the query carries no account fields. It uses the send overload
     * without a timeout argument.
     */
    public static void sendQuery12306BindStatusInfo(BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendQuery12306BindStatusInfo");
        Map<String, Object> extend = new HashMap<>();
        BrainMessageSender.getInstance().send(
            TrainConstants.TriggerName.TRAIN_QUERY_BIND_STATE_NEW, TrainConstants.TriggerName.BRAIN_ASSEMBLER, extend,
            callback);
    }

    /**
     * type is forwarded as given and also written to the log. All six values go into the map even
     * when null, because HashMap accepts null values.
     */
    public static void sendBindOrUnbindInfo(String type, String userId, String accessToken,
        String openId, String authCode, BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendBindOrUnbindInfo type : " + type);
        Map<String, Object> extend = new HashMap<>();
        extend.put("type", type);
        extend.put(TrainConstants.AccountInfo.USER_ID, userId);
        extend.put(TrainConstants.AccountInfo.ACCESS_TOKEN, accessToken);
        extend.put(TrainConstants.AccountInfo.OPEN_ID, openId);
        extend.put("appId", AccountHelper.getSubAppId());
        extend.put("authCode", authCode);
        BrainMessageSender.getInstance().send(TrainConstants.TriggerName.TRAIN_BIND,
            TrainConstants.TriggerName.BRAIN_ASSEMBLER, extend, callback);
    }

}
