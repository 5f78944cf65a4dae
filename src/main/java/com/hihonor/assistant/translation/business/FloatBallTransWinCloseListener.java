/*
 * Keeps the float ball in step with the translation window. When the window expands, the ball is
 * hidden. When the window closes with type 0 or 4 while reInActivity is set, the ball is shown
 * again. Both paths do nothing until TranslateService.yoyoTransInit is true.
 */
package com.hihonor.assistant.translation.business;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.support.TransWinCloseInterface;

/**
 * 翻译窗口关闭或展开时处理悬浮球
 */
public class FloatBallTransWinCloseListener implements TransWinCloseInterface {
    private static final String TAG = "FloatBallTransWinCloseListener";

    @Override
    public void onWinClosed(boolean isJumpToOtherActivity, int closeType) {
        LogUtil.info(TAG, "onWinClosed, closeType=" + closeType);
        if (TranslateService.yoyoTransInit) {
            if (closeType == 0
                    || closeType == 4) {
                // Without reInActivity, the ball stays hidden after this close.
                if (TranslateService.reInActivity) {
                    TranslateManager.getInstance().getTranslateService().redisplayFloatBall();
                }
            } else {
                LogUtil.info(TAG, "onWinClosed, other closeType=" + closeType);
            }
        }
    }

    @Override
    public void onWinExpanded() {
        if (TranslateService.yoyoTransInit) {
            TranslateManager.getInstance().getTranslateService().hideFloatBall();
        }
    }

}
