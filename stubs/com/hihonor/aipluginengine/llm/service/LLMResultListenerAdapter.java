package com.hihonor.aipluginengine.llm.service;

/** Stand-in for the engine SDK class LLMResultListenerAdapter: the plain behaviour its callers need. */
public class LLMResultListenerAdapter {
    public LLMResultListenerAdapter() {
    }

    public LLMResultListenerAdapter(com.hihonor.aipluginengine.llm.iface.LLMResultListener arg0) {
    }
}
