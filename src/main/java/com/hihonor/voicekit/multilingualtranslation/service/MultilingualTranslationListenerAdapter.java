package com.hihonor.voicekit.multilingualtranslation.service;

import com.hihonor.voicekit.multilingualtranslation.interfaces.MultilingualTranslationListener;
import com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslationListener;
import com.hihonor.voicekit.multilingualtranslation.remote.Result;

import java.util.Objects;

/**
 * Binder stub that relays the remote engine's callbacks to the app's listener. After release()
 * every callback is silently dropped.
 */
@SuppressWarnings("checkstyle:FinalClass")
public class MultilingualTranslationListenerAdapter extends IMultilingualTranslationListener.Stub {
    public MultilingualTranslationListener multilingualTranslationListener;

    /**
     * 构造
     * @param streamTranslationListener MultilingualTranslationListener
     */
    public MultilingualTranslationListenerAdapter(MultilingualTranslationListener streamTranslationListener) {
        // Null is rejected here, so a null field always means release() has run.
        Objects.requireNonNull(streamTranslationListener);
        this.multilingualTranslationListener = streamTranslationListener;
    }

    @Override
    public void onInited() {
        // The remote side can still call in after release(), so every relay checks for a cleared
        // listener first.
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onInited();
        }
    }

    @Override
    public void onStarted() {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onStarted();
        }
    }

    @Override
    public void onUpdated() {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onUpdated();
        }
    }

    @Override
    public void onLanguageIdentification(String languageCode, int confidenceScore) {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onLanguageIdentification(languageCode, confidenceScore);
        }
    }

    @Override
    public void onBeginningOfSpeech(int beginTime, int channelId) {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onBeginningOfSpeech(beginTime, channelId);
        }
    }

    @Override
    public void onEndofSpeech(int endTime, int channelId) {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onEndofSpeech(endTime, channelId);
        }
    }

    @Override
    public void onAsrResult(Result result) {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onAsrResult(result);
        }
    }

    @Override
    public void onAstResult(Result result) {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onAstResult(result);
        }
    }

    @Override
    public void onStop() {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onStop();
        }
    }

    @Override
    public void onCancel() {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onCancel();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener.onError(errorCode, errorMessage);
        }
    }

    /**
     * release
     */
    public void release() {
        // Only the reference is cleared. The stub stays registered with the remote engine, which
        // may keep calling it.
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener = null;
        }
    }
}
