/*
 * Collects static helpers for the float ball: screen traits read from system properties, pixel
 * sizes of the ball and its window taken from dimension resources, a circular crop of an icon, and
 * a set of process-wide flags that other components set and later read. The size helpers build on
 * each other: the window width and height are the icon size plus padding on both sides, and each
 * returns 0 for a null context. isDockShowCover combines the dock flags, the stored dock rectangle
 * and the ball's current point to decide whether the ball lies over the dock.
 */
package com.hihonor.assistant.floatball.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Locale;

/**
 * FloatBallUtils
 */
public class FloatBallUtils {
    private static final String TAG = "FloatBallUtils";
    /**
     * Both properties are read once, when the class loads. An empty string is the default and
     * means the feature is absent, and later changes to the property are not seen.
     */
    private static final String NOTCHPROP = SystemPropertiesEx.get("msc.config.notch_size", "");
    private static final String CURVE_PROP = SystemPropertiesEx.get("msc.config.curved_side_disp", "");
    /**
     * Process-wide state written by the setters below and read by the matching getters; nothing in
     * this class resets them, so each value lasts until a caller sets it again.
     */
    private static boolean sScreenFoldStateChangeFlag = false;
    private static boolean sRecentTaskShowFlag = false;
    private static boolean sTaskDeleteFlag = false;
    private static boolean sDockDragFlag = false;
    private static int sRotateScreenFlag = 0;
    private static Rect sDockRect = null;

    private FloatBallUtils() {
    }

    /**
     * is locale right aligned
     *
     * @return true: right aligned language, false: other language
     */
    public static boolean isLocaleRightAligned() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * getRoundDrawable by srcDrawable
     *
     * @param drawable Bitmap
     * @return roundBitmap
     */
    @Nullable
    public static Drawable getRoundDrawableBySrc(Context context, Drawable drawable) {
        LogUtil.info(TAG, "getRoundDrawableBySrc");
        if (context == null || drawable == null) {
            LogUtil.error(TAG, "getRoundDrawableBySrc context or srcDrawable is null");
            return null;
        }
        // Converts the drawable to a bitmap first; a failed conversion yields null rather than an
        // empty icon.
        Bitmap bmpSrc = BitmapUtils.drawable2Bitmap(drawable);
        if (bmpSrc == null) {
            LogUtil.error(TAG, "Get Round App Icon error!");
            return null;
        }
        Bitmap roundBitmap = Bitmap.createBitmap(bmpSrc.getWidth(), bmpSrc.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapShader bitmapShader = new BitmapShader(bmpSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setShader(bitmapShader);
        // The circle is centred at (radius, radius) with a drawn radius of 84% of half the shorter
        // side. A 100x100 icon gives centre (50,50) and radius 42, leaving an 8 px transparent
        // ring. A 120x80 icon gives centre (40,40), left of the horizontal middle.
        float radius = Math.min(roundBitmap.getWidth(), roundBitmap.getHeight()) / 2F;
        Canvas canvas = new Canvas(roundBitmap);
        canvas.drawCircle(radius, radius, radius * 0.84F, paint);
        return BitmapUtils.bitmap2Drawable(roundBitmap);
    }

    /**
     * 判断是否为水滴屏
     *
     * @return true:是水滴屏、false：非水滴屏幕
     */
    public static boolean hasNotchInScreen() {
        return !TextUtils.isEmpty(NOTCHPROP);
    }

    /**
     * 查询水滴屏的尺寸数据
     *
     * @return 配置中的前两项
     */
    public static int[] getNotchSize() {
        // Starts at {0,0}, which is returned unchanged when no notch is configured, the value has
        // fewer than four comma-separated items, or the first item fails to parse. Only the first
        // two items are used, so "80,100,0,0" gives {80,100}; if only the second item fails,
        // ret[0] keeps its parsed value.
        int[] ret = {0, 0};
        try {
            if (hasNotchInScreen()) {
                String[] rets = NOTCHPROP.split(",");
                if (rets.length < 4) {
                    LogUtil.error(TAG, "hw_notch_size conifg error");
                } else {
                    for (int i = 0; i < 2; ++i) {
                        ret[i] = Integer.parseInt(rets[i]);
                    }
                }
            }
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "hw_curved_side_disp conifg NumberFormatException");
        } catch (Exception e) {
            LogUtil.error(TAG, "hw_curved_side_disp conifg Exception");
        }
        LogUtil.info(TAG, "getNotchSize rets: " + ret[0] + ", " + ret[1]);
        return ret;
    }

    /**
     * Returns 0 for a null context instead of throwing, and the size helpers below pass that 0
     * through.
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * 获取悬浮球图标宽度
     *
     * @param context context
     * @return 悬浮球图标宽度
     */
    public static int getBallIconWidth(Context context) {
        // Width and height read the same dimension resource, so the icon is always square.
        return getDimensionPixelSize(context, 2131165326);
    }

    /**
     * 获取悬浮球图标高度
     *
     * @param context context
     * @return 悬浮球图标高度
     */
    public static int getBallIconHeight(Context context) {
        return getDimensionPixelSize(context, 2131165326);
    }

    /**
     * 获取悬浮球背景宽度
     *
     * @param context context
     * @return 悬浮球背景宽度
     */
    public static int getBackgroundWidth(Context context) {
        // Besides the null-context guard it also checks the resources, and it logs the case before
        // falling back to 0.
        if (context == null || context.getResources() == null) {
            LogUtil.error(TAG, "getBackgroundWidth: context == null !!!");
            return 0;
        }
        return getBallIconWidth(context);
    }

    /**
     * 获取悬浮球窗口宽度
     *
     * @param context context
     * @return 悬浮球窗口宽度
     */
    public static int getBallWindowWidth(Context context) {
        // The shift doubles the padding to cover both sides, so a 48 px icon with 8 px padding
        // gives a 64 px window.
        return getBackgroundWidth(context) + (getBallWindowPadding(context) << 1);
    }

    /**
     * 获取悬浮球窗口高度
     *
     * @param context context
     * @return 悬浮球窗口高度
     */
    public static int getBallWindowHeight(Context context) {
        return getBallIconHeight(context) + (getBallWindowPadding(context) << 1);
    }

    /**
     * 获取悬浮球图标窗口间距
     *
     * @param context context
     * @return 悬浮球图标窗口间距
     */
    public static int getBallWindowPadding(Context context) {
        return getDimensionPixelSize(context, 2131165327);
    }

    public static int getIconDistance(Context context) {
        return getDimensionPixelSize(context, 2131166589);
    }

    /**
     * 获取悬浮球半隐藏窗口宽度
     *
     * @param context context
     * @return 悬浮球半隐藏窗口宽度
     */
    public static int getHalfHideWindowWidth(Context context) {
        // Keeps the doubled padding of the full window but uses a separate dimension in place of
        // the icon width.
        return getBallWindowPadding(context) * 2 + getDimensionPixelSize(context, 2131165909);
    }

    /**
     * 获取导航条是否永远处于底部
     *
     * @return boolean
     */
    public static boolean isNavBarAlwaysBottom() {
        // True when the panel orientation property is 90 or 270 degrees, or when the fold display
        // mode is 1 on a device that is not a flip device. The property defaults to 0, which on
        // its own gives false.
        int panelDegrees = SystemPropertiesEx.getInt("msc.panel.orientation", 0);
        return (panelDegrees == 90) || (panelDegrees == 270)
                || ((HwFoldScreenManagerEx.getDisplayMode() == 1)
                && !CommonLibTools.isHonorFlipDevice());
    }

    /**
     * 是否为拦动态悬浮样式
     *
     * @return 拦动态悬浮样式，true表示拦动态悬浮样式
     */
    public static boolean isCapsuleBall(Context context) {
        // A null context counts as not landscape, so the capsule style is never chosen without a
        // context.
        return isLandscape(context) && !isNavBarAlwaysBottom();
    }

    private static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否横屏时向内弯曲
     *
     * @return true表示配置了曲面侧边
     */
    public static boolean hasSideInScreenInner() {
        return !TextUtils.isEmpty(CURVE_PROP);
    }

    public static void setRecentTaskShowFlag(boolean recentTaskShowFlag) {
        LogUtil.info(TAG, "setRecentTaskShowFlag " + recentTaskShowFlag);
        FloatBallUtils.sRecentTaskShowFlag = recentTaskShowFlag;
    }

    public static void setTaskDeleteFlag(boolean taskDeleteFlag) {
        // Only true persists the guide-shown preference, and it does so on a pool thread, so the
        // flag changes at once while the write may finish later. Passing false changes only the
        // in-memory flag.
        if (taskDeleteFlag) {
            ThreadPoolUtils.execute(() -> SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "common_service_sp", "guide_shown", true,
                    "service_process"), TAG);
        }
        FloatBallUtils.sTaskDeleteFlag = taskDeleteFlag;
    }

    public static void setDockDragFlag(boolean dockDragFlag) {
        LogUtil.info(TAG, "setDockDragFlag " + dockDragFlag);
        FloatBallUtils.sDockDragFlag = dockDragFlag;
    }

    public static void setsDockRect(Rect rect) {
        LogUtil.info(TAG, "setsDockRect dockRect:" + rect);
        FloatBallUtils.sDockRect = rect;
    }

    /**
     * Any missing input (dock not shown, no dock rectangle, null context or null layout params)
     * yields false rather than an error.
     */
    public static boolean isDockShowCover(Context context, ViewGroup.LayoutParams ballLp) {
        if (!FloatBallUtils.isDockShowFlag()) {
            return false;
        }
        Rect dockRect = getDockRect();
        if (dockRect == null) {
            return false;
        }
        if (context == null) {
            LogUtil.info(TAG, "isDockShowCover context is null");
            return false;
        }
        if (ballLp == null) {
            LogUtil.info(TAG, "isDockShowCover layoutParams is null");
            return false;
        }
        // The ball point comes from the position manager, not from ballLp, so ballLp contributes
        // only its height.
        Point point = HwDependency.get(FloatBallPositionManager.class).getBallPoint();
        int ballYAxis = point.y;
        // The ball counts as over the dock when its top y lies between the dock top minus the ball
        // height and the dock bottom, and its x is within half the screen width of the dock's left
        // edge. For example, dock top 1000, dock bottom 1200, ball height 150 and screen width
        // 1080 accept y from 850 to 1200 and require |x - left| < 540.
        if ((ballYAxis >= dockRect.top - ballLp.height) && (ballYAxis <= dockRect.bottom)) {
            if ((Math.abs(point.x - dockRect.left) < (ScreenUtil.getScreenWidth(context) / 2))) {
                return true;
            }
        }
        return false;
    }

    public static Rect getDockRect() {
        return sDockRect;
    }

    /**
     * Integer flag that stays 0 until setRotateScreenFlag stores another value; this class gives
     * the values no meaning.
     */
    public static int getRotateScreenFlag() {
        return sRotateScreenFlag;
    }

    public static boolean isDockDragFlag() {
        return sDockDragFlag;
    }

    public static boolean isDockShowFlag() {
        return sDockShowFlag;
    }

    public static boolean isRecentTaskShowFlag() {
        return sRecentTaskShowFlag;
    }

    public static boolean isScreenFoldStateChangeFlag() {
        return sScreenFoldStateChangeFlag;
    }

    public static boolean isTaskDeleteFlag() {
        return sTaskDeleteFlag;
    }

    public static void setDockShowFlag(boolean dockShowFlag) {
        FloatBallUtils.sDockShowFlag = dockShowFlag;
    }

    /**
     * Declared after its accessors but initialised with the other statics when the class loads, so
     * isDockShowFlag returns false until setDockShowFlag is called.
     */
    private static boolean sDockShowFlag = false;

    public static void setRotateScreenFlag(int rotateScreenFlag) {
        FloatBallUtils.sRotateScreenFlag = rotateScreenFlag;
    }

    public static void setScreenFoldStateChangeFlag(boolean screenFoldStateChangeFlag) {
        FloatBallUtils.sScreenFoldStateChangeFlag = screenFoldStateChangeFlag;
    }
}
