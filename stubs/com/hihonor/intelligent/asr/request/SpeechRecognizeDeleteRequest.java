package com.hihonor.intelligent.asr.request;

/** Stand-in for the engine SDK data class SpeechRecognizeDeleteRequest: holds the values its callers set and read. */
public class SpeechRecognizeDeleteRequest {
    public SpeechRecognizeDeleteRequest() {
    }
}
