package com.hihonor.android.mcp;

/** Stand-in for the device maker's platform class McpExecuteContext: a tool call as the serving app sees it, answered once through onSuccess or onError. */
public class McpExecuteContext {
    private final ExecuteMcpRequest request;

    private final String callingPackage;

    private final int callingUserId;

    private final long requestTime;

    private final ExecuteMcpCallback callback;

    private boolean answered;

    public McpExecuteContext(ExecuteMcpRequest request, String callingPackage, int callingUserId,
            ExecuteMcpCallback callback) {
        this.request = request;
        this.callingPackage = callingPackage;
        this.callingUserId = callingUserId;
        this.requestTime = System.currentTimeMillis();
        this.callback = callback;
    }

    public ExecuteMcpRequest getRequest() {
        return request;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public int getCallingUserId() {
        return callingUserId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getSessionId() {
        return request == null ? null : request.getSessionId();
    }

    private synchronized boolean answer() {
        if (answered) {
            return false;
        }
        answered = true;
        return callback != null;
    }

    public void onSuccess(ExecuteMcpData data) {
        if (answer()) {
            callback.onSuccess(new ExecuteMcpResponse(getSessionId(), data, null));
        }
    }

    public void onError(McpException error) {
        if (answer()) {
            if (error != null && error.getSessionId() == null) {
                error.setSessionId(getSessionId());
            }
            callback.onError(error);
        }
    }

    public void onError(int errorCode, String message) {
        onError(new McpException(errorCode, message, null));
    }

    public void onError(String message) {
        onError(new McpException(-1, message, null));
    }
}
