/*
 * Wraps android.util.Log so every message goes out under a prefixed tag, and only while logging is
 * enabled. Enablement is read from the device ability exposed by TravelSkyApiImp and cached in
 * isLogOn; until that ability exists, logs are allowed. The overloads taking a boolean also
 * forward the raw message to TravelSkyApiImp.dfxLog. regexUmeMobileAndName is a separate helper
 * that masks mobile numbers and passenger name fields in JSON text.
 */
package com.norsabex.flightsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.TravelSkyApiImp;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogUtil {
    public static final String TAG = "LogUtil";
    /**
     * Three states: null until the device ability answers, then a fixed Boolean; isLogEnable
     * treats null as on.
     */
    public static Boolean isLogOn = null;

    /**
     * Matches 11 digits: a three-digit prefix from the listed ranges followed by eight digits. It
     * is not anchored, so it also matches inside a longer run of digits.
     */
    public static final String REGEX_MOBILE = "(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}";

    /**
     * Matches a plain JSON field such as "passengerName":"value" and captures the value up to the
     * next quote; REGEX_LAST does the same for lastName.
     */
    public static final String REGEX_FIRST = "\"passengerName\":\"([^\"]*)\"";

    public static final String REGEX_LAST = "\"lastName\":\"([^\"]*)\"";
    /**
     * These two match the escaped form, with a backslash before each quote, that appears when JSON
     * is nested as a string inside other JSON.
     */
    public static final String REGEX_SECOND = "\\\\\"passengerName\\\\\":\\\\\"([^\"]*)\\\\\"";
    public static final String REGEX_SECOND_LAST = "\\\\\"lastName\\\\\":\\\\\"([^\"]*)\\\\\"";

    public static boolean isLogEnable() {
        // Queries the ability only while isLogOn is null. If getmDeviceAbility returns null, the
        // query repeats on the next call and logging stays on. Nothing here resets a cached value.
        if (isLogOn == null) {
            IDeviceAbility iDeviceAbility = TravelSkyApiImp.getInstance().getmDeviceAbility();
            if (iDeviceAbility != null) {
                isLogOn = iDeviceAbility.isLogVersion();
                Log.i(TAG, "isLogVersion： " + isLogOn);
            }
        }
        return isLogOn == null || isLogOn;
    }

    public static void debug(String tag, String msg) {
        if (isLogEnable()) {
            Log.d(wrapperTag(tag), getFormatStr(msg));
        }
    }

    public static void debug(String tag, String msg, boolean isRecordDfx) {
        // Logs through debug first, then sends the unformatted message to dfxLog whenever
        // isRecordDfx is set, even when isLogEnable is false; the info, warn and err overloads
        // follow the same rule.
        debug(tag, msg);
        if (isRecordDfx) {
            TravelSkyApiImp.getInstance().dfxLog(wrapperTag(tag), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isLogEnable()) {
            Log.i(wrapperTag(tag), getFormatStr(msg));
        }
    }

    public static void info(String tag, String msg, boolean isRecordDfx) {
        info(tag, msg);
        if (isRecordDfx) {
            TravelSkyApiImp.getInstance().dfxLog(wrapperTag(tag), msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLogEnable()) {
            Log.w(wrapperTag(tag), getFormatStr(msg));
        }
    }

    public static void warn(String tag, String msg, boolean isRecordDfx) {
        warn(tag, msg);
        if (isRecordDfx) {
            TravelSkyApiImp.getInstance().dfxLog(wrapperTag(tag), msg);
        }
    }

    public static void warn(String tag, String msg, Throwable tagerr) {
        if (isLogEnable()) {
            // Passing the throwable makes Log append its stack trace after the message.
            Log.w(wrapperTag(tag), getFormatStr(msg), tagerr);
        }
    }

    public static void err(String tag, String msg) {
        if (isLogEnable()) {
            Log.e(wrapperTag(tag), getFormatStr(msg));
        }
    }

    public static void err(String tag, String msg, boolean isRecordDfx) {
        err(tag, msg);
        if (isRecordDfx) {
            TravelSkyApiImp.getInstance().dfxLog(wrapperTag(tag), msg);
        }
    }

    public static void err(String tag, String msg, Throwable tagerr) {
        if (isLogEnable()) {
            Log.e(wrapperTag(tag), getFormatStr(msg), tagerr);
        }
    }

    public static String getFormatStr(String msg, Object... args) {
        // Every logging method here calls this without args, so msg comes back untouched. With
        // args, it formats in Locale.ENGLISH so digits stay ASCII, and on a bad format string it
        // logs the problem and falls back to the raw msg.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.ENGLISH, msg, args);
        } catch (IllegalFormatException ex) {
            Log.e(TAG, "Print log format catch IllegalFormatException.");
        }
        return msg;
    }

    public static String wrapperTag(String tag) {
        // Every tag passes through here, so a tag such as GsonUtil is logged as the fixed prefix
        // followed by GsonUtil.
        return "Assistant.NorsaBexSdk." + tag;
    }

    /**
     * json内容手机号及姓名脱敏
     * @param content json
     * @return 脱敏后内容
     */
    public static String regexUmeMobileAndName(String content) {
        // Empty or null input returns an empty string rather than null.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        Pattern patternMobile = Pattern.compile(REGEX_MOBILE);
        Pattern patternFirstName = Pattern.compile(REGEX_FIRST);
        Pattern patternLastName = Pattern.compile(REGEX_LAST);
        Pattern patternFirstName1 = Pattern.compile(REGEX_SECOND);
        Pattern patternLastName1 = Pattern.compile(REGEX_SECOND_LAST);

        // All matchers scan the original content while replacements apply to the running copy.
        // Each matched field is replaced as literal text, with only its value masked.
        Matcher matcherMobile = patternMobile.matcher(content);
        Matcher matcherFirstName = patternFirstName.matcher(content);
        Matcher matcherLastName = patternLastName.matcher(content);
        Matcher matcherFirstName1 = patternFirstName1.matcher(content);
        Matcher matcherLastName1 = patternLastName1.matcher(content);

        // Each 11-digit match becomes eleven asterisks, because substring(11) of an 11-character
        // match is empty. replaceAll treats the match as a regex, which for plain digits matches
        // the same text, and replaces every copy at once.
        while (matcherMobile.find()) {
            String result = matcherMobile.group();
            String oldStr = result;
            String newStr = "***********" + result.substring(11);
            content = content.replaceAll(oldStr, newStr);
        }
        // The prefix "passengerName":" is 17 characters, so substring(17, length-1) is the value
        // between the quotes; "passengerName":"ABC" becomes "passengerName":"***". Values that are
        // empty or already *** are skipped, and replace changes every identical occurrence.
        while (matcherFirstName.find()) {
            String result = matcherFirstName.group();
            String oldStr = result.substring(17, result.length() - 1);
            if (!TextUtils.isEmpty(oldStr) && !TextUtils.equals(oldStr, "***")) {
                content = content.replace(result,
                        result.substring(0, 17) + "***" + result.substring(result.length() - 1));
            }
        }

        // In the escaped form the prefix is 20 characters and the closing backslash-quote is two,
        // hence the offsets 20 and length-2.
        while (matcherFirstName1.find()) {
            String result = matcherFirstName1.group();
            String oldStr = result.substring(20, result.length() - 2);
            if (!TextUtils.isEmpty(oldStr) && !TextUtils.equals(oldStr, "***")) {
                content = content.replace(result,
                        result.substring(0, 20) + "***" + result.substring(result.length() - 2));
            }
        }

        // For the escaped lastName, the prefix is 15 characters and the suffix two.
        while (matcherLastName1.find()) {
            String result = matcherLastName1.group();
            String oldStr = result.substring(15, result.length() - 2);
            if (!TextUtils.isEmpty(oldStr) && !TextUtils.equals(oldStr, "***")) {
                content = content.replace(result,
                        result.substring(0, 15) + "***" + result.substring(result.length() - 2));
            }
        }

        // For the plain lastName, the prefix "lastName":" is 12 characters and the suffix one
        // closing quote.
        while (matcherLastName.find()) {
            String result = matcherLastName.group();
            String oldStr = result.substring(12, result.length() - 1);
            if (!TextUtils.isEmpty(oldStr) && !TextUtils.equals(oldStr, "***")) {
                content = content.replace(result,
                        result.substring(0, 12) + "***" + result.substring(result.length() - 1));
            }
        }
        return content;
    }
}
