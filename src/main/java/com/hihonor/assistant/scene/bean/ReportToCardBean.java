/*
 * Mutable holder for sixteen String values with no behavior beyond storing them. Values go in
 * through the all-arguments constructor or through individual setters, and the matching getters
 * return them unchanged. Nothing is validated, trimmed or copied on the way in or out, so whatever
 * a caller stores, including null, is exactly what a later reader gets back.
 */
package com.hihonor.assistant.scene.bean;

/**
 * report card
 *
 */
public class ReportToCardBean {
    /**
     * Every field is a plain String, so even resourceIndex is kept as text, and each field stays
     * null until a constructor or setter assigns it.
     */
    private String resourceId;
    private String adid;
    private String spaceCode;
    private String sourceType;
    private String sdkSourceType;
    private String udid;
    private String oaid;
    private String uniqueId;
    private String adRequestId;
    private String adUnitId;
    private String resourceIndex;
    private String iconSource;
    private String commercialAbility;
    private String linkTpe;
    private String adIndustry;
    private String boothName;

    /**
     * Leaves all sixteen fields null, so callers can fill in only the values they have through the
     * setters.
     */
    public ReportToCardBean() {}

    /**
     * Assigns each argument to the field of the same name. Because all sixteen parameters are
     * Strings, the compiler cannot catch two arguments passed in swapped positions. For example,
     * passing the udid value where adid is expected still compiles and silently stores it in the
     * wrong field, so call sites must follow this parameter order exactly.
     */
    public ReportToCardBean(String resourceId, String adid, String spaceCode, String sourceType,
            String sdkSourceType, String udid, String oaid, String uniqueId, String adRequestId,
            String adUnitId, String resourceIndex, String iconSource, String commercialAbility,
            String linkTpe, String adIndustry, String boothName) {
        this.resourceId = resourceId;
        this.adid = adid;
        this.spaceCode = spaceCode;
        this.sourceType = sourceType;
        this.sdkSourceType = sdkSourceType;
        this.udid = udid;
        this.oaid = oaid;
        this.uniqueId = uniqueId;
        this.adRequestId = adRequestId;
        this.adUnitId = adUnitId;
        this.resourceIndex = resourceIndex;
        this.iconSource = iconSource;
        this.commercialAbility = commercialAbility;
        this.linkTpe = linkTpe;
        this.adIndustry = adIndustry;
        this.boothName = boothName;
    }

    /**
     * Getters and setters are listed alphabetically rather than in field order. Each one returns
     * or replaces the stored reference directly, and a setter given null clears that value.
     */
    public String getAdIndustry() {
        return adIndustry;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdid() {
        return adid;
    }

    public String getBoothName() {
        return boothName;
    }

    public String getCommercialAbility() {
        return commercialAbility;
    }

    public String getIconSource() {
        return iconSource;
    }

    public String getLinkTpe() {
        return linkTpe;
    }

    public String getOaid() {
        return oaid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceIndex() {
        return resourceIndex;
    }

    public String getSdkSourceType() {
        return sdkSourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSpaceCode() {
        return spaceCode;
    }

    public String getUdid() {
        return udid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAdIndustry(String adIndustry) {
        this.adIndustry = adIndustry;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public void setCommercialAbility(String commercialAbility) {
        this.commercialAbility = commercialAbility;
    }

    public void setIconSource(String iconSource) {
        this.iconSource = iconSource;
    }

    public void setLinkTpe(String linkTpe) {
        this.linkTpe = linkTpe;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceIndex(String resourceIndex) {
        this.resourceIndex = resourceIndex;
    }

    public void setSdkSourceType(String sdkSourceType) {
        this.sdkSourceType = sdkSourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpaceCode(String spaceCode) {
        this.spaceCode = spaceCode;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
