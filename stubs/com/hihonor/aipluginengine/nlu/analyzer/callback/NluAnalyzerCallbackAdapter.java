package com.hihonor.aipluginengine.nlu.analyzer.callback;

import android.os.Binder;

/** Stand-in for the AI plugin engine's NluAnalyzerCallbackAdapter: the binder-side callback that forwards the analyzer's events to the app's NluAnalyzerCallback. */
public class NluAnalyzerCallbackAdapter extends Binder {
    private final NluAnalyzerCallback callback;

    public NluAnalyzerCallbackAdapter(NluAnalyzerCallback callback) {
        this.callback = callback;
    }

    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public void onPartialResult(String result) {
        if (callback != null) {
            callback.onPartialResult(result);
        }
    }

    public void onEnd() {
        if (callback != null) {
            callback.onEnd();
        }
    }

    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
