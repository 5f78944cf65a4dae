/*
 * A dialog activity that always answers false to isPopupClose and logs each time it is asked. In
 * onDestroy it logs, runs the base teardown and then calls finish.
 */
package com.hihonor.assistant.scene.activity;

import com.hihonor.assistant.activity.DialogActivity;
import com.hihonor.assistant.utils.LogUtil;

/**
 * AuthorizeDialogActivity
 *
 */
public class AuthorizeDialogActivity extends DialogActivity {
    public static final String TAG = "AuthorizeDialogActivity";

    /**
     * Authorize dialog is not closed as a popup
     *
     * @return boolean
     */
    @Override
    public boolean isPopupClose() {
        // The answer is fixed and does not depend on any state.
        LogUtil.info(TAG, "isAuthorizeDialog");
        return false;
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        super.onDestroy();
        finish();
    }
}
