/*
 * Lower-level window operations: show a content view with window or view layout params, hide with
 * a CloseType code, move by an offset pair, toggle virtual and toast windows, report visibility
 * and add close listeners.
 */
package com.hihonor.assistant.translation.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public interface ITransWinAction {
    void showTranslationWindow(View contentView, WindowManager.LayoutParams layoutParams);

    void showTranslationWindow(View contentView, ViewGroup.LayoutParams layoutParams);

    void hideTranslationWindow(int closeType);

    void handleVirtualWin(boolean isMagicVoiceSupport);

    void handleToastWin(boolean isShowToast);

    void updateLayoutParam(int offset, int offsetY);

    boolean getIsShown();

    void addWinCloseListener(TransWinCloseInterface closeInterface);

    void registerWindowLifeCycleObserver(TransWinCloseInterface closeInterface);
}
