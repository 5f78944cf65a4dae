/*
 * Extends HwSwitch so a TouchUpListener hears about changes when the user lets go or clicks, not
 * on every setChecked. setChecked records in mStateChanged whether the call actually flipped the
 * state. onTouchEvent clears that flag on ACTION_DOWN. On ACTION_UP or ACTION_CANCEL, it notifies
 * the listener only if the switch is no longer pressed and the flag is set. performClick notifies
 * whenever a listener is present.
 */
package com.hihonor.assistant.pdk.setting.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public class BaseHwSwitch extends HwSwitch {
    public static final String TAG = "BaseHwSwitch";
    public TouchUpListener mTouchUpListener;
    /**
     * True from construction until the first setChecked finishes, and again during every
     * setChecked call; isLaidOut reads it.
     */
    public boolean mIsCheckedNow = true;
    public boolean mStateChanged = false;

    public BaseHwSwitch(@NonNull Context context) {
        super(context);
    }

    public BaseHwSwitch(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHwSwitch(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getTouchUpListener
     *
     * @return TouchUpListener
     */
    public TouchUpListener getTouchUpListener() {
        return mTouchUpListener;
    }

    @Override
    public boolean isLaidOut() {
        // While the flag is set, this reports true whatever the real layout state is.
        if (mIsCheckedNow) {
            return true;
        }
        return super.isLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts, so any flip left over from an earlier touch is forgotten.
            mStateChanged = false;
        }
        boolean ret = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Notifies only after release, and only if a setChecked call during this touch actually
            // flipped the state.
            if (mTouchUpListener != null && !isPressed() && mStateChanged) {
                LogUtil.info(TAG, "switch changed on onTouchEvent");
                mTouchUpListener.touchUp(this, isChecked());
            }
        }
        return ret;
    }

    @Override
    public boolean performClick() {
        boolean ret = super.performClick();
        if (mTouchUpListener != null) {
            LogUtil.info(TAG, "switch changed on performClick");
            // The listener hears about every click, whether or not the state flipped.
            mTouchUpListener.touchUp(this, isChecked());
        }
        return ret;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a call that changes the current value counts as a change. Setting the same value
        // clears the flag.
        if (checked == isChecked()) {
            mStateChanged = false;
        } else {
            mStateChanged = true;
        }
        mIsCheckedNow = true;
        super.setChecked(checked);
        // Cleared after the parent has applied the state, so isLaidOut falls back to the real
        // answer.
        mIsCheckedNow = false;
    }

    /**
     * setTouchUpListener
     *
     * @param touchUpListener touchUpListener
     */
    public void setTouchUpListener(TouchUpListener touchUpListener) {
        mTouchUpListener = touchUpListener;
    }

    public interface TouchUpListener {
        /**
         * Called when the user releases the switch or it is clicked.
         *
         * @param buttonView the switch
         * @param isChecked  the checked or unchecked state of this button
         */
        void touchUp(CompoundButton buttonView, boolean isChecked);
    }
}
