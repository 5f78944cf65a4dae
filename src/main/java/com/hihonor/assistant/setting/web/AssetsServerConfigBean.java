/*
 * Plain holder pairing a host name with a base URL; both stay null until set and are stored
 * without checks.
 */
package com.hihonor.assistant.setting.web;

/**
 * 本地资源服务配置：域名与基础地址
 */
public class AssetsServerConfigBean {
    private String hostName;

    private String baseUrl;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
