/*
 * Builds the payload for reporting a train card. buildResourceInfo wraps four fixed card
 * identifiers in a "baseInfo" object. buildReportBundle serializes that JSON to a string and
 * places it beside a nested "extra" Bundle holding the caller's business fields.
 */
package com.hihonor.assistant.train.utils;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 12306卡片工具类
 */
public class TrainDataHelper {
    public static final String TAG = "TrainDataHelper";
    public static final String GUO_TIE_PKG_NAME = "com.telsalia.ilife";

    /**
     * 构建卡片资源信息
     *
     * @return 资源信息
     */
    public static JsonObject buildResourceInfo() {
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("resourceType", "remoteview"); // 卡片固定参数
        // relativeId and serviceUid carry the same fixed value, so the card is identified
        // identically in both fields.
        baseInfo.addProperty("relativeId", "a321e37922184c9b8bb529109fdd144b"); // 卡片固定参数
        baseInfo.addProperty("sourceType", "app_local"); // 卡片固定参数
        baseInfo.addProperty("serviceUid", "a321e37922184c9b8bb529109fdd144b"); // 卡片固定参数

        JsonObject resourceInfo = new JsonObject();
        resourceInfo.add("baseInfo", baseInfo);

        return resourceInfo;
    }

    /**
     * 构建卡片上报信息
     *
     * @param business    business
     * @param businessId  businessId
     * @param targetPkgName  targetPkgName
     * @return Bundle
     */
    public static Bundle buildReportBundle(String business, String businessId, String targetPkgName) {
        Bundle extraBundle = new Bundle();
        extraBundle.putString("businessId", businessId);
        extraBundle.putString("businessName", business);
        extraBundle.putString("srcProvider", targetPkgName);
        // traceUID is not a separate parameter; it reuses businessId, so both keys hold the same
        // value.
        extraBundle.putString("traceUID", businessId);

        JsonElement resource = TrainDataHelper.buildResourceInfo();
        // The guard only skips building the log message; resource.toString() still runs below for
        // the bundle.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildReportBundle, business:%s,businessId:%s,targetPkgName:%s, resource:%s",
                    business, businessId, targetPkgName, resource.toString());
        }
        Bundle engineBundle = new Bundle();
        // The resource goes in as serialized JSON text, not as a nested Bundle, so the receiver
        // must parse it.
        engineBundle.putString("resourceStr", resource.toString());
        // The double-report flag is the string "0", not a boolean or int.
        engineBundle.putString("isDoubleReport", "0");
        engineBundle.putBundle("extra", extraBundle);

        return engineBundle;
    }
}
