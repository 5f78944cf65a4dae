/*
 * Wraps a platform McpExecuteContext so that callers work only with compat types. The query
 * methods read straight through to the wrapped context. The onError and onSuccess callbacks send
 * the outcome back to it after turning compat exceptions and results into platform objects.
 * Instances are meant to come from fromPlatform, which returns null when AppMcp is unsupported or
 * the context is null.
 */
package com.hihonor.internal.appmcp;

import com.hihonor.android.mcp.McpExecuteContext;

/**
 * 执行上下文的适配类, 向上层提供McpExecuteContext兼容层
 *
 */
public class McpExecuteContextCompat {
    public final McpExecuteContext mPlatformContext;

    public McpExecuteContextCompat(McpExecuteContext context) {
        // Unlike fromPlatform, the constructor runs no support or null check, and every method
        // dereferences this field directly.
        mPlatformContext = context;
    }

    /**
     * getCallingPackage
     *
     * @return String
     */
    public String getCallingPackage() {
        return mPlatformContext.getCallingPackage();
    }

    /**
     * getCallingUserId
     *
     * @return int
     */
    public int getCallingUserId() {
        return mPlatformContext.getCallingUserId();
    }

    /**
     * getRequest
     *
     * @return ExecuteMcpRequestCompat
     */
    public ExecuteMcpRequestCompat getRequest() {
        // The platform request is converted each time this is called; the result is not cached.
        return ExecuteMcpRequestCompat.fromPlatform(mPlatformContext.getRequest());
    }

    /**
     * getRequestTime
     *
     * @return long
     */
    public long getRequestTime() {
        return mPlatformContext.getRequestTime();
    }

    /**
     * getSessionId
     *
     * @return String
     */
    public String getSessionId() {
        return mPlatformContext.getSessionId();
    }

    /**
     * onError
     *
     * @param errorMessage 错误信息
     */
    public void onError(String errorMessage) {
        mPlatformContext.onError(errorMessage);
    }

    /**
     * onError
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public void onError(int errorCode, String errorMessage) {
        mPlatformContext.onError(errorCode, errorMessage);
    }

    /**
     * onError
     *
     * @param exception 执行异常
     */
    public void onError(McpExceptionCompat exception) {
        // toPlatform returns null for a null exception or when AppMcp is unsupported, and that
        // null is passed on unchanged.
        mPlatformContext.onError(McpExceptionCompat.toPlatform(exception));
    }

    /**
     * result
     *
     * @param result ExecuteMcpDataCompat
     */
    public void onSuccess(ExecuteMcpDataCompat result) {
        mPlatformContext.onSuccess(ExecuteMcpDataCompat.toPlatform(result));
    }

    /**
     * fromPlatform
     *
     * @param platformContext McpExecuteContext
     * @return McpExecuteContextCompat
     */
    public static McpExecuteContextCompat fromPlatform(McpExecuteContext platformContext) {
        // Unsupported systems get null rather than an exception, so callers must null-check before
        // using the result.
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }

        if (platformContext == null) {
            return null;
        }
        return new McpExecuteContextCompat(platformContext);
    }
}
