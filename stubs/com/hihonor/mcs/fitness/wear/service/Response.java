package com.hihonor.mcs.fitness.wear.service;

/** Stand-in for the wear kit's Response: the JSON answer of the health app ({errorCode, data}); 0 is success. */
public class Response {
    private int errorCode;

    private Object data;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "Response{errorCode=" + errorCode + ", data=" + data + '}';
    }
}
