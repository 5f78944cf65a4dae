/*
 * Replaces empty or placeholder text, meaning "--", "null" in any case, or the two Chinese
 * placeholder words, with the empty-flag string resource; other text is returned unchanged.
 */
package com.norsabex.flightsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norsabex.flightsdk.R;

public class TextFormatUtil {

    public static String emptyFormat(String text) {
        Context context = ContextUtil.getContext();
        if (TextUtils.isEmpty(text) || "--".equals(text) || "null".equalsIgnoreCase(text)
                || "待定".equalsIgnoreCase(text) || "暂无".equalsIgnoreCase(text)) {
            return context.getString(R.string.flight_sdk_card_empty_flag);
        }
        return text;
    }
}
