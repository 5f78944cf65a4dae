/*
 * Carries the result of an expression-parsing request: four jump URLs, one of them for an H5 page,
 * plus two flags saying whether the request succeeded and whether the result is valid. All fields
 * are plain values set and read through accessors. toString prints every field, with the two flags
 * first.
 */
package com.hihonor.assistant.magictext.model;

/**
 * 获取表达式解析接口返回信息的解析类
 *
 */
public class CaiNiaoExpressBean {
    private String cainiaoJumpUrl;
    private String taobaoJumpUrl;
    private String alipayJumpUrl;
    private String h5JumpUrl;
    private boolean isSuccess;//是否获取成功
    private boolean isValid;//是否有效

    @Override
    public String toString() {
        return "CaiNiaoExpressBean{" +
                "isValid=" + isValid +
                ", isSuccess=" + isSuccess +
                ", cainiaoJumpUrl='" + cainiaoJumpUrl + '\'' +
                ", taobaoJumpUrl='" + taobaoJumpUrl + '\'' +
                ", alipayJumpUrl='" + alipayJumpUrl + '\'' +
                ", h5JumpUrl='" + h5JumpUrl + '\'' +
                '}';
    }

    public String getAlipayJumpUrl() {
        return alipayJumpUrl;
    }

    public String getCainiaoJumpUrl() {
        return cainiaoJumpUrl;
    }

    public String getH5JumpUrl() {
        return h5JumpUrl;
    }

    public String getTaobaoJumpUrl() {
        return taobaoJumpUrl;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setAlipayJumpUrl(String alipayJumpUrl) {
        this.alipayJumpUrl = alipayJumpUrl;
    }

    public void setCainiaoJumpUrl(String cainiaoJumpUrl) {
        this.cainiaoJumpUrl = cainiaoJumpUrl;
    }

    public void setH5JumpUrl(String h5JumpUrl) {
        this.h5JumpUrl = h5JumpUrl;
    }

    /**
     * Both flags start as false, so a bean whose setters were never called reads as failed and
     * invalid.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTaobaoJumpUrl(String taobaoJumpUrl) {
        this.taobaoJumpUrl = taobaoJumpUrl;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
