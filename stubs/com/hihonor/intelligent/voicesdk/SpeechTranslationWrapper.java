/*
 * start and getSupportLanguage each store their argument, clear the other call's field, then call
 * authAsync. onAuthSuccessed builds a SpeechTranslationImpl from the endpoint and the auth
 * headers, then runs whichever call was stored. A write before that point reports error 2 to the
 * listener, and a failed auth reports error 3.
 */
package com.hihonor.intelligent.voicesdk;

import android.os.Bundle;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.impl.SpeechTranslationImpl;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;

import java.util.Map;

/** Stand-in for the voice SDK's SpeechTranslationWrapper: after the PKI token, runs speech translation through SpeechTranslationImpl. */
public class SpeechTranslationWrapper extends RequestWrapper implements SpeechTranslation {
    private final VoiceSdkConfig sdkConfig;
    private SpeechTranslateRequest request;
    private EventListener<SpeechTranslateResult> listener;
    private EventListener<SupportLanguageResult> languageListener;
    private volatile SpeechTranslationImpl speechTranslation;

    public SpeechTranslationWrapper(VoiceSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void start(SpeechTranslateRequest request, Bundle bundle, EventListener<SpeechTranslateResult> listener) {
        if (request == null || listener == null) {
            throw new NullPointerException();
        }
        this.request = request;
        this.listener = listener;
        this.languageListener = null;
        authAsync();
    }

    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        this.languageListener = listener;
        this.request = null;
        authAsync();
    }

    @Override
    public void write(byte[] data) {
        if (speechTranslation != null) {
            speechTranslation.write(data);
        } else if (listener != null) {
            listener.onError(2, "speech translation is null");
        }
    }

    @Override
    public void stop() {
        if (speechTranslation != null) {
            speechTranslation.stop();
        }
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.endpoint);
        params.setHeaders(headers);
        speechTranslation = new SpeechTranslationImpl(params);
        if (languageListener != null) {
            speechTranslation.getSupportLanguage("VOICE", languageListener);
        } else {
            speechTranslation.start(request, listener);
        }
    }

    @Override
    public void onAuthFailed(Exception exception) {
        EventListener<?> target = languageListener != null ? languageListener : listener;
        if (target != null) {
            target.onError(3, exception.getMessage());
        }
    }
}
