/*
 * Shows a custom view over an activity window's content in immersive full-screen mode and later
 * restores the window. fullScreen records the decor view's current system UI flags before
 * replacing them. exitFullScreen acts only once those flags were saved, then restores them and
 * removes the same view.
 */
package com.hihonor.support.webview.utils;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class FullScreenCustomViewWorkaround {
    public FrameLayout contentParentView;
    public Window window;
    public Integer systemUiVisibility;
    public View customView;

    public FullScreenCustomViewWorkaround(Window window) {
        this.window = window;
        // Assumes the window's content container is a FrameLayout; the cast throws otherwise.
        contentParentView = (FrameLayout) window.findViewById(android.R.id.content);
    }

    public void fullScreen(View view) {
        if (window != null && view != null) {
            this.customView = view;
            systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            contentParentView.addView(customView);
        }
    }

    public void exitFullScreen() {
        if (systemUiVisibility != null && window != null && customView != null) {
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            contentParentView.removeView(customView);
        }
    }
}
