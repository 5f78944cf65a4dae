/*
 * Shows a bank-choice dialog fragment on top of an otherwise bare activity. onCreate first adjusts
 * the window so the status bar shows and the navigation bar is transparent. It then drops repeat
 * launches, builds ChooseOpenWaysDialogFragment from the intent extras, and ties the dialog's
 * dismissal to finishing the whole task. Any touch delivered to this activity's own window also
 * finishes the task.
 */
package com.hihonor.assistant.repayment.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.RingDeviceFit;

public class ChooseOpenWaysDialogActivity extends BaseFragmentActivity {

    public static final String TAG = "ChooseOpenWaysDialogActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowAttributes(this);
        showStatusBar(this);
        setNavigationBarColor(getWindow());
        RingDeviceFit.getInstance().setDisplaySideMode(this);

        // When QuickClickPrevention reports a repeat within the 400 ms window, the task is removed
        // instead of stacking a second dialog.
        if (QuickClickPrevention.get().preventShake(400L)) {
            LogUtil.warn(TAG, "handleClickEvent quick click");
            finishAndRemoveTask();
            return;
        }

        LogUtil.info(TAG, "onCreate : show dialog");
        // Without extras there is nothing to build the fragment from, so the activity stays open
        // with no dialog.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        ChooseOpenWaysDialogFragment dialogFragment = ChooseOpenWaysDialogFragment
                .newInstance(getIntent().getExtras());
        // Dismissing the dialog closes this host and its task, so no empty screen is left behind.
        dialogFragment.setOnDialogDismissListener(this::finishAndRemoveTask);
        dialogFragment.show(getSupportFragmentManager(), "ChooseOpenWaysDialogFragment");
    }

    /**
     * Consumes every touch that reaches this activity's window and finishes the task. The dialog
     * fragment's own window receives its touches separately.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        finishAndRemoveTask();
        return true;
    }

    public final void showStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Clears only the fullscreen bit so the status bar appears, leaving the other window flags
        // untouched.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(attrs);
    }

    public final void setNavigationBarColor(Window window) {
        if (window == null) {
            return;
        }
        // Color.TRANSPARENT has alpha 0, so this branch always runs. It turns off the system
        // contrast scrim so the transparent colour set below is what actually shows.
        if (Color.alpha(Color.TRANSPARENT) == 0) {
            window.setNavigationBarContrastEnforced(false);
        }
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
