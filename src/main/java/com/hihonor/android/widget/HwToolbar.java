package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Toolbar，其扩展方法均为空实现
 */
public class HwToolbar extends Toolbar {
    /**
     * HwToolbar
     *
     * @param context context
     */
    public HwToolbar(@NonNull Context context) {
        // Passes null attrs, so only Toolbar's default styling applies.
        this(context, null);
    }

    /**
     * HwToolbar
     *
     * @param context context
     * @param attrs attrs
     */
    public HwToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HwToolbar
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * HwToolbar
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public HwToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * getHonorWidgetName
     *
     * @return string
     */
    public String getHonorWidgetName() {
        // Uses the class literal, so subclasses also return this class's name rather than their
        // own.
        return HwToolbar.class.getName();
    }

    /**
     * getIconLayout
     *
     * @return view
     */
    public View getIconLayout() {
        // Always null, and initIconLayout does nothing, so callers must null-check this even after
        // initializing. The setters below are no-ops too, so the values they receive are dropped.
        return null;
    }

    /**
     * initIconLayout
     */
    public void initIconLayout() {}

    /**
     * setBubbleCount
     *
     * @param count count
     */
    public void setBubbleCount(int count) {}

    /**
     * setViewBlurEnable
     *
     * @param viewBlurEnable isEnabled
     */
    public void setViewBlurEnable(boolean viewBlurEnable) {}

    /**
     * setImmersiveEffectEnable
     *
     * @param enabled isEnabled
     */
    public void setImmersiveEffectEnable(boolean enabled) {}

    /**
     * setInnerAlpha
     *
     * @param alpha alpha
     */
    public void setInnerAlpha(float alpha) {}

    /**
     * setImmersiveEffectEnable
     *
     * @param enabled isEnabled
     * @param type type
     * @param onlyChild onlyChild
     */
    public void setImmersiveEffectEnable(boolean enabled, int type, boolean onlyChild) {}
}
