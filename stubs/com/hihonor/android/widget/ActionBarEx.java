package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.assistant.R;

/**
 * Stand-in for the device maker's class ActionBarEx: sets the toolbar's navigation (start) and menu (end) icons and its
 * title view. Without an icon given, start shows the device's cancel icon and end its save icon; a custom title view
 * takes the default title's place.
 */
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
        toolbar.setNavigationIcon(icon != null ? icon : toolbar.getContext().getDrawable(R.drawable.actionbar_ex_ic_cancel));
        toolbar.setNavigationContentDescription(R.string.actionbar_ex_cancel);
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
            button.setBackground(null);
            button.setImageResource(R.drawable.actionbar_ex_ic_save);
            button.setContentDescription(toolbar.getContext().getString(R.string.actionbar_ex_save));
            int size = (int) (48 * toolbar.getResources().getDisplayMetrics().density);
            android.widget.Toolbar.LayoutParams params = new android.widget.Toolbar.LayoutParams(size, size);
            params.gravity = android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;
            toolbar.addView(button, params);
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
            actionBar.setDisplayShowTitleEnabled(titleView == null);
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
