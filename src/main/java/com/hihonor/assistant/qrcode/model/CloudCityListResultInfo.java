/*
 * Carries a result code, a message and an untyped configResult JsonObject; the class imposes no
 * structure on configResult, so none of its keys are checked here.
 */
package com.hihonor.assistant.qrcode.model;

import com.google.gson.JsonObject;

public class CloudCityListResultInfo {
    private String code;

    private String message;

    private JsonObject configResult;

    public String getCode() {
        return code;
    }

    public JsonObject getConfigResult() {
        return configResult;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfigResult(JsonObject configResult) {
        this.configResult = configResult;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
