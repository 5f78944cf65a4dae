package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/** Stand-in for the engine SDK callback AiDetectListener: no-op methods for callers to override. */
public class AiDetectListener {
    public AiDetectListener() {
    }

    public void onDetectError(int arg0, String arg1) {
    }

    public void onDetectResult(com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult arg0) {
    }
}
