package com.hihonor.intelligent.translate.request;

/** Stand-in for the voice SDK's DetectRequest: a text whose language is to be detected. */
public class DetectRequest {
    private String text;
    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public com.hihonor.intelligent.bean.Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
