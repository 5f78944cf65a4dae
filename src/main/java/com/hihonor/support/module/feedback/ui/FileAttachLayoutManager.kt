/*
 * Flexbox layout manager for file attachments that always reports it can scroll vertically,
 * whatever its content.
 */
package com.hihonor.support.module.feedback.ui

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

class FileAttachLayoutManager(context: Context) : FlexboxLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
