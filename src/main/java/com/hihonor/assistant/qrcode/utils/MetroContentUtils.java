/*
 * Pulls display values for a metro card out of its detail JsonObject. Card-level values
 * (technology platform, slogan, vendor) come from converting the JSON to AppInfo and reading its
 * data source. Station, status, city and uuid are read straight from JSON keys. Most getters fall
 * back to "" or a default string when a value is absent, but the technology-platform getter does
 * not.
 */
package com.hihonor.assistant.qrcode.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Locale;
import java.util.Optional;

/**
 * Metro本地生活卡包内容的工具类
 */
public class MetroContentUtils {

    /**
     * 获取卡包详情信息
     *
     * @param data 详情JsonObject
     * @return 返回卡片详情AppInfo对象
     */
    public static Optional<AppInfo> getCardAppInfo(JsonObject data) {
        // Empty when JsonUtil cannot convert the object to AppInfo.
        return JsonUtil.jsonToBean(data, AppInfo.class);
    }

    /**
     * 获取卡包详情技术描述
     *
     * @param data 详情JsonObject
     * @return 返回卡片详情技术描述
     */
    public static String getCardTechnologyPlatform(JsonObject data) {
        // Fills the cpBrand of the data source into the string resource. Optional.get throws
        // NoSuchElementException when conversion fails, so callers need data that converts.
        return getCardAppInfo(data).map(appInfo -> String.format(Locale.ENGLISH, ContextUtils.getContext()
                .getString(R.string.card_detail_technology_platform), appInfo.getDataSource().getCpBrand())).get();
    }

    /**
     * 获取卡包城市描述
     *
     * @param data 详情JsonObject
     * @return 返回卡片详情城市描述
     */
    public static String getCardCity(JsonObject data) {
        // data must be non-null here; a missing "city" key gives "".
        return Optional.ofNullable(data.get("city"))
                .map(JsonElement::getAsString)
                .orElse("");
    }

    /**
     * 获取地铁站名称
     *
     * @param data 详情JsonObject
     * @return 返回站名与起始站拼接后的描述
     */
    public static String getSubwayStationName(JsonObject data) {
        if (data == null) {
            return "";
        }
        // Joins name and startSite with no separator, e.g. "A" and "B" give "AB". A missing key
        // adds "".
        return Optional.ofNullable(data.get("name"))
                .map(JsonElement::getAsString)
                .orElse("")
                + Optional.ofNullable(data.get("startSite"))
                .map(JsonElement::getAsString)
                .orElse("");
    }

    /**
     * 获取实时讲站状态
     *
     * @param data 详情JsonObject
     * @return 返回实时讲站状态
     */
    public static String getSubwayStatus(JsonObject data) {
        if (data == null) {
            return "";
        }
        return Optional.ofNullable(data.get("status"))
                .map(JsonElement::getAsString)
                .orElse("");
    }

    /**
     * 获取卡包slogan
     *
     * @param data 详情JsonObject
     * @return 返回卡片详情slogan
     */
    public static String getCardSlogan(JsonObject data) {
        // Falls back to the default slogan string when conversion fails, or when the data source
        // or its slogan is null.
        return getCardAppInfo(data)
                .map(AppInfo::getDataSource)
                .map(dataSource -> dataSource.getSlogan())
                .orElse(ContextUtils.getContext().getString(R.string.default_metro_card_slogan));
    }

    /**
     * 获取卡品牌厂商名称
     *
     * @param data 详情JsonObject
     * @return 返回卡品牌厂商名称
     */
    public static String getCardVendorName(JsonObject data) {
        // A null at any step along the data source, additional info, vendor name or value chain
        // gives "".
        return getCardAppInfo(data)
                .map(AppInfo::getDataSource)
                .map(dataSource -> dataSource.getAdditionalInfo())
                .map(additionalInfo -> additionalInfo.getVendorName())
                .map(vendorName -> vendorName.getValue())
                .orElse("");
    }

    /**
     * 获取卡包展示模式
     *
     * @param displayMode 包含模式信息的字符串
     * @return 模式字符串数组
     */
    public static Optional<String[]> getDisplayMode(String displayMode) {
        // Splits on commas, e.g. "a,b" gives ["a","b"]; String.split drops trailing empty parts,
        // so "a,b," gives the same. A null input gives an empty Optional.
        return Optional.ofNullable(displayMode).map(value -> Optional.of(value.split(","))).orElse(Optional.empty());
    }

    /**
     * 获取卡包参数uuid
     *
     * @param data 卡包data对象
     * @return 返回卡包uuid
     */
    public static String getUuid(JsonObject data) {
        // Returns "" when data is null or has no "uuid" key.
        return Optional.ofNullable(data).map(jsonObject -> jsonObject.get("uuid")).map(JsonElement::getAsString).orElse("");
    }

}
