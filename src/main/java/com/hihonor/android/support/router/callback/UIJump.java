/*
 * Receives only a Context; no feedback data is passed along.
 */
package com.hihonor.android.support.router.callback;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * 接入方跳转到反馈页面
 */
@Keep
public interface UIJump {

    void jumpFeedbackPage(Context context);

}
