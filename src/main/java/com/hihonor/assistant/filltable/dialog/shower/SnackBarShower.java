package com.hihonor.assistant.filltable.dialog.shower;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.dialog.EmptyActivity;
import com.hihonor.assistant.filltable.dialog.EmptyActivityBuilder;
import com.hihonor.uikit.hnsnackbar.widget.HnSnackBar;

/**
 * Shows a snack bar inside an EmptyActivity
 */
public class SnackBarShower implements EmptyActivityBuilder.IShower {
    public EmptyActivity activityContext;
    public final HnSnackBar snackBar;

    /**
     * Needs an activity whose layout holds R.id.main_layout. Swipe-dismiss is off, so the snack
     * bar leaves only through the action or dismiss().
     */
    public SnackBarShower(EmptyActivity pActivity, @NonNull CharSequence pMsg, int pDuration) {
        this.activityContext = pActivity;
        this.snackBar = HnSnackBar.make(pActivity.findViewById(R.id.main_layout),
                pMsg, pDuration).setSwipeDismissEnable(false);
    }

    /**
     * Sets the action button; a click also dismisses the snack bar and finishes the activity
     *
     * @param pStrRes  text of the action
     * @param pClicker click listener of the action
     */
    public void setAction(@StringRes int pStrRes, @NonNull View.OnClickListener pClicker) {
        // The caller's listener runs first, then the snack bar is dismissed and the activity
        // finished, so one click always closes the host.
        this.snackBar.setFirstAction(this.activityContext.getString(pStrRes), view -> {
            pClicker.onClick(view);
            this.snackBar.dismiss();
            this.activityContext.finish();
        });
    }

    @Override
    public void show() {
        this.snackBar.show();
    }

    @Override
    public void dismiss() {
        this.snackBar.dismiss();
    }
}
