package com.hihonor.intelligent.asr.impl;

import com.hihonor.intelligent.http.RequestParams;

/** Stand-in for the voice SDK's SpeechRecognizerCloudImpl: cloud recognition over the same websocket client as SpeechRecognizerImpl. */
public class SpeechRecognizerCloudImpl extends SpeechRecognizerImpl {
    public SpeechRecognizerCloudImpl(RequestParams requestParams) {
        super(requestParams);
    }
}
