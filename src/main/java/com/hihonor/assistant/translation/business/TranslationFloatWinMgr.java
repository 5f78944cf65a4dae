/*
 * Prepares the layout parameters and content views for three overlay windows and hands them to
 * mWin, which does the actual adding, showing and hiding. The three windows are the translation
 * panel, a companion window sized to the navigation bar, and a short toast. init builds all params
 * and a BottomSheetViewController whose content view becomes the panel body. The result and
 * network-error paths always call reInitFloatConfig first. The loading path does so only while
 * isNeedRefreshFloatConfig is true and otherwise ignores the call. reInitFloatConfig re-applies
 * the width rule and rebuilds the controller and views only while that flag is set, then the
 * current view and params go to mWin. A configuration refresh hides a shown panel and re-shows the
 * remembered result or loading bean after DEFAULT_CONFIG_CHANG_DUR ms.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.ITransViewFunAction;
import com.hihonor.assistant.translation.support.ITransViewWinAction;
import com.hihonor.assistant.translation.support.ITransWinAction;
import com.hihonor.assistant.translation.support.TransWinCloseInterface;
import com.hihonor.assistant.translation.view.scrollview.BottomSheetViewController;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Relies on the inherited mContext. init must run before the other methods, because every field
 * used here is created there.
 */
public class TranslationFloatWinMgr extends ComponMgr implements ITransViewWinAction {

    /**
     * Title given to the panel window in generateLayoutParams.
     */
    public static final String WINTITLE = "HiHonorTranslationWindow";
    // 窗口刷新需要刷新布局，刷新前隐藏translationWindow 等待后更新
    public static final int DEFAULT_CONFIG_CHANG_DUR = 1200;
    // 居中 中间窗口高度
    public static final int DEFAULT_CENTER_HEIGHT = CommonLibTools.dp2px(344);
    public static final String NOTIFICATION_SHADE = "NotificationShade";
    private static final String TAG = "TranslationFloatWinMgr";
    private static final String ACTION_YOYO_TRANSWIN_CLOSE =
            "com.hihonor.assistant.copypush.action.YOYO_TRANSWIN_CLOSE";
    private static final String SEND_YOYO_TRANSWIN_CLOSE_PERMISSION =
            "com.hihonor.assistant.copypush.permission.SEND_TRANSLATE_CLOSE";
    // toast 显示时长
    private static final int TOAST_TIME = 2000;
    /**
     * Base flags shared by the panel and the companion window: lay out over the full screen and
     * allow extending past its edges. Each builder adds its own touch and focus flags on top.
     */
    private static final int mParamsFlag =
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    /**
     * Panel params. terminate clears them, after which refreshWindowModeChange returns early.
     */
    private WindowManager.LayoutParams mlayoutParams;
    /**
     * Companion-window params, rebuilt from a view's width by getVirtualWinLayoutParams(View) and
     * cached for the no-argument getter.
     */
    private WindowManager.LayoutParams mVirtualLayoutParams;
    private WindowManager.LayoutParams mToastWinLayoutParams;
    /**
     * Performs the real window operations; this class only supplies views and params to it.
     */
    private ITransWinAction mWin;
    private ITransViewFunAction mFunMgr;
    private Handler handler;
    /**
     * Replaced by reInitFloatConfig. mContentView always comes from whichever controller is
     * current.
     */
    private BottomSheetViewController mViewController;
    private View mContentView;
    private View mVirtualWinContentView;
    private View mToastView;
    /**
     * Starts true so the first reInitFloatConfig rebuilds the views. reInitFloatConfig sets it
     * false; terminate and setNeedRefreshFloatConfig set it back.
     */
    private boolean isNeedRefreshFloatConfig = true;

    @Override
    public void init(Context context) {
        super.init(context);
        mlayoutParams = generateLayoutParams();
        // Reads the cached value through the no-argument getter, so this stays null until
        // getVirtualWinLayoutParams(View) has run once.
        mVirtualLayoutParams = getVirtualWinLayoutParams();
        mToastWinLayoutParams = generateToastWinLayoutParams();
        generateToastWinLayoutParams();
        // Both managers must be fetched before the controller is built, since the controller
        // receives mFunMgr.
        mFunMgr = TranslateManager.getInstance().getTranslationFloatWinFunMgr();
        mWin = TranslateManager.getInstance().getTranslationWindowMgr();
        mViewController = new BottomSheetViewController(context, this, mFunMgr);
        mContentView = generateContentView();
        mVirtualWinContentView = generateVirtualWinContentView();
        mToastView = generateToastWinContentView();
        LogUtil.info(TAG, "setUp view suc");
        // Main-looper handler used for the delayed re-show and for the toast show and hide posts.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void terminate() {
        super.terminate();
        // Only the views and panel params are dropped. Until init runs again, the show paths see a
        // null mContentView and just log. Resetting the flag makes the next reInitFloatConfig
        // rebuild everything.
        mContentView = null;
        mlayoutParams = null;
        mVirtualWinContentView = null;
        mToastView = null;
        isNeedRefreshFloatConfig = true;
    }

    private View generateContentView() {
        return mViewController.getContentView();
    }

    private View generateVirtualWinContentView() {
        // Inflated with no parent, so the root's own layout attributes are not applied until the
        // view is added to a window.
        LayoutInflater inflater = LayoutInflater.from(ContextUtils.getContext());
        return inflater.inflate(R.layout.tran_navigate_virtual_win, null);
    }

    private View generateToastWinContentView() {
        LayoutInflater inflater = LayoutInflater.from(ContextUtils.getContext());
        return inflater.inflate(R.layout.translate_toast_view, null);
    }

    private WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams result = new WindowManager.LayoutParams();
        result.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        result.flags = mParamsFlag
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        result.format = PixelFormat.TRANSLUCENT;
        result.windowAnimations = R.style.TranslationWindow_Animation;
        result.width = WindowManager.LayoutParams.MATCH_PARENT;
        // On displays that support split mode the panel wraps its content width instead of
        // spanning the screen.
        if (CommonLibTools.isDisplaySupportSplit()) {
            result.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        result.height = WindowManager.LayoutParams.WRAP_CONTENT;
        result.gravity = Gravity.CENTER | Gravity.TOP;
        // Puts the panel's top edge DEFAULT_CENTER_HEIGHT above the screen bottom. For example, a
        // 2400 px screen with 344 dp at density 3 (1032 px) gives y = 1368.
        result.y = ScreenUtil.getScreenHeight(ContextUtils.getContext()) - DEFAULT_CENTER_HEIGHT;

        result.setTitle(WINTITLE);
        adjustCurvedSurface(result);
        return result;
    }

    /**
     * Sizes the window from the passed view's current width, so that view must already be laid
     * out. An unmeasured view gives 0, or a negative width once the offsets are subtracted.
     */
    private WindowManager.LayoutParams generateVirtualWinLayoutParams(View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        final int paramFlag =
                mParamsFlag
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags = paramFlag;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.TranslationWindow_Animation_Disappear;
        params.format = PixelFormat.TRANSLUCENT;

        // The window is exactly one navigation-bar height tall.
        params.height = ScreenUtil.getVirtualBarHeight();
        int navigationOffset =
                (int)
                        ContextUtils.getContext()
                                .getResources()
                                .getDimension(R.dimen.translate_navigation_bar_margin);
        int statusBarHeight = IaUtils.getStatusBarHeight(mContext);
        // On split-capable displays where getFold() is not 2, the width loses the margin on both
        // sides. In 90° rotation on a phone it also loses the status bar height. Example: width
        // 2000, margin 24, status bar 80 gives 2000 − 48 − 80 = 1872.
        if (CommonLibTools.isDisplaySupportSplit() && CommonLibTools.getFold() != 2) {
            if (ScreenUtil.getScreenRotation(ContextUtils.getContext())
                    == Surface.ROTATION_90 && !IaUtils.isTablet()) {
                params.width = view.getWidth() - navigationOffset * 2 - statusBarHeight;
            } else {
                params.width = view.getWidth() - (navigationOffset * 2);
            }
        } else {
            params.width = view.getWidth();
        }
        // With BOTTOM gravity, a negative y moves the window down by one bar height.
        // FLAG_LAYOUT_NO_LIMITS lets it sit past the screen edge.
        params.y = -ScreenUtil.getVirtualBarHeight();
        int moveXOffset =
                (int)
                        ContextUtils.getContext()
                                .getResources()
                                .getDimension(R.dimen.translate_bar_move_x);
        // Only phones in 90° rotation get a horizontal shift. Example: status bar 80, margin 24,
        // move offset 10 gives x = 80 − 24 + 10 = 66.
        if (ScreenUtil.getScreenRotation(ContextUtils.getContext()) == Surface.ROTATION_90
                && !IaUtils.isTablet()) {
            params.x = statusBarHeight - navigationOffset + moveXOffset;
        } else {
            params.x = 0;
        }
        adjustCurvedSurface(params);
        return params;
    }

    private WindowManager.LayoutParams generateToastWinLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.PushWindow_Animation;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.gravity = Gravity.BOTTOM;
        // 设置toast距底部的距离
        params.y = mContext.getResources().getDimensionPixelSize(R.dimen.translate_toast_pos_y);
        // setFitInsetsIgnoringVisibility exists only from API 30 (R), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            params.setFitInsetsIgnoringVisibility(true);
        }

        params.setTitle("TranslationToast");
        // The toast never takes focus or touches, so input passes through to the windows below it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        return params;
    }

    /**
     * Wraps the params in WindowManagerEx.LayoutParamsEx and sets display side mode 1. It is
     * applied to the panel and companion params but not to the toast.
     */
    private void adjustCurvedSurface(WindowManager.LayoutParams params) {
        WindowManagerEx.LayoutParamsEx ex = new WindowManagerEx.LayoutParamsEx(params);
        ex.setDisplaySideMode(1);
    }

    @Override
    public void updateTranslateWindowViewOffset(int offset, int d) {
        mWin.updateLayoutParam(offset, d);
    }

    @Override
    public void onNetworkError(TransDataBean bean) {
        if (mContentView != null) {
            LogUtil.debug(TAG, "onNetworkError " + bean);
            // reInitFloatConfig may replace mViewController and mContentView, so it must run
            // before the controller is updated and before the view is handed to mWin.
            reInitFloatConfig();
            mViewController.showOrHideNetWorkError(true, bean);
            mWin.showTranslationWindow(mContentView, mlayoutParams);
        } else {
            LogUtil.error(TAG, "onNetworkError view is null");
        }
    }

    @Override
    public void initWindowAnimation(boolean isNotToggle) {
        // Only the stored params change here; the chosen animation takes effect the next time mWin
        // uses mlayoutParams.
        mlayoutParams.windowAnimations =
                isNotToggle
                        ? R.style.TranslationWindow_Animation_Toggle
                        : R.style.TranslationWindow_Animation;
    }

    @Override
    public void onShowTransLoading(TransDataBean bean) {
        if (mContentView != null) {
            // Once a rebuild has cleared the flag, further loading calls are ignored until
            // something sets the flag true again.
            if (isNeedRefreshFloatConfig) {
                LogUtil.debug(TAG, "onShowTransLoading " + bean);
                reInitFloatConfig();
                mViewController.showOrHideLoading(true, bean);
                mWin.showTranslationWindow(mContentView, mlayoutParams);
            } else {
                LogUtil.error(TAG, "multiple clicks");
            }
        } else {
            LogUtil.error(TAG, "onShowTransLoading view is null");
        }
    }

    @Override
    public void onShowTransResult(TransDataBean bean) {
        if (mContentView != null) {
            LogUtil.debug(TAG, "onShowTransResult " + bean);
            reInitFloatConfig();
            // Same ordering as onNetworkError: rebuild first, then fill and show the fresh content
            // view.
            mViewController.fillContent(bean);
            mWin.showTranslationWindow(mContentView, mlayoutParams);
        } else {
            LogUtil.error(TAG, "onShowTransResult view is null");
        }
    }

    @Nullable
    @Override
    public TranslationLinearLayout.WindowStatus getTranslationWindowStatus() {
        // Returns null both after terminate and when the controller has no layout yet.
        if (mContentView == null || mViewController.getTranslationLinearLayout() == null) {
            return null;
        }
        return mViewController.getTranslationLinearLayout().getTranslationWindowStatus();
    }

    @Override
    public void setTranslationWindowStatus(
            TranslationLinearLayout.WindowStatus status, TranslationLinearLayout.AnimInterpolatorStatus animValue) {
        // Both forwarding methods silently do nothing when the controller or its layout is
        // missing.
        if (mViewController != null) {
            if (mViewController.getTranslationLinearLayout() != null) {
                mViewController
                        .getTranslationLinearLayout()
                        .setTranslationWindowStatus(status, animValue);
            }
        }
    }

    @Override
    public void addFloatWindowIng() {
        if (mViewController != null) {
            if (mViewController.getTranslationLinearLayout() != null) {
                mViewController.getTranslationLinearLayout().addFloatWindowIng();
            }
        }
    }

    @Override
    public WindowManager.LayoutParams getVirtualWinLayoutParams(View view) {
        // Each call rebuilds from the given view and overwrites the cached params returned by the
        // no-argument getter.
        mVirtualLayoutParams = generateVirtualWinLayoutParams(view);
        return mVirtualLayoutParams;
    }

    @Override
    public void reInitFloatConfig() {
        // The width rule is re-applied on every call, even when the rebuild below is skipped.
        refreshWindowModeChange();
        if (!isNeedRefreshFloatConfig) {
            return;
        }
        isNeedRefreshFloatConfig = false;
        mViewController = new BottomSheetViewController(ContextUtils.getContext(), this, mFunMgr);
        mContentView = generateContentView();
        // Without a visible navigation bar, the previous companion view is kept, and it may be
        // null after terminate.
        if (ScreenUtil.isNavigationBarShow()) {
            mVirtualWinContentView = generateVirtualWinContentView();
        }
        mToastView = generateToastWinContentView();
    }

    public void setNeedRefreshFloatConfig(boolean needRefreshFloatConfig) {
        isNeedRefreshFloatConfig = needRefreshFloatConfig;
    }

    @Override
    public void setRefreshFloatConfig() {
        // Only a panel that is currently shown is hidden and re-shown; otherwise nothing happens.
        if (mWin != null && mWin.getIsShown()) {
            // 隐藏窗口会改变 isOpenSystemTranslation，这里保留隐藏前的状态
            boolean isOpenSystemTranslation = WindowMgr.isIsOpenSystemTranslation();
            mWin.hideTranslationWindow(1);
            WindowMgr.setIsOpenSystemTranslation(isOpenSystemTranslation);
            if (handler != null) {
                handler.postDelayed(
                        () -> {
                            // A stored result bean takes priority over a loading bean. If both are
                            // null, the panel stays hidden.
                            if (TranslateManager.getInstance()
                                    .getTranslationMemMgr()
                                    .getBean() != null) {
                                onShowTransResult(
                                        TranslateManager.getInstance()
                                                .getTranslationMemMgr()
                                                .getBean());
                            } else if (TranslateManager.getInstance()
                                    .getTranslationMemMgr()
                                    .getLoadingBean()
                                    != null) {
                                onShowTransLoading(
                                        TranslateManager.getInstance()
                                                .getTranslationMemMgr()
                                                .getLoadingBean());
                            }
                        },
                        DEFAULT_CONFIG_CHANG_DUR);
            }
        }
    }

    @Override
    public void handleToastWin(@StringRes int strId) {
        if (mContentView != null && handler != null) {
            // The text is resolved now on the caller's thread; only the view update and the window
            // toggle run on the main looper.
            final String text = (String) mContentView.getResources().getText(strId);
            LogUtil.debug(TAG, "handleToastWin() called with: text =" + text);
            handler.post(
                    () -> {
                        if (mToastView != null) {
                            HwTextView hwTextView = mToastView.findViewById(R.id.message);
                            hwTextView.setText(text);
                        }
                        mWin.handleToastWin(true);
                    });
            // Each call schedules its own hide TOAST_TIME ms later, independent of any earlier
            // toast still pending.
            handler.postDelayed(
                    () -> {
                        mWin.handleToastWin(false);
                    },
                    TOAST_TIME);
        } else {
            LogUtil.error(TAG, "handleToastWin view or handler is null");
        }
    }

    @Override
    public void handleVirtualWin(boolean isOpen) {
        // isShown is true only while the content view is attached and visible up its parent chain,
        // so the companion window is toggled only alongside a visible panel.
        if (mContentView != null && mContentView.isShown()) {
            mWin.handleVirtualWin(isOpen);
        }
    }

    @Override
    public WindowManager.LayoutParams getVirtualWinLayoutParams() {
        return mVirtualLayoutParams;
    }

    @Override
    public void refreshLayoutParamsFlags(boolean isClickInput) {
        // Input mode swaps NOT_TOUCH_MODAL for NOT_FOCUSABLE plus ALT_FOCUSABLE_IM. The other
        // branch restores the flags set in generateLayoutParams. Only the stored params change
        // here.
        if (isClickInput) {
            mlayoutParams.flags =
                    mParamsFlag
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        } else {
            mlayoutParams.flags =
                    mParamsFlag
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }
    }

    @Override
    public void hideTranslationWindow(String activity, int hideType) {
        // The flag is read before mWin hides the window, because hiding can change it.
        TranslateManager.getInstance().getTransLationWatchDog().feedDog(activity);
        boolean isOpenSystemTranslation = WindowMgr.isIsOpenSystemTranslation();
        mWin.hideTranslationWindow(hideType);

        // The notifications below are sent only when the flag was set before hiding and the
        // activity string equals "0". A null or empty activity skips them.
        if (isOpenSystemTranslation && !TextUtils.isEmpty(activity) && (activity.equals("0"))) {
            // The brain message goes out only for hideType 0; the broadcast below is sent for
            // every hide type on this branch.
            if (hideType == 0) {
                LogUtil.info("TranslationFloatWinMgr", "hideTranslationWindow trigger call");
                // 通知系统翻译窗口已关闭
                BrainMessageSender.getInstance()
                        .send(
                              "com.hihonor.assistant.TRANSLATION_BY_TOOL_WINDOW_CLOSE", "SystemTranslationAssembler", null,null);
            }

            LogUtil.info("TranslationFloatWinMgr", "hideTranslationWindow");
            Intent intent1 = new Intent();
            intent1.setAction(ACTION_YOYO_TRANSWIN_CLOSE);
            // Only receivers holding SEND_YOYO_TRANSWIN_CLOSE_PERMISSION get this broadcast.
            ContextUtils.getContext().sendBroadcast(intent1, SEND_YOYO_TRANSWIN_CLOSE_PERMISSION);
        }
    }

    @Override
    public void registerWindowLifeCycleObserver(TransWinCloseInterface object) {
        mWin.registerWindowLifeCycleObserver(object);
    }

    @Override
    public void refreshWindowModeChange() {
        if (mlayoutParams == null) {
            LogUtil.info(TAG, "params is null return");
            return;
        }
        // Flip devices always span the full width. Others follow the same split-display rule used
        // in generateLayoutParams.
        if (CommonLibTools.isHonorFlipDevice()) {
            mlayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            mlayoutParams.width =
                    CommonLibTools.isDisplaySupportSplit()
                            ? WindowManager.LayoutParams.WRAP_CONTENT
                            : WindowManager.LayoutParams.MATCH_PARENT;
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return mlayoutParams;
    }

    public View getToastWinContentView() {
        return mToastView;
    }

    public WindowManager.LayoutParams getToastWinLayoutParams() {
        return mToastWinLayoutParams;
    }

    @Nullable
    public ViewGroup.LayoutParams getViewLayoutParams() {
        return null;
    }

    public View getVirtualWinContentView() {
        return mVirtualWinContentView;
    }

}
