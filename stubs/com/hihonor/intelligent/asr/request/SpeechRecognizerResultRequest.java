package com.hihonor.intelligent.asr.request;

/** Stand-in for the engine SDK data class SpeechRecognizerResultRequest: holds the values its callers set and read. */
public class SpeechRecognizerResultRequest {
    public SpeechRecognizerResultRequest() {
    }

    private String conversationId;

    public void setConversationId(String arg0) {
        this.conversationId = arg0;
    }
}
