/*
 * Input for rendering one card template: the template code, the size, the template's data as a
 * json string, and whether to render in dark mode. It is plain fields with getters and setters,
 * and darkMode is false unless set.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

/**
 * 卡片模板信息：模板编码、尺寸、模板数据（json）与深色模式
 */
public class CardTemplateInfo {
    private String templateCode;
    private String size;
    private String data;
    private boolean darkMode;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
