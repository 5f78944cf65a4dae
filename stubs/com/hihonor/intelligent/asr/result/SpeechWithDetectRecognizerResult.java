package com.hihonor.intelligent.asr.result;

/** Stand-in for the engine SDK data class SpeechWithDetectRecognizerResult: holds the values its callers set and read. */
public class SpeechWithDetectRecognizerResult {
    public SpeechWithDetectRecognizerResult() {
    }

    public Object getCode() {
        return null;
    }

    public Object getMessage() {
        return null;
    }
}
