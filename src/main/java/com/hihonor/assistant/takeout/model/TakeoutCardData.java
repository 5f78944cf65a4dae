/*
 * Mutable record of one takeout order card. It holds identifiers for the order, business, provider
 * and service; status and progress values; two timestamps; a package name and version; a nested
 * CommonCardBean with the per-surface texts; and a Gson JsonObject of extra fields. All access
 * goes through plain getters and setters with no validation or copying, so nested objects are
 * shared by reference and nothing is synchronized. The two boolean flags read through is-prefixed
 * getters and are written through setters without the prefix.
 */
package com.hihonor.assistant.takeout.model;

import com.google.gson.JsonObject;

public class TakeoutCardData {
    private String bizRepoCardStatus;
    private String bizRepoDeliveryType;
    private String businessId;
    private String buttonStr;
    private CommonCardBean commonCardBean;
    private String cpCode;
    /**
     * createTime and exposureTime are longs that stay 0 until set. The code fixes no unit for
     * them.
     */
    private long createTime;
    private String degreeLevel;
    private String dynamicInstanceId;
    private long exposureTime;
    /**
     * extra holds a Gson JsonObject by reference. getExtra returns that same object, so edits made
     * through it change this card's state.
     */
    private JsonObject extra;
    /**
     * Both flags default to false. The getters keep the is prefix and the setters drop it
     * (isRefreshWatchData, setRefreshWatchData), so look for them under those names.
     */
    private boolean isRefreshWatchData;
    private boolean isStatusChange;
    private String itemTypeId;
    private String orderId;
    private String packageName;
    /**
     * progress and progressStatus are separate ints with no range check here. Any value, including
     * a negative one, is stored as given.
     */
    private int progress;
    private int progressStatus;
    private String provider;
    private String serviceUid;
    /**
     * status is an int while bizRepoCardStatus is a separate String. Setting one does not update
     * the other.
     */
    private int status;
    /**
     * userId is a primitive int, so a card whose user was never set reports user 0.
     */
    private int userId;
    private String version;

    public String getBizRepoCardStatus() {
        return this.bizRepoCardStatus;
    }

    public String getBizRepoDeliveryType() {
        return this.bizRepoDeliveryType;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getButtonStr() {
        return this.buttonStr;
    }

    public CommonCardBean getCommonCardBean() {
        return this.commonCardBean;
    }

    public String getCpCode() {
        return this.cpCode;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDegreeLevel() {
        return this.degreeLevel;
    }

    public String getDynamicInstanceId() {
        return this.dynamicInstanceId;
    }

    public long getExposureTime() {
        return this.exposureTime;
    }

    public JsonObject getExtra() {
        return this.extra;
    }

    public String getItemTypeId() {
        return this.itemTypeId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getProgressStatus() {
        return this.progressStatus;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getServiceUid() {
        return this.serviceUid;
    }

    public int getStatus() {
        return this.status;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isRefreshWatchData() {
        return this.isRefreshWatchData;
    }

    public boolean isStatusChange() {
        return this.isStatusChange;
    }

    public void setBizRepoCardStatus(String bizRepoCardStatus) {
        this.bizRepoCardStatus = bizRepoCardStatus;
    }

    public void setBizRepoDeliveryType(String bizRepoDeliveryType) {
        this.bizRepoDeliveryType = bizRepoDeliveryType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

    /**
     * Stores the given reference, including null. Later getCommonCardBean calls return that same
     * instance.
     */
    public void setCommonCardBean(CommonCardBean commonCardBean) {
        this.commonCardBean = commonCardBean;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    public void setDynamicInstanceId(String dynamicInstanceId) {
        this.dynamicInstanceId = dynamicInstanceId;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }

    public void setItemTypeId(String itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Only writes the flag. Nothing here clears it, so it stays set until a caller sets it to
     * false.
     */
    public void setRefreshWatchData(boolean isRefreshWatchData) {
        this.isRefreshWatchData = isRefreshWatchData;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusChange(boolean isStatusChange) {
        this.isStatusChange = isStatusChange;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
