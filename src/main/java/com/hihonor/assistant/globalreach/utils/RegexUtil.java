package com.hihonor.assistant.globalreach.utils;

import com.hihonor.assistant.utils.LogUtil;

/**
 * Regex util
 *
 */
public class RegexUtil {
    /**
     * Whether regex matched
     *
     * @param regex The regex expression
     * @param input The input source
     * @return TRUE if matched and otherwise
     */
    public static boolean isValid(String regex, String input) {
        // A null regex or input counts as no match instead of throwing.
        if ((input == null) || (regex == null)) {
            return false;
        }
        try {
            // matches needs the whole input to match; isValid("\\d+", "12a") is false. An invalid
            // pattern is logged and yields false.
            return input.matches(regex);
        } catch (Exception e) {
            LogUtil.error(ClassUtil.getSimpleName(RegexUtil.class), e.getMessage(), e);
        }
        return false;
    }

    /**
     * replaceAll
     *
     * @param regex The regex expression
     * @param input The input source
     * @param replacement The replacement to be replaced
     * @return Return replaced string
     */
    public static String releaseAll(String regex, String input, String replacement) {
        // With a null regex or input, the input is returned unchanged, including null.
        if ((input == null) || (regex == null)) {
            return input;
        }
        try {
            // A bad pattern or replacement, for example a stray '$', is logged and the input comes
            // back unchanged.
            return input.replaceAll(regex, replacement);
        } catch (Exception e) {
            LogUtil.error(ClassUtil.getSimpleName(RegexUtil.class), e.getMessage(), e);
        }
        return input;
    }

    /**
     * split string
     *
     * @param regex The regex expression
     * @param input The input source
     * @return string array
     */
    public static String[] split(String regex, String input) {
        // Never returns null, but the single element is null when input was null.
        if ((input == null) || (regex == null)) {
            return new String[]{input};
        }
        try {
            // String.split drops trailing empty strings: split(",", "a,b,,") gives ["a","b"].
            return input.split(regex);
        } catch (Exception e) {
            LogUtil.error(ClassUtil.getSimpleName(RegexUtil.class), e.getMessage(), e);
        }
        return new String[]{input};
    }
}
