/*
 * Reports one image-load failure for a template card as an analytics event with
 * EVENT_ID_IMAGE_CACHED_FAILED. It takes the first entry the map's iterator yields and attaches
 * the card's business id, the failing url and message, a result code and the current network
 * state, then builds and sends the event. An empty map sends nothing.
 */
package com.hihonor.assistant.cardtemplateplugin.helper;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.Map;

/**
 * 用于上报模板卡相关数据帮助类
 */
public class ReportHelper {
    public static final String TAG = "YOYO_ReportHelper";

    public static final String EVENT_ID_IMAGE_CACHED_FAILED = "881600010060";

    /**
     * 上报模板卡图片打开失败原因
     *
     * @param templateConfig       templateConfig
     * @param imageLoadFailedReasonMap imageLoadFailedReasonMap
     */
    public static void reportImageLoadReason(CardTemplateConfig templateConfig,
                                             Map<String, String> imageLoadFailedReasonMap) {
        LogUtil.info(TAG, "businessId:" + templateConfig.getBusinessId()
                + ",imageLoadFailedReason:" + imageLoadFailedReasonMap.size());
        if (imageLoadFailedReasonMap.isEmpty()) {
            return;
        }
        // Only one entry is reported per call, even when the map holds several failures.
        Map.Entry<String, String> map = imageLoadFailedReasonMap.entrySet().iterator().next();
        String url = map.getKey();
        String message = map.getValue();
        IReportEventBuilder build = new HaOperWithUdidReportEventBuilder(
                EVENT_ID_IMAGE_CACHED_FAILED);
        build.putString("businessId", templateConfig.getBusinessId());
        build.putString("url", url);
        build.putString("message", message);
        // code is "0" only when the message is exactly "0"; any other message gives "1".
        build.putString("code", TextUtils.equals(message, "0") ? "0" : "1");
        boolean isNetworkAvailable = NetworkUtil.isNetworkEnable();
        // The flag is the inverse of the variable: "1" means no network and "0" means a network is
        // available.
        build.putString("isNetworkAvailable", !isNetworkAvailable ? "1" : "0");
        // Wifi is checked before mobile, so a device with both reports "wifi". An available
        // network that is neither reports "unknown", and no network reports "NONE".
        if (isNetworkAvailable) {
            if (NetworkUtil.isWifiConnected()) {
                build.putString("networkType", "wifi");
            } else if (NetworkUtil.isMobileConnected()) {
                build.putString("networkType", "mobile");
            } else {
                build.putString("networkType", "unknown");
            }
        } else {
            build.putString("networkType", "NONE");
        }
        build.build().report();
    }
}
