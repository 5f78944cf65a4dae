package com.hihonor.assistant.filltable.business.bean;

/**
 * Suggestion sent by the engine with the "showSuggestion" action.
 */
public class TipsData {
    private String message;

    public String getMessage() {
        return message;
    }
}
