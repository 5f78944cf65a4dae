package com.hihonor.assistant.magictext;

/**
 * CallBack
 */
public interface CallBack {
    /**
     * onEditIconClicked
     *
     */
    void onEditIconClicked();

    /**
     * onDismiss
     *
     */
    void onDismiss();

    /**
     * onAnimTransformed
     *
     */
    void onAnimTransformed();
}
