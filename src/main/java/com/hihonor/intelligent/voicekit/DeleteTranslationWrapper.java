/*
 * Deletes a stored translation by id after obtaining a PKI-based access token. delete reads the id
 * and business tag from the Bundle, starts async authentication, and on success builds request
 * headers and a new DeleteTranslationImpl for the configured endpoint. The delete result or error
 * is relayed to the caller's listener, and an auth failure becomes error 3 with the service's
 * description.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.impl.DeleteTranslationImpl;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Map;

public class DeleteTranslationWrapper implements DeleteTranslation {

    private static final String TAG = "DeleteTranslationWrapper";

    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    private String id;

    private String businessTag;

    private DeleteTranslationImpl deleteTranslation;

    private VoiceKitConfig sdkConfig;

    public DeleteTranslationWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    @Override
    public void delete(Bundle bundle, final EventListener<ExecuteResult> listener) {
        // A null listener or bundle throws instead of calling back; a missing id is not checked
        // here and passes on as null.
        if(listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }
        // Kept in fields and copied to locals that the async auth callback reads.
        this.id = bundle.getString("id", null);
        this.businessTag = bundle.getString("businessTag", "");
        final String requestId = this.id;
        final String requestTag = this.businessTag;
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            // Code 0 is the only success; any other code goes to onAuthError.
            if (resp.getCode() == 0) {
                Map<String, String> header = resp.getRequestHeaders();
                // The token goes in as a Bearer value under x-token, added to the headers the auth
                // response supplied.
                header.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams params = new RequestParams();
                params.setEndpoint(sdkConfig.getEndpoint());
                // The business tag header is added only when the Bundle supplied a non-empty tag;
                // the default "" leaves it out.
                if(!TextUtils.isEmpty(requestTag)) {
                    header.put("x-business-tag", requestTag);
                }
                params.setHeaders(header);
                // A new implementation is built per request, replacing the field.
                deleteTranslation = new DeleteTranslationImpl(params);
                deleteTranslation.delete(requestId, new EventListener<ExecuteResult>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.error(TAG,
                            String.format(Locale.ROOT, "error code: %s , %s", errorCode, errorMsg));
                        listener.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onEvent(ExecuteResult result) {
                        listener.onEvent(result);
                    }
                });
            } else {
                onAuthError(resp, listener);
            }
        });
    }

    /**
     * Error 3 is used for every auth failure, with the service description carried in the message.
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener listener) {
        String msg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, msg);
        listener.onError(3, msg);
    }
}
