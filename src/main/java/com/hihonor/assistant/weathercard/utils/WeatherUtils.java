/*
 * Checks whether a string is a whole decimal integer, returning false and logging for null or
 * empty input.
 */
package com.hihonor.assistant.weathercard.utils;

import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Weather Utils Class
 *
 */
public class WeatherUtils {
    public static final String TAG = "WeatherUtils";

    public static boolean isInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            LogUtil.error(TAG, "str is empty");
            return false;
        }
        // Optional leading minus then one or more digits: "-12" and "007" pass, "+5", " 5" and
        // "1.0" fail, and no range check is made, so "99999999999" passes.
        Pattern pattern = Pattern.compile("^-?\\d+$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
