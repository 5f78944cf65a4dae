package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

/** Stand-in for the voice SDK's SpeechRecognizeDeleteRequest: the common request that deletes a user's stored data. */
public class SpeechRecognizeDeleteRequest extends CommonRequest {
}
