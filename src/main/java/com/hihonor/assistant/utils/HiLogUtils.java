package com.hihonor.assistant.utils;

import com.hihonor.android.app.HiLog;
import com.hihonor.android.app.HiLogLabel;

/**
 * HiLogUtil with logReadAuth
 */

public class HiLogUtils {
    /** TAG. */
    private static final String TAG = "HiLogUtils";
    /** 认证标记. */
    private static final String APP_TAG = "YOYO建议";
    /** 业务关键字. */
    private static final String KEY_WORD = "HihonorAssistant";
    private static final String PRO_NAME = "com.hihonor.assistant";
    /** wlan网络. */
    private static final String HTTP_WIFI_STATE_INFO = "WLAN网络连接传送数据:IP信息";
    /** 移动数据. */
    private static final String HTTP_MOBILE_STATE_INFO = "移动通信网络数据连接传送数据:IP信息";
    /** 日志类别. */
    private static final int LOG_TYPE = 0;
    /** 日志标签. */
    private static final int LOG_LABEL_TAG = 218110218;
    /** 获取应用列表. */
    public static final String GET_APP_LIST = "获取应用列表";
    /** 定位. */
    public static final String LOCATION_GET = "定位";
    /** 读取定位信息. */
    public static final String LOCATION_READ = "读取定位信息";
    /** 发送定位信息. */
    public static final String LOCATION_SEND = "发送定位信息";
    /**
     * 默认HiLog标签
     */
    private static final HiLogLabel SUGGEST_LABEL = new HiLogLabel(LOG_TYPE, LOG_LABEL_TAG, KEY_WORD);

    /**
     * 返回不同网络连接状态的网络IP信息
     *
     * @return networkStateInfo 网络连接状态
     */
    public static String getNetworkStateInfo() {
        // Stays empty when neither network is connected. Wi-Fi is checked first, so its text wins
        // when both are connected.
        String networkStateInfo = "";
        if (NetworkUtil.isWifiConnected()) {
            networkStateInfo = HTTP_WIFI_STATE_INFO;
        } else if (NetworkUtil.isMobileConnected()) {
            networkStateInfo = HTTP_MOBILE_STATE_INFO;
        }
        return networkStateInfo;
    }

    /**
     * Send auth log to HiLog.
     *
     * @param funName Name of message function
     * @param message Content should be logged
     * @return 0 if exception occurs;else return other num
     */
    public static int authPrintf(String funName, String message) {
        try {
            // authPrintf may be missing from HiLog on the running system, so NoSuchMethodError is
            // caught and 0 is returned instead of crashing. The message is passed as the argument
            // to a fixed format, so a % inside it is not read as a format specifier.
            return HiLog.authPrintf(SUGGEST_LABEL, APP_TAG, KEY_WORD, PRO_NAME, funName, "%{public}s", message);
        } catch (NoSuchMethodError e) {
            LogUtil.error(TAG, "authPrintf NoSuchMethodError");
        }
        return 0;
    }

    /**
     * Send debug log to HiLog.
     *
     * @param tag Tag prefix of the log
     * @param json Content should be logged
     * @return error code
     */
    public static int debug(String tag, String json) {
        try {
            // The tag is joined into the format string itself, so a % in the tag is parsed as a
            // format specifier, unlike json.
            return HiLog.debug(SUGGEST_LABEL, tag + "%{public}s", json);
        } catch (NoSuchMethodError e) {
            LogUtil.error(TAG, "debug NoSuchMethodError");
        }
        return 0;
    }

}
