package com.hihonor.voicekit.voice.interfaces.tts;

/** Stand-in for the engine SDK callback TtsListener: no-op methods for callers to override. */
public class TtsListener {
    public TtsListener() {
    }

    public void onInitError(int arg0, String arg1) {
    }

    public void onDeleteError(int arg0, String arg1) {
    }

    public void onDeleted() {
    }

    public void onInited() {
    }

    public void onSpeak(com.hihonor.voicekit.voice.remote.tts.SpeechSynthesizerResult arg0) {
    }

    public void onSpeakEnd(com.hihonor.voicekit.voice.remote.tts.SpeechSynthesizerResult arg0) {
    }

    public void onSpeakError(com.hihonor.voicekit.voice.remote.tts.SpeechSynthesizerResult arg0) {
    }
}
