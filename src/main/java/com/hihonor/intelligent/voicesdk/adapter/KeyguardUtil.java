/*
 * Reports whether the device keyguard is locked. The answer is given only when the caller holds
 * the magazine-unlock read permission, and is false in every other case.
 */
package com.hihonor.intelligent.voicesdk.adapter;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Manager of keyguard related activity
 */
public class KeyguardUtil {
    private static final String TAG = "KeyguardUtil";

    private static final String PERMISSION_CHECK_FAIL_STR = "no magazine unlock permission.";

    private KeyguardUtil() {
    }

    /**
     * isKeyguardLocked
     */
    public static boolean isKeyguardLocked(Context context) {
        // Returns false for a null context, for a missing permission or when no KeyguardManager is
        // available. It is true only when the manager reports the keyguard as locked.
        boolean isLocked = false;
        if (context == null) {
            LogUtil.warning(TAG, "context is null");
        } else {
            if (!checkMagazineUnlockPermission(context)) {
                LogUtil.warning(TAG, PERMISSION_CHECK_FAIL_STR);
                return false;
            } else {
                KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
                if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                    isLocked = true;
                }
            }
        }
        return isLocked;
    }

    private static boolean checkMagazineUnlockPermission(Context context) {
        if (context == null) {
            return false;
        }
        // A null context counts as permission denied. Otherwise the result comes from the app's
        // own grant of this custom permission.
        return context.checkSelfPermission("com.android.hihonor.magazineunlock.permission.READ")
            == PackageManager.PERMISSION_GRANTED;
    }
}
