/*
 * Records the settings of one placed widget: add time and add way, item and screen ids, screen
 * index, widget id, pit, policy and size. Every field is a plain value with a getter and a setter
 * and no range checks. Numbers default to 0 and strings to null until set.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

public class WidgetConfig {
    /**
     * addTime is a long, like itemId and screenId, while screenIndex, widgetId and widgetPit are
     * int. A value taken from one of the long fields needs an explicit cast before it can go into
     * an int setter.
     */
    private long addTime;
    private String addWay;
    private long itemId;
    private long screenId;
    private int screenIndex;
    private int widgetId;
    private int widgetPit;
    private String widgetPolicy;
    private String widgetSize;

    public long getAddTime() {
        return this.addTime;
    }

    public String getAddWay() {
        return this.addWay;
    }

    public long getItemId() {
        return this.itemId;
    }

    public long getScreenId() {
        return this.screenId;
    }

    public int getScreenIndex() {
        return this.screenIndex;
    }

    public int getWidgetId() {
        return this.widgetId;
    }

    public int getWidgetPit() {
        return this.widgetPit;
    }

    public String getWidgetPolicy() {
        return this.widgetPolicy;
    }

    public String getWidgetSize() {
        return this.widgetSize;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddWay(String addWay) {
        this.addWay = addWay;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setScreenId(long screenId) {
        this.screenId = screenId;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetPit(int widgetPit) {
        this.widgetPit = widgetPit;
    }

    public void setWidgetPolicy(String widgetPolicy) {
        this.widgetPolicy = widgetPolicy;
    }

    public void setWidgetSize(String widgetSize) {
        this.widgetSize = widgetSize;
    }
}
