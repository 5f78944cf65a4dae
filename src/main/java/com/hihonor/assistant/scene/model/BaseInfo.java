/*
 * Holds the string attributes that describe one card exposure, such as resource, source, service,
 * banner, card, cp, launch, material and unique identifiers, as a plain bean with one getter and
 * one setter per field. No method derives, checks or links values, so each field starts as null
 * and keeps whatever its setter last stored. The @Keep annotation tells code shrinking to leave
 * the class and its members in place under their names.
 */
package com.hihonor.assistant.scene.model;

import androidx.annotation.Keep;

/**
 * 卡片曝光的基础属性
 */
@Keep
public class BaseInfo {

    /**
     * 资源类型
     */
    private String resourceType;

    /**
     * 数据来源方
     */
    private String sourceType;

    /**
     * 服务ID
     */
    private String relativeId;

    /**
     * banner的uid
     */
    private String bannerUid;

    /**
     * 服务的uid
     */
    private String serviceUid;

    /**
     * 资源的ID
     */
    private String resourceId;

    /**
     * 卡片的uid
     */
    private String cardUid;

    /**
     * cp Id
     */
    private String cpId;

    /**
     * cp Name
     */
    private String cpName;

    /**
     * 本次xkit调用的唯一标识
     */
    private String launchId;
    
    /**
     * 物料的格式
     */
    private String materialFormat;
    /**
     * 物料存储信息ID
     */
    private String materialId;
    /**
     * 卡片的唯一id
     */
    private String uniqueId;
    
    
    
    /**
     * Only the first nine fields are printed; launchId, materialFormat, materialId and uniqueId
     * never appear in this string, so a log line built from it cannot show them.
     */
    @Override
    public String toString() {
        // Fields are joined with no separator between them, so resourceType "a" and sourceType "b"
        // print as "BaseInfo{resourceType=asourceType=b..." and a null field prints as the text
        // "null".
        return "BaseInfo{" +
                "resourceType=" + resourceType +
                "sourceType=" + sourceType +
                "relativeId=" + relativeId +
                "bannerUid=" + bannerUid +
                "serviceUid=" + serviceUid +
                "resourceId=" + resourceId +
                "cardUid=" + cardUid +
                "cpId=" + cpId +
                "cpName=" + cpName +
                '}';
    }

    /**
     * Each getter returns the field exactly as stored, which is null until the matching setter
     * runs.
     */
    public String getBannerUid() {
        return bannerUid;
    }

    public String getCardUid() {
        return cardUid;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public String getLaunchId() {
        return launchId;
    }

    public String getMaterialFormat() {
        return materialFormat;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getRelativeId() {
        return relativeId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getServiceUid() {
        return serviceUid;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Each setter stores the reference it is given with no check, so null, empty or repeated
     * values are all accepted and simply replace the previous one.
     */
    public void setBannerUid(String bannerUid) {
        this.bannerUid = bannerUid;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setLaunchId(String launchId) {
        this.launchId = launchId;
    }

    public void setMaterialFormat(String materialFormat) {
        this.materialFormat = materialFormat;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    
}
