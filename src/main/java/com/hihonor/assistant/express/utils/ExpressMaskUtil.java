package com.hihonor.assistant.express.utils;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

/**
 * ExpressMaskUtil
 *
 */
public class ExpressMaskUtil {
    @VisibleForTesting
    public static final String MASK_FLAG = "****";
    public static final int MASK_HEARD_START = 3;
    public static final int MASK_HEARD_END = 4;
    /**
     * 3 + 4 + 4 = 11, the shortest input for which maskHeard keeps both a head and a tail.
     */
    public static final int MIN_MASK_HEARD_LENGTH = MASK_HEARD_START + MASK_HEARD_END + MASK_FLAG.length();
    public static final float MASK_PERCENTAGE = 0.75f;
    public static final int MIN_MASK_LENGTH = 4;

    /**
     * mask string data
     *
     * @param str string data, example abcdefgh
     * @return string result,example ****gh
     */
    public static String mask(String str) {
        // Null, empty and whitespace-only strings are returned unchanged, not masked.
        if (str == null || str.isEmpty() || str.trim().isEmpty()) {
            return str;
        }

        final int len = str.length();
        // Strings of up to 4 characters are hidden completely.
        if (len <= MIN_MASK_LENGTH) {
            return MASK_FLAG;
        }

        // Keeps the last quarter. For example, length 8 gives startLen 6, so "abcdefgh" becomes
        // "****gh". Length 15 gives 11 (11.25 truncated), so the last 4 characters stay.
        int startLen = (int) (len * MASK_PERCENTAGE);
        return MASK_FLAG + str.substring(startLen, len);
    }

    /**
     * maskHeard
     *
     * @param str String input data
     * @return String
     */
    public static String maskHeard(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        final int len = str.length();
        // Below 11 characters, falls back to tail-only masking. For example, the 11-character
        // "13812345678" becomes "138****5678".
        if (len < MIN_MASK_HEARD_LENGTH) {
            // input length is too short
            return mask(str);
        } else {
            return str.substring(0, MASK_HEARD_START)
                    + MASK_FLAG
                    + str.substring(len - MASK_HEARD_END, len);
        }
    }

    /**
     * mask long data
     *
     * @param l long data,example 110119120101234
     * @return string result,example ****1234
     */
    public static String mask(long l) {
        return mask(String.valueOf(l));
    }

    /**
     * mask double data
     *
     * @param d double data,example 110119982023.6
     * @return string result,example ****23.6
     */
    public static String mask(double d) {
        return mask(String.valueOf(d));
    }

    /**
     * mask float data
     *
     * @param f float data,example 110119.98
     * @return string result,example ****.98
     */
    public static String mask(float f) {
        return mask(String.valueOf(f));
    }
}
