/*
 * Converts a dp value to whole pixels using the display metrics of the shared application context,
 * and drops the fraction.
 */
package com.hihonor.assistant.floatball.util;

import android.util.TypedValue;

import com.hihonor.assistant.utils.ContextUtils;

public class DisplayUtil {
    /**
     * dp -> px单位转换
     *
     * @param dp dp
     * @return px
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ContextUtils.getContext().getResources().getDisplayMetrics());
    }
}
