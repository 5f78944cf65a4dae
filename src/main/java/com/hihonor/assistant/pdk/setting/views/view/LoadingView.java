/*
 * A circular progress bar that keeps its parent's behaviour but reports no widget class name to
 * accessibility services.
 */
package com.hihonor.assistant.pdk.setting.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * Customize the circular loading style to modify the "cutoff" accessibility capability
 *
 */
public class LoadingView extends HwProgressBar {

    public LoadingView(@NonNull Context context) {
        super(context);
    }

    /**
     * Inflation from an XML layout uses this constructor, passing the layout attributes.
     */
    public LoadingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // This runs after the super call so that it clears the class name the parent just set.
        info.setClassName(null);
    }
}
