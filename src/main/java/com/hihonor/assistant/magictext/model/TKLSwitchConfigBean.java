/*
 * Holds the switch config as a mutable bean whose string fields start as empty strings rather than
 * null, so readers can compare them without null checks unless a setter is given null. isFull and
 * inExp each hold a list of models packed into a single string, and abUrl is the address for the
 * A/B experiment request, sent along with the tenant, app and group ids. updateTime starts at 0
 * and records when the bean was saved locally.
 */
package com.hihonor.assistant.magictext.model;

/**
 * 淘口令总开关配置（云端通用配置 CopyPushConfig 下发）
 */
public class TKLSwitchConfigBean {
    // 全量开放的机型列表
    private String isFull = "";

    // 参与实验的机型列表
    private String inExp = "";

    // A/B实验请求地址
    private String abUrl = "";

    private String tenantId = "";

    private String appId = "";

    private String groupId = "";

    // 本地保存时间
    private long updateTime;

    public String getIsFull() {
        return isFull;
    }

    public void setIsFull(String isFull) {
        this.isFull = isFull;
    }

    public String getInExp() {
        return inExp;
    }

    public void setInExp(String inExp) {
        this.inExp = inExp;
    }

    public String getAbUrl() {
        return abUrl;
    }

    public void setAbUrl(String abUrl) {
        this.abUrl = abUrl;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
