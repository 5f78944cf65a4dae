package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

/** Stand-in for the device maker's class ActionBarEx: sets the toolbar's navigation (start) and menu (end) icons and its title view. */
public class ActionBarEx {
    public static void setStartIcon(ActionBar actionBar, HwToolbar toolbar, boolean isVisible, Drawable icon,
            View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        if (!isVisible) {
            toolbar.setNavigationIcon((Drawable) null);
            toolbar.setNavigationOnClickListener(null);
            return;
        }
        if (icon != null) {
            toolbar.setNavigationIcon(icon);
        }
        toolbar.setNavigationOnClickListener(listener);
    }

    public static void setEndIcon(ActionBar actionBar, HwToolbar toolbar, boolean isVisible, Drawable icon,
            View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        View end = toolbar.findViewWithTag(END_ICON_TAG);
        if (end == null && isVisible) {
            android.widget.ImageButton button = new android.widget.ImageButton(toolbar.getContext());
            button.setTag(END_ICON_TAG);
            toolbar.addView(button, new android.widget.Toolbar.LayoutParams(android.view.Gravity.END));
            end = button;
        }
        if (end != null) {
            end.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (icon != null && end instanceof android.widget.ImageButton) {
                ((android.widget.ImageButton) end).setImageDrawable(icon);
            }
            end.setOnClickListener(listener);
        }
    }

    private static final String END_ICON_TAG = "actionbar_end_icon";

    public static void setCustomTitle(ActionBar actionBar, HwToolbar toolbar, RelativeLayout titleView) {
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(titleView != null);
            actionBar.setCustomView(titleView);
        } else if (toolbar != null && titleView != null) {
            toolbar.addView(titleView);
        }
    }

    public static void setDropdownBlurEnabled(HwToolbar toolbar, boolean enabled) {
    }

    public static void setSplitBackgroundDrawable(HwToolbar toolbar, Drawable drawable) {
        if (toolbar != null && drawable != null) {
            toolbar.setBackground(drawable);
        }
    }
}
