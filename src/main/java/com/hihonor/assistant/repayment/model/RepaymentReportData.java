/*
 * Carries report parameters as a plain Serializable bean, with one getter and setter per field and
 * no validation. Every int field reads as 0 when unset, so an unset value cannot be told apart
 * from an explicit 0; unset string fields read as null.
 */
package com.hihonor.assistant.repayment.model;

import java.io.Serializable;

/**
 * Report 相关参数对象
 *
 */
public class RepaymentReportData implements Serializable {

    /**
     * All fields are String or int, both serializable; any new field must also be serializable for
     * instances to keep serializing.
     */
    private String traceUID;

    private String serviceId;

    private String sessionId;

    private String cpPackage;

    /**
     * Stored as an int rather than a boolean, and the setter accepts any value, not only 0 and 1.
     */
    private int isAuth;

    private String reason;

    /**
     * No unit or range is fixed here; any int, including a negative one, is stored as given.
     */
    private int expectedDuration;

    private String businessType;

    private String businessId;

    private String sourceType;

    private String provider;

    private String jumpType;

    /**
     * Accepts any int; no range is enforced.
     */
    private int urgentImportance;

    private String sourcePackage;

    /**
     * These install indicators are ints with no range check, and an unset one reads as 0.
     */
    private int isCloudPayInstall;

    private int isAipayInstall;

    private int isInstallNorsabex;

    private int isInstallWechat;

    /**
     * An int code for which this class defines no allowed values.
     */
    private int clickArea;

    private String clickSource;

    /**
     * cpPackage, sourcePackage and packageName are separate fields; each setter writes only its
     * own field, and nothing keeps them in step.
     */
    private String packageName;

    private String bankName;

    private String cityCode;

    private String userType;

    public String getBankName() {
        return bankName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getClickArea() {
        return clickArea;
    }

    public String getClickSource() {
        return clickSource;
    }

    public String getCpPackage() {
        return cpPackage;
    }

    public int getExpectedDuration() {
        return expectedDuration;
    }

    public int getIsAipayInstall() {
        return isAipayInstall;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsCloudPayInstall() {
        return isCloudPayInstall;
    }

    public int getIsInstallNorsabex() {
        return isInstallNorsabex;
    }

    public int getIsInstallWechat() {
        return isInstallWechat;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProvider() {
        return provider;
    }

    public String getReason() {
        return reason;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourcePackage() {
        return sourcePackage;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTraceUID() {
        return traceUID;
    }

    public int getUrgentImportance() {
        return urgentImportance;
    }

    public String getUserType() {
        return userType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    public void setCpPackage(String cpPackage) {
        this.cpPackage = cpPackage;
    }

    public void setExpectedDuration(int expectedDuration) {
        this.expectedDuration = expectedDuration;
    }

    public void setIsAipayInstall(int isAipayInstall) {
        this.isAipayInstall = isAipayInstall;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsCloudPayInstall(int isCloudPayInstall) {
        this.isCloudPayInstall = isCloudPayInstall;
    }

    public void setIsInstallNorsabex(int isInstallNorsabex) {
        this.isInstallNorsabex = isInstallNorsabex;
    }

    public void setIsInstallWechat(int isInstallWechat) {
        this.isInstallWechat = isInstallWechat;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSourcePackage(String sourcePackage) {
        this.sourcePackage = sourcePackage;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTraceUID(String traceUID) {
        this.traceUID = traceUID;
    }

    public void setUrgentImportance(int urgentImportance) {
        this.urgentImportance = urgentImportance;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
