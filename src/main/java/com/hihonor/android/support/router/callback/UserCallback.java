package com.hihonor.android.support.router.callback;

import androidx.annotation.Keep;

/**
 * 用户信息，提供用户 userId，以及userId对应的 accessToken
 */
@Keep
public interface UserCallback {

    /**
     * 获取用户的id
     *
     * @return 返回用户的 id
     */
    String getUserId();

    /**
     * 获取用户的accessToken
     *
     * @return 返回用户的 token
     */
    String getAccessToken();
}
