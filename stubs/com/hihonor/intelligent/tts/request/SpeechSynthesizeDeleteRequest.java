package com.hihonor.intelligent.tts.request;

import com.hihonor.intelligent.bean.CommonRequest;

/** Stand-in for the voice SDK's SpeechSynthesizeDeleteRequest: the common request that deletes a user's stored data. */
public class SpeechSynthesizeDeleteRequest extends CommonRequest {
}
