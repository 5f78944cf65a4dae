/*
 * Computes the screen-relative Y offsets that bound and anchor the translation window: a top limit
 * below the status bar, a bottom limit leaving a strip of the window visible, and an adjustable
 * medium limit. It also decides the default state from orientation and display support, and
 * TranslationLinearLayout reads all these values each time it snaps or clamps.
 */
package com.hihonor.assistant.translation.view.scrollview;

import android.content.res.Configuration;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.translation.business.TranslationFloatWinMgr;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

/**
 * TranslationLinearLayoutHelp
 *
 */

public class TranslationLinearLayoutHelp {
    /**
     * Height in dp of the window strip left visible at BOTTOM.
     */
    public final static int MIN_BOTTOM_SIZE = 104;

    /**
     * Stored as an offset from the top, screen height minus window height, and computed from the
     * screen height at class load.
     */
    private static int sMediumHeight = ScreenUtil
            .getScreenHeight(ContextUtils.getContext()) - TranslationFloatWinMgr.DEFAULT_CENTER_HEIGHT;

    private TranslationLinearLayoutHelp() {
        // no-op
    }

    /**
     * Status bar height plus 5 dp, so FULL never covers the status bar.
     */
    public static int getTopLimit() {
        return IaUtils.getStatusBarHeight(ContextUtils.getContext()) + CommonLibTools.dp2px(5);
    }

    /**
     * Screen height minus 104 dp, also minus the navigation bar height when it is shown, except in
     * landscape without split support.
     */
    public static int getBottomLimit() {
        if (isOrientation() && (!CommonLibTools.isDisplaySupportSplit() || CommonLibTools.isHonorFlipDevice())) {
            return ScreenUtil.getScreenHeight(ContextUtils.getContext()) - CommonLibTools.dp2px(MIN_BOTTOM_SIZE);
        } else {
            return ScreenUtil.getScreenHeight(ContextUtils.getContext()) - CommonLibTools.dp2px(MIN_BOTTOM_SIZE)
                    - (ScreenUtil.isNavigationBarShow() ? ScreenUtil.getVirtualBarHeight() : 0);
        }
    }

    /**
     * Clamps the requested height between DEFAULT_CENTER_HEIGHT and half the screen; for example,
     * on a 2400 px screen a request of 1500 becomes 1200, giving an offset of 1200.
     */
    public static void setMediumHeight(int mediumHeight) {
        if (mediumHeight < TranslationFloatWinMgr.DEFAULT_CENTER_HEIGHT) {
            mediumHeight = TranslationFloatWinMgr.DEFAULT_CENTER_HEIGHT;
        } else if (mediumHeight > ScreenUtil.getScreenHeight(ContextUtils.getContext()) / 2) {
            mediumHeight = ScreenUtil.getScreenHeight(ContextUtils.getContext()) / 2;
        }
        sMediumHeight = ScreenUtil
                .getScreenHeight(ContextUtils.getContext()) - mediumHeight;
    }

    /**
     * True only in landscape, taken from the application context configuration.
     */
    public static boolean isOrientation() {
        return ContextUtils.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * FULL in landscape without split support or on flip devices, MEDIUM otherwise.
     */
    public static TranslationLinearLayout.WindowStatus getDefaultWindowStatus() {
        return isOrientation() && (!CommonLibTools.isDisplaySupportSplit() || CommonLibTools.isHonorFlipDevice())
                ? TranslationLinearLayout.WindowStatus.FULL
                : TranslationLinearLayout.WindowStatus.MEDIUM;
    }

    public static int getMediumLimit() {
        return sMediumHeight;
    }
}
