/*
 * Reads string fields from the body object of an AppInfo JSON object, returning "unknown" when the
 * object, its body or the field is absent.
 */
package com.hihonor.assistant.train.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

/**
 * 解析AppInfo相关工具
 */
public class TrainAppInfoParser {
    public static final String TAG = "TrainAppInfoParser";

    /**
     * 获取CP包名
     *
     */
    public static String getCpPackage(JsonObject appInfo) {
        // Gson's getAsJsonObject throws when body exists but is not a JSON object, so only absence
        // falls back to "unknown".
        return Optional.ofNullable(appInfo)
            .map(jsonObj -> jsonObj.getAsJsonObject("body"))
            .map(jsonObj -> jsonObj.get("cpPackage"))
            .map(JsonElement::getAsString)
            .orElse("unknown");
    }

    /**
     * 获取服务ID
     *
     */
    public static String getServiceId(JsonObject appInfo) {
        return Optional.ofNullable(appInfo)
            .map(jsonObj -> jsonObj.getAsJsonObject("body"))
            .map(jsonObj -> jsonObj.get("serviceId"))
            .map(JsonElement::getAsString)
            .orElse("unknown");
    }
}
