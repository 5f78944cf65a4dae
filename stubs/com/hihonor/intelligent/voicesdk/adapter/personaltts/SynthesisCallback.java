package com.hihonor.intelligent.voicesdk.adapter.personaltts;

/** Stand-in for the engine SDK interface SynthesisCallback: the methods its implementers and callers use. */
public interface SynthesisCallback {
    void onAudioAvailable(String arg0);
    void onDone();
    void onError(int arg0, String arg1);
    void onStart();
}
