/*
 * Manages one overlay window through WindowManager. The constructor fixes the window type, flags
 * and gravity; show variants set the position and copy the content view's size into the window
 * params; dismiss removes it. isShow decides between adding the view and updating its layout.
 */
package com.hihonor.assistant.filltable.business.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hihonor.assistant.utils.LogUtil;

/**
 * A floating window over other apps (just above the keyboard, at the bottom of the screen) that
 * holds one content view. It does not take the focus, so the form below keeps its keyboard.
 */
public class FillTableFloatView implements IFloatView {
    public static final String TAG = "FillTableFloatView";

    public final Context context;

    public final View contentView;

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams layoutParams;

    /**
     * Set to true only after addView succeeds, and to false at the start of dismiss. show uses it
     * to choose between addView and updateViewLayout.
     */
    public boolean isShow;

    public FillTableFloatView(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.windowManager = context.getSystemService(WindowManager.class);
        layoutParams = new WindowManager.LayoutParams();
        // An application-overlay window draws above other apps, which Android allows only with the
        // overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE keeps the input focus in the app below. NOT_TOUCH_MODAL lets touches
        // outside the window pass through to that app.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With BOTTOM|START gravity, x is measured from the left edge and y upward from the bottom
        // edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Callers size the window through the content view's layout params before show.
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        show(layoutParams.x, layoutParams.y);
    }

    @Override
    public void show(int sx, int sy) {
        layoutParams.x = sx;
        layoutParams.y = sy;
        // The content view's width and height override the window's, which is how callers size the
        // window.
        ViewGroup.LayoutParams viewParams = contentView.getLayoutParams();
        if (viewParams != null) {
            layoutParams.width = viewParams.width;
            layoutParams.height = viewParams.height;
        }
        // Once the view is added, later calls only move or resize it. Calling addView again for
        // the same view would fail.
        if (isShow) {
            windowManager.updateViewLayout(contentView, layoutParams);
            return;
        }
        // A failed add, for example when the overlay permission is missing, is logged and leaves
        // isShow false, so the next show tries to add again.
        try {
            windowManager.addView(contentView, layoutParams);
            isShow = true;
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            LogUtil.error(TAG, "show failed: " + e.getMessage());
        }
    }

    @Override
    public void show(int sx, int sy, int w, int h) {
        // Writes the size into the content view's params, which show(sx, sy) then copies into the
        // window params.
        ViewGroup.LayoutParams viewParams = contentView.getLayoutParams();
        if (viewParams != null) {
            viewParams.width = w;
            viewParams.height = h;
        } else {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        }
        show(sx, sy);
    }

    @Override
    public void showDx(int dx, int dy) {
        // Moves the window relative to where it is. For example, with x=10 and y=200, showDx(0,
        // 50) shows it at x=10, y=250, which is 50 px higher.
        show(layoutParams.x + dx, layoutParams.y + dy);
    }

    @Override
    public void dismiss() {
        // Does nothing when the window is not shown, so closing twice is harmless.
        if (!isShow) {
            return;
        }
        // Cleared before removal, so a failed removeViewImmediate still leaves the window counted
        // as hidden.
        isShow = false;
        try {
            windowManager.removeViewImmediate(contentView);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "dismiss failed: " + e.getMessage());
        }
    }

    public boolean isShow() {
        return isShow;
    }
}
