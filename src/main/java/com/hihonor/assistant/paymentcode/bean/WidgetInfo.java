/*
 * Mutable holder for payment widget data whose fields Gson maps by name; PaymentWearInfo reads its
 * end time, payment app and extend map.
 */
package com.hihonor.assistant.paymentcode.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 *信息.
 */
public class WidgetInfo {
    public String businessId;

    /**
     * End time copied unchanged into PaymentWearInfo.endTime; no unit is set here.
     */
    public long endTime;

    public String serviceType;

    /**
     * Gson reads this map from either "extend" or "widgetExtend" in the JSON and writes it as
     * "extend"; values are untyped Objects, so readers convert them, as PaymentWearInfo does for
     * payTrigType and payConfidence.
     */
    @SerializedName(value = "extend", alternate = "widgetExtend")
    public HashMap<String, Object> extend;

    public String paymentApp;

    public String widgetPackage;

    public String getBusinessId() {
        return businessId;
    }

    public long getEndTime() {
        return endTime;
    }

    public HashMap<String, Object> getExtend() {
        return extend;
    }

    public String getPaymentApp() {
        return paymentApp;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtend(HashMap<String, Object> extend) {
        this.extend = extend;
    }

    public void setPaymentApp(String paymentApp) {
        this.paymentApp = paymentApp;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setWidgetPackage(String widgetPackage) {
        this.widgetPackage = widgetPackage;
    }
}
