/*
 * Show condition for the translation float ball: it passes only after setShow(true), and only
 * while the translation window is not shown.
 */
package com.hihonor.assistant.translation.business;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.view.floatball.IShowCondition;

public class TranslateCondition extends IShowCondition {
    private static final String TAG = "TranslateCondition";
    private boolean mIsShow;

    @Override
    public boolean isConditionPass() {
        boolean shown = false;
        // mIsShow starts false, so the ball stays blocked until setShow(true) is called.
        if (!mIsShow) {
            return false;
        }
        shown = WindowMgr.isShown();
        LogUtil.info(TAG, "isConditionPass isTranslationDialogShown:" + shown);

        return !shown;

    }

    @Override
    public String businessName() {
        return "translation";
    }

    public void setShow(boolean show) {
        mIsShow = show;
    }

}
