/*
 * Text helpers for flight cards. They put a localized waiting placeholder in place of empty
 * values, mask phone numbers and passenger names inside JSON-like text, and build an alarm prompt
 * from an optional alarm record. Localized strings come from the context returned by ContextUtils.
 */
package com.hihonor.assistant.flight.util;

import android.text.TextUtils;

import com.hihonor.assistant.flight.model.AlarmBrainInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串 格式化
 *
 */
public class FlightTextFormatUtil {
    public static final String TAG = "FlightTextFormatUtil";

    /**
     * Matches 11 digits: a three-character prefix from the listed groups followed by eight digits.
     * The pattern is not anchored, so it also matches inside longer digit runs.
     */
    public static final String REGEX_MOBILE = "(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}";

    /**
     * Captures a passengerName value in JSON text; the fixed prefix "passengerName":" is 17
     * characters long.
     */
    public static final String REGEX_FIRST = "\"passengerName\":\"([^\"]*)\"";

    /**
     * Captures a lastName value in JSON text; the fixed prefix "lastName":" is 12 characters long.
     */
    public static final String REGEX_LAST = "\"lastName\":\"([^\"]*)\"";

    /**
     * 空值判断
     *
     */
    public static String emptyFormat(String text) {
        // Blank text, "--", "null" in any case and the two Chinese pending markers all become the
        // localized waiting text; any other text is returned unchanged.
        if (TextUtils.isEmpty(text)
                || "--".equals(text)
                || "null".equalsIgnoreCase(text)
                || "待定".equalsIgnoreCase(text)
                || "暂无".equalsIgnoreCase(text)) {
            return ContextUtils.getContext().getString(R.string.flight_text_still_waiting);
        }
        return text;
    }

    /**
     * 隐去手机号和乘客姓名
     *
     */
    public static String regexUmeMobileAndName(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern patternMobile = Pattern.compile(REGEX_MOBILE);
        Pattern patternFirst = Pattern.compile(REGEX_FIRST);
        Pattern patternLast = Pattern.compile(REGEX_LAST);
        Matcher matcherMobile = patternMobile.matcher(content);
        Matcher matcherFirst = patternFirst.matcher(content);
        Matcher matcherLast = patternLast.matcher(content);
        // Matchers scan the original content while replacements build new strings, so masking one
        // value never shifts later matches. Each match is exactly 11 characters long, so
        // substring(11) is empty and every occurrence of the number becomes 11 asterisks.
        while (matcherMobile.find()) {
            String mobile = matcherMobile.group();
            content = content.replaceAll(mobile, "***********" + mobile.substring(11));
        }
        while (matcherFirst.find()) {
            String nameString = matcherFirst.group();
            // Drops the 17-character prefix and the closing quote to get the bare name, then masks
            // every occurrence of that name anywhere in the text, not only inside this field.
            String actualName = nameString.substring(17, nameString.length() - 1);
            if (!TextUtils.isEmpty(actualName)) {
                content = content.replace(actualName, "***");
            }
        }
        while (matcherLast.find()) {
            String lastName = matcherLast.group();
            // Drops the 12-character prefix and the closing quote, then masks every occurrence of
            // the last name in the whole text.
            String actualLastName = lastName.substring(12, lastName.length() - 1);
            if (!TextUtils.isEmpty(actualLastName)) {
                content = content.replace(actualLastName, "***");
            }
        }
        return content;
    }

    /**
     * 提醒 提示语
     *
     */
    public static String getAlarmName(Optional<AlarmBrainInfo> alarmBrainInfo) {
        LogUtil.info(
                TAG, "getAlarmName() called with: alarmBrainInfo = [" + alarmBrainInfo.orElse(null) + "]");
        // AtomicReference is a mutable holder the lambda can set; an empty Optional leaves it at
        // "", which is then returned. Otherwise the deadline is formatted as "yyyy-MM-dd HH:mm"
        // and placed in the resource string with the vehicle number.
        AtomicReference<String> alarmName = new AtomicReference<>("");
        alarmBrainInfo.ifPresent(
                alarmBrainInfoCallback -> {
                    String alarmTime =
                            DateFormatUtil.format(
                                    "yyyy-MM-dd HH:mm",
                                    alarmBrainInfoCallback.getDeadline());
                    alarmName.set(
                            ContextUtils.getContext()
                                    .getString(
                                            R.string.flight_shield_alarm_text,
                                            alarmBrainInfoCallback.getTravelVehicleNo(),
                                            alarmTime));
                });
        return alarmName.get();
    }
}
