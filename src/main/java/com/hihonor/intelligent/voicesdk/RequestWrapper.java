/*
 * Base class for callers that need authorized request headers. authAsync registers this object as
 * the callback of AuthUtil.authAsyncByPki. onResult then either adds token, source and target
 * entries to the response headers and hands them to onAuthSuccessed, or wraps the code and
 * description in an Exception for onAuthFailed.
 */
package com.hihonor.intelligent.voicesdk;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Map;

public abstract class RequestWrapper implements IntelliAccessAuthCallback {
    public static final String TAG = "RequestWrapper";

    @Override
    public void onResult(IntelligentAccessAuthResp resp) {
        // Only code 0 is success; the two abstract handlers are the only exits, exactly one per
        // result.
        if (resp.getCode() == 0) { // 鉴权成功
            Map<String, String> headers = resp.getRequestHeaders();
            headers.put("x-token", "Bearer " + resp.getAccessToken());
            headers.put("x-source", "voice-sdk");
            headers.put("x-target", "APA");
            onAuthSuccessed(headers);
        } else { // 鉴权失败
            // The message carries both the numeric code and the description, unlike the wrappers'
            // own onAuthError text.
            String msg = String.format(Locale.ROOT, "request token error %s: %s", resp.getCode(), resp.getDesc());
            LogUtil.error(TAG, msg);
            onAuthFailed(new Exception(msg));
        }
    }

    public void authAsync() {
        AuthUtil.authAsyncByPki(VoiceSdkContext.getInstance().getContext(), this);
    }

    public abstract void onAuthSuccessed(Map<String, String> headers);

    public abstract void onAuthFailed(Exception exception);
}
