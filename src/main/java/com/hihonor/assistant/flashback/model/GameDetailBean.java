/*
 * Holds one entry of the game detail list: an icon string and a name.
 */
package com.hihonor.assistant.flashback.model;

/**
 * 游戏详情中的一项：图标与名称
 */
public class GameDetailBean {
    private String icon;

    private String name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints only the name, so the icon string stays out of the output.
     */
    @Override
    public String toString() {
        return "GameDetailBean{name=" + name + "}";
    }
}
