/*
 * Forwards each click to onNoDoubleClick unless NoDoubleClickUtil reports it as repeated within
 * its break window.
 */
package com.hihonor.support.common.listener

import android.view.View

abstract class NoDoubleClickListener: View.OnClickListener {
    abstract fun onNoDoubleClick(v: View?)

    override fun onClick(v: View) {
        if (!NoDoubleClickUtil.isDoubleClick(v))  onNoDoubleClick(v)
    }
}
