/*
 * Collects the values for one repayment report event as a Serializable bean: ids for the service,
 * trace, session and business, the click area and jump type, package names, city and provider, and
 * install or auth states. Every accessor only reads or writes its field with no checks, so strings
 * left unset stay null and ints stay 0. All fields are String or int, so Java serialization of an
 * instance needs nothing beyond this class.
 */
package com.hihonor.assistant.retail.business.repayment.model;

import java.io.Serializable;

/**
 * Repayment  Report Data
 *
 *
 */
public class RepaymentReportData implements Serializable {

    private String serviceId;

    /**
     * Named traceUID with an upper-case UID; RepaymentConstant.TRACE_UID uses the same spelling,
     * "traceUID".
     */
    private String traceUID;

    /**
     * Takes a RepaymentConstant.ClickArea code. Left unset it reads 0, which equals ClickArea.EYE,
     * not ClickArea.OTHER (-1).
     */
    private int clickArea;

    private String bankName;

    /**
     * Kept as a String, like the RepaymentConstant.JumpType codes "1" to "5"; the setter checks
     * nothing, so any text is stored.
     */
    private String jumpType;

    private String businessType;

    /**
     * cpPackage and packageName are separate fields; RepaymentConstant.REPAYMENT_REPORT_CPPACKAGE
     * holds the key text "cpPackage".
     */
    private String cpPackage;

    private String packageName;

    private String sessionId;

    private String sourceType;

    /**
     * A plain int with no unit given in the code; it is 0 until set.
     */
    private int expectedDuration;

    private String userType;

    private String businessId;

    private String clickSource;

    private String reason;

    /**
     * An int level that is 0 until set, with no range enforced.
     */
    private int urgentImportance;

    /**
     * Same text as RepaymentConstant.CITY_CODE, "cityCode".
     */
    private String cityCode;

    private String sourcePackage;

    /**
     * This flag and the next four are ints rather than booleans, so they can hold any int; unset,
     * they read 0. RepaymentConstant.IS_AI_PAY_INSTALL and IS_CLOUD_PAY_INSTALL have the same text
     * as the first two field names.
     */
    private int isAipayInstall;

    private int isCloudPayInstall;

    private int isAuth;

    private int isInstallNorsabex;

    private int isInstallWechat;

    private String provider;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTraceUID() {
        return traceUID;
    }

    public void setTraceUID(String traceUID) {
        this.traceUID = traceUID;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCpPackage() {
        return cpPackage;
    }

    public void setCpPackage(String cpPackage) {
        this.cpPackage = cpPackage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getExpectedDuration() {
        return expectedDuration;
    }

    public void setExpectedDuration(int expectedDuration) {
        this.expectedDuration = expectedDuration;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getClickSource() {
        return clickSource;
    }

    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getUrgentImportance() {
        return urgentImportance;
    }

    public void setUrgentImportance(int urgentImportance) {
        this.urgentImportance = urgentImportance;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSourcePackage() {
        return sourcePackage;
    }

    public void setSourcePackage(String sourcePackage) {
        this.sourcePackage = sourcePackage;
    }

    /**
     * The getter name keeps the field's lower-case "Aipay" spelling, while the constant is named
     * IS_AI_PAY_INSTALL even though its value is still "isAipayInstall".
     */
    public int getIsAipayInstall() {
        return isAipayInstall;
    }

    public void setIsAipayInstall(int isAipayInstall) {
        this.isAipayInstall = isAipayInstall;
    }

    public int getIsCloudPayInstall() {
        return isCloudPayInstall;
    }

    public void setIsCloudPayInstall(int isCloudPayInstall) {
        this.isCloudPayInstall = isCloudPayInstall;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsInstallNorsabex() {
        return isInstallNorsabex;
    }

    public void setIsInstallNorsabex(int isInstallNorsabex) {
        this.isInstallNorsabex = isInstallNorsabex;
    }

    public int getIsInstallWechat() {
        return isInstallWechat;
    }

    public void setIsInstallWechat(int isInstallWechat) {
        this.isInstallWechat = isInstallWechat;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

}
