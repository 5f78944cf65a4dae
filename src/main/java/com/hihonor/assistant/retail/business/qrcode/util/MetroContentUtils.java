/*
 * Reads display fields out of a card's JSON body and returns an empty string when a field is
 * absent, so callers never get null. The slogan and vendor getters first map the whole body to an
 * AppInfo through JsonUtil, then walk its nested getters with Optional, so a null at any link
 * gives "". getDisplayMode splits a comma-separated mode string.
 */
package com.hihonor.assistant.retail.business.qrcode.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

public class MetroContentUtils {
    public static Optional<AppInfo> getCardAppInfo(JsonObject body) {
        // Each call parses the body again, so getCardSlogan and getCardVendorName each cost one
        // full conversion.
        return JsonUtil.jsonToBean(body, AppInfo.class);
    }

    /**
     * 获取卡片city
     *
     * @param body 卡片数据
     * @return 卡片city字符串
     */
    public static String getCardCity(JsonObject body) {
        // The body is used directly here, so it must not be null, unlike in getUuid.
        return Optional.ofNullable(body.get("city"))
                .map(JsonElement::getAsString)
                .orElse("");
    }

    public static String getSubwayStationName(JsonObject stationName) {
        if (stationName == null) {
            return "";
        }
        String name = Optional.ofNullable(stationName.get("name"))
                .map(JsonElement::getAsString)
                .orElse("");
        String endPoint = Optional.ofNullable(stationName.get("startSite"))
                .map(JsonElement::getAsString)
                .orElse("");
        // The two values are joined with no separator, e.g. name "A" and startSite "B" give "AB",
        // and a missing part adds nothing.
        return name + endPoint;
    }

    public static String getSubwayStatus(JsonObject returnMessage) {
        if (returnMessage == null) {
            return "";
        }
        return Optional.ofNullable(returnMessage.get("status"))
                .map(JsonElement::getAsString)
                .orElse("");
    }


    public static String getCardSlogan(JsonObject body) {
        return getCardAppInfo(body)
                .map(info -> info.getDataSource())
                .map(info -> info.getSlogan())
                .orElse("");
    }

    /**
     * 获取卡片服务商信息
     *
     * @param body 卡片数据
     * @return 卡片服务商信息字符串
     */
    public static String getCardVendorName(JsonObject body) {
        return getCardAppInfo(body)
                .map(info -> info.getDataSource())
                .map(info -> info.getAdditionalInfo())
                .map(info -> info.getVendorName())
                .map(name -> name.getValue())
                .orElse("");
    }

    public static Optional<String[]> getDisplayMode(String mode) {
        // A null mode gives an empty Optional; "a,b" gives ["a", "b"].
        return Optional.ofNullable(mode)
                .map(value -> Optional.of(value.split(",")))
                .orElse(Optional.empty());
    }

    /**
     * 从卡片获取uuid
     *
     * @param body 卡片数据
     * @return uuid
     */
    public static String getUuid(JsonObject body) {
        // A null body or a missing "uuid" key both give "".
        return Optional.ofNullable(body)
                .map(jsonObject -> jsonObject.get("uuid"))
                .map(JsonElement::getAsString)
                .orElse("");
    }
}
