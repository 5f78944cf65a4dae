/*
 * Turns a PKI authentication response into request headers for voice requests. authAsync registers
 * this object as the callback; onResult then either adds token, source and target headers and
 * calls onAuthSuccessed, or logs the code and description and calls onAuthFailed.
 */
package com.hihonor.intelligent.voicekit;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Map;

public abstract class RequestWrapper implements IntelliAccessAuthCallback {
    private static final String TAG = "RequestWrapper";

    public abstract void onAuthSuccessed(Map<String, String> headers);

    public abstract void onAuthFailed(Exception e);

    public void authAsync() {
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), this);
    }

    @Override
    public void onResult(IntelligentAccessAuthResp resp) {
        if (resp.getCode() == 0) {
            // The header map from the response is filled in place and handed on, so subclasses can
            // add further entries to the same map.
            Map map = resp.getRequestHeaders();
            map.put("x-token", "Bearer " + resp.getAccessToken());
            map.put("x-source", "voice-sdk");
            map.put("x-target", "APA");
            onAuthSuccessed(map);
        } else {
            String msg = String.format(Locale.ROOT, "request token error %s: %s", resp.getCode(), resp.getDesc());
            LogUtil.error(TAG, msg);
            onAuthFailed(new Exception(msg));
        }
    }
}
