package com.hihonor.intelligent.voicesdk;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the voice SDK's SpeechSynthesizerWrapper: after the PKI token, speaks through the cloud SpeechSynthesizerImpl. */
public class SpeechSynthesizerWrapper extends RequestWrapper implements SpeechSynthesizer {
    private final VoiceSdkConfig sdkConfig;
    private volatile SpeechSynthesizerImpl speechSynthesizer;
    private SpeechSynthesizerRequest request;
    private EventListener<SpeechSynthesizerResult> listener;
    private String deleteDeviceId;
    private EventListener<ExecuteResult> deleteListener;

    public SpeechSynthesizerWrapper(VoiceSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        init(context, listener, false);
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener, boolean isDefault) {
        if (listener != null) {
            listener.onInit(TextToSpeech.SUCCESS);
        }
    }

    @Override
    public void speak(SpeechSynthesizerRequest request, Bundle bundle, EventListener<SpeechSynthesizerResult> listener) {
        if (request == null || listener == null) {
            throw new NullPointerException();
        }
        this.request = request;
        this.listener = listener;
        this.deleteListener = null;
        authAsync();
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> listener) {
        if (bundle == null || listener == null) {
            throw new NullPointerException();
        }
        this.deleteDeviceId = bundle.getString("id", null);
        this.deleteListener = listener;
        this.request = null;
        authAsync();
    }

    @Override
    public boolean isSpeaking() {
        return speechSynthesizer != null && speechSynthesizer.isSpeaking();
    }

    @Override
    public void cancel() {
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        }
    }

    @Override
    public void release() {
        cancel();
        speechSynthesizer = null;
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.endpoint);
        params.setHeaders(headers);
        speechSynthesizer = new SpeechSynthesizerImpl(params);
        if (deleteListener != null) {
            speechSynthesizer.delete(deleteDeviceId, deleteListener);
        } else {
            speechSynthesizer.speak(request, new HashMap<>(), listener);
        }
    }

    @Override
    public void onAuthFailed(Exception exception) {
        EventListener<?> target = deleteListener != null ? deleteListener : listener;
        if (target != null) {
            target.onError(3, exception.getMessage());
        }
    }
}
