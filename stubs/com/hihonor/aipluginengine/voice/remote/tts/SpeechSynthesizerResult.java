package com.hihonor.aipluginengine.voice.remote.tts;

/** Stand-in for the engine SDK data class SpeechSynthesizerResult: holds the values its callers set and read. */
public class SpeechSynthesizerResult {
    public SpeechSynthesizerResult() {
    }
}
