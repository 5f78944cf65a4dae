package com.hihonor.intelligent.translate.request;

/** Stand-in for the engine SDK data class PictureTranslateRequest: holds the values its callers set and read. */
public class PictureTranslateRequest {
    public PictureTranslateRequest() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }
}
