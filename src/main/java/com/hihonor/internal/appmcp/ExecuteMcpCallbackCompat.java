package com.hihonor.internal.appmcp;

/**
 * The response may be null when the platform delivers none.
 */
public interface ExecuteMcpCallbackCompat {

    /**
     * execute error.
     *
     * @param error error for execute mcp tool exception.
     */
    void onError(McpExceptionCompat error);

    /**
     * execute success.
     *
     * @param response execute result data.
     */
    void onSuccess(ExecuteMcpResponseCompat response);
}
