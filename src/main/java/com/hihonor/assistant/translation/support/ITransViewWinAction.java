/*
 * Window-level contract for the translation view. It sets up animation and float configuration,
 * and shows loading, result and network-error states. It also hides or moves the window, tracks
 * its TranslationLinearLayout status, and hands out layout params and content views for the main,
 * virtual and toast windows.
 */
package com.hihonor.assistant.translation.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout;

public interface ITransViewWinAction {
    void initWindowAnimation(boolean isPortrait);

    void setRefreshFloatConfig();

    void reInitFloatConfig();

    void refreshWindowModeChange();

    void addFloatWindowIng();

    void onShowTransLoading(TransDataBean dataBean);

    void onShowTransResult(TransDataBean dataBean);

    /**
     * closeType is a TranslateConst.CloseType code; activity names the app whose window is being
     * hidden.
     */
    void hideTranslationWindow(String activity, int closeType);

    void updateTranslateWindowViewOffset(int offset, int offsetY);

    void onNetworkError(TransDataBean dataBean);

    TranslationLinearLayout.WindowStatus getTranslationWindowStatus();

    /**
     * Sets the window status together with the interpolator status that the change should animate
     * with.
     */
    void setTranslationWindowStatus(TranslationLinearLayout.WindowStatus winStatus, TranslationLinearLayout.AnimInterpolatorStatus interpolatorStatus);

    WindowManager.LayoutParams getLayoutParams();

    ViewGroup.LayoutParams getViewLayoutParams();

    WindowManager.LayoutParams getVirtualWinLayoutParams();

    WindowManager.LayoutParams getVirtualWinLayoutParams(View view);

    void handleVirtualWin(boolean isMagicVoiceSupport);

    View getVirtualWinContentView();

    WindowManager.LayoutParams getToastWinLayoutParams();

    void handleToastWin(int winType);

    View getToastWinContentView();

    void refreshLayoutParamsFlags(boolean halfShown);

    View getContentView();

    /**
     * Attaches a TransWinCloseInterface that receives onWinClosed and onWinExpanded.
     */
    void registerWindowLifeCycleObserver(TransWinCloseInterface closeInterface);
}
