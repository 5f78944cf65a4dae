package com.hihonor.assistant.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BrandInfo;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 卡片内容工具类
 */
public class CardContentUtils {
    /**
     * 从卡片中 获取 package name
     *
     * @param appInfo card 中的app 信息
     * @return package name
     */
    public static String getAppPackageName(JsonObject appInfo) {
        return getCardAppInfo(appInfo).map(AppUtil::getPackageName).orElse("");
    }

    /**
     * 获取卡片中的标题
     *
     * @param appInfo 卡片中的信息
     * @return 卡片中标题文本
     */
    public static String getCardWidgetTitle(JsonObject appInfo) {
        return getCardAppInfo(appInfo).map(AppInfo::getDataSource)
                .map(BrandInfo::getName)
                .orElse("");
    }

    private static Optional<AppInfo> getCardAppInfo(JsonObject appInfo) {
        // Parses the whole JSON object as an AppInfo; each getter here falls back to its default
        // when this is empty.
        return JsonUtil.jsonToBean(appInfo, AppInfo.class);
    }

    /**
     * 获取卡片中city 字段
     *
     * @param data 卡片数据
     * @return city 字段值
     */
    public static String getCardCity(JsonObject data) {
        // data must not be null. A missing "city" gives ""; a present value must be a JSON
        // primitive for getAsString.
        return Optional.ofNullable(data.get("city")).map(JsonElement::getAsString).orElse("");
    }

    /**
     * 获取卡片中的小图标url
     *
     * @param appInfo 卡片中的app 信息
     * @return 图标url
     */
    public static Optional<String> getCardIconUrl(JsonObject appInfo) {
        // A parsed AppInfo without a small icon yields an Optional holding "", not an empty
        // Optional.
        return getCardAppInfo(appInfo).map(AppUtil::getIconUrl);
    }
}
