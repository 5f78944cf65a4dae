/*
 * Builds regex Matchers, returning null instead of throwing when the input or pattern is null or
 * the pattern is invalid.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import com.hihonor.assistant.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextStyleUtil
 */
public class TextStyleUtil {
    public static String TAG = "TextStyleUtil";

    public static Matcher getMatcher(CharSequence input, String regex) {
        if (input == null || regex == null) {
            return null;
        }
        try {
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(input);
        } catch (Exception e) {
            LogUtil.error(TAG, "getMatcher error :%s", e.getMessage());
        }
        return null;
    }

    public static Matcher getNumMatcher(CharSequence text) {
        // Matches each run of digits: 'a12b345' finds '12', then '345'.
        String regex = "\\d+";
        return getMatcher(text, regex);
    }
}
