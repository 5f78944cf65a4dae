/*
 * The host opens the target page itself and receives a Context to start it from.
 */
package com.hihonor.android.support.router.callback;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * 接入方根据uri 跳转到指定的页面
 */
@Keep
public interface JumpCallback {

    void openUri(Context context, String uri);

}
