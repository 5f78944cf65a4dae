/*
 * Tracks, in one shared instance, which request URLs are currently registered: addConnect returns
 * true only the first time a URL string is added, and removeConnect lets that URL register again.
 */
package com.hihonor.hm.networkkit.connect;

import java.util.HashSet;

import okhttp3.Request;

/**
 * 连接复用管理
 */
public class ConnectReuseManager {

    public static final ConnectReuseManager INSTANCE = new ConnectReuseManager();

    public final HashSet<String> requests = new HashSet<>();

    public static ConnectReuseManager getInstance() {
        return INSTANCE;
    }

    /**
     * 增加连接复用
     *
     * @param request 请求
     * @return 该请求地址此前未登记时返回true
     */
    public boolean addConnect(Request request) {
        // The key is the full URL text, so two requests that differ only in their query string
        // count as separate entries.
        return requests.add(request.url().toString());
    }

    /**
     * 移除连接复用
     *
     * @param request 请求
     */
    public void removeConnect(Request request) {
        requests.remove(request.url().toString());
    }
}
