/*
 * Receives engine callbacks as a binder stub and passes each one unchanged to the client's
 * listener. Each callback reads the volatile field once into a local, so a concurrent release
 * between the null check and the call cannot cause a NullPointerException. After release, every
 * callback becomes a no-op. The impl creates one adapter per service connection and releases it on
 * destroy.
 */
package com.hihonor.voicekit.multilingualtranslation.service;

import com.hihonor.voicekit.multilingualtranslation.interfaces.MultilingualTranslationListener;
import com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslationListener;
import com.hihonor.voicekit.multilingualtranslation.remote.Result;

import java.util.Objects;

@SuppressWarnings("checkstyle:FinalClass")
public class MultilingualTranslationListenerAdapter extends IMultilingualTranslationListener.Stub {
    /**
     * Volatile so that a release on one thread is seen by the binder threads that deliver
     * callbacks.
     */
    public volatile MultilingualTranslationListener multilingualTranslationListener;

    /**
     * 构造
     * @param streamTranslationListener MultilingualTranslationListener
     */
    public MultilingualTranslationListenerAdapter(MultilingualTranslationListener streamTranslationListener) {
        // The listener must be present at construction; only release may set it to null
        // afterwards.
        Objects.requireNonNull(streamTranslationListener);
        this.multilingualTranslationListener = streamTranslationListener;
    }

    @Override
    public void onInited() {
        // A single read into a local keeps the check and the call consistent even if release runs
        // at the same time; every callback below follows this pattern.
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onInited();
        }
    }

    @Override
    public void onStarted() {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    public void onUpdated() {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onUpdated();
        }
    }

    @Override
    public void onLanguageIdentification(String languageCode, int confidenceScore) {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onLanguageIdentification(languageCode, confidenceScore);
        }
    }

    /**
     * Times and channel ids are passed through exactly as the engine sent them; the adapter
     * converts nothing.
     */
    @Override
    public void onBeginningOfSpeech(int beginTime, int channelId) {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onBeginningOfSpeech(beginTime, channelId);
        }
    }

    @Override
    public void onEndofSpeech(int endTime, int channelId) {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onEndofSpeech(endTime, channelId);
        }
    }

    @Override
    public void onAsrResult(Result result) {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onAsrResult(result);
        }
    }

    @Override
    public void onAstResult(Result result) {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onAstResult(result);
        }
    }

    @Override
    public void onStop() {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onCancel() {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        MultilingualTranslationListener listener = multilingualTranslationListener;
        if (listener != null) {
            listener.onError(errorCode, errorMessage);
        }
    }

    /**
     * release
     */
    public void release() {
        // Repeated calls are harmless. A callback that already took its local copy can still reach
        // the listener once after this returns.
        if (multilingualTranslationListener != null) {
            multilingualTranslationListener = null;
        }
    }
}
