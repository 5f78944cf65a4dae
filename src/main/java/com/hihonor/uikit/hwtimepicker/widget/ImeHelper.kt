/*
 * Tracks whether the soft keyboard is shown for an Activity window by listening to window insets
 * on its decor view, and clears focus from the given edit texts when the keyboard hides. When the
 * insets report the keyboard visible but with a zero bottom inset, its height is estimated
 * instead. The estimate is how much the visible display frame has shrunk against a baseline
 * measured once after layout. isPopup changes only when visibility or height changes.
 */
package com.hihonor.uikit.hwtimepicker.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.hihonor.uikit.hnlogger.widget.HnLogger

/**
 * 输入法辅助类
 */
class ImeHelper(
    var context: Context
) {

    /**
     * 输入法是否弹出
     */
    var isPopup: Boolean = false
    @SuppressLint("NewApi")
    fun registerWindowInsetsListener(vararg editTexts: EditText) {
        // With a context that is not an Activity, no listener is registered and isPopup stays
        // false.
        val activity = (context as? Activity) ?: return
        val window = activity.window ?: return
        val rootView = window.decorView ?: return
        // These locals are captured by the listener lambda, so each registration keeps its own
        // last-seen state.
        var lastImeVisible = false
        var lastKeyboardHeight = 0
        val visibleFrame = Rect()
        var baselineHeight = 0

        // Posted so the frame is measured after the decor view is laid out. Until then
        // baselineHeight is 0, the difference clamps to 0 and the inset height is used.
        rootView.post {
            baselineHeight = measureBaselineHeight(rootView, visibleFrame)
        }

        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val keyboardHeightCalculated = if (imeVisible && keyboardHeight == 0) {
                view.getWindowVisibleDisplayFrame(visibleFrame)
                val currentVisibleHeight = visibleFrame.height()
                HnLogger.info(
                    TAG,
                    "setOnApplyWindowInsetsListener " +
                        "baselineHeight=$baselineHeight, " +
                        "currentHeight=$currentVisibleHeight"
                )
                val heightDiff = (baselineHeight - currentVisibleHeight).coerceAtLeast(0)
                // 48dp 换算为像素
                val heightThresholdPx = (48 * view.resources.displayMetrics.density + 0.5f).toInt()
                HnLogger.debug(
                    TAG,
                    "setOnApplyWindowInsetsListener " +
                        "diff=$heightDiff, " +
                        "heightThresholdPx=$heightThresholdPx"
                )
                // A baseline of 2400 and a current height of 1500 give 900, which is above 144 and
                // is taken as the keyboard height; smaller shrinks keep the zero inset.
                if (heightDiff > heightThresholdPx) {
                    heightDiff
                } else {
                    keyboardHeight
                }
            } else {
                keyboardHeight
            }

            if (imeVisible != lastImeVisible || keyboardHeightCalculated != lastKeyboardHeight) {
                // Focus is cleared only on the change from shown to hidden.
                if (lastImeVisible && !imeVisible) {
                    HnLogger.debug(TAG, "clearFocus")
                    editTexts.forEach { it.clearFocus() }
                }
                lastImeVisible = imeVisible
                lastKeyboardHeight = keyboardHeightCalculated
                isPopup = imeVisible
            }

            // The insets are returned unchanged, so the views below still receive them.
            windowInsets
        }
    }

    private fun measureBaselineHeight(view: View, visibleFrame: Rect): Int {
        view.getWindowVisibleDisplayFrame(visibleFrame)
        return visibleFrame.height()
    }

    companion object {
        private const val TAG = "HwTimePickerImeHelper"
    }
}
