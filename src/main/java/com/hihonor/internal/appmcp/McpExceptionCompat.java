package com.hihonor.internal.appmcp;

import android.os.Bundle;

import com.hihonor.android.mcp.McpException;

/**
 * 执行异常数据类, McpException的适配类
 *
 */
public class McpExceptionCompat extends Exception {

    /**
     * 当前系统不支持Mcp
     */
    public static final int ERROR_MCP_UNSUPPORTED = 1000;

    /**
     * 当前应用没有执行Mcp的权限
     */
    public static final int ERROR_EXECUTE_PERMISSION_DENIED   = 1001;

    /**
     * Mcp系统错误
     */
    public static final int ERROR_SYSTEM_ERROR                = 2000;

    /**
     * mcp系统绑定应用失败
     */
    public static final int ERROR_SYSTEM_BIND_FAILED          = 2001;

    /**
     * mcp系统执行任务失败
     */
    public static final int ERROR_SYSTEM_EXECUTE_FAILED       = 2002;

    /**
     * mcp系统执行任务超时
     */
    public static final int ERROR_SYSTEM_TIMEOUT              = 2003;

    /**
     * mcp系统对应的分发器为空
     */
    public static final int ERROR_SYSTEM_DISPATCHER_NULL      = 2004;

    /**
     * mcp执行任务时，系统出现异常
     */
    public static final int ERROR_SYSTEM_DISPATCHER_EXCEPTION = 2005;

    /**
     * 入参错误
     */
    public static final int ERROR_SYSTEM_INVALID_PARAMETER    = 2006;

    /**
     * 目标工具不存在
     */
    public static final int ERROR_TOOL_NOT_FOUND              = 3001;

    /**
     * 工具不支持Mcp调用
     */
    public static final int ERROR_TOOL_UNSUPPORTED            = 3002;

    /**
     * 工具已禁用
     */
    public static final int ERROR_TOOL_DISABLED               = 3003;

    /**
     * 缺少参数
     */
    public static final int ERROR_TOOL_MISS_ARGUMENT          = 3004;

    /**
     * 入参错误
     */
    public static final int ERROR_TOOL_INVALID_ARGUMENT       = 3005;

    /**
     * 工具没有访问权限
     */
    public static final int ERROR_TOOL_PERMISSION_DENIED      = 3006;

    /**
     * 工具执行异常
     */
    public static final int ERROR_TOOL_EXECUTE_EXCEPTION      = 3007;

    /**
     * 不支持Api版本
     */
    public static final int ERROR_TOOL_API_LEVEL_LIMITED      = 3008;

    /**
     * 默认错误码
     */
    public static final int ERROR_TOOL_EXECUTE_ERROR          = 4000;

    /**
     * Codes are grouped by range per the constant docs: 1000s for support and permission, 2000s
     * for system errors, 3000s for tool errors, 4000 as the default.
     */
    private final int mErrorCode;
    private final String mErrorMessage;
    private final Bundle mExtras;

    /**
     * The session id is the only mutable field; no constructor sets it, so both conversions copy
     * it with a separate setter call.
     */
    private String mSessionId;

    public McpExceptionCompat(String errorMessage) {
        // A message-only exception gets ERROR_TOOL_EXECUTE_ERROR (4000) and no extras.
        this(ERROR_TOOL_EXECUTE_ERROR, errorMessage, null);
    }

    /**
     * Create exception with error code and message
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public McpExceptionCompat(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, null);
    }

    /**
     * Create exception with error code and message
     *
     * @param errorCode     错误码
     * @param errorMessage  错误信息
     * @param extras        扩展参数
     */
    public McpExceptionCompat(int errorCode, String errorMessage, Bundle extras) {
        // The message also goes to the superclass, so getMessage() and getErrorMessage() return
        // the same text.
        super(errorMessage);
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
        // Extras may be null; getExtras then returns null.
        this.mExtras = extras;
    }

    /**
     * fromPlatform
     *
     * @param ex McpException
     * @return McpExceptionCompat
     */
    public static McpExceptionCompat fromPlatform(McpException ex) {
        // Returns null rather than throwing when AppMcp is unsupported, so callers must null-check
        // even for a non-null argument.
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }

        if (ex == null) {
            return null;
        }

        // Code, message and extras go through the constructor; the session id has no constructor
        // slot and is set on the next line.
        McpExceptionCompat mcpExceptionCompat = new McpExceptionCompat(ex.getErrorCode(),
            ex.getErrorMessage(), ex.getExtras());
        mcpExceptionCompat.setSessionId(ex.getSessionId());
        return mcpExceptionCompat;
    }

    /**
     * toPlatform
     *
     * @param ex McpExceptionCompat
     * @return McpException
     */
    public static McpException toPlatform(McpExceptionCompat ex) {
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }

        if (ex == null) {
            return null;
        }

        // This mirrors fromPlatform, with the session id set after construction as well.
        McpException mcpException = new McpException(ex.mErrorCode, ex.mErrorMessage, ex.mExtras);
        mcpException.setSessionId(ex.mSessionId);
        return mcpException;
    }

    /**
     * Get error code, this is useful to distinguish between different errors
     *
     * @return int error code
     */
    public int getErrorCode() {
        return this.mErrorCode;
    }

    /**
     * Get error message
     *
     * @return error message
     */
    public String getErrorMessage() {
        return this.mErrorMessage;
    }

    /**
     * getExtras
     *
     * @return Bundle
     */
    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * getSessionId
     *
     * @return String
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * setSessionId
     *
     * @param sessionId sessionId
     */
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }
}
