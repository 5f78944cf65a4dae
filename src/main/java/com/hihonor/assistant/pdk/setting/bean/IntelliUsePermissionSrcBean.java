/*
 * Holds a permission text together with the actions and class names used by the clickable links
 * inside it. All three fields are plain get/set values that stay null until set. The class stores
 * the two lists separately and does not pair an action with a class name.
 */
package com.hihonor.assistant.pdk.setting.bean;

import java.util.ArrayList;

/**
 * 权限说明文案中可点击链接的来源：文案以及每个链接跳转的action与类名
 */
public class IntelliUsePermissionSrcBean {
    private String stringSrc;

    private ArrayList<String> actions;

    private ArrayList<String> classNames;

    public String getStringSrc() {
        return stringSrc;
    }

    public void setStringSrc(String stringSrc) {
        this.stringSrc = stringSrc;
    }

    public ArrayList<String> getActions() {
        return actions;
    }

    public void setActions(ArrayList<String> actions) {
        this.actions = actions;
    }

    public ArrayList<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(ArrayList<String> classNames) {
        this.classNames = classNames;
    }
}
