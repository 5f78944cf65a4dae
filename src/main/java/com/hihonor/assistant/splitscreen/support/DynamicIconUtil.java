/*
 * Builds today's calendar icon for DrawableUtil's calendar special case. When the calendar package
 * supplies a background, it pairs it with a text foreground of the same size from
 * DynamicCalendarIconDrawer as an AdaptiveIconDrawable and rasterises it through IconBitmapUtils.
 * Otherwise it stacks prebuilt date and weekday layer resources selected by today's date and
 * locale. Either way the result is an Optional drawable.
 */
package com.hihonor.assistant.splitscreen.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.splitscreen.floatball.dynamicicon.IconBitmapUtils;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Optional;

/**
 * 动态图标更新工具类
 */
public class DynamicIconUtil {
    /**
     * 自适应日历图标的背景资源名
     */
    public static final String CALENDAR_ADAPTIVE_BG = "ic_calendar_background";

    /**
     * 非自适应日历图标的背景资源名
     */
    public static final String CALENDAR_BACKGROUND = "calendar_background";

    /* 日期图层资源名前缀 */
    public static final String TAG_DAY_OF_MONTH = "calendar";

    /* 星期图层资源名前缀 */
    public static final String TAG_DAY_OF_WEEK = "day";

    public static final String TAG = "DynamicIconUpdater ";

    /**
     * 创建日历动态图标
     *
     * @return 日历图标
     */
    public static Optional<Drawable> createCalendarDrawable() {
        Drawable background = getCalendarBackground(ContextUtils.getContext());
        if (background != null) {
            // 自适应图层
            Drawable foreground =
                    DynamicCalendarIconDrawer.drawIconWithText(background.getIntrinsicWidth(),
                            background.getIntrinsicHeight(), ContextUtils.getContext()).orElse(null);
            // 转adaptiveIconDrawable
            AdaptiveIconDrawable aid = foreground != null
                    ? new AdaptiveIconDrawable(background, foreground) : null;
            // The foreground matches the background's intrinsic size so the adaptive layers align.
            return IconBitmapUtils.drawableToBitmap(aid).map(BitmapDrawable::new);
        }

        // Fallback resource names: on the 5th, a Tuesday (DAY_OF_WEEK 3, Sunday being 1), in a CN
        // or country-less locale, the tags are "calendar5" and "day3_ch".
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DATE);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String locale = isChinaLocal() ? "_ch" : "_en";
        return DynamicCalendarIconDrawer.createBitmap(ContextUtils.getContext(),
                "com.android.calendar", TAG_DAY_OF_MONTH + dayOfMonth,
                TAG_DAY_OF_WEEK + dayOfWeek + locale)
                .map(BitmapUtils::bitmap2Drawable);
    }

    /**
     * Prefers the adaptive background, passed through ResourcesEx.getOptimizationIcon and wrapped
     * in the context's resources. If it is missing or cannot be rasterised, the plain background
     * is returned, which may itself be null.
     */
    public static Drawable getCalendarBackground(Context context) {
        Drawable background = DrawableUtil
                .getDrawableForDynamic(context.getResources(), "com.android.calendar",
                        CALENDAR_ADAPTIVE_BG);
        if (background != null) {
            Optional<Bitmap> optBitmap = IconBitmapUtils.drawableToBitmap(background);
            if (optBitmap.isPresent()) {
                Bitmap optimizationBitmap =
                        ResourcesEx.getOptimizationIcon(context.getResources(), optBitmap.get());
                return new BitmapDrawable(context.getResources(), optimizationBitmap);
            }
        }

        return DrawableUtil.getDrawableForDynamic(context.getResources(), "com.android.calendar",
                CALENDAR_BACKGROUND);
    }

    public static boolean isChinaLocal() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // An empty country code counts as Chinese, as does "CN" in any case; every other country
        // selects the English weekday layers.
        if (country == null || country.length() == 0) {
            return true;
        }

        if ("CN".equalsIgnoreCase(country)) {
            return true;
        }
        return false;
    }
}
