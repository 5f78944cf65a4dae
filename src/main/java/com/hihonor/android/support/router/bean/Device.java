/*
 * Serializable holder for a device's display and identity strings. It is handed to
 * NotifyUploadDeviceLog.result together with a traceId. @Keep stops code shrinkers from removing
 * or renaming its members. Getters and setters store and return values as given, with no checks.
 */
package com.hihonor.android.support.router.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Device implements Serializable {

    private String customDeviceName;
    private String prdName;
    private String offeringCode;
    private String icon;
    private String model;
    private String deviceModel;
    private String deviceId;

    /**
     * Parameters are assigned in the same order as the fields are declared. model and deviceModel
     * are separate values, so swapped arguments would silently mix them up.
     */
    public Device(String customDeviceName, String prdName, String offeringCode,
                  String icon, String model, String deviceModel, String deviceId) {
        this.customDeviceName = customDeviceName;
        this.prdName = prdName;
        this.offeringCode = offeringCode;
        this.icon = icon;
        this.model = model;
        this.deviceModel = deviceModel;
        this.deviceId = deviceId;
    }

    /**
     * Leaves every field null until the setters run. This also lets frameworks create the object
     * without arguments.
     */
    public Device() {}

    public String getCustomDeviceName() {
        return customDeviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getIcon() {
        return icon;
    }

    public String getModel() {
        return model;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setCustomDeviceName(String customDeviceName) {
        this.customDeviceName = customDeviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }
}
