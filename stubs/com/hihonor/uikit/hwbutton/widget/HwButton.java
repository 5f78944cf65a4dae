package com.hihonor.uikit.hwbutton.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the device maker's UI-kit widget HwButton: a Button with a waiting state (disabled, showing a waiting text). */
public class HwButton extends Button {
    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mWaiting;
    private CharSequence mNormalText;
    private ColorStateList mNormalTextColors;
    private boolean mHasWaitTextColor;
    private int mWaitTextColor;
    private int mWaitIconColor;

    /** Enters or leaves the waiting state; while waiting the button is disabled and shows the waiting text. */
    public void setWaitingEnable(boolean waiting, String waitingText) {
        if (waiting) {
            if (!mWaiting) {
                mNormalText = getText();
                mNormalTextColors = getTextColors();
            }
            mWaiting = true;
            setText(waitingText);
            if (mHasWaitTextColor) {
                setTextColor(mWaitTextColor);
            }
            setEnabled(false);
        } else {
            if (mWaiting && mNormalTextColors != null) {
                setTextColor(mNormalTextColors);
            }
            mWaiting = false;
            if (waitingText != null && !waitingText.isEmpty()) {
                setText(waitingText);
            } else if (mNormalText != null) {
                setText(mNormalText);
            }
            setEnabled(true);
        }
    }

    public boolean isWaiting() {
        return mWaiting;
    }

    public void setWaitIconColor(int color) {
        mWaitIconColor = color;
    }

    public void setWaitTextColor(int color) {
        mWaitTextColor = color;
        mHasWaitTextColor = true;
        if (mWaiting) {
            setTextColor(color);
        }
    }
}
