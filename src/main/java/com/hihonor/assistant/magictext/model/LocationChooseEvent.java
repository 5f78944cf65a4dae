/*
 * Event that pairs the kind of location chooser to open with the option the user picked. Both are
 * plain ints with no range check, and either can be changed after construction.
 */
package com.hihonor.assistant.magictext.model;

/**
 * 发送选择地点的事件
 *
 */
public class LocationChooseEvent {

    /**
     * 需要展示的类型
     */
    private int openType;

    /**
     * 选择后的结果
     */
    private int clickType;

    public LocationChooseEvent(int openType, int clickType) {
        this.openType = openType;
        this.clickType = clickType;
    }

    public int getClickType() {
        return clickType;
    }

    public int getOpenType() {
        return openType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    @Override
    public String toString() {
        // Prints both ints, for example LocationChooseEvent{openType=1, clickType=2}.
        return "LocationChooseEvent{" + "openType=" + openType + ", clickType=" + clickType + '}';
    }
}
