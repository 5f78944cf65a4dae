/*
 * Content line of a task card template: a tag, an icon, description text and a style for that
 * text. All four are plain strings with getters and setters, and this class does not define what
 * format the icon or descStyle values take.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity;

/**
 * 任务卡片内容描述：标签、图标、描述文字及其样式
 */
public class ContentDesc {
    private String tag;
    private String icon;
    private String desc;
    private String descStyle;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescStyle() {
        return descStyle;
    }

    public void setDescStyle(String descStyle) {
        this.descStyle = descStyle;
    }
}
