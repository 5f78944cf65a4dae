package com.hihonor.intelligent.entity;

import com.hihonor.intelligent.bean.ExecuteResult;

/** Stand-in for the voice SDK's SpeechOfflineCommonResult: a result with a data text. */
public class SpeechOfflineCommonResult extends ExecuteResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
