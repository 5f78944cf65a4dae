package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/** Stand-in for the engine SDK callback NluAnalyzerCallback: no-op methods for callers to override. */
public class NluAnalyzerCallback {
    public NluAnalyzerCallback() {
    }

    public void onEnd() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onPartialResult(String arg0) {
    }

    public void onStart() {
    }
}
