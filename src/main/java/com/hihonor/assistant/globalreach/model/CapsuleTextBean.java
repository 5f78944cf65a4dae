/*
 * Holds the capsule text of a partner card as a plain mutable bean, with a main line, a second
 * line, a business name and an icon url. Every field starts null and is filled through setters, or
 * through the one-argument constructor for the main line alone.
 */
package com.hihonor.assistant.globalreach.model;

/**
 * Text block of the capsule (status bar pill) of a partner card.
 */
public class CapsuleTextBean {
    /**
     * 业务名称
     */
    private String businessName;

    /**
     * 胶囊主文案
     */
    private String content;

    /**
     * 胶囊副文案
     */
    private String content2;

    /**
     * 胶囊图标url
     */
    private String capsuleIconUrl;

    public CapsuleTextBean() {
    }

    /**
     * Fills only the main line, so businessName, content2 and capsuleIconUrl stay null until set.
     */
    public CapsuleTextBean(String content) {
        this.content = content;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getCapsuleIconUrl() {
        return capsuleIconUrl;
    }

    public void setCapsuleIconUrl(String capsuleIconUrl) {
        this.capsuleIconUrl = capsuleIconUrl;
    }
}
