/*
 * Shows a bottom sheet dialog at a fixed height that cannot be dragged or hidden, and can draw
 * edge-to-edge with a caller-supplied button lifted above the navigation bar. onCreate first sizes
 * and locks the sheet through initBottomSheet. It then asks a router-provided service for the
 * gesture navigation mode and calls adapterNavigationBar only when that mode is 1. The inset
 * listener reads button later, on a posted runnable, so the button has to be set through
 * setSubmitButton or the property before insets arrive; if it is still null, nothing is moved.
 */
package com.hihonor.support.common.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hihonor.android.support.router.SdkRouter
import com.hihonor.android.support.router.service.ISupportService
import com.hihonor.support.common.utils.multiscreen.ScreenCompat

/**
 * 适配底部导航栏调整了默认高度的BottomSheetDialog
 *
 * @constructor Create empty Immersive bottom sheet dialog
 */
class ImmersiveBottomSheetDialog @JvmOverloads constructor(
    context: Context,
    theme: Int = R.style.SupportImmersiveDialog
) : BottomSheetDialog(context, theme) {

    /**
     * 提交按钮，可以适配三键导航和小白条
     */
    var button: View? = null

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBottomSheet()
        // The safe cast gives null when the router returns nothing or another type;
        // gestureNavigation is then null and the navigation bar adaptation is skipped.
        val service = SdkRouter.getSafeServices("/support_sdk/support/service") as? ISupportService
        val gestureNavigation = service?.getGestureNavigation(context)
        // 目前仅小白条形态适配
        if (gestureNavigation == 1) {
            adapterNavigationBar()
        }
    }

    /**
     * Called from onCreate after super, when the design_bottom_sheet view exists; if findViewById
     * returns null, apply is skipped and the sheet keeps its default sizing.
     */
    fun initBottomSheet() {
        val bottomSheet =
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.apply {
            setBackgroundResource(android.R.color.transparent)
            setAccessibilityPaneTitle(" ")
            // DIALOG_HEIGHT is converted from dp to pixels, for example 1650 px at density 3.
            // Using the same value for the layout height and peekHeight makes the collapsed state
            // show the whole sheet.
            val dialogHeight = ScreenCompat.dp2px(context, DIALOG_HEIGHT)
            layoutParams.height = dialogHeight
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = dialogHeight
            behavior.isHideable = false
            behavior.isDraggable = false
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // isDraggable is already false; if a dragging state is still reported, this
                    // callback forces the sheet straight back to collapsed.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // 空方法实现
                }
            })
        }
    }

    /**
     * 适配小白条形态，将底部[button]定位到安全区域之上
     */
    fun adapterNavigationBar() {
        // If the dialog has no window, no edge-to-edge setup or inset listener is installed.
        window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.isNavigationBarContrastEnforced = false
            window.navigationBarColor = window.context.getColor(R.color.appbar_bg_color)
            // On R and above the insets are returned as CONSUMED, so child views do not receive
            // them. Below R they pass through unchanged and no margin or padding is applied.
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val statusBarInset = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                    )
                    val bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                    // The layout changes run later from the view's message queue, outside the
                    // inset dispatch call.
                    v.post {
                        // Android 14及以上在dialog场景下需要设置topPadding
                        var statusBarInsetTop = 0
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            statusBarInsetTop = statusBarInset.top
                        }
                        // 适配小白条形态
                        var bottomMargin = ScreenCompat.dp2px(window.context, DEFAULT_BOTTOM_MARGIN)
                        // At density 3 the default margin is 78 px. A 132 px navigation bar inset
                        // exceeds this, so the margin becomes 64 dp, which is 192 px. An inset of
                        // 78 px or less keeps 78 px.
                        if (bottomInset > bottomMargin) {
                            bottomMargin = ScreenCompat.dp2px(window.context, CHANGE_BOTTOM_MARGIN)
                        }
                        // 获取button的RelativeLayout.LayoutParams来设置bottomMargin，主动触发requestLayout
                        val layoutParams = button?.layoutParams as? RelativeLayout.LayoutParams
                        // The margin is applied only when button is set and sits in a
                        // RelativeLayout; otherwise this step does nothing.
                        layoutParams?.let {
                            it.bottomMargin = bottomMargin
                            button?.layoutParams = it
                            button?.requestLayout()
                        }
                        // Top padding is non-zero only on API 34 and above. Bottom padding stays 0
                        // because the button's margin is what clears the navigation bar.
                        v.setPaddingRelative(0, statusBarInsetTop, 0, 0)
                    }
                    WindowInsets.CONSUMED
                } else {
                    insets
                }
            }
        }
    }

    /**
     * 设置提交按钮，用于适配小白条形态
     *
     * @param button
     */
    fun setSubmitButton(button: View) {
        this.button = button
    }

    /**
     * All values are in dp and pass through ScreenCompat.dp2px before use.
     */
    companion object {
        /**
         * 改变样式后的margin，默认是 26dp，改变后是 64dp
         */
        const val CHANGE_BOTTOM_MARGIN = 64F

        /**
         * 默认的bottom margin
         */
        const val DEFAULT_BOTTOM_MARGIN = 26F

        /**
         * 弹窗高度，单位dp
         */
        const val DIALOG_HEIGHT = 550F
    }
}
