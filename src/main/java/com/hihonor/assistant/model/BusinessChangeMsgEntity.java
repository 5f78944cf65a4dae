/*
 * Plain mutable holder of one business change message. Every field starts null, is set through its
 * setter with no checks, and toString prints only the identifying fields.
 */
package com.hihonor.assistant.model;

import com.google.gson.JsonObject;

/**
 * A business change message: which business (and which of its ids) changed, the kind of change and
 * its data. Business services receive lists of these, grouped by business.
 */
public class BusinessChangeMsgEntity {
    private String business;

    private String businessId;

    private String changeMode;

    /**
     * The change payload is kept as a Gson JsonObject, so its shape is left to whoever reads it.
     */
    private JsonObject data;

    private String type;

    /**
     * Package name of the change; it is not included in toString.
     */
    private String packageName;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getChangeMode() {
        return changeMode;
    }

    public void setChangeMode(String changeMode) {
        this.changeMode = changeMode;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Leaves out data and packageName, so printing an entity never prints its payload.
        return "BusinessChangeMsgEntity{"
                + "business='" + business + '\''
                + ", businessId='" + businessId + '\''
                + ", changeMode='" + changeMode + '\''
                + ", type='" + type + '\''
                + '}';
    }
}
