/*
 * Plain data holder for the four image URLs that card beans share: a background panel and a
 * foreground image, each with a light and a dark variant. The fields are protected, so subclasses
 * can reach them without the accessors. The getters and setters only copy values and do no checks,
 * so any URL may be null or empty.
 */
package com.hihonor.assistant.cardtemplateplugin.template;

/**
 * 背景信息基类
 */
public class CardBaseBean {
    protected String backgroundPanelUrl;
    protected String backgroundPanelDarkUrl;
    protected String foregroundImgUrl;
    protected String foregroundImgDarkUrl;

    public String getBackgroundPanelDarkUrl() {
        return backgroundPanelDarkUrl;
    }

    public String getBackgroundPanelUrl() {
        return backgroundPanelUrl;
    }

    public String getForegroundImgDarkUrl() {
        return foregroundImgDarkUrl;
    }

    public String getForegroundImgUrl() {
        return foregroundImgUrl;
    }

    public void setBackgroundPanelDarkUrl(String backgroundPanelDarkUrl) {
        this.backgroundPanelDarkUrl = backgroundPanelDarkUrl;
    }

    public void setBackgroundPanelUrl(String backgroundPanelUrl) {
        this.backgroundPanelUrl = backgroundPanelUrl;
    }

    public void setForegroundImgDarkUrl(String foregroundImgDarkUrl) {
        this.foregroundImgDarkUrl = foregroundImgDarkUrl;
    }

    public void setForegroundImgUrl(String foregroundImgUrl) {
        this.foregroundImgUrl = foregroundImgUrl;
    }
}
