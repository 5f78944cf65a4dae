/*
 * Holds a position, the view that is blurred at that position, and a blur flag, all freely
 * settable; isFragmentHeadView counts any area other than an HnBlurTopContainer as a fragment head
 * view.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

public class HnBlurFragmentInfo {
    private int position;
    // the blurred area view
    private View blurArea;
    private boolean blur;

    public HnBlurFragmentInfo(int position, View blurArea) {
        this.position = position;
        this.blurArea = blurArea;
    }

    // a blur area other than HnBlurTopContainer is a head view of the fragment
    public boolean isFragmentHeadView() {
        // A null blur area also counts as a head view, since instanceof is false for null.
        return !(blurArea instanceof HnBlurTopContainer);
    }

    public View getBlurArea() {
        return blurArea;
    }

    public int getPosition() {
        return position;
    }

    public boolean isBlur() {
        return blur;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public void setBlurArea(View blurArea) {
        this.blurArea = blurArea;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
