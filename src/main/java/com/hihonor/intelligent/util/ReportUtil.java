/*
 * Static helpers that produce values for report content. One looks up a city code from a
 * geolocation string through the data platform query service. One reads a user type from system
 * properties and normalizes it. One formats today's date as yyyyMMdd. Only the constant
 * USER_TYPE_MAP, filled once in the static block, is shared.
 */
package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.DataPlatformOperationalQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;

/**
 * report utility class
 */

public class ReportUtil {
    private static final String PROP_USERTYPE_FROM_RO = "ro.logsystem.usertype";
    private static final String PROP_USERTYPE_FROM_MSC = "msc.sys.vendor";
    private static final String UNKNOWN = "unknown";
    private static final String VENDOR_USER_TYPE_DEMO = "demo";
    private static final String SYSTEM_USER_TYPE_BETA = "3";
    private static final String SYSTEM_USER_TYPE_RELEASE = "1";
    private static final String USER_TYPE_BETA = "0";
    private static final String USER_TYPE_RELEASE = "1";
    private static final String USER_TYPE_DEMO = "2";
    /**
     * Maps raw property values to reported codes: "1" becomes "1" (release), "3" becomes "0"
     * (beta) and "demo" becomes "2" (demo); any other raw value is reported as unknown.
     */
    private static final HashMap<String, String> USER_TYPE_MAP = new HashMap<>();
    /**
     * Sentinel meaning the first property is not set; a property explicitly set to -1 looks the
     * same.
     */
    private static final int DEFAULT_ONE = -1;

    static {
        USER_TYPE_MAP.put(SYSTEM_USER_TYPE_RELEASE, USER_TYPE_RELEASE);
        USER_TYPE_MAP.put(SYSTEM_USER_TYPE_BETA, USER_TYPE_BETA);
        USER_TYPE_MAP.put(VENDOR_USER_TYPE_DEMO, USER_TYPE_DEMO);
    }

    private ReportUtil() {
    }

    /***
     * get CityCode
     * @param context context
     * @param geoLocation geoLocation
     * @return CityCode
     */
    public static String getCityCode(Context context, String geoLocation) {
        CallerInfo callerInfo = new CallerInfo(geoLocation, "");
        Optional<CityCodeResponse> cityCodeResponse = DataPlatformOperationalQueryService.getInstance().queryCityCode(context, callerInfo);
        // An absent query response yields an empty string instead of throwing.
        return cityCodeResponse.isPresent() ? cityCodeResponse.get().getCityCode() : "";
    }

    /**
     * get user type
     *
     * @return user type
     */
    public static String getUserType() {
        int userType = SystemPropertiesFwk.getInt(PROP_USERTYPE_FROM_RO, DEFAULT_ONE);
        // The second property is read only when the first is missing; e.g. first property 3 gives
        // "3", then "0"; first unset and second "demo" gives "2"; both unset gives "unknown",
        // which is not a map key, so the result stays "unknown".
        String strUserType = userType == DEFAULT_ONE ? SystemPropertiesFwk.get(PROP_USERTYPE_FROM_MSC, UNKNOWN) : String.valueOf(userType);
        if (USER_TYPE_MAP.containsKey(strUserType)) {
            strUserType = USER_TYPE_MAP.get(strUserType);
        } else {
            strUserType = UNKNOWN;
        }
        return strUserType;
    }


    /**
     * get date
     *
     * @return Date with format: yyyyMMdd
     */
    public static String getDate() {
        Date date = new Date();
        // Locale.ROOT keeps the digits independent of the device language. A new formatter on each
        // call avoids sharing SimpleDateFormat, which is not thread-safe. The date uses the
        // default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        return df.format(date);
    }
}
