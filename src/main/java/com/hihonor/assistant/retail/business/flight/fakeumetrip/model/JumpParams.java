/*
 * Holds the jump target for a card: a page id and parameter string, a jump type that starts as
 * noAdvert, and login and identity flags.
 */
package com.hihonor.assistant.retail.business.flight.fakeumetrip.model;

/**
 * Jump Parameters
 */
public class JumpParams {
    // 跳转类型，默认值-noAdvert
    String jumpType = "noAdvert";

    // 是否需要身份验证
    boolean needIdentify;

    // 是否需要登录
    boolean needLogin;

    // 跳转参数
    String parameter;

    // 目标页面ID
    String targetPageId;

    /**
     * 构造方法
     */
    public JumpParams(boolean bool) {
        // One argument sets both needLogin and needIdentify, so they always start equal; this
        // class has no setter to change either afterwards.
        needLogin = bool;
        needIdentify = bool;
    }

    /**
     * parameter
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * targetPageId
     */
    public String getTargetPageId() {
        return targetPageId;
    }

    /**
     * setParameter
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * setTargetPageId
     */
    public void setTargetPageId(String targetPageId) {
        this.targetPageId = targetPageId;
    }
}
