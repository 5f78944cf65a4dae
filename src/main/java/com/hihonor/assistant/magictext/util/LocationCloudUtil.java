/*
 * Turns two "latitude,longitude" strings into a distance text with the haversine great-circle
 * formula, and keeps the user's chosen commute map app package in shared preferences. gps2m stands
 * alone and returns an empty string for any input it cannot use. getCommuteApp and setCommuteApp
 * both pass the file "common_service_sp", the key COMMUTE_APP_SP and "service_process", so a value
 * written by one is the value the other reads.
 */
package com.hihonor.assistant.magictext.util;

import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.math.BigDecimal;

/**
 * 位置相关工具：两点距离计算、用户常用地图应用的保存与读取
 */
public class LocationCloudUtil {
    private static final String TAG = "LocationCloudUtil";

    private static final String COMMUTE_APP_SP = "magicTextCommuteApp";

    /**
     * Equatorial earth radius in meters (the WGS84 value), so the central angle times this radius
     * gives meters.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Meters per kilometer: both the cutoff above which kilometers are shown and the divisor that
     * converts to them.
     */
    private static final double ONE_KILOMETER = 1000;

    private LocationCloudUtil() {
    }

    /**
     * 计算两个经纬度之间的距离
     *
     * @param locations locations[0]为当前位置，locations[1]为目标位置，格式为"纬度,经度"
     * @return 距离文本，超过1000米以公里显示（保留两位小数），否则以米显示；无法计算时返回空串
     */
    public static String gps2m(String[] locations) {
        if (locations == null || locations.length < 2 || TextUtils.isEmpty(locations[0])
                || TextUtils.isEmpty(locations[1])) {
            return "";
        }
        // Only the first two comma-separated parts are read; a string with no comma gives one
        // part, and the length check below then returns an empty string.
        String[] start = locations[0].split(",");
        String[] end = locations[1].split(",");
        if (start.length < 2 || end.length < 2) {
            return "";
        }
        double distance;
        try {
            // Part 0 is the latitude and part 1 the longitude; a non-numeric part throws
            // NumberFormatException, which is caught below.
            double lat1 = Math.toRadians(Double.parseDouble(start[0]));
            double lat2 = Math.toRadians(Double.parseDouble(end[0]));
            double dLat = lat1 - lat2;
            double dLon = Math.toRadians(Double.parseDouble(start[1])) - Math.toRadians(Double.parseDouble(end[1]));
            // s is the central angle in radians. For example, two points 0.01 degrees of latitude
            // apart on one meridian give s ≈ 0.000174533 and a distance of about 1113.2 m, shown
            // as "1.11" plus the kilometer unit.
            double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2)));
            distance = s * EARTH_RADIUS;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "gps2m location format error");
            return "";
        }
        // Exactly 1000 m is not above the cutoff, so it stays in meters and is shown as "1000".
        if (distance > ONE_KILOMETER) {
            return new BigDecimal(distance / ONE_KILOMETER).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    + ContextUtils.getContext().getString(R.string.magic_text_distance_kilometer);
        }
        // Meters are rounded half up to a whole number; for example, 523.6 becomes "524".
        return new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                + ContextUtils.getContext().getString(R.string.magic_text_distance_meter);
    }

    /**
     * 获取用户选择的常用地图应用包名
     *
     * @return 包名，未选择时为空串
     */
    public static String getCommuteApp() {
        // Returns an empty string when no app has been saved.
        return SharePreferenceUtil.getString(ContextUtils.getContext(), "common_service_sp",
                COMMUTE_APP_SP, "service_process", "");
    }

    /**
     * 保存用户选择的常用地图应用包名
     *
     * @param packageName 包名
     */
    public static void setCommuteApp(String packageName) {
        LogUtil.info(TAG, "setCommuteApp: " + packageName);
        SharePreferenceUtil.putString(ContextUtils.getContext(), "common_service_sp", COMMUTE_APP_SP,
                packageName, "service_process");
    }
}
