package com.hihonor.aipluginengine.llm.service;

import android.os.Binder;

import com.hihonor.aipluginengine.llm.iface.LLMResultListener;

/** Stand-in for the AI plugin engine's LLMResultListenerAdapter: the binder-side holder of the app's LLMResultListener for a model call. */
public class LLMResultListenerAdapter extends Binder {
    private final LLMResultListener listener;

    public LLMResultListenerAdapter(LLMResultListener listener) {
        this.listener = listener;
    }

    public LLMResultListener getListener() {
        return listener;
    }
}
