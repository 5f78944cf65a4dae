/*
 * Reads display size, orientation and device-type properties, and turns screen-width breakpoints
 * into pixel widths for buttons and views. init caches the display density in scale, and dip2px
 * multiplies by it, so every dp-to-pixel conversion here depends on init having run first. Widths
 * are chosen by comparing config.screenWidthDp against the 600dp and 840dp breakpoints. Below
 * 600dp the grid uses 4 columns with a 24dp margin, below 840dp 8 columns with 32dp, and otherwise
 * 12 columns with 48dp.
 */
package com.hihonor.support.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hihonor.support.common.utils.grid.ColumnSystem;

/**
 * ScreenUtil
 */
public class ScreenUtil {
    public static final String TAG = "ScreenUtil";
    public static final int DEFAULT_SIZE = 0;

    public static final int WIDTH_320 = 320;
    public static final int WIDTH_600 = 600;
    public static final int WIDTH_840 = 840;

    public static final double HEIGHT_WIDTH_MAX_RATIO_TAHITI = 1.33;
    public static final double HEIGHT_WIDTH_MIN_RATIO_TAHITI = 0.75;
    public static final int HEIGHT_WIDTH_RATIO_TAHITI_PRECISION = 100;
    /**
     * Display density cached by init; dip2px multiplies by it, so it stays 0.0 and every converted
     * width is 0 until init runs.
     */
    public static double scale = 0.0d;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Captures density and pixel size from the context's display metrics once; after both sizes
     * are non-zero, later calls return early and keep the first values even if the display
     * changes.
     */
    public static void init(Context context) {
        if (screenWidth != 0 && screenHeight != 0) {
            return;
        }

        scale = context.getResources().getDisplayMetrics().density;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns false rather than failing when the context or its resources are null.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断当前设备是否是PAD
     *
     * @return true is pad
     */
    public static boolean isPad() {
        // Reads the device-type system property through reflection; with an empty default, an
        // unreadable property makes both isPad and isPhone false.
        String deviceType = SystemUtil.SystemPropertiesInvoke.get("ro.build.characteristics", "");
        return "tablet".equals(deviceType);
    }

    /**
     * 判断当前PHONE设备是否不是PAD,不等同于手机
     *
     * @return 当前PHONE设备是否不是PAD
     */
    public static boolean isPhone() {
        String deviceType = SystemUtil.SystemPropertiesInvoke.get("ro.build.characteristics", "");
        return "default".equals(deviceType);
    }

    /**
     * 是否为平板展开态
     *
     * @param context 上下文
     * @return boolean 是否为平板展开态
     */
    public static boolean isUnfoldedState(Context context) {
        if (context == null) {
            return false;
        }
        // Width and height come from getScreenSize, so on API 30 and later they are the maximum
        // window bounds rather than the current window size.
        int width = getScreenSize(context, true);
        int height = getScreenSize(context, false);
        if (width == DEFAULT_SIZE || height == DEFAULT_SIZE) {
            return false;
        }
        // Height over width, rounded to two decimals: 2200 by 2480 gives 1.127, rounded to 1.13,
        // which lies strictly between 0.75 and 1.33 and counts as unfolded, while 1080 by 2340
        // gives 2.17 and does not.
        double widthToHeightRatio = (float) Math.round((height / (float) width) * HEIGHT_WIDTH_RATIO_TAHITI_PRECISION)
            / HEIGHT_WIDTH_RATIO_TAHITI_PRECISION;
        return widthToHeightRatio > HEIGHT_WIDTH_MIN_RATIO_TAHITI && widthToHeightRatio < HEIGHT_WIDTH_MAX_RATIO_TAHITI;
    }

    public static int getScreenSize(Context context, boolean isWidth) {
        if (context == null) {
            return DEFAULT_SIZE;
        }
        Object windowsManager = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(windowsManager instanceof WindowManager)) {
            return 0;
        }
        // From API 30 the maximum window metrics give the largest area a window may occupy; older
        // levels fall back to the resources' display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 获取最大边界坐标
            Rect maximumBounds = ((WindowManager) windowsManager).getMaximumWindowMetrics().getBounds();
            return isWidth ? maximumBounds.width() : maximumBounds.height();
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return isWidth ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        }
    }

    /**
     * 根据屏幕大小和设备类型获取button默认宽度
     *
     * @param config 配置
     * @return 宽度
     */
    public static int getSingleButtonDefaultWidth(Configuration config) {
        // The column count grows with the breakpoint (2, 3 or 4 columns), and the dp width from
        // getWidthWithGridColumn is converted to pixels.
        int width = config.screenWidthDp;
        if (width < ScreenUtil.WIDTH_600) {
            return ScreenUtil.dip2px(ScreenUtil.getWidthWithGridColumn(config, 2));
        } else if (width < ScreenUtil.WIDTH_840) {
            return ScreenUtil.dip2px(ScreenUtil.getWidthWithGridColumn(config, 3));
        } else {
            return ScreenUtil.dip2px(ScreenUtil.getWidthWithGridColumn(config, 4));
        }
    }

    /**
     * 根据屏幕大小和设备类型获取button默认宽度
     *
     * @param context 上下文
     * @return 宽度
     */
    public static int getSingleButtonDefaultWidth(Context context) {
        if (context == null) {
            return DEFAULT_SIZE - 1;
        }
        return getSingleButtonDefaultWidth(context.getResources().getConfiguration());
    }

    /**
     * 根据屏幕大小和设备类型获取button最大宽度
     *
     * @param context 上下文
     * @return 最大宽度
     */
    public static int getSingleButtonMaxWidth(Context context) {
        if (context == null) {
            return DEFAULT_SIZE - 1;
        }
        return getSingleButtonMaxWidth(context.getResources().getConfiguration());
    }

    /**
     * 根据屏幕大小和设备类型获取button最大宽度
     *
     * @param config 配置
     * @return 最大宽度
     */
    public static int getSingleButtonMaxWidth(Configuration config) {
        int width = config.screenWidthDp;
        if (width < ScreenUtil.WIDTH_600) {
            return ScreenUtil.dip2px(ScreenUtil.getWidthWithGridColumn(config, 4));
        } else if (width < ScreenUtil.WIDTH_840) {
            return ScreenUtil.dip2px(ScreenUtil.getWidthWithGridColumn(config, 6));
        } else {
            return ScreenUtil.dip2px(ScreenUtil.getWidthWithGridColumn(config, 8));
        }
    }

    /**
     * 根据Grid Column system计算宽度
     *
     * @param config      配置
     * @param columnCount 列数
     * @return 宽度
     */
    public static int getWidthWithGridColumn(Configuration config, int columnCount) {
        if (config == null) {
            return DEFAULT_SIZE - 1;
        }
        ColumnSystem columnSystem;
        int currentColumnCount ;
        int margin ;
        int screenDp = config.screenWidthDp;
        if (screenDp < WIDTH_600) {
            currentColumnCount = 4;
            margin = 24;
        } else if (screenDp < WIDTH_840) {
            currentColumnCount = 8;
            margin = 32;
        } else {
            currentColumnCount = 12;
            margin = 48;
        }
        // The grid's column count and margin follow the breakpoint, and the result of
        // ColumnSystem.width for this screen width and columnCount is returned unchanged, in dp.
        columnSystem = new ColumnSystem(currentColumnCount, 12, margin);
        return columnSystem.width(screenDp, columnCount);
    }

    /**
     * 获取单个按钮更新后宽度
     *
     * @param context 上下文
     * @param view    对象
     */
    public static void updateView(Context context, View view) {
        if (view == null || context == null) {
            Log.i(TAG, "context or view is null. update view width cancel");
            return;
        }
        updateView(context.getResources().getConfiguration(), view);
    }

    /**
     * 根据配置获取按钮更新后的宽度
     *
     * @param config 配置
     * @param view   对象
     */
    public static void updateView(Configuration config, View view) {
        int contentWidthDp;
        int screenDp;
        int margin;
        if (view == null || config == null) {
            Log.i(TAG, "configuration or view is null. update view width cancel");
            return;
        }
        // Modifies the view's existing layout params in place, then reassigns them so the new
        // width takes effect.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        screenDp = config.screenWidthDp;
        if (screenDp < WIDTH_600) {
            margin = 24;
            // Below 600dp the content is the full width minus both margins and 48dp, so the view
            // spans the screen width; for example, 360dp gives 264dp.
            contentWidthDp = screenDp - margin * 2 - 48;
        } else if (screenDp < WIDTH_840) {
            // Between 600 and 840dp the 6-of-8-column content width is used; for 720dp, (720 - 64
            // - 168) / 8 is 61 by integer division, times 6 plus 120 gives 486dp, and adding both
            // margins and 48 sets about 598dp.
            margin = 32;
            int colum6Dp = 120;
            // 除去边距和7个间隔后按8列取6列宽度
            contentWidthDp = (screenDp - margin * 2 - 168) / 8 * 6 + colum6Dp;
        } else {
            // From 840dp the 8-of-12-column content width is used; for 1000dp, (1000 - 96 - 264) /
            // 12 is 53, times 8 plus 168 gives 592dp, and adding both margins and 48 sets about
            // 736dp.
            margin = 48;
            int colum8Dp = 168;
            // 除去边距和11个间隔后按12列取8列宽度
            contentWidthDp = (screenDp - margin * 2 - 264) / 12 * 8 + colum8Dp;
        }
        // The content part and the margin-plus-48 part are converted to pixels separately, so each
        // is rounded on its own before they are added.
        layoutParams.width = ScreenUtil.dip2px(contentWidthDp) + ScreenUtil.dip2px(margin * 2 + 48);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Rounds to the nearest pixel for non-negative input by adding 0.5 before truncating; 10dp at
     * density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    public static int dip2px(float dip) {
        return (int) (dip * scale + 0.5F);
    }
}
