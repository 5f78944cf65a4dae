/*
 * Computes grid layout metrics from the current window size. The window width in dip picks a 4, 8
 * or 12 grid, and that grid then decides the margin, column span, and column and view widths in
 * pixels. Window bounds come from WindowManager, and display metrics are used when those bounds
 * are empty. asActivity and getGridStyle store the Application once, so later calls with a null
 * context can still reach the window service through app(). Phones whose grid size equals 8 take
 * separate height and margin paths through ScreenUtil.
 */
package com.hihonor.support.common.utils.multiscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.hihonor.support.common.utils.ScreenUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 *  网格化布局适配
 */
object ScreenCompat {
    /**
     * Width breakpoints in dip: below 600 is small, below 840 is medium, and anything wider is
     * large. SCREEN_DEFAULT is the dip size assumed when screen density is unknown.
     */
    const val SCREEN_DEFAULT = 360
    const val SCREEN_MEDIUM = 600
    const val SCREEN_LARGE = 840

    /**
     * Number of columns a view spans for each grid size, as returned by getColumnSpan.
     */
    const val COLUMN_SMALL = 4
    const val COLUMN_MEDIUM = 6
    const val COLUMN_LARGE = 8

    /**
     * Margins and gutter in dip, converted to pixels through getPixel.
     */
    const val MARGIN_SMALL = 16
    const val MARGIN_MEDIUM = 24
    const val MARGIN_LARGE = 24
    const val GUTTER = 12

    const val SMALL = GridStyle.Grid.SMALL
    const val MEDIUM = GridStyle.Grid.MEDIUM
    const val LARGE = GridStyle.Grid.LARGE

    // 存储Application实例
    @Volatile
    private var application: Application? = null


    /**
     * 延迟初始化Application实例
     */
    @JvmStatic
    fun init(context: Context) {
        // Uses double-checked locking. Only the first context whose applicationContext is an
        // Application is stored, and later calls never replace it.
        if (application == null) {
            synchronized(this) {
                if (application == null) {
                    context.applicationContext?.let {
                        if (it is Application) {
                            application = it
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun asActivity(context: Context?): Activity? {
        var context = context
        if (context != null) {
            init(context)
        }
        // Unwraps only one ContextWrapper level, so an Activity wrapped more deeply yields null.
        if (context !is Activity && context is ContextWrapper) {
            // 取其baseContext
            context = context.baseContext
        }
        return if (context is Activity) {
            context
        } else null
    }

    /**
     * @param context context
     * @return 窗口是否延伸到刘海区域
     */
    @JvmStatic
    fun isCutout(context: Context?): Boolean {
        val activity = asActivity(context)
        // True only when the window's cutout mode is neither DEFAULT nor NEVER, for example
        // SHORT_EDGES. Without an activity the result is false.
        return activity != null && (activity.window.attributes.layoutInDisplayCutoutMode
                != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                && activity.window.attributes.layoutInDisplayCutoutMode
                != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER)
    }


    /**
     * @param context context
     * @return 应用是否处于分屏多窗口模式
     */
    @JvmStatic
    fun isInMultiWindowMode(context: Context?): Boolean {
        val activity = asActivity(context)
        return activity?.isInMultiWindowMode ?: false
    }

    @JvmStatic
    fun getWindowManager(context: Context?): WindowManager? {
        var context = context
        // A null context falls back to the stored Application, which exists only after init has
        // run.
        if (context == null) {
            context = app()
        }
        val service = context?.getSystemService(Context.WINDOW_SERVICE)
        return if (service is WindowManager) service else null
    }

    /**
     * 获取屏幕的宽度，单位：像素
     *
     * @param context context
     * @param isCutout 是否为刘海屏
     * @return 屏幕的宽度
     */
    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context?, isCutout: Boolean = this.isCutout(context)): Int {
        val isInMultiWindowMode = isInMultiWindowMode(context)
        val rect = getScreenByWindowManager(context)
        var width: Int = rect.width()

        // The largest safe inset on any side is subtracted only in landscape, outside
        // multi-window, with a non-extending cutout mode. For example, 2400 px wide with a 100 px
        // left inset gives 2300.
        if (!isCutout && !isInMultiWindowMode && rect.width() > rect.height()) {
            // 横屏、非刘海屏且没有开启分屏时，减去刘海区域的宽度
            val activity = asActivity(context)
            if (activity != null) {
                val compat = WindowInsetsCompat(
                    ViewCompat.getRootWindowInsets(
                        activity.window.decorView
                    )
                )
                val visible = compat.isVisible(WindowInsetsCompat.Type.displayCutout())
                val cutout = compat.displayCutout
                if (visible && cutout != null) {
                    width -= Math.max(
                        cutout.safeInsetTop,
                        Math.max(
                            cutout.safeInsetBottom,
                            Math.max(cutout.safeInsetLeft, cutout.safeInsetRight)
                        )
                    )
                }
            }
        }
        // A width of zero or less falls back to the display metrics width. This happens, for
        // example, with an empty Rect when no window service is reachable.
        return if (width <= 0) getScreenByDisplay(if (context != null) context.resources else null).width() else width
    }

    /**
     * 获取屏幕的高度，单位：像素
     *
     * @param context context
     * @param isCutout 是否为刘海屏
     * @return 屏幕的高度
     */
    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context?, isCutout: Boolean = this.isCutout(context)): Int {
        val isPhone: Boolean = ScreenUtil.isPhone()
        // On a phone whose grid size equals COLUMN_LARGE (8, which is the medium grid), the height
        // comes from display metrics instead of window bounds.
        if (isPhone && getGridSize(context) == COLUMN_LARGE) {
            //横屏8列获得可视区域高度，不考虑导航栏等地方的高度
            return getScreenHeightForVisibleArea(context)
        }

        val height = getScreenByWindowManager(context).height()
        return if (height <= 0) getScreenByDisplay(if (context != null) context.resources else null).height() else height
    }

    /**
     * 获取屏幕可视区域的高度，单位：像素
     *
     * @param context context
     * @return 屏幕可视区域的高度
     */
    @JvmStatic
    fun getScreenHeightForVisibleArea(context: Context?): Int {
        val resources: Resources? = context?.resources
        val display: DisplayMetrics? = resources?.displayMetrics
        // Without resources this calls getScreenHeight. With a null context the grid size works
        // out to 4, so that call takes the window-bounds path.
        return display?.heightPixels ?: getScreenHeight(context)
    }

    /**
     * From API level R, currentWindowMetrics gives the current window's bounds, which can be
     * smaller than the screen in multi-window mode. Earlier levels read the full real display
     * size. An unavailable window service yields an empty Rect, which callers treat as the signal
     * to fall back.
     */
    fun getScreenByWindowManager(context: Context?): Rect {
        val wm: WindowManager? = getWindowManager(context)
        var rect: Rect? = null
        if (wm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                rect = wm.currentWindowMetrics.bounds
            } else {
                val display = DisplayMetrics()
                (wm.defaultDisplay).getRealMetrics(display)
                rect = Rect(0, 0, display.widthPixels, display.heightPixels)
            }
        }
        return rect ?: Rect()
    }

    fun getScreenByDisplay(resources: Resources?): Rect {
        if (resources != null) {
            val display = resources.displayMetrics
            if (display != null) {
                return Rect(0, 0, display.widthPixels, display.heightPixels)
            }
        }
        return Rect()
    }

    /**
     * @param res res
     * @param dip dip
     * @return 像素
     */
    @JvmStatic
    fun getPixel(res: Resources?, dip: Int): Int {
        val display = res?.displayMetrics
        val density = display?.density ?: 0f
        // Rounds half up, so 15 dip at density 1.5 gives 22.5 and then 23. With null resources the
        // density is 0, so every result is 0.
        return (dip * density + 0.5).toInt()
    }

    /**
     * 获取网格大小
     *
     * @param context context
     * @return 网格大小
     */
    @JvmStatic
    @JvmOverloads
    fun getGridSize(context: Context?, resources: Resources? = context?.resources): Int {
        return getGridStyle(context, resources).size
    }

    /**
     * 获取网格样式
     *
     * @param context context
     * @return 网格样式
     */
    @JvmStatic
    @JvmOverloads
    fun getGridStyle(context: Context?, resources: Resources? = context?.resources): GridStyle {
        if (context != null) {
            init(context)
        }
        val display = resources?.displayMetrics
        val density = display?.density ?: 0f
        var rect = getScreenByWindowManager(context)
        if (rect.width() <= 0) {
            rect = getScreenByDisplay(resources)
        }
        // An unknown density treats both dimensions as 360 dip, which selects the small grid. For
        // example, 1080 px at density 2.75 is 392 dip and gives grid 4, while 1800 px at density
        // 2.0 is 900 dip and gives grid 12.
        val widthDip = if (density > 0) (rect.width() / density).toInt() else SCREEN_DEFAULT
        val heightDip = if (density > 0) (rect.height() / density).toInt() else SCREEN_DEFAULT
        val size: Int = if (widthDip < SCREEN_MEDIUM) SMALL else if (widthDip < SCREEN_LARGE) MEDIUM else LARGE
        val style = GridStyle(size)
        style.setWidth(rect.width(), widthDip)
        style.setHeight(rect.height(), heightDip)
        style.setMargin(getMargin(resources, size))
        style.setGutter(getGutter(resources))
        return style
    }

    /**
     * 获取每个view占用的列数
     *
     * @param context context
     * @return 列数
     */
    @JvmStatic
    fun getColumnSpan(context: Context): Int {
        val gridSize: Int = getGridSize(context)
        // Grid 12 spans 8 columns, grid 8 spans 6, and any other size spans 4.
        val columnSpan: Int = when(gridSize){
            LARGE -> COLUMN_LARGE
            MEDIUM -> COLUMN_MEDIUM
            else -> COLUMN_SMALL
        }
        return columnSpan
    }

    /**
     * 获取margin大小，单位：像素
     */
    @JvmStatic
    fun getMargin(context: Context?): Int {
        val gridSize: Int = getGridSize(context)
        return getMargin(context, gridSize)
    }

    @JvmStatic
    fun getMargin(context: Context?, gridSize: Int): Int {
        return getMargin(context?.resources, gridSize)
    }

    /**
     * 获取margin大小，单位：像素
     */
    @JvmStatic
    fun getMargin(resources: Resources?, gridSize: Int): Int {
        // Any unrecognized grid size falls into the 16 dip branch.
        val marginDp = when (gridSize) {
            LARGE, MEDIUM -> MARGIN_MEDIUM // 12列或8列标准，margin：24dp
            else -> MARGIN_SMALL //4列标准，margin：16dp
        }
        return getPixel(resources, marginDp)
    }

    /**
     * gutter大小固定12dp
     */
    @JvmStatic
    fun getGutter(res: Resources?): Int {
        return getPixel(res, GUTTER)
    }

    /**
     * gutter大小固定12dp
     */
    @JvmStatic
    fun getGutter(context: Context?): Int {
        return getPixel(context?.resources, GUTTER)
    }


    /**
     * 计算单列宽度，单位：像素
     *
     * @param context context
     * @param margin 屏幕左边或右边margin的宽度，单位：像素
     * @param gutter 两列间距的宽度，单位：像素
     * @return 单列的宽度
     */
    @JvmStatic
    @JvmOverloads
    fun calcColumnWidth(context: Context, margin: Int = this.getMargin(context),
                        gutter: Int = this.getGutter(context)): Float {
        // The screen width may already have a cutout inset subtracted, while the grid size is
        // chosen from the full bounds. Example: 1080 px wide, grid 4, margins of 48 and a gutter
        // of 36 give (1080 - 96 - 108) / 4 = 219 px.
        val gridSize: Int = this.getGridSize(context)
        val screenWidth: Int = this.getScreenWidth(context)
        // (屏幕宽度 - 左右margin - 列间距)/列数 = 列宽
        return ((screenWidth - 2 * margin - (gridSize - 1) * gutter) * 1.0 / gridSize).toFloat()
    }

    /**
     * 根据列数、左右两边margin间距、列间距，计算view宽度，单位：像素
     *
     * @param context context
     * @param columnSpan view宽度占多少列
     * @param margin 屏幕左边或右边margin的宽度，单位：像素
     * @param gutter 两列间距的宽度，单位：像素
     * @return view宽度
     */
    @JvmStatic
    @JvmOverloads
    fun calcViewWidth(context: Context, columnSpan: Int = this.getColumnSpan(context),
                      margin: Int = this.getMargin(context), gutter: Int = this.getGutter(context)): Float {
        val columnWidth: Float = this.calcColumnWidth(context, margin, gutter)
        // Adds the gutters between the spanned columns. With span 4 in the example above, 4*219 +
        // 3*36 = 984 px, which is the full width inside both margins.
        return columnSpan * columnWidth + Math.max(columnSpan - 1, 0) * gutter
    }

    /**
     * 初始化视图margin属性，布局参数必须是MarginLayoutParams类型
     *
     * @param context context
     * @param view view
     */
    @JvmStatic
    @JvmOverloads
    fun initMargin(context: Context, view: View) {
        // The cast throws when the view's layout params are missing or are not MarginLayoutParams.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        val isPhone: Boolean = ScreenUtil.isPhone()
        // The 36 dip override applies on phones whose grid size is 8. All other cases get the grid
        // margin, which getMargin recomputes separately for each side.
        if (isPhone && getGridSize(context) == COLUMN_LARGE) {
            //手机横屏8列margin有重新计算适配逻辑
            layoutParams.setMarginStart(ScreenUtil.dip2px(36f))
            layoutParams.setMarginEnd(ScreenUtil.dip2px(36f))
        } else {
            layoutParams.setMarginStart(this.getMargin(context))
            layoutParams.setMarginEnd(this.getMargin(context))
        }
        // Reassigning the params makes the view request a new layout, so the new margins take
        // effect.
        view.layoutParams = layoutParams
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Uses the same half-up rounding as getPixel, but needs a non-null context and accepts a
        // float dip value.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 获取Application实例
     */
    @JvmStatic
    fun app(): Application? {
        // Null until init has received an Application context.
        return application
    }
}
