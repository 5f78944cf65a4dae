package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the NLG kit's BaseResult: code and message of a call. */
public class BaseResult {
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
