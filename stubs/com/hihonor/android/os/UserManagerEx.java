package com.hihonor.android.os;

import android.content.pm.UserInfo;
import android.os.UserManager;

/** Stand-in for the device maker's platform class UserManagerEx: user info from android.os.UserManager; the plain platform has no hidden space. */
public class UserManagerEx {
    public static UserInfo getUserInfoEx(UserManager userManager, int userId) {
        return userManager == null ? null : userManager.getUserInfo(userId);
    }

    public static boolean isHwHiddenSpace(Object userInfo) {
        return false;
    }
}
