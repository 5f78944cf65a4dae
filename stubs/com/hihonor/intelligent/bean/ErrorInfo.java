package com.hihonor.intelligent.bean;

/** Stand-in for the engine SDK data class ErrorInfo: holds the values its callers set and read. */
public class ErrorInfo {
    public ErrorInfo() {
    }

    public ErrorInfo(int arg0, String arg1, String arg2, String arg3) {
    }

    public ErrorInfo(int arg0, String arg1, Object arg2, Object arg3) {
    }

    public ErrorInfo(String arg0, int arg1, String arg2, String arg3, String arg4) {
    }

    public ErrorInfo(int arg0, String arg1, String arg2, Object arg3) {
    }
}
