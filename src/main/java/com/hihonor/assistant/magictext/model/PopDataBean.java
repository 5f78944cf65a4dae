/*
 * Holds the data for one pop-up: the selected text, the entity type, three service lists, district
 * and street location values, the top app name and activity, clipboard text, and reporting values.
 * It has no explicit constructor, so every field starts as null, false or 0 until a setter fills
 * it. Only getEntityType and getTripartiteKey normalize their result, turning null or empty into
 * an empty string. Every other getter returns the field as stored, and toString prints the whole
 * state on one line.
 */
package com.hihonor.assistant.magictext.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 弹窗数据bean
 *
 */
public class PopDataBean {
    /**
     * 缺省跳转的模板名称
     */
    private List<String> defaultServiceList;

    /**
     * A third service list kept beside defaultServiceList and serviceList; it has only a plain
     * getter and setter and is printed by toString.
     */
    private List<String> algorithmServices;

    /**
     * 弹窗业务类型
     */
    private String entityType;

    /**
     * 平台标志
     */
    private int platformType;

    /**
     * 区县信息
     */
    private String districtInfo;

    /**
     * 跳转的模板名称
     */
    private List<String> serviceList;

    /**
     * 选中的文案
     */
    private String text;

    /**
     * 顶层应用类名
     */
    private String topActivity;

    /**
     * 顶层应用名称
     */
    private String topAppName;

    /**
     * 剪贴板
     */
    private String clipboard;

    /**
     * 街道级别地点信息
     */
    private String streetLocationLevel;

    /**
     * 是否发现淘口令格式
     */
    private boolean isRecommendTKL;

    /**
     * 今日配置
     */
    private String todayConfig;

    /**
     * 是否请求分析
     */
    private boolean isRequestAnalysis;

    /**
     * 第三方自定义key
     */
    private String tripartiteKey;

    /**
     * 上报使用的业务string
     */
    private String reportBusiness;

    /**
     * 上报使用的快递cp
     */
    private String expressCP;

    /**
     * TextUtils.isEmpty covers both null and "", so callers can compare the result or switch on it
     * without a null check.
     */
    public String getEntityType() {
        if (TextUtils.isEmpty(entityType)) {
            return "";
        }
        return entityType;
    }

    /**
     * Same normalization as getEntityType: a never-set key returns "" instead of null.
     */
    public String getTripartiteKey() {
        if (TextUtils.isEmpty(tripartiteKey)) {
            return "";
        }
        return tripartiteKey;
    }

    /**
     * Lists print through their own toString, and strings are wrapped in single quotes; a null
     * string prints as 'null', so an unset entityType shows as entityType='null' even though
     * getEntityType returns "".
     */
    @Override
    public String toString() {
        return "PopDataBean{" + "defaultServiceList=" + defaultServiceList + ", algorithmServices=" + algorithmServices
                + ", entityType='" + entityType + '\'' + ", platformType=" + platformType + ", districtInfo='"
                + districtInfo + '\'' + ", serviceList=" + serviceList + ", text='" + text + '\'' + ", topActivity='"
                + topActivity + '\'' + ", topAppName='" + topAppName + '\'' + ", clipboard='" + clipboard + '\''
                + ", streetLocationLevel='" + streetLocationLevel + '\'' + ", isRecommendTKL=" + isRecommendTKL
                + ", todayConfig='" + todayConfig + '\'' + ", isRequestAnalysis=" + isRequestAnalysis
                + ", tripartiteKey='" + tripartiteKey + '\'' + ", reportBusiness='" + reportBusiness + '\''
                + ", expressCP='" + expressCP + '\'' + '}';
    }

    /**
     * Unlike the two normalizing getters above, this and the following getters can return null
     * when the setter was never called; platformType then reads as 0.
     */
    public List<String> getAlgorithmServices() {
        return algorithmServices;
    }

    public String getClipboard() {
        return clipboard;
    }

    public List<String> getDefaultServiceList() {
        return defaultServiceList;
    }

    public String getDistrictInfo() {
        return districtInfo;
    }

    public String getExpressCP() {
        return expressCP;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getReportBusiness() {
        return reportBusiness;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public String getStreetLocationLevel() {
        return streetLocationLevel;
    }

    public String getText() {
        return text;
    }

    public String getTodayConfig() {
        return todayConfig;
    }

    public String getTopActivity() {
        return topActivity;
    }

    public String getTopAppName() {
        return topAppName;
    }

    public boolean isRecommendTKL() {
        return isRecommendTKL;
    }

    public boolean isRequestAnalysis() {
        return isRequestAnalysis;
    }

    public void setAlgorithmServices(List<String> algorithmServices) {
        this.algorithmServices = algorithmServices;
    }

    public void setClipboard(String clipboard) {
        this.clipboard = clipboard;
    }

    public void setDefaultServiceList(List<String> defaultServiceList) {
        this.defaultServiceList = defaultServiceList;
    }

    public void setDistrictInfo(String districtInfo) {
        this.districtInfo = districtInfo;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setExpressCP(String expressCP) {
        this.expressCP = expressCP;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRecommendTKL(boolean recommendTKL) {
        isRecommendTKL = recommendTKL;
    }

    public void setReportBusiness(String reportBusiness) {
        this.reportBusiness = reportBusiness;
    }

    public void setRequestAnalysis(boolean requestAnalysis) {
        isRequestAnalysis = requestAnalysis;
    }

    public void setServiceList(List<String> serviceList) {
        this.serviceList = serviceList;
    }

    public void setStreetLocationLevel(String streetLocationLevel) {
        this.streetLocationLevel = streetLocationLevel;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTodayConfig(String todayConfig) {
        this.todayConfig = todayConfig;
    }

    public void setTopActivity(String topActivity) {
        this.topActivity = topActivity;
    }

    public void setTopAppName(String topAppName) {
        this.topAppName = topAppName;
    }

    public void setTripartiteKey(String tripartiteKey) {
        this.tripartiteKey = tripartiteKey;
    }
}
