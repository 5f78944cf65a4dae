package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/** Stand-in for the device maker's UI-kit class HwWidgetCompat: gives a widget its default theme when the caller's theme lacks the widget's style attribute. */
public final class HwWidgetCompat {
    private HwWidgetCompat() {
    }

    public static Context wrapContext(Context context, int defStyleAttr, int themeResId) {
        if (context == null || themeResId == 0) {
            return context;
        }
        TypedValue value = new TypedValue();
        if (defStyleAttr != 0 && context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeResId);
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int themeResId) {
        return wrapContext(context, 0, themeResId);
    }
}
