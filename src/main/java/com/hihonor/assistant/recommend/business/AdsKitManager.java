/*
 * Opens an app through a deeplink by querying a content provider with Router, and backs off for
 * one day after any failed attempt. startDeeplink stores the time of each failure under one
 * storage key and refuses to query again within 24 hours of it. A success clears that key. Each
 * outcome, including a back-off refusal, is reported through RecommendReporter, and
 * getErrorMsgFromCode turns the provider's error code into the reported name.
 */
package com.hihonor.assistant.recommend.business;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.recommend.utils.RecommendMmKvManager;
import com.hihonor.assistant.recommend.utils.RecommendReporter;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import org.json.JSONObject;

/**
 * 处理adsKit广告。
 *
 */
public class AdsKitManager {

    public static final String TAG = "AdsKitManager";

    public static final String QUICK_APP_PKG_NAME = "com.hihonor.quickengine";

    public static final String AUTHORITY = "content://com.hihonor.mms.ads.remote";

    public static final String PATH_DEEP_LINK_START = "deeplinkStart";

    public static final String ADSKIT_QUERY_FAILED_TIME_SP_KEY =
            "adsKit_query_fail_time_sp_key";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static String DP_URL = "deepLink";

    public static String DP_PACKAGE = "pkgName";

    /**
     * 调用adsKit提供的方式打开应用
     *
     * @param deeplinkUrl deeplink地址
     * @param pkgName 应用包名
     * @return 是否打开成功
     */
    public static boolean startDeeplink(String deeplinkUrl, String pkgName) {
        try {
            Context context = ContextUtils.getContext();
            AbstractDataManager abstractDataManager = RecommendMmKvManager.getInstance();
            long queryTime =
                    abstractDataManager.decodeLong(ADSKIT_QUERY_FAILED_TIME_SP_KEY);
            long diffMs = System.currentTimeMillis() - queryTime;
            // Example: a failure stored at 10:00 and a call at 13:00 give a difference of
            // 10,800,000 ms, which is under one day, so the call is refused. The refusal does not
            // store a new time, so the block still ends one day after 10:00.
            if (diffMs < ONE_DAY_MILLIS) {
                // 失败时间未超过24小时，禁止进入adsKit链路
                RecommendReporter.reportAdClickByAdsKit("0", "410005", "PRE_ERROR", "");
                return false;
            }

            Uri uri = Uri.parse(AUTHORITY + "/" + PATH_DEEP_LINK_START);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DP_URL, deeplinkUrl);
            jsonObject.put(DP_PACKAGE, pkgName);
            String queryData = jsonObject.toString();
            long queryStartMillis = System.currentTimeMillis();
            Cursor cursor = Router.query(context, uri, queryData);
            String errorMsg = "";
            boolean success = false;
            // A null cursor leaves success false and errorMsg empty, so it is recorded as a
            // failure with an empty message.
            if (cursor != null) {
                Bundle bundle = cursor.getExtras();
                if (bundle == null) {
                    errorMsg = "BUNDLE_NULL";
                } else {
                    // Only command 1001 counts as success. Any other command reports the mapped
                    // error code, and a missing code reads as 0, which maps to UNKNOWN_ERROR.
                    int command = bundle.getInt("command", 0);
                    int errorCode = bundle.getInt("code");
                    // 1001 表示deeplink启动成功
                    if (command == 1001) {
                        success = true;
                        errorMsg = "";
                    } else {
                        errorMsg = getErrorMsgFromCode(errorCode);
                    }
                }
                cursor.close();
            }

            // A success clears the stored failure time, so the next call is not blocked. A failure
            // stores the current time, which starts a new one-day block.
            if (success) {
                abstractDataManager.removeValueForKey(ADSKIT_QUERY_FAILED_TIME_SP_KEY);
                RecommendReporter.reportAdClickByAdsKit(
                        "1", "",
                        "", String.valueOf(System.currentTimeMillis() - queryStartMillis));
            } else {
                abstractDataManager.encode(ADSKIT_QUERY_FAILED_TIME_SP_KEY,
                        System.currentTimeMillis());
                RecommendReporter.reportAdClickByAdsKit("0", "410004",
                        errorMsg, "");
            }
            return success;
        } catch (Throwable e) {
            LogUtil.warn(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Maps codes 10001 to 10010 to fixed names. Any other code, including 0, gives UNKNOWN_ERROR.
     */
    public static String getErrorMsgFromCode(int code) {
        switch (code) {
            case 10001:
                return "CONTEXT_NULL";
            case 10002:
                return "REQUEST_NULL";
            case 10003:
                return "DP_LINK_URL_NULL";
            case 10004:
                return "DP_START_ACTIVITY_ERROR";
            case 10005:
                return "JSON_NULL";
            case 10006:
                return "FACTORY_NULL";
            case 10007:
                return "TASK_NULL";
            case 10008:
                return "DP_LINK_PKG_NULL";
            case 10009:
                return "LAUNCHER_INTENT_NULL";
            case 10010:
                return "OPEN_APP_ERROR";
            default:
                return "UNKNOWN_ERROR";
        }
    }

}
