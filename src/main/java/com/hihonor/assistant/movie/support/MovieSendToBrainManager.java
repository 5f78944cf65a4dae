/*
 * Sends movie account commands to the brain service: each method packs its arguments into a map
 * and sends it under a fixed action with the "MovieAsm" source, and the result arrives later
 * through the given callback. The bind and status commands also add the sub app id from
 * AccountHelper, while the CP-info command does not.
 */
package com.hihonor.assistant.movie.support;

import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MovieSendToBrainManager {
    public static final String TAG = "MovieSendToBrainManager";

    /**
     * 给大脑发送获取CP信息的命令
     *
     * @param userId 用户ID
     * @param accessToken 三方登录后获取的access_token
     * @param openId 三方ID
     * @param callback 大脑给我们的结果回调
     */
    public static void sendGetCpInfo(String userId, String accessToken, String openId,
                                     BrainMessageSender.MsgCallback callback) {
        // HashMap accepts null values, so null ids or tokens are sent as null entries rather than
        // rejected here.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.MOVIE_GET_CP_INFO",
                "MovieAsm", map, callback);
    }

    /**
     * 给大脑发送绑定或解绑的命令
     *
     * @param type 绑定、解绑标志
     * @param userId 用户ID
     * @param accessToken 三方登录后获取的access_token
     * @param openId 三方ID
     * @param callback 大脑给我们的结果回调
     */
    public static void sendBindOrUnbindInfo(String type, String userId, String accessToken, String openId,
                                            BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "#sendBindOrUnbindInfo");
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userId", userId);
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        // The app id is read from AccountHelper at call time, so it reflects the account state
        // when the command is sent.
        map.put("appId", AccountHelper.getSubAppId());
        BrainMessageSender.getInstance().send("com.hihonor.assistant.MOVIE_CLICK_BIND_UNBIND",
                "MovieAsm", map, callback);
    }

    /**
     * 给大脑发送获取绑定状态的命令
     *
     * @param userId 用户ID
     * @param accessToken 三方登录后获取的access_token
     * @param loginStatus 登录状态
     * @param isRequest 是否为重新请求
     * @param callback 大脑给我们的结果回调
     */
    public static void sendGetBindStatusInfo(String userId, String accessToken, boolean loginStatus,
                                             boolean isRequest, BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "#sendGetBindStatusInfo");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("accessToken", accessToken);
        map.put("appId", AccountHelper.getSubAppId());
        // Booleans are boxed into the Object map. The receiver gets the login state and whether
        // this is a repeat request alongside the credentials.
        map.put("loginStatus", loginStatus);
        map.put("isRequest", isRequest);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.MOVIE_GET_BIND_STATUS",
                "MovieAsm", map, callback);
    }
}
