/*
 * Adds no methods to UserCallback; UserInfoProxy implements it to wrap a host callback.
 */
package com.hihonor.android.support.global;

import com.hihonor.android.support.router.callback.UserCallback;

public interface UserInfo extends UserCallback {
}
