package com.hihonor.assistant.pdk.setting.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

/**
 * For classes that inherit indirectly from View in Android view system, you need to
 * set inherit attribute for them to support safeinsets.
 *
 */
public class SafeLinearLayout extends HwColumnLinearLayout {

    /**
     * The field initializer runs before the constructor body, so the helper already exists when
     * the constructor parses attrs.
     */
    private HwWidgetSafeInsets mHwWidgetSafeInsets = new HwWidgetSafeInsets(this);

    /**
     * SafeLinearLayout
     *
     * @param context @NonNull Context
     */
    public SafeLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * SafeLinearLayout
     *
     * @param context @NonNull Context
     * @param attrs AttributeSet
     */
    public SafeLinearLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * SafeLinearLayout
     *
     * @param context @NonNull Context
     * @param attrs AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public SafeLinearLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHwWidgetSafeInsets.parseHwDisplayCutout(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The current padding is recorded as the origin, so the inset adjustment starts from the
        // layout's own padding.
        mHwWidgetSafeInsets.updateOriginPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Keeps the recorded origin in step with every explicit padding change after super applies
        // it.
        mHwWidgetSafeInsets.updateOriginPadding(left, top, right, bottom);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Insets are applied before super.onLayout, so the children are laid out with the adjusted
        // padding.
        mHwWidgetSafeInsets.applyDisplaySafeInsets(true);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The insets are stored before being passed on, so the next layout pass can use them.
        mHwWidgetSafeInsets.updateWindowInsets(insets);
        return super.onApplyWindowInsets(insets);
    }

}
