/*
 * A switch that drops clicks arriving too soon after a previous one. performClick asks a shared
 * QuickClickPrevention first and toggles only when it does not flag a repeat.
 */
package com.hihonor.assistant.function2crowd.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public class MutexSwitch extends HwSwitch {
    public static final String TAG = "MutexSwitch";

    /**
     * Static, so every MutexSwitch consults the same instance.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    public MutexSwitch(@NonNull Context context) {
        super(context);
    }

    public MutexSwitch(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutexSwitch(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean performClick() {
        // When preventShake(500L) returns true, the switch stays unchanged and false is returned;
        // otherwise super toggles it and true is returned, whatever super returned.
        if (QUICK_CLICK_PREVENTION.preventShake(500L)) {
            LogUtil.warn(TAG, "performClick isDoubleClicked return. ");
            return false;
        }
        super.performClick();
        return true;
    }
}
