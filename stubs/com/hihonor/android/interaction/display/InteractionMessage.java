package com.hihonor.android.interaction.display;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.ArraySet;

import com.hihonor.android.appclip.AppClipInfo;
import com.hihonor.android.interaction.model.AppClipData;

/** Stand-in for the device maker's interaction class InteractionMessage: what a live display shows and where (plain holder). */
public class InteractionMessage {
    private String serviceId;

    private String serviceName;

    private String degreeLevel;

    private String sourcePackageName;

    private String deepLink;

    private Bundle extra;

    private AppClipInfo appClipInfo;

    private AppClipData appClipData;

    private ServiceSwitchInfo serviceSwitchInfo;

    private ArrayMap<SystemEntrance, ArraySet<Shape>> displayShapes;

    private boolean displaying;

    public InteractionMessage() {
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDegreeLevel() {
        return degreeLevel;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    public String getSourcePackageName() {
        return sourcePackageName;
    }

    public void setSourcePackageName(String sourcePackageName) {
        this.sourcePackageName = sourcePackageName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public AppClipInfo getAppClipInfo() {
        return appClipInfo;
    }

    public void setAppClipInfo(AppClipInfo appClipInfo) {
        this.appClipInfo = appClipInfo;
    }

    public AppClipData getAppClipData() {
        return appClipData;
    }

    public void setAppClipData(AppClipData appClipData) {
        this.appClipData = appClipData;
    }

    public ServiceSwitchInfo getServiceSwitchInfo() {
        return serviceSwitchInfo;
    }

    public void setServiceSwitchInfo(ServiceSwitchInfo serviceSwitchInfo) {
        this.serviceSwitchInfo = serviceSwitchInfo;
    }

    public ArrayMap<SystemEntrance, ArraySet<Shape>> getDisplayShapes() {
        return displayShapes;
    }

    public void setDisplayShapes(ArrayMap<SystemEntrance, ArraySet<Shape>> displayShapes) {
        this.displayShapes = displayShapes;
    }

    public boolean isDisplaying() {
        return displaying;
    }

    public void setDisplaying(boolean displaying) {
        this.displaying = displaying;
    }

    @Override
    public String toString() {
        return "InteractionMessage{" + serviceId + ", " + serviceName + ", displaying=" + displaying + "}";
    }
}
