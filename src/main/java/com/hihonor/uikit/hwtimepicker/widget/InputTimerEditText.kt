/*
 * An edit text that keeps the cursor pinned at the end of its text and turns off the context menu,
 * text menu actions, selection action mode and suggestions. On API 35 and above, each constructor
 * reflectively calls TextView's setLocalePreferredLineHeightForMinimumUsed with false.
 */
package com.hihonor.uikit.hwtimepicker.widget

import android.content.Context
import android.os.Build
import android.text.Editable
import android.util.AttributeSet
import android.view.ActionMode
import android.view.ContextMenu
import android.view.MotionEvent
import android.widget.TextView
import com.hihonor.uikit.hnlogger.widget.HnLogger
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil
import com.hihonor.uikit.hwedittext.widget.HwEditText

class InputTimerEditText : HwEditText {
    constructor(context: Context) : super(context) {
        // The same block appears in all three constructors; a change to one should be made to all.
        if (Build.VERSION.SDK_INT >= 35) {
            HnLogger.debug(TAG, "setLocalePreferredLineHeightForMinimumUsed to false")
            HwReflectUtil.callMethod(
                this,
                "setLocalePreferredLineHeightForMinimumUsed",
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!),
                arrayOf(false),
                TextView::class.java
            )
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (Build.VERSION.SDK_INT >= 35) {
            HnLogger.debug(TAG, "setLocalePreferredLineHeightForMinimumUsed to false")
            HwReflectUtil.callMethod(
                this,
                "setLocalePreferredLineHeightForMinimumUsed",
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!),
                arrayOf(false),
                TextView::class.java
            )
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        if (Build.VERSION.SDK_INT >= 35) {
            HnLogger.debug(TAG, "setLocalePreferredLineHeightForMinimumUsed to false")
            HwReflectUtil.callMethod(
                this,
                "setLocalePreferredLineHeightForMinimumUsed",
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!),
                arrayOf(false),
                TextView::class.java
            )
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val text = getText()
        val length = text?.length ?: 0
        // Any cursor move or range selection collapses to the end. The nested setSelection call
        // comes back with start and end equal to the length, which ends the recursion.
        if (selStart != length || selEnd != length) {
            setSelection(length)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On finger lift the cursor is moved to the end before the superclass handles the touch.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val text: Editable? = getText()
            setSelection(text?.length ?: 0)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Left empty, so no context menu items are added.
     */
    override fun onCreateContextMenu(menu: ContextMenu) {
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Reports every menu item as handled without acting on it, so cut, copy and paste do
        // nothing here.
        return true
    }

    override fun startActionMode(callback: ActionMode.Callback): ActionMode? {
        // Returning null means no selection or insertion action mode starts.
        return null
    }

    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    companion object {
        const val TAG = "InputTimerEditText"
    }
}
