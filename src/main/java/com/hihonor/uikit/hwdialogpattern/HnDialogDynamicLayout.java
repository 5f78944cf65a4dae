/*
 * Adjusts a host view's minimum height and vertical padding depending on whether the screen is
 * shorter than a threshold held in a dimension resource. The constructor records the host's own
 * minimum height and top and bottom padding as baselines. resolveAttributes reads optional
 * small-screen values, and determineHostSize then applies them on small screens or puts the
 * baselines back otherwise. The two override flags let updateHostMinimumHeight and
 * updateHostPadding tell a change made by determineHostSize from any other change, so only the
 * other changes become new baselines.
 */
package com.hihonor.uikit.hwdialogpattern;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HnDialogDynamicLayout {
    /**
     * Default for both attributes; any attribute that resolves to exactly this many pixels is also
     * treated as absent.
     */
    private static final int NOT_SET = -1;

    private Context context;

    private View hostView;

    private int originalMinimumHeight;

    private int originalPaddingTop;

    private int originalPaddingBottom;

    /**
     * Starts at 0, not NOT_SET, so until resolveAttributes runs both small values count as
     * present.
     */
    private int smallHeight;

    private int smallPaddingVertical;

    /**
     * Set by determineHostSize whenever it writes the minimum height, so the next
     * updateHostMinimumHeight call is consumed instead of overwriting the baseline.
     */
    private boolean minHeightOverridden;

    private boolean paddingOverridden;

    public HnDialogDynamicLayout(@NonNull View view) {
        hostView = view;
        context = view.getContext();
        originalMinimumHeight = view.getMinimumHeight();
        originalPaddingTop = view.getPaddingTop();
        originalPaddingBottom = view.getPaddingBottom();
    }

    private boolean isSmallScreen() {
        int screenHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
        int thresholdHeightPixels = context
                .getResources()
                .getDimensionPixelOffset(2131166403);
        // Strict comparison: a screen exactly as tall as the threshold counts as normal.
        return screenHeightPixels < thresholdHeightPixels;
    }

    public void determineHostSize() {
        // Determine the minHeight && layout padding of the host.
        if (isSmallScreen()) {
            if (hasSmallHeight()) {
                minHeightOverridden = true;
                hostView.setMinimumHeight(smallHeight);
            }
            if (hasSmallPadding()) {
                paddingOverridden = true;
                // A side gets the small padding only if it had padding originally, e.g. top 0 and
                // bottom 24 with smallPaddingVertical 8 give top 0 and bottom 8; start and end
                // padding are kept.
                int playTopPadding = originalPaddingTop != 0 ? smallPaddingVertical : 0;
                int playBottomPadding = originalPaddingBottom != 0 ? smallPaddingVertical : 0;
                hostView.setPaddingRelative(
                        hostView.getPaddingStart(),
                        playTopPadding,
                        hostView.getPaddingEnd(),
                        playBottomPadding);
            }
        } else {
            // Baselines are restored only when the matching small value exists, so a host with no
            // small attributes is never touched on normal screens.
            if (hasSmallHeight()) {
                minHeightOverridden = true;
                hostView.setMinimumHeight(originalMinimumHeight);
            }
            if (hasSmallPadding()) {
                paddingOverridden = true;
                hostView.setPaddingRelative(
                        hostView.getPaddingStart(),
                        originalPaddingTop,
                        hostView.getPaddingEnd(),
                        originalPaddingBottom);
            }
        }
    }

    public void resolveAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.HnDialogDynamicLayout);
        // recycle sits in finally so the TypedArray is released even if reading a dimension
        // throws.
        try {
            smallHeight =
                    typedArray.getDimensionPixelOffset(
                            R.styleable.HnDialogDynamicLayout_hnDialogSmallHeight, NOT_SET);
            smallPaddingVertical =
                    typedArray.getDimensionPixelOffset(
                            R.styleable.HnDialogDynamicLayout_hnDialogSmallPaddingVertical,
                            NOT_SET);
        } finally {
            typedArray.recycle();
        }
    }

    private boolean hasSmallHeight() {
        return smallHeight != NOT_SET;
    }

    private boolean hasSmallPadding() {
        return smallPaddingVertical != NOT_SET;
    }

    public void updateHostMinimumHeight(int minimumHeight) {
        // Example: after smallHeight 200 is applied, a call with 200 only clears the flag and
        // keeps the baseline; a later call with 300 makes 300 the new baseline.
        if (minHeightOverridden) {
            minHeightOverridden = false;
        } else {
            this.originalMinimumHeight = minimumHeight;
        }
    }

    public void updateHostPadding(int paddingTop, int paddingBottom) {
        // Same handshake as for the height: top and bottom are recorded together, and only when
        // determineHostSize did not make the last padding change.
        if (paddingOverridden) {
            paddingOverridden = false;
        } else {
            originalPaddingTop = paddingTop;
            originalPaddingBottom = paddingBottom;
        }
    }
}
