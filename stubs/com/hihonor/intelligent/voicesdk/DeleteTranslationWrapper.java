package com.hihonor.intelligent.voicesdk;

import android.os.Bundle;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.impl.DeleteTranslationImpl;

import java.util.Map;

/** Stand-in for the voice SDK's DeleteTranslationWrapper: after the PKI token, deletes the device's translation data. */
public class DeleteTranslationWrapper extends RequestWrapper implements DeleteTranslation {
    private final VoiceSdkConfig sdkConfig;
    private String id;
    private EventListener<ExecuteResult> listener;

    public DeleteTranslationWrapper(VoiceSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> listener) {
        if (bundle == null || listener == null) {
            throw new NullPointerException();
        }
        this.id = bundle.getString("id", null);
        this.listener = listener;
        authAsync();
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.endpoint);
        params.setHeaders(headers);
        new DeleteTranslationImpl(params).delete(id, listener);
    }

    @Override
    public void onAuthFailed(Exception exception) {
        listener.onError(3, exception.getMessage());
    }
}
