/*
 * Holds the exposure of one recommended card as reported by the launcher. It includes the service
 * id, a free-form extend map, business names, exposure time, disappear reason and app package. All
 * fields are plain get/set values with no checks. Objects and lists stay null and the time stays 0
 * until they are set.
 */
package com.hihonor.assistant.recommend.model;

import java.util.List;
import java.util.Map;

/**
 * exposure of one recommended card as reported by the launcher: service id, extend info, businesses, exposure time, why it disappeared and the app package
 *
 */
public class WidgetExposeInfo {
    private String serviceId;

    /**
     * Values are typed Object, so read code must check each value's type before using it.
     */
    private Map<String, Object> extendInfo;

    private List<String> business;

    /**
     * Stored as given. Nothing here converts or checks the value.
     */
    private long exposureTime;

    private String disappearReason;

    private String appPkg;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Map<String, Object> getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(Map<String, Object> extendInfo) {
        this.extendInfo = extendInfo;
    }

    public List<String> getBusiness() {
        return business;
    }

    public void setBusiness(List<String> business) {
        this.business = business;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public String getDisappearReason() {
        return disappearReason;
    }

    public void setDisappearReason(String disappearReason) {
        this.disappearReason = disappearReason;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }
}
