package com.hihonor.android.media;

/** Stand-in for the device maker's platform class IAudioModeCallback: told when the audio mode changes. */
public class IAudioModeCallback {
    public IAudioModeCallback() {
    }

    public void onAudioModeChanged(int mode) {
    }
}
