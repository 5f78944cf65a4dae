/*
 * Parses decimal text to an int and returns 0 for null, empty or unparsable input, so a failure
 * can't be told apart from a real "0".
 */
package com.hihonor.assistant.express.utils;

import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

/**
 * 解析util
 *
 */
public class ExpressParserUtil {
    public static final String TAG = "ExpressParserUtil";

    /**
     * string转int方法
     *
     * @param numStr 转int入参
     * @return string类型int值，转化失败返回0
     */
    public static int stringToInt(String numStr) {
        // For example, "12" gives 12, while "12a" and "3000000000" (above the int range) both give
        // 0.
        if (TextUtils.isEmpty(numStr)) {
            LogUtil.info(TAG, "stringToInt, numStr is empty");
            return 0;
        }

        int numInt = 0;
        try {
            numInt = Integer.parseInt(numStr);
            LogUtil.info(TAG, "stringToInt, numStr " + numStr);
        } catch (NumberFormatException numberFormatException) {
            LogUtil.error(TAG, "stringToInt, numStr " + numStr + " number format exception");
        }
        return numInt;
    }

}
