package com.hihonor.assistant.travel.support;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BrandInfo;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.travel.model.TravelCardData;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;
import java.util.Optional;

/**
 * travel card content getper.
 */
public class TravelCardContentGetper {
    /**
     * Each getter parses the whole JSON object again. When mapping fails or the field is null, it
     * returns "" or 0, so a missing value and a parse failure look the same.
     */
    public static final String TAG = "TravelCardContentGetper";
    /**
     * get pkg name.
     * @param jsonObject jsonObject
     * @return pkg name
     */
    public static String getPackageName(JsonObject jsonObject) {
        return getCardAppInfo(jsonObject).map(AppUtil::getPackageName).orElse("");
    }

    /**
     * get pkg app name.
     * @param jsonObject jsonObject
     * @return pkg app name
     */
    public static String getAppName(JsonObject jsonObject) {
        return getCardAppInfo(jsonObject).map(AppUtil::getAppName).orElse("");
    }

    public static Optional<TravelCardData> getTravelCardData(JsonObject jsonObject) {
        return JsonUtil.jsonToBean(jsonObject, TravelCardData.class);
    }

    /**
     * get travel origin.
     * @param jsonObject jsonObject
     * @return  origin name
     */
    public static String getOrigin(JsonObject jsonObject) {
        return getTravelCardData(jsonObject).map(TravelCardData::getOrigin).orElse("");
    }

    /**
     * get travel destination.
     * @param jsonObject jsonObject
     * @return destination type
     */
    public static String getDestination(JsonObject jsonObject) {
        // Returns the destination type, not a place name.
        return getTravelCardData(jsonObject).map(TravelCardData::getDestinationType).orElse("");
    }

    /**
     * get traffic condition.
     * @param jsonObject jsonObject
     * @return traffic condition
     */
    public static int getTrafficCondition(JsonObject jsonObject) {
        // 0 is returned both for a stored 0 and for a failed parse.
        return getTravelCardData(jsonObject).map(TravelCardData::getTrafficCondition).orElse(0);
    }

    /**
     * get spend time.
     * @param jsonObject jsonObject
     * @return spend time
     */
    public static long getSpendTime(JsonObject jsonObject) {
        return getTravelCardData(jsonObject).map(TravelCardData::getSpendTime).orElse(0L);
    }

    /**
     * get distance.
     * @param jsonObject jsonObject
     * @return distance
     */
    public static String getDistance(JsonObject jsonObject) {
        return getTravelCardData(jsonObject).map(TravelCardData::getDistance).map(TravelCardContentGetper::formatDistance).orElse("");
    }

    /**
     * get arrival time.
     * @param jsonObject jsonObject
     * @return arrival time
     */
    public static String getArrivalTime(JsonObject jsonObject) {
        return getTravelCardData(jsonObject).map(TravelCardData::getArrivalTime).map(TravelTimeFormatUtil::time2Hour).orElse("");
    }

    /**
     * get display mode.
     * @param card card
     * @return display modes
     */
    public static Optional<String[]> getDisplayMode(String card) {
        // A null card gives empty. An empty string gives a one-element array holding "". Trailing
        // empty parts are dropped: "a,b," gives ["a","b"]. Parts are not trimmed.
        return Optional.ofNullable(card)
            .map(str -> Optional.of(str.split(",")))
            .orElse(Optional.empty());
    }

    /**
     * get card app info.
     * @param jsonObject jsonobject
     * @return appinfo
     */
    public static Optional<AppInfo> getCardAppInfo(JsonObject jsonObject) {
        // App info is read from the same top-level object as the travel data, so both beans share
        // one JSON.
        return JsonUtil.jsonToBean(jsonObject, AppInfo.class);
    }

    /**
     * get card title.
     * @param jsonObject jsonobject
     * @return card title
     */
    public static String getCardWidgetTitle(JsonObject jsonObject) {
        // Returns empty when there is no data source or no brand.
        return getCardAppInfo(jsonObject).map(AppInfo::getDataSource).map(BrandInfo::getCpBrand).orElse("");
    }

    /**
     * get ioc commute app info.
     *
     * @return map params
     */
    public static String getCommuteApp() {
        // Returns "" when there is no context, no resolver, or no result bundle. Callers cannot
        // tell these cases from an empty stored value.
        if (ContextUtils.getContext() == null || ContextUtils.getContext().getContentResolver() == null) {
            LogUtil.error(TAG, "getCommuteApp context is null");
            return "";
        }
        // The result is read back under the same "commuteMap" key used as the call argument.
        // ContentResolver.call throws for an unknown authority rather than returning null.
        Bundle resultBundle = ContextUtils.getContext()
                .getContentResolver()
                .call(Uri.parse("content://com.hihonor.assistant.yoyoBusiness"),
                        "queryPersonalSettings",
                        "commuteMap",
                        null);
        if (resultBundle == null) {
            LogUtil.error(TAG, "getCommuteApp bundle is null");
            return "";
        }
        String result = resultBundle.getString("commuteMap", "");
        LogUtil.error(TAG, "getCommuteApp result : " + result);
        return result;
    }

    /**
     * set ioc commute app info.
     *
     * @param key   params
     * @param value params
     */
    public static void setCommuteApp(String key, String value) {
        // Failures are only logged. The caller gets no result either way.
        if (ContextUtils.getContext() == null || ContextUtils.getContext().getContentResolver() == null) {
            LogUtil.error(TAG, "setCommuteApp context is null");
            return;
        }
        Bundle params = new Bundle();
        params.putString("key", key);
        params.putString("value", value);
        Bundle resultBundle = ContextUtils.getContext().getContentResolver().call(Uri.parse("content://com.hihonor.assistant.yoyoBusiness"),
                "updatePersonalSettings",
                "commute",
                params);
        if (resultBundle == null) {
            LogUtil.error(TAG, "setCommuteApp bundle is null");
        }
    }

    public static String formatDistance(long distanceMeters) {
        // Rounds to the nearest 100 m, then converts to km. For example, 1234 gives 1.2, 1250
        // gives 1.3, 50 gives 0.1 and 49 gives 0.0.
        double distanceKm = Math.round(distanceMeters / 100.0) / 10.0;
        // The text comes from String.valueOf, so it always uses a dot and keeps ".0", as in 12000
        // giving "12.0".
        return String.format(Locale.ENGLISH, "%s", String.valueOf(distanceKm));
    }
}
