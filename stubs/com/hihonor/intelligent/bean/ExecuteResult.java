package com.hihonor.intelligent.bean;

/** Stand-in for the voice SDK's ExecuteResult: the code and message of one engine result. */
public class ExecuteResult {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
