package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the engine SDK data class BaseResult: holds the values its callers set and read. */
public class BaseResult {
    public BaseResult() {
    }

    private String code;
    private String message;

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }
}
