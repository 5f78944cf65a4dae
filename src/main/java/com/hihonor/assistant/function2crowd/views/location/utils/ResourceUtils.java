package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;

/**
 * Reads resources by name.
 */
public class ResourceUtils {
    public static final String TAG = "ResourceUtils";

    /**
     * Looks up a resource id by name
     *
     * @param resources resources
     * @param name resource name
     * @param defType resource type
     * @param defPackage package name
     * @return int resource id, 0 if not found
     */
    public static int getResourceId(Resources resources, String name, String defType, String defPackage) {
        // Returns 0 when no resource has this name and type in the package.
        return resources.getIdentifier(name, defType, defPackage);
    }

    /**
     * Gets a string by resource name
     *
     * @param context context
     * @param idName resource name
     * @return String the string, or empty
     */
    public static String getString(Context context, String idName) {
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        // An unknown name gives id 0, and getString then throws NotFoundException, which turns
        // into an empty string.
        int resId = getResourceId(resources, idName, "string", context.getPackageName());
        try {
            return resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtil.warn(TAG, "getString id name " + idName + " exception");
            return "";
        }
    }

    /**
     * Gets a formatted string by resource name
     *
     * @param context context
     * @param idName resource name
     * @param formatArgs format arguments
     * @return String the string, or empty
     */
    public static String getString(Context context, String idName, Object... formatArgs) {
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        int resId = getResourceId(resources, idName, "string", context.getPackageName());
        try {
            return resources.getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            LogUtil.warn(TAG, "getString formatArgs id name " + idName + " exception");
            return "";
        }
    }

    /**
     * Title asking for network access to search a location
     *
     * @param context context
     * @return String title
     */
    public static String getNetworkAgreeTitle(Context context) {
        return getString(context, "network_required_for_search_location");
    }

    /**
     * Shows the first occurrence of the key words in the primary text color and a medium font
     *
     * @param context context
     * @param keyWords key words
     * @param text full text
     * @param spannableString spannable of the full text
     */
    public static void setKeyWordsBold(Context context, String keyWords, String text,
        SpannableString spannableString) {
        if (TextUtils.isEmpty(keyWords) || TextUtils.isEmpty(text) || spannableString == null) {
            LogUtil.info(TAG, "setKeyWordsBold : input parameter is null");
            return;
        }
        // Only the first occurrence is styled, and matching is case-sensitive.
        int index = text.indexOf(keyWords);
        if (index < 0) {
            LogUtil.info(TAG, "setKeyWordsBold : index is illegality");
            return;
        }
        spannableString.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                TypedValue typedValue = new TypedValue();
                // textColorPrimary must resolve to a color resource. resourceId is 0 when the
                // theme holds a raw color value.
                context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                int colorResId = typedValue.resourceId;
                textPaint.setColor(context.getResources().getColor(colorResId, context.getTheme()));
                textPaint.setUnderlineText(false);
            }
        }, index, keyWords.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("HnChinese-medium"), index, keyWords.length() + index,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Gets a string by resource id
     *
     * @param context context
     * @param resId resource id
     * @return String the string, or empty
     */
    public static String getString(Context context, int resId) {
        if (context == null) {
            return "";
        }
        // Unlike the name-based overloads, an unknown id is not caught and throws
        // NotFoundException.
        return context.getResources().getString(resId);
    }
}
