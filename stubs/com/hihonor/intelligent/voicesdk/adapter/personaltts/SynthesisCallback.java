package com.hihonor.intelligent.voicesdk.adapter.personaltts;

/** Stand-in for the engine SDK callback SynthesisCallback: no-op methods for callers to override. */
public interface SynthesisCallback {
    void onAudioAvailable(String arg0);
    void onDone();
    void onError(int arg0, String arg1);
    void onStart();
}
