package com.hihonor.intelligent.adapter;

/** Stand-in for the engine SDK class LlmCallbackAdapter: the plain behaviour its callers need. */
public class LlmCallbackAdapter<T0> {
    public LlmCallbackAdapter() {
    }

    public LlmCallbackAdapter(com.hihonor.intelligent.interfaces.EventListener arg0, Class arg1) {
    }

    public LlmCallbackAdapter(com.hihonor.intelligent.interfaces.EventListener arg0, Class arg1, String arg2) {
    }
}
