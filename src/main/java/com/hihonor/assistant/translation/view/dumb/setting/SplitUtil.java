/*
 * Reads the activity window mode through ActivityManagerEx and compares it with the values 1 and
 * 103; isNeedFloatWindow is true for either of them. The mode read falls back to 0 when that call
 * is unavailable or throws. Also reads EXTRA_PROCESS_TEXT from an intent, capped at
 * MAX_TEXT_LENGTH characters, and takes the package part of a "package/class" string.
 */
package com.hihonor.assistant.translation.view.dumb.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.assistant.copypush.utils.LogUtil;

/**
 * Window mode and intent text helpers.
 *
 */

public class SplitUtil {
    private static final String TAG = "SplitUtil";
    private static final int DEFAULT_WINDOW_MODE = 0;
    private static final int MAX_TEXT_LENGTH = 5000;

    /**
     * check mode which need float window.
     *
     * @param activity extra
     * @return true or false
     */
    public static boolean isNeedFloatWindow(Activity activity) {
        int windowMode = getActivityWindowMode(activity);
        return windowMode == 1
            || windowMode == 103;
    }

    private static int getActivityWindowMode(Activity activity) {
        try {
            return ActivityManagerEx.getActivityWindowMode(activity);
        } catch (Exception | NoSuchMethodError e) {
            LogUtil.error(TAG, "getActivityWindowMode NoSuchMethodError");
            return DEFAULT_WINDOW_MODE;
        }
    }

    /**
     * check whether the mode is in magic.
     *
     * @param activity extra
     * @return true or false
     */
    public static boolean isWindowModeMagic(Activity activity) {
        return getActivityWindowMode(activity) == 103;
    }

    /**
     * check whether the mode is in full.
     *
     * @param activity extra
     * @return true or false
     */
    public static boolean isWindowModeFull(Activity activity) {
        return getActivityWindowMode(activity) == 1;
    }

    /**
     * get intent extra processtext data.
     *
     * @param intent extra
     * @return result
     */
    public static String getExtraProcessText(Intent intent) {
        CharSequence charSequence = getCharSequenceExtra(intent, Intent.EXTRA_PROCESS_TEXT);
        // A null or empty extra yields "", never null.
        String model = charSequence == null ? null : charSequence.toString();
        String extraResult;
        if (!TextUtils.isEmpty(model)) {
            LogUtil.info(TAG, "getExtraProcessText from sequence");
            extraResult = brokenString(model);
        } else {
            extraResult = "";
            LogUtil.info(TAG, "getExtraProcessText invalid");
        }

        return extraResult;
    }

    @Nullable
    private static CharSequence getCharSequenceExtra(Intent intent, String name) {
        CharSequence charSequence = null;
        if (intent != null && name != null) {
            try {
                charSequence = intent.getCharSequenceExtra(name);
            } catch (RuntimeException e) {
                LogUtil.error(TAG, "getCharSequenceExtra error");
            }
        }
        return charSequence;
    }

    private static String brokenString(String text) {
        try {
            // Example: a 6000-character text is cut to its first 5000 characters, while a text of
            // exactly 5000 is returned unchanged.
            if (text.length() > MAX_TEXT_LENGTH) {
                return text.substring(0, MAX_TEXT_LENGTH);
            } else {
                return text;
            }
        } catch (NullPointerException e) {
            LogUtil.error(TAG, "brokenString has a exception");
        }
        return "";
    }

    /**
     * getPkgName.
     *
     * @param data formData
     * @return package name, or null
     */
    @Nullable
    public static String getCurrentPkgName(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String pkgName = null;
        // Only a split into exactly two parts yields a name. "pkg/cls" gives "pkg", and "/cls"
        // gives an empty name. "a/b/c" gives null, as does "pkg/", because split drops the
        // trailing empty part.
        if (data.contains("/")) {
            String[] strings = data.split("/");
            if (strings.length == 2) {
                pkgName = strings[0];
            }
        }
        return pkgName;
    }
}
