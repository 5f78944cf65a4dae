package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/** Stand-in for the voice SDK's SpeechWithDetectRecognizerResult: the result of a recognition with language detection. */
public class SpeechWithDetectRecognizerResult extends ExecuteResult {
}
