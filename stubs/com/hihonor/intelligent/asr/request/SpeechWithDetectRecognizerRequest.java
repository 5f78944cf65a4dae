package com.hihonor.intelligent.asr.request;

/** Stand-in for the engine SDK data class SpeechWithDetectRecognizerRequest: holds the values its callers set and read. */
public class SpeechWithDetectRecognizerRequest {
    public SpeechWithDetectRecognizerRequest() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }
}
