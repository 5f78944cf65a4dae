package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/** Stand-in for the voice SDK's SpeechOfflineRecognizerTaskResult: a result of an offline recognition task, with its type. */
public class SpeechOfflineRecognizerTaskResult extends ExecuteResult {
    private String resultType;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
