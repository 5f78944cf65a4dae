/*
 * A linear layout that does not pass a focus request on to its children while an
 * InputTimerEditText inside it holds focus.
 */
package com.hihonor.uikit.hwtimepicker.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout

class TimePickerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // 当前子View有焦点, 不需要再次请求
        val currentFocus = findFocus()
        // Returning false reports that no child took focus; any other focused view falls through
        // to the default search.
        if (currentFocus is InputTimerEditText) {
            return false
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }
}
