/*
 * Carries nine strings and an int type for one UnRecommendInfo record, filled through setters or
 * by Gson, which accepts alternate JSON keys for two of the fields. The extend string is kept raw
 * and is parsed into a map only when getExtendMap is called.
 */
package com.hihonor.assistant.recommend.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class UnRecommendInfo {

    private String appName;

    private String boothName;

    private String event;

    private String extend;

    /**
     * Gson reads this field from either a "packageName" or an "appPkg" key and always writes it
     * under "packageName"; if both keys appear, the later one read wins.
     */
    @SerializedName(value = "packageName", alternate = { "appPkg" })
    private String packageName;

    /**
     * Likewise read from "reasonType" or "removeReason" and written under "reasonType".
     */
    @SerializedName(value = "reasonType", alternate = { "removeReason" })
    private String reasonType;

    private String serviceName;

    private String serviceType;

    private String supplierType;

    private int type;

    /**
     * Parses extend afresh on each call, so edits to the returned map never reach extend; when
     * jsonToBean yields no value, a new empty HashMap is returned instead.
     */
    public Map<String, Object> getExtendMap() {
        Map<String, Object> map = (Map<String, Object>) JsonUtil.jsonToBean(extend,
            new TypeToken<Map<String, Object>>() { }.getType())
            .orElse(new HashMap<>());
        return map;
    }

    public String getAppName() {
        return appName;
    }

    public String getBoothName() {
        return boothName;
    }


    public String getEvent() {
        return event;
    }

    public String getExtend() {
        return extend;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReasonType() {
        return reasonType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public int getType() {
        return type;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
