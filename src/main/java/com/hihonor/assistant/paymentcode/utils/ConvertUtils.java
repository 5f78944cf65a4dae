/*
 * Converts any object to an int, and returns the caller's default when the input is null or cannot
 * be parsed.
 */
package com.hihonor.assistant.paymentcode.utils;

import com.hihonor.brain.Logger;

public class ConvertUtils {
    public static String TAG = "ConvertUtils";

    /**
     * 大类转整型
     */
    public static int objToInt(Object obj, int defValue) {
        if (obj == null) {
            return defValue;
        } else if (obj instanceof Integer) {
            return (int) obj;
        }

        int res = defValue;
        try {
            // Parses the string form, so "42" gives 42, while "4.2" logs a warning and keeps
            // defValue.
            res = Integer.parseInt(obj + "");
        } catch (NumberFormatException nfException) {
            Logger.warn(TAG, "objToInt error " + obj);
        }
        return res;
    }
}
