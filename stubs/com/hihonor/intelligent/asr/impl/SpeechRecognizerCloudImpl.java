package com.hihonor.intelligent.asr.impl;

/** Stand-in for the engine SDK class SpeechRecognizerCloudImpl: the plain behaviour its callers need. */
public class SpeechRecognizerCloudImpl {
    public SpeechRecognizerCloudImpl() {
    }

    public SpeechRecognizerCloudImpl(com.hihonor.intelligent.http.RequestParams arg0) {
    }
}
