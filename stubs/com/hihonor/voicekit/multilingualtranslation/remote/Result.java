package com.hihonor.voicekit.multilingualtranslation.remote;

/** Stand-in for the engine SDK data class Result: holds the values its callers set and read. */
public class Result {
    public Result() {
    }

    private boolean errorCode;
    private String asrResult;
    private String astResult;
    private int duration;
    private boolean isAsrEnd;
    private boolean isAstEnd;
    private int offset;

    public boolean getErrorCode() {
        return errorCode;
    }

    public Object getMsg() {
        return null;
    }

    public String getAsrResult() {
        return asrResult;
    }

    public String getAstResult() {
        return astResult;
    }

    public int getDuration() {
        return duration;
    }

    public boolean getIsAsrEnd() {
        return isAsrEnd;
    }

    public boolean getIsAstEnd() {
        return isAstEnd;
    }

    public Object getLid() {
        return null;
    }

    public int getOffset() {
        return offset;
    }
}
