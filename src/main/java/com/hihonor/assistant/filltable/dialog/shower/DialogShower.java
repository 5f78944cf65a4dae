/*
 * Ties a Dialog's lifetime to the EmptyActivity it is shown in: dismissing the dialog in any way
 * finishes the activity.
 */
package com.hihonor.assistant.filltable.dialog.shower;

import android.app.Dialog;

import com.hihonor.assistant.filltable.dialog.EmptyActivity;
import com.hihonor.assistant.filltable.dialog.EmptyActivityBuilder;

/**
 * Shows a dialog inside an EmptyActivity; dismissing the dialog finishes the activity.
 */
public class DialogShower implements EmptyActivityBuilder.IShower {
    public EmptyActivity activityContext;
    public final Dialog dialog;

    public DialogShower(EmptyActivity pActivity, Dialog pDialog) {
        this.activityContext = pActivity;
        this.dialog = pDialog;
        // setOnDismissListener replaces any listener already set on the dialog. The isFinishing
        // check avoids calling finish a second time.
        this.dialog.setOnDismissListener(d -> {
            if (!this.activityContext.isFinishing()) {
                this.activityContext.finish();
            }
        });
    }

    @Override
    public void show() {
        this.dialog.show();
    }

    @Override
    public void dismiss() {
        this.dialog.dismiss();
    }
}
