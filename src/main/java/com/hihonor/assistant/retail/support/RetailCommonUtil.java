/*
 * Small helpers for the retail module: lenient string-to-int parsing, checks of the current UI
 * language read from the application context and from LanguageUtil, and switching an activity
 * component of this app on or off at runtime.
 */
package com.hihonor.assistant.retail.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

/**
 * 公共工具类
 *
 */
public class RetailCommonUtil {
    public static final String TAG = "RetailCommonUtil";

    /**
     * Returns 0 for null, empty or non-integer text, and for values outside the int range: "42"
     * gives 42, while "4.2" and "3000000000" give 0.
     */
    public static int stringToInt(String numStr) {
        if (TextUtils.isEmpty(numStr)) {
            LogUtil.info(TAG, "stringToInt, numStr is empty");
            return 0;
        }
        int result = 0;
        try {
            result = Integer.parseInt(numStr);
            LogUtil.info(TAG, "stringToInt, numStr " + numStr);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "stringToInt, numStr " + numStr + " number format exception");
        }
        return result;
    }

    /**
     * 是否是中文语言环境
     *
     * @return boolean
     */
    public static boolean isChineseLanguage() {
        // Uses the first locale in the configuration's list, the one the device ranks highest.
        Locale locale =
            ContextUtils.getContext().getResources().getConfiguration().getLocales().get(0);
        if (locale == null) {
            LogUtil.warn(TAG, "isChineseLanguage, locale is null");
            return false;
        }

        // Matches on the language code only, so zh with any region counts as Chinese.
        boolean isZh = locale.getLanguage().endsWith("zh");
        LogUtil.info(TAG, "isChineseLanguage is " + isZh);
        return isZh;
    }

    /**
     * 是否是镜像语言
     *
     * @return boolean
     */
    public static boolean isMirrorLanguage() {
        String localLanguage = LanguageUtil.getLocalLanguage();
        // True only for the exact tag ug-CN; any other form of the language string returns false.
        if (!TextUtils.isEmpty(localLanguage) && "ug-CN".equals(localLanguage)) {
            return true;
        }
        return false;
    }

    /**
     * 设置activity组件是否可用
     *
     * @param isEnable 是否可用
     * @param cls class
     */
    public static void setActivityEnable(boolean isEnable, @NonNull Class<?> cls) {
        LogUtil.info(TAG, "setEntryEnable:" + isEnable);
        Context context = ContextUtils.getContext();
        // DONT_KILL_APP keeps the app process running while the component state changes; the new
        // state stays until it is set again.
        ContextUtils.getContext().getPackageManager().setComponentEnabledSetting(
            new ComponentName(context, cls),
            isEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
