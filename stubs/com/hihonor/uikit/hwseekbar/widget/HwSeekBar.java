package com.hihonor.uikit.hwseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Stand-in for the device maker's UI-kit widget HwSeekBar: a SeekBar whose listener is told about the HwSeekBar, with optional step tips. */
public class HwSeekBar extends SeekBar {
    private boolean mShowTip;
    private int mTipSteps;
    private boolean mShowTipText;

    public HwSeekBar(Context context) {
        super(context);
    }

    public HwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(HwSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(HwSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(HwSeekBar.this);
            }
        });
    }

    /** Whether a tip shows the value while dragging, over how many steps, and whether it shows text. */
    public void setTip(boolean showTip, int steps, boolean showTipText) {
        mShowTip = showTip;
        mTipSteps = steps;
        mShowTipText = showTipText;
    }

    /** Told about changes of an HwSeekBar. */
    public abstract static class OnSeekBarChangeListener {
        public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
        }

        public void onStartTrackingTouch(HwSeekBar seekBar) {
        }

        public void onStopTrackingTouch(HwSeekBar seekBar) {
        }
    }
}
