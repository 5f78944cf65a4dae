/*
 * Debounces clicks per view id by keeping the last accepted click time in a shared cache of up to
 * 10 ids. Views that share an id also share one entry.
 */
package com.hihonor.support.common.listener

import android.util.LruCache
import android.view.View

object NoDoubleClickUtil {
    const val BREAK_TIME = 1500
    @JvmField
    val LAST_CLICK_MAP = LruCache<Int, Long>(10)

    fun isDoubleClick(view: View?): Boolean {
        if (view != null) {
            val viewId = view.id
            val lastTime = LAST_CLICK_MAP[viewId]
            // This is monotonic time in milliseconds. A rejected click does not update the map, so
            // the 1500 ms window counts from the last accepted click. A null view is always
            // reported as a double click.
            val now = System.nanoTime() / 1000000

            if (lastTime == null) {
                LAST_CLICK_MAP.put(viewId, now)

                return false
            }
            if (now - lastTime > BREAK_TIME) {
                LAST_CLICK_MAP.put(viewId, now)

                return false
            }
        }
        return true
    }
}
