/*
 * Applies theme colors to dialog buttons and to text-editing decorations. The dialog overloads
 * first give the negative, positive and neutral buttons the highlight color, using
 * ColorSelectController with the default index -1. When both the negative and the positive button
 * are visible, the negative one may then switch to the primary color. The HwTextView overload
 * colors two standalone buttons in the same way. The cursor method tints the cursor and the
 * selection handles of a TextView.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class ChangeViewColorController {
    /**
     * render the font color of the AlertDialog button
     */
    public static void updateAlertDialogButtonColor(Context ctx, Dialog dialog) {
        updateAlertDialogButtonColor(ctx, dialog, true);
    }

    /**
     * render the font color of the AlertDialog button
     */
    public static void updateAlertDialogButtonColor(Context ctx, Dialog dialog,
                                                    boolean primaryButtonRight) {
        // A null argument, or a Dialog that is not an AlertDialog, leaves all colors unchanged.
        // AlertDialog.getButton returns null until the dialog has been created, so this must run
        // after show() or create() to have any effect.
        if (ctx == null || dialog == null) {
            return;
        }
        if (dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            int highLightColor = ctx
                    .getColor(ColorSelectController.getHighLightColorResourceId(-1));
            int primaryColor = ctx.getColor(2131101892);
            Button button0 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button button1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (button0 != null) {
                button0.setTextColor(highLightColor);
            }
            if (button1 != null) {
                button1.setTextColor(highLightColor);
            }
            // consider left-right sequences of primary buttons
            if (button0 != null && button0.getVisibility() == View.VISIBLE
                    && button1 != null && button1.getVisibility() == View.VISIBLE) {
                button0.setTextColor(primaryButtonRight ? primaryColor : highLightColor);
                button1.setTextColor(highLightColor);
            }
            if (button2 != null) {
                button2.setTextColor(highLightColor);
            }
        }
    }

    /**
     * render the font color of the AlertDialog button
     */
    public static void updateAlertDialogButtonColor(Context ctx, HwTextView button0,
                                                    HwTextView button1, boolean primaryButtonRight) {
        // Both buttons are required. Unlike the dialog overload, here button1 takes the primary
        // color when primaryButtonRight is true and the highlight color otherwise, while button0
        // always gets the highlight color.
        if (ctx == null || button1 == null || button0 == null) {
            return;
        }
        int primaryColor = ctx.getColor(2131101892);
        int highLightColor = ctx
                .getColor(ColorSelectController.getHighLightColorResourceId(-1));
        button1.setTextColor(primaryButtonRight ? primaryColor : highLightColor);
        button0.setTextColor(highLightColor);


    }

    /**
     * Tints the cursor and the select handles of a TextView/EditText with the highlight color
     */
    public static void updateCursorAndSelectHandleColor(TextView input) {
        if (input == null) {
            return;
        }
        // The cursor and handle color and the selection background color are read from the view's
        // own context, not from ColorSelectController.
        int highLightColor = input.getContext().getColor(2131102106);
        input.setHighlightColor(input.getContext().getColor(2131101358));

        Drawable cursorDrawable = input.getTextCursorDrawable();
        if (cursorDrawable != null) {
            // mutate() comes before tinting so that the change stays with this view's drawable and
            // does not reach others sharing the same state. Passing the drawable back through the
            // setter makes the view use the tinted copy.
            cursorDrawable.mutate();
            cursorDrawable.setTint(highLightColor);
            cursorDrawable.setColorFilter(highLightColor, PorterDuff.Mode.SRC_IN);
            input.setTextCursorDrawable(cursorDrawable);
        }

        // Each handle gets the same treatment as the cursor, and a null handle is skipped without
        // affecting the others.
        Drawable handle = input.getTextSelectHandle();
        Drawable handleStart = input.getTextSelectHandleLeft();
        Drawable handleStop = input.getTextSelectHandleRight();
        if (handle != null) {
            handle.mutate();
            handle.setTint(highLightColor);
            handle.setColorFilter(highLightColor, PorterDuff.Mode.SRC_IN);
            input.setTextSelectHandle(handle);
        }
        if (handleStart != null) {
            handleStart.mutate();
            handleStart.setTint(highLightColor);
            handleStart.setColorFilter(highLightColor, PorterDuff.Mode.SRC_IN);
            input.setTextSelectHandleLeft(handleStart);
        }
        if (handleStop != null) {
            handleStop.mutate();
            handleStop.setTint(highLightColor);
            handleStop.setColorFilter(highLightColor, PorterDuff.Mode.SRC_IN);
            input.setTextSelectHandleRight(handleStop);
        }
    }
}
