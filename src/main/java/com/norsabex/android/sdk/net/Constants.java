/*
 * Holds the SDK's fixed plugin download URLs, a storage key, client-side error codes and their
 * messages. NO_BIND_STATUS_FROM_LOCAL and LIMIT_ERROR_CODE both have the value -2.
 */
package com.norsabex.android.sdk.net;

public class Constants {
    public static final String QUERY_APK_DOWNLOAD_URL = "https://plugin.vendor.example/plugin/package2/official/version.txt";
    public static final String APK_DOWNLOAD_URL = "https://plugin.vendor.example/plugin/package2/official/app_free_64.apk";
    public static final String KEY_LIMIT_INFO = "limitInfo";

    /**
     * Negative values mark outcomes decided on the client; the strings below are the messages
     * paired with them.
     */
    public static final int SDK_REQUEST_NO_BIND_STATUS_FROM_NET = -1;
    public static final int SDK_REQUEST_NO_BIND_STATUS_FROM_LOCAL = -2;
    public static final int SDK_REQUEST_LIMIT_ERROR_CODE = -2;
    public static final int SDK_REQUEST_INSTALL_ERROR_CODE = -3;
    public static final int SDK_REQUEST_NO_BIND_STATUS_FROM_SERVICE = -4;
    public static final int SDK_REQUEST_DATA_ERROR_CODE = -5;
    public static final int SDK_REQUEST_SERVER_ERROR_CODE = -6;

    public static final String STRING_INIT_SUCCESS = "init success！";
    /**
     * The Chinese texts read "service exception" here, "install protocol call failed" and "data
     * exception" below, and "user not bound" for BIND_FAILED_MSG.
     */
    public static final String STRING_SERVER_FAILED = "服务异常";
    public static final String STRING_OVER_LIMIT = "Over limit!";
    public static final String STRING_INSTALL_FAILED="安装协议调用失败";
    public static final String STRING_DATA_FAILED = "数据异常";

    public static final String BIND_FAILED_MSG = "用户未绑定";
}
