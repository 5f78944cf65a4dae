/*
 * Converts a numeric string to an int, logging and falling back to 0 when the input is empty or
 * cannot be parsed.
 */
package com.hihonor.assistant.retail.business.express.util;

import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

/**
 * 解析工具类
 */
public class ExpressParserUtil {
    public static final String TAG = "ExpressParserUtil";

    /**
     * 字符串转化为int值
     *
     * @param numStr 数字字符串
     * @return int值，为空或格式错误时返回0
     */
    public static int stringToInt(String numStr) {
        if (TextUtils.isEmpty(numStr)) {
            LogUtil.info(TAG, "stringToInt, numStr is empty");
            return 0;
        }
        int numInt = 0;
        // Out-of-range input such as "3000000000" also raises NumberFormatException, so it yields
        // 0 just like "abc"; "12" yields 12.
        try {
            numInt = Integer.parseInt(numStr);
            LogUtil.info(TAG, "stringToInt, numStr " + numStr);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "stringToInt, numStr " + numStr + " number format exception");
        }
        return numInt;
    }
}
