package com.hihonor.intelligent.tts.request;

/** Stand-in for the engine SDK data class SpeechSynthesizeDeleteRequest: holds the values its callers set and read. */
public class SpeechSynthesizeDeleteRequest {
    public SpeechSynthesizeDeleteRequest() {
    }
}
