package com.hihonor.assistant.filltable.business.bean;

/**
 * Error sent by the engine with the "showToast" action: a code and a message text.
 */
public class ErrorMsg {
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
