/*
 * Inflates a layout against this ViewGroup for its layout params, leaving the view unattached.
 */
package com.hihonor.support.common.adpter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
