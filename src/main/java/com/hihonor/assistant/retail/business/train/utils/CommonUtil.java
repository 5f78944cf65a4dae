/*
 * Offers static helpers for train reminders. These are station name suffixing, hour-minute
 * formatting of second or millisecond timestamps, and an emptiness test that also treats the text
 * null as empty. A ticket list is built by GsonUtil.fromJsonArray from the embedded JSON array
 * once, when the class loads, and getTicketInfo reads its first element.
 */
package com.hihonor.assistant.retail.business.train.utils;

import android.text.TextUtils;

import com.hihonor.assistant.retail.business.train.model.TicketInfo;
import com.hihonor.assistant.retail.util.GsonUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * CommonUtil
 *
 */
public class CommonUtil {
    public static final String EMPTY_STRING = "";
    public static final int MILLISECONDS = 1000;
    public static final String TAG = "CommonUtil";
    /**
     * Long, so multiplying by it keeps long arithmetic, unlike the int MILLISECONDS.
     */
    public static final long ONE_MILL = 1000L;

    public static final String TICKET_INFO_JSON = "[\n"
            + "  {\n"
            + "    \"arrivalStation\": \"IFQ\",\n"
            + "    \"arrivalStationName\": \"北京南\",\n"
            + "    \"arrivalTime\": 1700403000,\n"
            + "    \"departureStation\": \"IOQ\",\n"
            + "    \"departureStationName\": \"青岛北\",\n"
            + "    \"departureTime\": 1700391120,\n"
            + "    \"seatNumber\":\"05A\",\n"
            + "    \"hasMeal\": 1,\n"
            + "    \"hasWifi\": 0,\n"
            + "    \"hours\": 0.25,\n"
            + "    \"lastMealTime\": 1698485400,\n"
            + "    \"miles\": 14,\n"
            + "    \"orderId\": \"E01308***\",\n"
            + "    \"outTripId\": \"1694671743017\",\n"
            + "    \"realArrivalTimeStamp\": 1700403000,\n"
            + "    \"realDepartureTimeStamp\": 1700391120,\n"
            + "    \"seatType\": \"二等座\",\n"
            + "    \"startCheckTime\": 1700910755,\n"
            + "    \"status\": \"正常\",\n"
            + "    \"checkPoint\": \"2层A12\",\n"
            + "    \"stopCheckTime\": 1700222400,\n"
            + "    \"trainDate\": \"2023-11-17\",\n"
            + "    \"trainNumber\": \"C6806\",\n"
            + "    \"carriageNumber\":\"08车\",\n"
            + "    \"trainStop\": false,\n"
            + "    \"travelId\": \"Dbh0immlZcdaGfsnlaAT46==\",\n"
            + "    \"userCode\": \"7424009598668009593\",\n"
            + "    \"userName\": \"***\"\n"
            + "  }\n"
            + "]";
    /**
     * Built during class initialisation; getTicketInfo guards against a null or empty result.
     */
    public static List<TicketInfo> mTicketInfoList = GsonUtil.fromJsonArray(TICKET_INFO_JSON, TicketInfo.class);

    /**
     * matchTrainStation
     *
     * @param station 车站名
     * @return String
     */
    public static String matchTrainStation(String station) {
        if (TextUtils.isEmpty(station)) {
            return EMPTY_STRING;
        }
        StringBuilder sb = new StringBuilder(station);
        String tail = "站";
        // Adds 站 only when it is missing, e.g. 北京南 becomes 北京南站, while 北京南站 stays unchanged.
        if (!station.endsWith(tail)) {
            sb.append("站");
        }
        return sb.toString();
    }

    /**
     * 将10位(秒)或13位(毫秒)时间戳转为时分，其他长度返回空字符串
     *
     * @param timestamp timestamp
     * @return String
     */
    public static String getHhMm(long timestamp) {
        String mHhMm;
        // A new formatter on each call, using the default time zone and locale.
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        // Picks the unit by decimal digit count: 10 digits are seconds and 13 are milliseconds,
        // e.g. 1700391120 is multiplied by 1000. Any other length returns empty, including 9-digit
        // seconds and negative values, where the minus sign adds a character.
        if (String.valueOf(timestamp).length() == 10) {
            Date date = new Date(timestamp * ONE_MILL);
            mHhMm = formatter.format(date);
        } else if (String.valueOf(timestamp).length() == 13) {
            Date date = new Date(timestamp);
            mHhMm = formatter.format(date);
        } else {
            return EMPTY_STRING;
        }
        return mHhMm;
    }

    /**
     * 判断字符串是否为空或为"null"
     *
     * @return boolean
     */
    public static boolean isTextEmpty(String text) {
        // The match on the text null is case-sensitive, and whitespace-only text does not count as
        // empty.
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * getTicketInfo
     *
     * @return TicketInfo
     */
    public static TicketInfo getTicketInfo() {
        if (mTicketInfoList != null && mTicketInfoList.size() > 0) {
            return mTicketInfoList.get(0);
        }
        // Returns a new TicketInfo rather than null when the list is null or empty.
        return new TicketInfo();
    }

}
