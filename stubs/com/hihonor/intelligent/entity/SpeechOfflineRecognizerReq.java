package com.hihonor.intelligent.entity;

/** Stand-in for the engine SDK data class SpeechOfflineRecognizerReq: holds the values its callers set and read. */
public class SpeechOfflineRecognizerReq {
    public SpeechOfflineRecognizerReq() {
    }

    public Object getAudioUri() {
        return null;
    }

    public Object getAudioFormat() {
        return null;
    }
}
