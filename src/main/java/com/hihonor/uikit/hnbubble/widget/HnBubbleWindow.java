/*
 * A PopupWindow whose dismiss() only notifies a listener, leaving the real closing to
 * dismissPopup(), and which can give its window a platform background blur through reflection.
 * preInvokePopup checks the theme, the reflected blur feature and an SDK level of at least 34,
 * then wraps the window layout params in a LayoutParamsEx, adds the blur flag and, once a blur
 * grade is known, sets the blur style. The grade is either set by the caller within 0 to 9, or
 * resolved once from night mode to a thick card style constant; -1 means no grade has been chosen.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

/**
 * 气泡壳Window
 *
 */
public class HnBubbleWindow extends PopupWindow {

    private static final String TAG = "HnBubbleWindow";
    /**
     * Class and method names looked up by reflection in preInvokePopup and resolveBlurGrade.
     */
    private static final String WINDOW_MANAGER_EX_CLASS = "com.hihonor.android.view.WindowManagerEx";
    private static final String LAYOUT_PARAMS_EX_CLASS = "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx";
    private static final String BLUR_FEATURE_METHOD = "getBlurFeatureEnabled";
    private static final String ADD_HW_FLAGS_METHOD = "addHwFlags";
    private static final String BLUR_STYLE_METHOD = "setBlurStyle";
    private static final int BLUR_FLAG = 0x2000000;

    private OnBubbleDismissListener dismissListener;
    private Context context;
    /**
     * -1 means unset, which lets resolveBlurGrade fill it in from the current mode.
     */
    private int blurGrade = -1;

    /**
     * 构造方法
     *
     * @param contentView 内容视图
     * @param width       宽度
     * @param height      高度
     * @param focusable   聚焦性
     */
    public HnBubbleWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // Kept for the theme check and the night-mode lookup.
        context = contentView.getContext();
    }

    /**
     * 气泡壳消除弹出监听事件类
     */
    public interface OnBubbleDismissListener {
        /**
         * 消除弹出
         */
        void onDismiss();
    }

    @Override
    public void dismiss() {
        // super.dismiss() is not called, so dismissals that PopupWindow requests itself, such as
        // on an outside touch, only reach the listener; dismissPopup closes the window.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 背景窗口模糊配置方法
     *
     * @param decorView    气泡壳根布局
     * @param layoutParams 气泡壳布局参数
     */
    public void preInvokePopup(FrameLayout decorView, WindowManager.LayoutParams layoutParams) {
        if (decorView == null || layoutParams == null) {
            HnLogger.error(TAG, "preInvokePopup: decorView or layoutParams is empty");
            return;
        }
        // Blur is skipped when the package is in the theme.
        if (HnBlurSwitch.isPackageInTheme(context.getResources(), context.getPackageName())) {
            HnLogger.error(TAG, "doBlurEffect: Package in theme");
            return;
        }
        // A static method, so it is called with a null target.
        Object hasBlurFeature = HwReflectUtil.callMethod(null, BLUR_FEATURE_METHOD,
                null, null, WINDOW_MANAGER_EX_CLASS);
        // A non-Boolean result, false, or an SDK level below 34 all stop here before any flag is
        // added.
        if (!(hasBlurFeature instanceof Boolean) || !((boolean) hasBlurFeature) || Build.VERSION.SDK_INT < 34) {
            HnLogger.error(TAG, "preInvokePopup:Get PopupWindow's window blur ability fail");
            return;
        }
        Object layoutParamsEx = HwReflectUtil.getConstructedInstance(LAYOUT_PARAMS_EX_CLASS,
                new Class[] {WindowManager.LayoutParams.class}, new Object[] {layoutParams});
        if (layoutParamsEx == null) {
            HnLogger.error(TAG, "preInvokePopup: Get layoutParamsEx fail");
            return;
        }
        HwReflectUtil.callMethod(layoutParamsEx, ADD_HW_FLAGS_METHOD,
                new Class[] {Integer.TYPE}, new Object[] {BLUR_FLAG}, LAYOUT_PARAMS_EX_CLASS);
        // Resolves the grade only if none was set before; a failed lookup leaves it at -1, so no
        // blur style is set.
        resolveBlurGrade();
        if (blurGrade != -1) {
            HwReflectUtil.callMethod(layoutParamsEx, BLUR_STYLE_METHOD,
                    new Class[] {Integer.TYPE}, new Object[] {blurGrade}, LAYOUT_PARAMS_EX_CLASS);
        }
    }

    /**
     * 获取当前模式的窗口模糊
     */
    private void resolveBlurGrade() {
        if (context == null) {
            HnLogger.error(TAG, "getBlurGrade: Can't get current context");
            return;
        }
        // A grade set by the caller or resolved earlier is kept, so the lookup runs at most until
        // it succeeds.
        if (blurGrade != -1) {
            return;
        }
        int nightMode = context.getResources().getConfiguration().uiMode;
        Object ret;
        if ((nightMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            ret = HwReflectUtil.getObject(null, "STYLE_CARD_THICK_DARK", LAYOUT_PARAMS_EX_CLASS);
        } else {
            ret = HwReflectUtil.getObject(null, "STYLE_CARD_THICK_LIGHT", LAYOUT_PARAMS_EX_CLASS);
        }
        // If the reflected field is missing or not an Integer, blurGrade stays -1.
        if (ret instanceof Integer) {
            blurGrade = (int) ret;
        }
    }

    /**
     * 消除气泡及模糊背景
     */
    public void dismissPopup() {
        super.dismiss();
    }

    /**
     * 设置气泡壳消除监听
     * @param dismissListener 消除监听器
     */
    public void setOnBubbleDismissListener(OnBubbleDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 自定义背景模糊等级，设置范围为0-9，小于0或大于9时使用当前模式的默认模糊
     * @param blurGrade 模糊等级
     */
    public void setBlurGrade(int blurGrade) {
        // For example, 5 is kept, while 12 or -3 becomes -1, so the next preInvokePopup resolves
        // the grade from the current mode.
        if (blurGrade >= 0 && blurGrade <= 9) {
            this.blurGrade = blurGrade;
        } else {
            this.blurGrade = -1;
        }
    }
}
