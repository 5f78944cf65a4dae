/*
 * Reads theming details from the launcher package. getLauncherContext supplies the launcher's
 * context, or null. isUnderTheme uses that context, together with a MAGIC_SDK_INT check, to ask
 * whether a fixed drawable is themed. getLauncherThemeColor resolves a colour token either from
 * the assistant's own colours or, through reflection into the launcher's resources implementation,
 * from the active theme.
 */
package com.hihonor.assistant.feedback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.os.Build;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

/**
 * 主题相关工具
 */
public class ThemeUtils {
    public static final String TAG = "ThemeUtils";

    /**
     * 是否处于主题中.
     * @param context 上下文
     * @return 是否处于主题中.
     */
    public static boolean isUnderTheme(Context context) {
        Context launcherContext = getLauncherContext(context);
        // The answer is false when the launcher package is missing or MAGIC_SDK_INT is below 35.
        if (launcherContext != null && Build.VERSION.MAGIC_SDK_INT >= 35) {
            return ResourcesEx.isDrawableInThemes(launcherContext.getResources(), 33751083);
        }
        return false;
    }

    /**
     * 获取launcher的主题色
     *
     * @param context    context
     * @param colorToken colorToken 桌面异常情况展示的资源色
     * @return color 颜色
     */
    public static int getLauncherThemeColor(Context context, String colorToken) {
        Context launcherContext = getLauncherContext(context);
        if (launcherContext == null) {
            // A token that is not an app colour gives 0, as before.
            int colorId = context.getResources().getIdentifier(colorToken, "color", "com.hihonor.assistant");
            return colorId == 0 ? 0 : context.getResources().getColor(colorId);
        }

        // The token is resolved in the androidhnext package through the launcher's resources. This
        // plain colour is the fallback for every later early return and for any reflection
        // failure.
        int attr = launcherContext.getResources().getIdentifier(colorToken, "color", "androidhnext");
        int result = launcherContext.getResources().getColor(attr);

        try {
            // 此处需要满足获取到桌面主题色配置
            // 1、判断当前的值是整型（含颜色）
            TypedValue value = new TypedValue();
            Resources resources = launcherContext.getResources();
            // getImpl, getValueForResourcesEx, getHwResourcesImpl and getThemeColor are looked up
            // by name at run time. A platform without them raises NoSuchMethodException, which is
            // caught below.
            Method getImplMethod = Resources.class.getMethod("getImpl");
            Object resourcesImpl = getImplMethod.invoke(resources);
            if (resourcesImpl == null) {
                return result;
            }

            Method getValueForResourcesExMethod = resourcesImpl.getClass().getMethod("getValueForResourcesEx", int.class, TypedValue.class);
            getValueForResourcesExMethod.invoke(resourcesImpl, attr, value);
            // Only integer-typed values, colours included, go on to the theme lookup; references
            // and strings keep the plain colour.
            if (value.type < TypedValue.TYPE_FIRST_INT || value.type > TypedValue.TYPE_LAST_INT) {
                return result;
            }

            Method getHwResourcesImplMethod = resourcesImpl.getClass().getMethod("getHwResourcesImpl");
            Object hwResourcesImpl = getHwResourcesImplMethod.invoke(resourcesImpl);
            if (hwResourcesImpl == null) {
                return result;
            }

            Method themeColorMethod = hwResourcesImpl.getClass().getMethod("getThemeColor", TypedValue.class, int.class);
            Object themeColor = themeColorMethod.invoke(hwResourcesImpl, value, attr);
            if (themeColor == null) {
                return result;
            }

            // The theme colour object carries mColor and mIsThemed. mColor replaces the result
            // only when mIsThemed is true, so an unthemed colour keeps the plain value.
            Field mColorField = themeColor.getClass().getDeclaredField("mColor");
            Field mIsThemedField = themeColor.getClass().getDeclaredField("mIsThemed");

            Object mColorValue = mColorField.get(themeColor);
            int tempResult = result;
            if (mColorValue instanceof Integer) {
                tempResult = (Integer) mColorValue;
            }
            Object mIsThemedValue = mIsThemedField.get(themeColor);
            if (mIsThemedValue instanceof Boolean && (Boolean) mIsThemedValue) {
                result = tempResult;
            }

            return result;
        } catch (InvocationTargetException invocationTargetException) {
            LogUtil.error(TAG, "InvocationTargetException");
        } catch (NoSuchMethodException noSuchMethodException) {
            LogUtil.error(TAG, "NoSuchMethodException");
        } catch (IllegalAccessException illegalAccessException) {
            LogUtil.error(TAG, "IllegalAccessException");
        } catch (NoSuchFieldException noSuchFieldException) {
            LogUtil.error(TAG, "NoSuchFieldException");
        }
        return result;
    }

    @Nullable
    public static Context getLauncherContext(Context context) {
        Context launcherContext = null;
        try {
            launcherContext = context.createPackageContext("com.hihonor.android.launcher",
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "launcher context not found");
        }
        return launcherContext;
    }
}
