package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/** Stand-in for the engine SDK callback AiTranslationListener: no-op methods for callers to override. */
public class AiTranslationListener {
    public AiTranslationListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onInited() {
    }
}
