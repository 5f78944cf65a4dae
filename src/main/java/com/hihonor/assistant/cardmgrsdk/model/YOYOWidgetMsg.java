/*
 * Mutable holder for four text values of a widget message (business, extras, scene and type);
 * every setter stores its argument as given, null included, and every getter returns it unchanged,
 * with no parsing or checks.
 */
package com.hihonor.assistant.cardmgrsdk.model;

public class YOYOWidgetMsg {
    public String business;
    public String extras;
    public String scene;
    public String type;

    public YOYOWidgetMsg() {
    }

    public String getBusiness() {
        return this.business;
    }

    public String getExtras() {
        return this.extras;
    }

    public String getScene() {
        return this.scene;
    }

    public String getType() {
        return this.type;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setType(String type) {
        this.type = type;
    }
}
