/*
 * Every callback has an empty body, so a subclass receives only the events it overrides.
 */
package com.hihonor.voicekit.voice.interfaces.asr;

/** Stand-in for the engine SDK callback SpeechRecognizerListener: no-op methods for callers to override. */
public class SpeechRecognizerListener {
    public SpeechRecognizerListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onInited() {
    }

    public void onPartialResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult arg0) {
    }

    public void onResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult arg0) {
    }

    public void onRmsChanged(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult arg0) {
    }

    public void onSpeechEnd() {
    }

    public void onSpeechEndWithParam(android.os.Bundle arg0) {
    }

    public void onSpeechStart() {
    }

    public void onStart() {
    }
}
