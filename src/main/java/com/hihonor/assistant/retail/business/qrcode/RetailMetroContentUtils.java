/*
 * Static helpers that pull display strings out of metro card JSON. Most return "" when a field or
 * a nested object is missing. getCardAppInfo maps the whole object to AppInfo, and the slogan and
 * vendor-name helpers walk that bean's nested objects. getDisplayMode turns a comma-separated list
 * into an array.
 */
package com.hihonor.assistant.retail.business.qrcode;

import com.google.gson.JsonObject;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

public class RetailMetroContentUtils {

    public static Optional<AppInfo> getCardAppInfo(JsonObject data) {
        return JsonUtil.jsonToBean(data, AppInfo.class);
    }

    public static String getCardCity(JsonObject data) {
        // Unlike the station helpers, data is not null-checked here; only a missing "city" key
        // falls back to "".
        return Optional.ofNullable(data.get("city"))
                .map(city -> city.getAsString())
                .orElse("");
    }

    public static String getSubwayStationName(JsonObject dataInner) {
        if (dataInner == null) {
            return "";
        }
        String startLine = Optional.ofNullable(dataInner.get("name"))
                .map(line -> line.getAsString())
                .orElse("");
        String startSite = Optional.ofNullable(dataInner.get("startSite")).map(stationName -> {
            return stationName.getAsString();
        }).orElse("");
        return startLine + startSite;
    }

    public static String getSubwayStatus(JsonObject dataInner) {
        if (dataInner == null) {
            return "";
        }
        return Optional.ofNullable(dataInner.get("status")).map(stationName -> stationName.getAsString())
                .orElse("");
    }

    public static String getCardSlogan(JsonObject data) {
        // Any null step in the chain, or app info that fails to parse, yields "".
        String slogan = getCardAppInfo(data)
                .map(app -> app.getDataSource())
                .map(brandInfo -> brandInfo.getSlogan())
                .orElse("");
        return slogan;
    }

    public static String getCardVendorName(JsonObject data) {
        // Same chain as the slogan, four levels deep; a null at any level gives "".
        String vendorName = getCardAppInfo(data)
                .map(info -> info.getDataSource())
                .map(brandInfo -> brandInfo.getAdditionalInfo())
                .map(additionalInfo -> additionalInfo.getVendorName())
                .map(vendor -> vendor.getValue())
                .orElse("");
        return vendorName;
    }

    public static Optional<String[]> getDisplayMode(String displayMode) {

        // Null input gives an empty Optional. "a,b" gives ["a","b"]; parts are not trimmed, so "a,
        // b" gives ["a"," b"].
        Optional<String[]> supportSceneList = Optional
                .ofNullable(displayMode)
                .map(sceneList -> Optional.of(sceneList.split(",")))
                .orElse(Optional.empty());
        return supportSceneList;
    }
}
