package com.hihonor.assistant.filltable.business.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.utils.ContextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks of the edit screens. A tag names a string resource that holds the pattern for one
 * kind of value (e.g. filltable_phone_number, filltable_email, filltable_id).
 */
public class FillTableTextUtils {
    private FillTableTextUtils() {
    }

    /**
     * The whole text if it matches the tag's pattern, else "" (also for an unknown tag or empty
     * text).
     */
    public static String getRegexTagValue(String tagName, String text) {
        if (TextUtils.isEmpty(tagName) || TextUtils.isEmpty(text)) {
            return "";
        }
        Context context = ContextUtils.getContext();
        int resId = context.getResources().getIdentifier(tagName, "string", context.getPackageName());
        if (resId == 0) {
            return "";
        }
        Matcher matcher = Pattern.compile(context.getString(resId)).matcher(text);
        return matcher.matches() ? text : "";
    }
}
