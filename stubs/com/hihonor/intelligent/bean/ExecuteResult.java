package com.hihonor.intelligent.bean;

/** Stand-in for the engine SDK data class ExecuteResult: holds the values its callers set and read. */
public class ExecuteResult {
    public ExecuteResult() {
    }

    private String code;
    private String message;

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
