/*
 * Keeps a process-wide face verification flag shared by all the settings activities. checkAuth
 * returns true at once when the flag is set. Otherwise it starts verification and returns false;
 * on success it sets the flag and calls onAccess, and on failure it finishes the activity.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.business.util.FaceVerificationUtils;
import com.hihonor.assistant.filltable.listener.AuthCallback;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;

public abstract class FillTableBaseActivity extends BaseFragmentActivity {

    public static boolean isAuth;

    public boolean checkAuth() {
        if (isAuth) {
            return true;
        }
        FaceVerificationUtils.auth(this, new AuthCallback() {
            @Override
            public void onSuccess() {
                isAuth = true;
                onAccess();
            }

            @Override
            public void onFail(int errorInfoCode) {
                finish();
            }
        });
        return false;
    }

    /**
     * Empty hook for subclasses to override so they can continue setup once verification succeeds.
     */
    public void onAccess() {

    }

    public boolean isAuth() {
        return isAuth;
    }

    @Override
    public boolean isRejected() {
        return false;
    }

}
