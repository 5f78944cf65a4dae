/*
 * Plain holder filled through setters; any field that is never set reads as null.
 */
package com.hihonor.assistant.translation.view.dumb.setting;

import java.util.List;

/**
 * 智慧能力使用权限说明：带标签的说明文本，以及其中各链接对应的跳转 action 与类名（按链接顺序）
 */
public class IntelliUsePermissionSrcBean {
    private String stringSrc;

    /**
     * Both lists keep the reference handed to the setter, so later changes to the caller's list
     * show through the getters.
     */
    private List<String> actions;

    private List<String> classNames;

    public String getStringSrc() {
        return stringSrc;
    }

    public void setStringSrc(String stringSrc) {
        this.stringSrc = stringSrc;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(List<String> classNames) {
        this.classNames = classNames;
    }
}
