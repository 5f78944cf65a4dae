package com.hihonor.android.os;

import android.os.UserHandle;

/** Stand-in for the device maker's platform class UserHandleEx: forwards to android.os.UserHandle. */
public class UserHandleEx {
    public static int myUserId() {
        return UserHandle.myUserId();
    }

    public static UserHandle getUserHandle(int userId) {
        return UserHandle.of(userId);
    }

    public static UserHandle of(int userId) {
        return UserHandle.of(userId);
    }

    public static int getUserId(int uid) {
        return UserHandle.getUserId(uid);
    }
}
