/*
 * Independent view helpers that share no state: tinting EditText selection handles, deciding on
 * and performing keyboard dismissal for outside touches, pinning a window to the bottom with
 * resize-on-keyboard, and reading night mode.
 */
package com.hihonor.support.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * ViewUtils
 */
public class ViewUtils {
    /**
     * setTextSelectHandleColor
     *
     * @param editText  EditText
     * @param colorCode int
     */
    public static void setTextSelectHandleColor(EditText editText, int colorCode) {
        if (editText == null) {
            return;
        }
        // Each of the three handle drawables is tinted with SRC_ATOP, which keeps its shape and
        // replaces its colour, then set back so the EditText uses the tinted one.
        Drawable selectHandle = editText.getTextSelectHandle();
        selectHandle.setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandle(selectHandle);

        Drawable leftHandle = editText.getTextSelectHandleLeft();
        leftHandle.setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandleLeft(leftHandle);

        Drawable rightHandle = editText.getTextSelectHandleRight();
        rightHandle.setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
        editText.setTextSelectHandleRight(rightHandle);
    }

    public static boolean isShouldHideKeyboard(View view, MotionEvent event) {
        if ((view instanceof EditText)) {
            // Compares the event's coordinates with the view's rectangle in window coordinates;
            // for a view at (100, 200) sized 300 by 80, a touch is inside only when 100 < x < 400
            // and 200 < y < 280, so points on the edge count as outside. Non-EditText views always
            // return false.
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left
                    && event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom);
        }
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is cleared only when the input method manager was obtained.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    public static void adjustInputMethodDialog(Activity activity) {
        Window dialogWindow = activity.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Bottom gravity keeps the window at the screen bottom, and adjust-resize shrinks it
            // to stay above the soft keyboard.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    /**
     * get night node
     *
     * @param context context
     * @return NightMode config
     */
    public static boolean isAppNightMode(Context context) {
        boolean isNightMode = false;
        try {
            // Masks out only the night bits of uiMode; any exception, such as one from a null
            // context, yields false.
            int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            isNightMode = uiMode == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            isNightMode = false;
        }
        return isNightMode;
    }
}
