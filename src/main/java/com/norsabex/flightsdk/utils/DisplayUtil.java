/*
 * Converts dp to pixels with the context's display metrics, truncating toward zero; for example, 6
 * dp at density 2.75 is 16.5 and is returned as 16.
 */
package com.norsabex.flightsdk.utils;

import android.util.TypedValue;

public class DisplayUtil {
    public static int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
            ContextUtil.getContext().getResources().getDisplayMetrics());
    }


}
