package com.hihonor.intelligent.bean;

/** Stand-in for the voice SDK's ErrorInfo: the error type, the request it belongs to, and the server code and message. */
public class ErrorInfo {
    private String requestId;
    private int errorType;
    private String errorCode;
    private String serverCode;
    private String errorMessage;

    public ErrorInfo() {
    }

    public ErrorInfo(int errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public ErrorInfo(int errorType, String errorCode, String serverCode, String errorMessage) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.serverCode = serverCode;
        this.errorMessage = errorMessage;
    }

    public ErrorInfo(String requestId, int errorType, String errorCode, String serverCode, String errorMessage) {
        this(errorType, errorCode, serverCode, errorMessage);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
