package com.hihonor.mcs.fitness.wear.auth;

import com.hihonor.mcs.fitness.wear.api.auth.AuthCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 权限回调管理
 */
public class AuthCallBackManager {
    /**
     * 请求的唯一标识到权限回调的映射
     */
    public static ConcurrentHashMap<String, AuthCallback> callbacks = new ConcurrentHashMap<>();
}
