/*
 * Holds one cloud configuration request, its target url and body string, as plain get/set fields.
 */
package com.hihonor.assistant.pdk.setting.bean;

/**
 * 云端配置请求信息：请求地址与请求体
 */
public class CloudRequestInfo {
    private String url;

    private String requestBody;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Only the url is printed, so logging this object leaves out the request body.
     */
    @Override
    public String toString() {
        return "CloudRequestInfo{url='" + url + "'}";
    }
}
