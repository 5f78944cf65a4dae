/*
 * Wraps a host-supplied UserCallback and checks each value on every read. A bad value is logged
 * and replaced with an empty string rather than thrown. Nothing is cached, so each call asks the
 * wrapped callback again.
 */
package com.hihonor.android.support.global;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.support.router.callback.UserCallback;
import com.hihonor.support.common.utils.StringUtils;

/**
 * 代理接入方提供的用户信息，对 userId 和 accessToken 做合法性校验
 * userId 必须为数字，accessToken 不能包含控制字符或非 ASCII 字符
 */

public class UserInfoProxy implements UserInfo {

    private static final String TAG = "UserInfoProxy";

    /**
     * May be null; both getters check for this before delegating.
     */
    private UserCallback userInfo;

    public UserInfoProxy(UserCallback userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String getUserId() {
        if (userInfo == null) {
            // A missing callback gives null here but an empty string from getAccessToken.
            return null;
        }

        String userId = userInfo.getUserId();
        // Null or empty ids skip the digit check and are returned as they are.
        if (!StringUtils.isEmpty(userId)) {
            // At least one ASCII digit, any length: "007" passes, while "12a" or "-5" becomes "".
            if (!userId.matches("[0-9]+")) {
                Log.e(TAG, "incorrect userid, userid should be a number.");
                return "";
            }
        }

        return userId;
    }

    @Override
    public String getAccessToken() {
        if (userInfo == null) {
            return "";
        }

        String accessToken = userInfo.getAccessToken();
        if (containsIllegalCharacters(accessToken)) {
            Log.e(TAG, "accessToken contains illegal characters.");
            return "";
        }

        return accessToken;
    }

    /**
     * Flags code units 0x00–0x1F and 0x7F upward. A tab or "é" is rejected, but a space (0x20) is
     * allowed. Null or empty input counts as clean, so it is returned unchanged.
     */
    private boolean containsIllegalCharacters(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                return true;
            }
        }
        return false;
    }
}
