/*
 * Takes no arguments, so implementations must obtain the new token on their own.
 */
package com.hihonor.android.support.router.callback;

import androidx.annotation.Keep;

/**
 * 通知token 失效了，需要刷新token
 */
@Keep
public interface NotifyRefreshToken {

    void refreshToken();
}
