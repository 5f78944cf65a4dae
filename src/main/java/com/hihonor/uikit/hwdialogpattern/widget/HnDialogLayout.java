/*
 * FrameLayout that reads an integer dialogType attribute once at construction and reports blank
 * top and bottom padding in pixels for that type. Each value comes from dimension resources, and
 * some types switch to a second resource when the display is shorter than a threshold resource.
 * Types a getter does not handle return -1 from it.
 */
package com.hihonor.uikit.hwdialogpattern.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwdialogpattern.R;

/**
 * Dialog Layout.
 *
 */
public class HnDialogLayout extends FrameLayout {
    private static final int TYPE_UNSET = -1;

    /**
     * Used when the attribute is absent; neither getter has a case for it, so both return -1.
     */
    private static final int TYPE_DEFAULT = 0;

    private static final int TYPE_PLAIN = 1;

    private static final int TYPE_PAIRED = 2;

    private static final int TYPE_TRIPLE = 3;

    private static final int TYPE_QUAD = 4;

    private static final int TYPE_EIGHT = 8;

    private static final int TYPE_NINE = 9;

    private static final int TYPE_TEN = 10;

    private static final int TYPE_TWELVE = 12;

    /**
     * Set only by readAttributes during construction; nothing changes it afterwards.
     */
    private int dialogType;

    /**
     * params
     *
     * @param context Context
     */
    public HnDialogLayout(@NonNull Context context) {
        // Passes through the two-argument constructor to the three-argument one, which reads the
        // attributes.
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.HnDialogLayout);
        dialogType =
                typedArray.getInteger(R.styleable.HnDialogLayout_dialogType, TYPE_DEFAULT);
        typedArray.recycle();
    }

    public String getHonorWidgetName() {
        return HnDialogLayout.class.getName();
    }

    /**
     * params
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public HnDialogLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * params
     *
     * @param context Context
     * @param attrs   AttributeSet
     * @param defStyleAttr int
     */
    public HnDialogLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * is small screen
     * @return boolean
     */
    private boolean isSmallScreen() {
        int screenHeightPixels = getResources().getDisplayMetrics().heightPixels;
        int thresholdHeightPixels =
                getResources().getDimensionPixelSize(2131166403);
        // Strict comparison: a display exactly at the threshold height counts as normal.
        return screenHeightPixels < thresholdHeightPixels;
    }

    /**
     * compute blank padding bottom
     * @return int
     */
    public int getBlankPaddingBottom() {
        // Type twelve adds two dimensions whatever the screen size; plain, paired and triple share
        // the small-screen resource with quad but use a different one on normal screens.
        switch (dialogType) {
            case TYPE_TWELVE:
                Resources resources = getResources();
                return resources.getDimensionPixelOffset(2131166410)
                        + resources.getDimensionPixelSize(2131166846);
            case TYPE_PLAIN:
            case TYPE_PAIRED:
            case TYPE_TRIPLE:
                return getResources().getDimensionPixelOffset(
                        isSmallScreen() ? 2131166407
                                : 2131166415);
            case TYPE_QUAD:
                return getResources().getDimensionPixelOffset(
                        isSmallScreen() ? 2131166407
                                : 2131166416);
            // Types eight, nine and ten land here, so they have a top value but a bottom of -1.
            default:
                return -1;
        }
    }

    /**
     * compute blank padding top
     * @return int
     */
    public int getBlankPaddingTop() {
        // Type twelve is the eight-to-ten value plus the same extra dimension added at the bottom;
        // quad and the plain group match their bottom values, so their padding is symmetric.
        switch (dialogType) {
            case TYPE_TWELVE: {
                Resources resources = getResources();
                return resources.getDimensionPixelOffset(
                        isSmallScreen() ? 2131166406
                                : 2131166383)
                        + resources.getDimensionPixelSize(2131166846);
            }
            case TYPE_EIGHT:
            case TYPE_NINE:
            case TYPE_TEN:
                return getResources().getDimensionPixelOffset(
                        isSmallScreen() ? 2131166406
                                : 2131166383);
            case TYPE_QUAD:
                return getResources().getDimensionPixelOffset(
                        isSmallScreen() ? 2131166407
                                : 2131166416);
            case TYPE_PLAIN:
            case TYPE_PAIRED:
            case TYPE_TRIPLE:
                return getResources().getDimensionPixelOffset(
                        isSmallScreen() ? 2131166407
                                : 2131166415);
            // -1 is never a valid padding, so it marks a type without a value.
            default:
                return -1;
        }
    }
}
