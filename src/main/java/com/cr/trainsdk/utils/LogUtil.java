/*
 * Centralizes the SDK's Android logging. Each call prefixes the tag with wrapperTag, expands the
 * message with getFormatStr, and writes through android.util.Log. Only debug checks isLogEnable,
 * which reads the log switch once from the device ability and caches it in isLogOn; info, warn and
 * error always write. regexCrMobileAndName is a separate pass that callers can run on a message
 * before logging it. It masks phone numbers and the values of the orderId, userName, userCode,
 * seatNumber and carriageNumber fields.
 */
package com.cr.trainsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.impl.CRailwayImpl;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志工具类
 */
public class LogUtil {

    public static final String TAG = "LogUtil";

    /**
     * Matches a listed two-digit prefix followed by eight digits, 11 characters in all. The
     * pattern has no anchors, so find() also hits such runs inside longer digit strings.
     */
    public static final String REGEX_MOBILE = "(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}";

    public static final String REGEX_FIRST = "\"orderId\":\"([^\"]*)\"";

    /**
     * Matches the escaped form of the field, in which a backslash precedes each quote, as in JSON
     * that is embedded inside a JSON string.
     */
    public static final String REGEX_SECOND = "\\\\\"orderId\\\\\":\\\\\"([^\"]*)\\\\\"";

    public static final String REGEX_SECOND_USER = "\\\\\"userName\\\\\":\\\\\"([^\"]*)\\\\\"";

    public static final String REGEX_USER = "\"userName\":\"([^\"]*)\"";

    public static final String REGEX_USER_CODE = "\"userCode\":\\s*\"([^\"]*)\"";

    public static final String REGEX_SEAT_NUMBER = "\"seatNumber\":\"([^\"]*)\"";

    public static final String REGEX_CARRIAGE_NUMBER = "\"carriageNumber\":\"([^\"]*)\"";

    /**
     * Three states: null means the device ability was not yet available, so the next call asks
     * again.
     */
    public static Boolean isLogOn = null;

    public static boolean isLogEnable() {
        if (isLogOn == null) {
            IDeviceAbility ability = CRailwayImpl.getInstance().getmDeviceAbility();
            if (ability != null) {
                isLogOn = ability.isLogVersion();
                Log.i(TAG, "isLogVersion： " + isLogOn);
            }
        }
        // While the switch is unknown, logging counts as on; once it is cached, the stored value
        // decides.
        return isLogOn == null || isLogOn;
    }

    /**
     * debug 
     */
    public static void debug(String tag, String message, Object... args) {
        if (isLogEnable()) {
            Log.d(wrapperTag(tag), getFormatStr(message, args));
        }
    }

    /**
     * info 
     */
    public static void info(String tag, String message) {
        Log.i(wrapperTag(tag), getFormatStr(message));
    }

    /**
     * info
     */
    public static void info(String tag, String message, Object... args) {
        Log.i(wrapperTag(tag), getFormatStr(message, args));
    }

    /**
     * warn 
     */
    public static void warn(String tag, String message) {
        Log.w(wrapperTag(tag), getFormatStr(message));
    }

    /**
     * warn 
     */
    public static void warn(String tag, String message, Throwable tr) {
        Log.w(wrapperTag(tag), getFormatStr(message), tr);
    }

    /**
     * error 
     */
    public static void error(String tag, String message) {
        Log.e(wrapperTag(tag), getFormatStr(message));
    }

    /**
     * error 
     */
    public static void error(String tag, String message, Object... args) {
        Log.e(wrapperTag(tag), getFormatStr(message, args));
    }

    /**
     * error 
     */
    public static void error(String tag, String message, Throwable tr) {
        Log.e(wrapperTag(tag), getFormatStr(message), tr);
    }

    /**
     * 打印信息组装 
     */
    public static String getFormatStr(String message, Object... args) {
        // With no arguments the message is returned untouched, so a literal % in it is never
        // parsed as a format specifier.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            // Locale.ENGLISH keeps number formatting independent of the device locale. If the
            // specifiers and arguments do not match, the raw message is returned instead of an
            // exception.
            return String.format(Locale.ENGLISH, message, args);
        } catch (IllegalFormatException e) {
            Log.e(TAG, "Print log format catch IllegalFormatException.");
            return message;
        }
    }

    public static String wrapperTag(String tag) {
        // For example, the tag Md5Util becomes Assistant.CRSdk.Md5Util.
        return "Assistant.CRSdk." + tag;
    }

    /**
     * 日志打印前正则过滤
     */
    public static String regexCrMobileAndName(String sourceMessage) {
        if (TextUtils.isEmpty(sourceMessage)) {
            return "";
        }
        // Every matcher scans the original text, but each replacement below is applied to the
        // evolving sourceMessage. replace() swaps every occurrence of a value anywhere in the
        // string, not only inside its field.
        Matcher matchFirst = Pattern.compile(REGEX_FIRST).matcher(sourceMessage);
        Matcher matchFirstUser = Pattern.compile(REGEX_USER).matcher(sourceMessage);
        Matcher matcherSecond = Pattern.compile(REGEX_SECOND).matcher(sourceMessage);
        Matcher matcherSecondUser = Pattern.compile(REGEX_SECOND_USER).matcher(sourceMessage);
        Matcher matcherMobile = Pattern.compile(REGEX_MOBILE).matcher(sourceMessage);
        Matcher matcherCar = Pattern.compile(REGEX_CARRIAGE_NUMBER).matcher(sourceMessage);
        Matcher matcherSeat = Pattern.compile(REGEX_SEAT_NUMBER).matcher(sourceMessage);
        Matcher matcherCode = Pattern.compile(REGEX_USER_CODE).matcher(sourceMessage);
        while (matcherCode.find()) {
            // Group 1 holds the value without its quotes, so "userCode": "abc" gives abc.
            String groupCode = matcherCode.group(1);
            // Empty values and values already equal to *** are skipped, so a field that was masked
            // earlier is not replaced again.
            if (TextUtils.isEmpty(groupCode) || TextUtils.equals(groupCode, "***")) {
                continue;
            }
            sourceMessage = sourceMessage.replace(groupCode, "***");
        }
        while (matcherMobile.find()) {
            String phoneNumber = matcherMobile.group();
            // A match is always 11 characters, so substring(11) is empty and the whole number is
            // masked: 13812345678 becomes ***********. The match is digits only, so replaceAll
            // treats it literally.
            String group = "***********" + phoneNumber.substring(11);
            sourceMessage = sourceMessage.replaceAll(phoneNumber, group);
        }
        while (matchFirst.find()) {
            String orderId = matchFirst.group();
            // The prefix "orderId":" is 11 characters and the closing quote is 1, so
            // "orderId":"A1B2" yields A1B2.
            String group = orderId.substring(11, orderId.length() - 1);
            if (TextUtils.isEmpty(group) || TextUtils.equals(group, "***")) {
                continue;
            }
            sourceMessage = sourceMessage.replace(group, "***");
        }
        while (matcherSecond.find()) {
            String orderId = matcherSecond.group();
            // The escaped prefix, with a backslash before each of its three quotes, is 14
            // characters, and the closing backslash and quote take 2; only the value is left.
            String group = orderId.substring(14, orderId.length() - 2);
            if (TextUtils.isEmpty(group) || TextUtils.equals(group, "***")) {
                continue;
            }
            sourceMessage = sourceMessage.replace(group, "***");
        }
        while (matcherSecondUser.find()) {
            String userName = matcherSecondUser.group();
            // The escaped userName prefix is 15 characters and the escaped closing quote is 2.
            String group = userName.substring(15, userName.length() - 2);
            if (TextUtils.isEmpty(group) || TextUtils.equals(group, "***")) {
                continue;
            }
            sourceMessage = sourceMessage.replace(group, "***");
        }
        while (matchFirstUser.find()) {
            String userName = matchFirstUser.group();
            // "userName":" is 12 characters; the single trailing quote is dropped.
            String group = userName.substring(12, userName.length() - 1);
            if (TextUtils.isEmpty(group) || TextUtils.equals(group, "***")) {
                continue;
            }
            sourceMessage = sourceMessage.replace(group, "***");
        }
        while (matcherSeat.find()) {
            String seatNumber = matcherSeat.group();
            // "seatNumber":" is 14 characters, so "seatNumber":"12A" yields 12A.
            String group = seatNumber.substring(14, seatNumber.length() - 1);
            if (TextUtils.isEmpty(group) || TextUtils.equals(group, "***")) {
                continue;
            }
            sourceMessage = sourceMessage.replace(group, "***");
        }
        while (matcherCar.find()) {
            String carriageNumber = matcherCar.group();
            // "carriageNumber":" is 18 characters; the trailing quote is dropped as well.
            String group = carriageNumber.substring(18, carriageNumber.length() - 1);
            if (TextUtils.isEmpty(group) || TextUtils.equals(group, "***")) {
                continue;
            }
            sourceMessage = sourceMessage.replace(group, "***");
        }
        return sourceMessage;
    }
}
