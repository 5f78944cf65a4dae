package com.hihonor.assistant.floatball.viewmodel;

/**
 * Model Callback Interface
 */
public interface ModelCallBack {
    /**
     * refreshFloatBallInfo
     */
    void refreshFloatBallInfo();

    /**
     * refreshFloatBallIcon
     *
     * @param type type
     */
    void refreshFloatBallIcon(String type);

    /**
     * callBackRefreshFloatBallIcon
     *
     * @param type type
     */
    void callBackRefreshFloatBallIcon(String type);

    /**
     * refreshFloatBallForKeyboard
     *
     * @param isShowing isShowing
     * @param height    height
     */
    void refreshFloatBallForKeyboard(boolean isShowing, int height);
}
