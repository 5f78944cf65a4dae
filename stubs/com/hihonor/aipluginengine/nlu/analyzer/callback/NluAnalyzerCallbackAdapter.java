package com.hihonor.aipluginengine.nlu.analyzer.callback;

/** Stand-in for the engine SDK class NluAnalyzerCallbackAdapter: the plain behaviour its callers need. */
public class NluAnalyzerCallbackAdapter {
    public NluAnalyzerCallbackAdapter() {
    }

    public NluAnalyzerCallbackAdapter(com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallback arg0) {
    }
}
