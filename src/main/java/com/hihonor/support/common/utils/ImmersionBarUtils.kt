/*
 * Sets the system bar colors and icon contrast for an activity through the ImmersionBar builder,
 * based on the activity's night-mode flag.
 */
package com.hihonor.support.common.utils

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import com.hihonor.immersionbar.ImmersionBar
import com.hihonor.support.common.R

object ImmersionBarUtils {
    fun isDarkMode(activity: Activity): Boolean {
        // Masks uiMode with the night-yes bit, so any nonzero result means dark mode.
        val mode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES
        return mode != 0
    }

    fun setStatusBar(activity: Activity) {
        // Window fitting is requested only on SDK levels above TIRAMISU.
        val fitsSystemWindows: Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
        ImmersionBar.with(activity)
            .fullScreen(false)
            .fitsSystemWindows(fitsSystemWindows)
            .navigationBarColor(R.color.magic_color_bg_around)
            .statusBarColor(R.color.magic_color_bg_around)
            .statusBarDarkFont(!isDarkMode(activity))
            .navigationBarDarkIcon(!isDarkMode(activity))
            .init()
    }
}
