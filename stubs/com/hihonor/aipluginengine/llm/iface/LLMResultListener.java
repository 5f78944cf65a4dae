package com.hihonor.aipluginengine.llm.iface;

/** Stand-in for the engine SDK callback LLMResultListener: no-op methods for callers to override. */
public class LLMResultListener {
    public LLMResultListener() {
    }
}
