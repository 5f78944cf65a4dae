package com.hihonor.support.common.utils

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/** Stand-in for the help SDK's AccessibilityUtils: screen-reader helpers. */
object AccessibilityUtils {
    /** Spaces the digits of a number so that a screen reader speaks them one by one ("123" -> "1 2 3"). */
    @JvmStatic
    fun singleSpeechNumber(text: String): String =
        text.replace(Regex("(?<=\\d)(?=\\d)"), " ")

    /** Announces the text through the accessibility service, when one is on. */
    @JvmStatic
    fun broadcastContent(content: String, context: Context) {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (manager == null || !manager.isEnabled) {
            return
        }
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(content)
        manager.sendAccessibilityEvent(event)
    }
}
