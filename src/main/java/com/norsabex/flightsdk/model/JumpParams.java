/*
 * Carries the options for a jump: login and identity flags, a target page id, a parameter string,
 * and a jump type that starts as "noAdvert".
 */
package com.norsabex.flightsdk.model;

/**
 * <pre>
 *  Description: 公共跳转，跳转实体类
 * </pre>
 */
public class JumpParams {

    public boolean needLogin;
    public boolean needIdentify;
    public String targetPageId;
    public String parameter;
    public String jumpType = "noAdvert";

    /**
     * needIdentify starts out equal to needLogin. The public field can be changed afterwards so
     * the two differ.
     */
    public JumpParams(boolean needLogin) {
        this.needLogin = needLogin;
        this.needIdentify = needLogin;
    }

    public String getParameter() {
        return parameter;
    }

    public String getTargetPageId() {
        return targetPageId;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setTargetPageId(String targetPageId) {
        this.targetPageId = targetPageId;
    }
}
