/*
 * Manages the translation overlay windows through WindowManager: the main content view, an extra
 * virtual-area view near the navigation bar, and a toast view, all supplied by the float-window
 * manager from TranslateManager. The static WindowMgr.isShown flag gates show, hide and toast
 * handling. Showing registers the focus, back, wind and config receivers, and hiding unregisters
 * them. Registered close listeners are told when the window expands and when it closes. init must
 * run before any other call, because the window manager, listeners and receivers are created
 * there.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.translation.support.ITransViewWinAction;
import com.hihonor.assistant.translation.support.ITransWinAction;
import com.hihonor.assistant.translation.support.TransWinCloseInterface;
import com.hihonor.assistant.translation.support.receiver.TranslationBackNotifier;
import com.hihonor.assistant.translation.support.receiver.TranslationConfigReceiver;
import com.hihonor.assistant.translation.support.receiver.TranslationFocusNotifier;
import com.hihonor.assistant.translation.support.receiver.TranslationWindNotifier;
import com.hihonor.assistant.translation.utils.AccessibilitySwitchUtils;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout.AnimInterpolatorStatus;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout.WindowStatus;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayoutHelp;
import com.hihonor.assistant.translation.view.scrollview.business.TranslationContainer;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TranslationWindowMgr extends WindowMgr implements ITransWinAction {
    private static final String TAG = "TranslationWindowMgr";

    private WindowManager mWindowManager;

    private ITransViewWinAction translationFloatWinMgr;

    private TranslationFocusNotifier translationFocusNotifier;

    private TranslationWindNotifier translationWindNotifier;

    private Context mContext;

    private List<TransWinCloseInterface> winCloseListeners;

    /**
     * Volatile because it is read and written inside runnables posted to the views as well as by
     * direct calls. It records whether the virtual-area view is currently added.
     */
    private volatile boolean isVirtualWinShown = false;

    /**
     * Static, so the toast-added state is shared by every instance.
     */
    private static boolean isToastShown = false;

    private TranslationConfigReceiver translationConfigReceiver;
    private TranslationBackNotifier translationBackNotifier;

    private TranslationMemMgr translationMemMgr;

    @Override
    public void init(Context context) {
        super.init(context);
        this.mContext = context;
        // The list is synchronized, but iterating it still needs the list's own lock, so
        // notifyWinClose and notifyWinExpanded wrap forEach in synchronized (winCloseListeners).
        winCloseListeners = Collections.synchronizedList(new ArrayList<>());
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        translationFloatWinMgr = TranslateManager.getInstance().getTranslationFloatWinMgr();
        translationMemMgr = TranslateManager.getInstance().getTranslationMemMgr();
        translationConfigReceiver = new TranslationConfigReceiver();
        translationFocusNotifier = new TranslationFocusNotifier();
        translationWindNotifier = new TranslationWindNotifier();
        translationBackNotifier = new TranslationBackNotifier();
    }

    @Override
    public void terminate() {
        translationFocusNotifier.unRegister();
        translationBackNotifier.unRegister();
        translationWindNotifier.unRegister();
        // Close type 2 is passed through to the listeners. The window manager is nulled only
        // afterwards, because hideTranslationWindow still uses it to remove views.
        hideTranslationWindow(2);
        translationConfigReceiver.unRegister();

        mWindowManager = null;
    }

    @Override
    public void showTranslationWindow(View view, ViewGroup.LayoutParams lp) {
    }

    @Override
    public void showTranslationWindow(View view, LayoutParams lp) {
        // If the window is already shown, nothing is re-added. A window sitting at BOTTOM is
        // animated back to the default status, and in every already-shown case the method returns.
        if (WindowMgr.isShown) {
            if (translationFloatWinMgr.getTranslationWindowStatus() == WindowStatus.BOTTOM) {
                translationFloatWinMgr.setTranslationWindowStatus(TranslationLinearLayoutHelp
                                .getDefaultWindowStatus(),
                        AnimInterpolatorStatus.ANIMATE_TYPE_CHANGE_STATE);
            }
            LogUtil.info(TAG, "return cause already shown");
            return;
        }

        LogUtil.info(TAG, "showPopupWindow");
        translationFocusNotifier.register();
        translationBackNotifier.register();
        translationConfigReceiver.register();
        translationWindNotifier.register();
        TranslateManager.getInstance().getTranslateReportMgr().setStartTime(System.currentTimeMillis());
        // Status and LayoutParams.y are set before addView, so the window is added at the computed
        // position.
        initTranslationWindowStatus();
        View contentView = translationFloatWinMgr.getContentView();
        // The parent check avoids adding a view that is already attached, which
        // WindowManager.addView rejects.
        if (contentView.getParent() == null) {
            mWindowManager.addView(contentView,
                    translationFloatWinMgr.getLayoutParams());
        }
        translationFloatWinMgr.addFloatWindowIng();
        WindowMgr.setIsShown(true);
        notifyWinExpanded();

        // The virtual-area window is added only when the navigation bar is visible, the screen is
        // portrait or the display supports split, and the window is not already added. Posting
        // defers the add until after the content view's queued work. The guard inside re-checks
        // that the window is still shown and attached, because a hide may run in between.
        if (ScreenUtil.isNavigationBarShow() && (!TranslationLinearLayoutHelp.isOrientation()
                || CommonLibTools.isDisplaySupportSplit()) && !isVirtualWinShown) {
            contentView.post(() -> {
                if (!WindowMgr.isShown || mWindowManager == null || !contentView.isAttachedToWindow()) {
                    return;
                }
                // 添加虚拟区域窗口
                View virtualView = translationFloatWinMgr.getVirtualWinContentView();
                LayoutParams virtualParams =
                        translationFloatWinMgr.getVirtualWinLayoutParams(contentView);
                if (virtualView.getParent() == null) {
                    mWindowManager.addView(virtualView, virtualParams);
                }
                isVirtualWinShown = true;
            });
        }
    }

    /**
     * In landscape on a non-split or flip device, the window starts FULL at the top limit.
     * Otherwise it starts at the medium height, MEDIUM by default or FULL when TalkBack is on, so
     * screen-reader users get the whole content.
     */
    private void initTranslationWindowStatus() {
        ((TranslationContainer) translationFloatWinMgr.getContentView()).realAdjustContentWidth();
        translationFloatWinMgr.initWindowAnimation(TranslationLinearLayoutHelp.isOrientation());
        if (TranslationLinearLayoutHelp.isOrientation()
                && (!CommonLibTools.isDisplaySupportSplit() || CommonLibTools.isHonorFlipDevice())) {
            // 横屏窗口顶部限制位置赋值给y
            translationFloatWinMgr.getLayoutParams().y = TranslationLinearLayoutHelp.getTopLimit();
            translationFloatWinMgr.setTranslationWindowStatus(WindowStatus.FULL,
                    AnimInterpolatorStatus.ANIMATE_TYPE_FIRST_SHOW);
        } else {
            adjustFloatWinDefaultHeight();
            // 若没有打开读屏，展示MEDIUM状态，否则展示FULL状态
            boolean isTalkBackOn = AccessibilitySwitchUtils.isTalkBackServiceOn();
            WindowStatus status = WindowStatus.MEDIUM;
            if (isTalkBackOn) {
                LogUtil.info(TAG, "accessibility screenreader enabled");
                status = WindowStatus.FULL;
            }
            translationFloatWinMgr.setTranslationWindowStatus(status,
                    AnimInterpolatorStatus.ANIMATE_TYPE_FIRST_SHOW_HALF);
        }
    }

    /**
     * For example, with a visible bar 120 px high, the medium height becomes DEFAULT_CENTER_HEIGHT
     * + 120; with no bar it is DEFAULT_CENTER_HEIGHT alone.
     */
    private void adjustFloatWinDefaultHeight() {
        // 竖屏窗口中间限制位置 = 默认高度 + 虚拟导航栏高度
        TranslationLinearLayoutHelp
                .setMediumHeight(TranslationFloatWinMgr.DEFAULT_CENTER_HEIGHT + (ScreenUtil
                        .isNavigationBarShow() ? ScreenUtil
                        .getVirtualBarHeight() : 0));
        // 竖屏窗口中间显示位置赋值给y
        translationFloatWinMgr.getLayoutParams().y = TranslationLinearLayoutHelp.getMediumLimit();
    }

    @Override
    public void hideTranslationWindow(int closeType) {
        LogUtil.info(TAG,
                "hidePopupWindow " + WindowMgr.isShown + " closeType:" + closeType
                        + " isVirtualWinShown :" + isVirtualWinShown);
        // The toast is dealt with first, while WindowMgr.isShown is still true; handleToastWin
        // does nothing once the flag is false.
        handleToastWin(false);
        // Teardown runs only when the window is flagged shown and its view is attached, so
        // repeated hides are harmless. The system-translation flag is read for the listeners
        // before it is reset, so they see the value for the session that just closed.
        if (WindowMgr.isShown && translationFloatWinMgr.getContentView() != null
                && translationFloatWinMgr.getContentView().isAttachedToWindow()) {
            TranslateManager.getInstance().getTranslateReportMgr().setEndTime(System.currentTimeMillis());
            TranslateManager.getInstance().getTranslateReportMgr().setTimes();
            translationFocusNotifier.unRegister();
            translationBackNotifier.unRegister();
            translationConfigReceiver.unRegister();
            translationWindNotifier.unRegister();
            WindowMgr.setIsShown(false);
            TranslateManager.getInstance().getTranslationMemMgr().setSysTransing(Boolean.FALSE);
            mWindowManager.removeViewImmediate(translationFloatWinMgr.getContentView());
            notifyWinClose(WindowMgr.isIsOpenSystemTranslation(), closeType);
            WindowMgr.setIsOpenSystemTranslation(false);

            // Marks the float manager to refresh its configuration on the next show.
            if (translationFloatWinMgr instanceof TranslationFloatWinMgr) {
                ((TranslationFloatWinMgr) translationFloatWinMgr).setNeedRefreshFloatConfig(true);
            }
        }

        // The virtual-area view is removed independently of the main branch, so it goes even if
        // the main view was already detached.
        if (isVirtualWinShown && translationFloatWinMgr.getVirtualWinContentView() != null
                && translationFloatWinMgr.getVirtualWinContentView().isAttachedToWindow()) {
            mWindowManager.removeViewImmediate(translationFloatWinMgr.getVirtualWinContentView());
            isVirtualWinShown = false;
        }
    }

    @Override
    public void registerWindowLifeCycleObserver(TransWinCloseInterface twci) {
        addWinCloseListener(twci);
    }

    @Override
    public void addWinCloseListener(TransWinCloseInterface twci) {
        // Before init the list is null, and the listener is silently dropped.
        if (winCloseListeners == null) {
            return;
        }
        winCloseListeners.add(twci);
    }

    private void notifyWinClose(boolean isOpenSystemTranslation, int closeType) {
        if (winCloseListeners == null) {
            return;
        }
        synchronized (winCloseListeners) {
            winCloseListeners.forEach(twci -> twci.onWinClosed(isOpenSystemTranslation, closeType));
        }
    }

    private void notifyWinExpanded() {
        if (winCloseListeners == null) {
            return;
        }
        synchronized (winCloseListeners) {
            winCloseListeners.forEach(twci -> twci.onWinExpanded());
        }
    }

    @Override
    public void updateLayoutParam(int status, int yPosition) {
        // Repositioning is skipped when the content view is missing or not visible.
        if (isContentViewHide()) {
            return;
        }

        LayoutParams params = translationFloatWinMgr.getLayoutParams();
        // The new y is written into the shared LayoutParams right away but applied in the posted
        // runnable. The attach checks cover a window removed before the runnable runs. The virtual
        // view follows only on split-capable displays.
        params.y = yPosition;
        View contentView = translationFloatWinMgr.getContentView();
        contentView.post(() -> {
            if (!contentView.isAttachedToWindow()) {
                return;
            }
            mWindowManager.updateViewLayout(contentView, translationFloatWinMgr.getLayoutParams());
            View virtualView = translationFloatWinMgr.getVirtualWinContentView();
            if (isVirtualWinShown && CommonLibTools.isDisplaySupportSplit()) {
                LayoutParams virtualParams =
                        translationFloatWinMgr.getVirtualWinLayoutParams(contentView);
                virtualView.post(() -> {
                    if (!virtualView.isAttachedToWindow()) {
                        return;
                    }

                    mWindowManager.updateViewLayout(virtualView, virtualParams);
                });
            }
        });
    }

    @Override
    public void handleVirtualWin(boolean isShow) {
        // The medium height and y are reset when hiding the virtual area, and on tablets in both
        // cases.
        if (!isShow || IaUtils.isTablet()) {
            adjustFloatWinDefaultHeight();
        }

        if (!ScreenUtil.isNavigationBarShow()) {
            return;
        }

        // On non-split or flip devices, isShow = true removes the virtual-area view, but only if
        // it is flagged shown and attached. Otherwise it is added using the no-argument layout
        // params, when not already shown and the params are non-null.
        if (isShow && (!CommonLibTools.isDisplaySupportSplit()
                || CommonLibTools.isHonorFlipDevice())) {
            if (!isVirtualWinShown || translationFloatWinMgr.getVirtualWinContentView() == null
                    || !translationFloatWinMgr.getVirtualWinContentView().isAttachedToWindow()) {
                LogUtil.info(TAG, "VirtualWin is not AttachedToWindow");
                return;
            }
            mWindowManager.removeView(translationFloatWinMgr.getVirtualWinContentView());
            isVirtualWinShown = false;
        } else {
            LayoutParams virtualParams = translationFloatWinMgr.getVirtualWinLayoutParams();
            if (!isVirtualWinShown && virtualParams != null) {
                mWindowManager.addView(translationFloatWinMgr.getVirtualWinContentView(),
                        virtualParams);
                isVirtualWinShown = true;
            }
        }
    }

    @Override
    public void handleToastWin(boolean isShow) {
        // Toast changes are ignored while the main window is not shown. The toast is added at most
        // once and removed only if it is attached.
        if (!WindowMgr.isShown) {
            return;
        }
        LogUtil.info(TAG, "handleToastWin:" + isShow);
        if (isShow) {
            if (!isToastShown) {
                mWindowManager.addView(translationFloatWinMgr.getToastWinContentView(),
                        translationFloatWinMgr.getToastWinLayoutParams());
                isToastShown = true;
            }
        } else {
            if (isToastShown && translationFloatWinMgr.getToastWinContentView() != null
                    && translationFloatWinMgr.getToastWinContentView().isAttachedToWindow()) {
                mWindowManager.removeViewImmediate(translationFloatWinMgr.getToastWinContentView());
                isToastShown = false;
            }
        }
    }

    private boolean isContentViewHide() {
        // True when the content view is null or View.isShown reports it, or an ancestor, as not
        // visible.
        return translationFloatWinMgr.getContentView() == null || !translationFloatWinMgr
                .getContentView().isShown();
    }
}
