package com.hihonor.hm.networkkit.config;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the network kit's TimeoutStrategyConfig: timeouts (ms) for the URLs of its list. */
public class TimeoutStrategyConfig {
    private int connectTimeout;
    private int readTimeOut;
    private int writeTimeout;
    private List<String> urlList = new ArrayList<>();

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
