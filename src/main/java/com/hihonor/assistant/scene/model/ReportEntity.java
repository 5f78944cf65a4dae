/*
 * Mutable record of one reporting event, carrying identifiers, scene and card details, package
 * names, location, reasons and three maps of extra content. It has only plain getters and setters
 * plus toString, with no validation or defaults, so every field stays null until set and each
 * setter overwrites the previous value. The three map fields are held by reference: a setter keeps
 * the caller's map and the getter hands back that same map, so later changes made through either
 * side are seen by both. toString prints 26 of the 44 fields.
 */
package com.hihonor.assistant.scene.model;

import java.util.Map;

/**
 * There is no explicit constructor, so the default no-argument one creates an instance with every
 * field null.
 */
public class ReportEntity {

    // 服务分发id
    private String serviceUID;

    // 事件名
    private String event;

    // 业务id
    private String businessId;

    /**
     * business is kept apart from businessId, businessType and businessSubType; this class never
     * derives one from another.
     */
    private String business;

    // 关联id
    private String traceUID;

    // 关联id
    private String sessionID;

    // 渠道
    private String channelID;

    // 形态
    private String provider;

    /**
     * The three scene fields sceneName, sceneId and sceneNo are independent; only sceneName and
     * sceneId appear in toString.
     */
    private String sceneName;

    private String sceneId;

    private String sceneNo;

    // 产品ID
    private String hos_uuid;

    // 业务大模式
    private String userType;

    // 模板类型
    private String multiType;

    // 模版二级模式
    private String multiCardType;

    // 是否多意图
    private String isMultilntention;

    /**
     * cardSeries, cardSize, multiType and multiCardType are all printed by toString, while
     * cardType is not.
     */
    private String cardSeries;

    // 卡片尺寸
    private String cardSize;

    private String boothName;

    // 服务ID（秒推）
    private String serviceId;

    // 包名
    private String packageName;

    // 服务清单上的包名
    private String cpPackage;

    // 服务清单上的落地页
    private String landingPage;

    // 城市码
    private String cityCode;

    /**
     * city is stored separately from cityCode, and only cityCode is printed by toString.
     */
    private String city;

    private String cardType;

    /**
     * Held as a String, not a boolean, so callers compare its text; no allowed values are defined
     * here.
     */
    private String isOperCard;

    /**
     * Of the package fields displayPkg, destPkg, appPackageName, packageName and cpPackage, only
     * appPackageName and packageName appear in toString.
     */
    private String displayPkg;

    private String destPkg;

    private String appPackageName;

    private String removeReason;

    /**
     * failureReason is kept apart from removeReason; only removeReason is printed by toString.
     */
    private String failureReason;

    /**
     * Three open maps for extra content; values are typed as Object, so readers must cast them,
     * and none of the maps is included in toString.
     */
    private Map<String, Object> reportHADailyOperateContent;

    private Map<String, Object> reportHAComcLizeContent;

    private Map<String, Object> reportHAOperateContent;

    /**
     * businessType and businessSubType are reachable only through their accessors; toString leaves
     * them out.
     */
    private String businessType;

    private String businessSubType;

    private String cardName;

    /**
     * name is separate from cardName and serviceName; only the latter two are printed.
     */
    private String name;

    /**
     * parentId is stored as plain text; nothing here links it to another entity.
     */
    private String parentId;

    private String serviceType;

    private String serviceName;

    /**
     * widgetPkg and widgetProvider are set and read only through their accessors and are absent
     * from toString.
     */
    private String widgetPkg;

    private String widgetProvider;

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getBoothName() {
        return boothName;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessSubType() {
        return businessSubType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardSeries() {
        return cardSeries;
    }

    public String getCardSize() {
        return cardSize;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCpPackage() {
        return cpPackage;
    }

    public String getDestPkg() {
        return destPkg;
    }

    public String getDisplayPkg() {
        return displayPkg;
    }

    public String getEvent() {
        return event;
    }

    public String getFailureReason() {
        return failureReason;
    }

    /**
     * Accessor names keep the field spelling, including the underscore here and the spelling of
     * isMultilntention below, so calling code must use these exact names.
     */
    public String getHos_uuid() {
        return hos_uuid;
    }

    public String getIsMultilntention() {
        return isMultilntention;
    }

    public String getIsOperCard() {
        return isOperCard;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getMultiCardType() {
        return multiCardType;
    }

    public String getMultiType() {
        return multiType;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getProvider() {
        return provider;
    }

    public String getRemoveReason() {
        return removeReason;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller who edits it changes this entity's
     * content; null when never set.
     */
    public Map<String, Object> getReportHAComcLizeContent() {
        return reportHAComcLizeContent;
    }

    public Map<String, Object> getReportHADailyOperateContent() {
        return reportHADailyOperateContent;
    }

    public Map<String, Object> getReportHAOperateContent() {
        return reportHAOperateContent;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceUID() {
        return serviceUID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getTraceUID() {
        return traceUID;
    }

    public String getUserType() {
        return userType;
    }

    public String getWidgetPkg() {
        return widgetPkg;
    }

    public String getWidgetProvider() {
        return widgetProvider;
    }

    /**
     * Setters accept any value, including null, with no trimming or checks.
     */
    public void setAppPackageName(String pAppPackageName) {
        this.appPackageName = pAppPackageName;
    }

    public void setBoothName(String pBoothName) {
        this.boothName = pBoothName;
    }

    public void setBusiness(String pBusiness) {
        this.business = pBusiness;
    }

    public void setBusinessId(String pBusinessId) {
        this.businessId = pBusinessId;
    }

    public void setBusinessSubType(String pBusinessSubType) {
        this.businessSubType = pBusinessSubType;
    }

    public void setBusinessType(String pBusinessType) {
        this.businessType = pBusinessType;
    }

    public void setCardName(String pCardName) {
        this.cardName = pCardName;
    }

    public void setCardSeries(String pCardSeries) {
        this.cardSeries = pCardSeries;
    }

    public void setCardSize(String pCardSize) {
        this.cardSize = pCardSize;
    }

    public void setCardType(String pCardType) {
        this.cardType = pCardType;
    }

    public void setChannelID(String pChannelID) {
        this.channelID = pChannelID;
    }

    public void setCity(String pCity) {
        this.city = pCity;
    }

    public void setCityCode(String pCityCode) {
        this.cityCode = pCityCode;
    }

    public void setCpPackage(String pCpPackage) {
        this.cpPackage = pCpPackage;
    }

    public void setDestPkg(String pDestPkg) {
        this.destPkg = pDestPkg;
    }

    public void setDisplayPkg(String pDisplayPkg) {
        this.displayPkg = pDisplayPkg;
    }

    public void setEvent(String pEvent) {
        this.event = pEvent;
    }

    public void setFailureReason(String pFailureReason) {
        this.failureReason = pFailureReason;
    }

    public void setHos_uuid(String pHos_uuid) {
        this.hos_uuid = pHos_uuid;
    }

    public void setIsMultilntention(String pIsMultilntention) {
        this.isMultilntention = pIsMultilntention;
    }

    public void setIsOperCard(String pIsOperCard) {
        this.isOperCard = pIsOperCard;
    }

    public void setLandingPage(String pLandingPage) {
        this.landingPage = pLandingPage;
    }

    public void setMultiCardType(String pMultiCardType) {
        this.multiCardType = pMultiCardType;
    }

    public void setMultiType(String pMultiType) {
        this.multiType = pMultiType;
    }

    public void setName(String pName) {
        this.name = pName;
    }

    public void setPackageName(String pPackageName) {
        this.packageName = pPackageName;
    }

    public void setParentId(String pParentId) {
        this.parentId = pParentId;
    }

    public void setProvider(String pProvider) {
        this.provider = pProvider;
    }

    public void setRemoveReason(String pRemoveReason) {
        this.removeReason = pRemoveReason;
    }

    /**
     * Stores the given map as is; null is accepted and clears the content, and later changes to
     * the caller's map show through the getters.
     */
    public void setReportHAComcLizeContent(Map<String, Object> pReportHAComcLizeContent) {
        this.reportHAComcLizeContent = pReportHAComcLizeContent;
    }

    public void setReportHADailyOperateContent(Map<String, Object> pReportHADailyOperateContent) {
        this.reportHADailyOperateContent = pReportHADailyOperateContent;
    }

    public void setReportHAOperateContent(Map<String, Object> pReportHAOperateContent) {
        this.reportHAOperateContent = pReportHAOperateContent;
    }

    public void setSceneId(String pSceneId) {
        this.sceneId = pSceneId;
    }

    public void setSceneName(String pSceneName) {
        this.sceneName = pSceneName;
    }

    public void setSceneNo(String pSceneNo) {
        this.sceneNo = pSceneNo;
    }

    public void setServiceId(String pServiceId) {
        this.serviceId = pServiceId;
    }

    public void setServiceName(String pServiceName) {
        this.serviceName = pServiceName;
    }

    public void setServiceType(String pServiceType) {
        this.serviceType = pServiceType;
    }

    public void setServiceUID(String pServiceUID) {
        this.serviceUID = pServiceUID;
    }

    public void setSessionID(String pSessionID) {
        this.sessionID = pSessionID;
    }

    public void setTraceUID(String pTraceUID) {
        this.traceUID = pTraceUID;
    }

    public void setUserType(String pUserType) {
        this.userType = pUserType;
    }

    public void setWidgetPkg(String pWidgetPkg) {
        this.widgetPkg = pWidgetPkg;
    }

    public void setWidgetProvider(String pWidgetProvider) {
        this.widgetProvider = pWidgetProvider;
    }

    /**
     * Concatenates 26 fields in a fixed order, and null fields print as the text null. The printed
     * form puts a quote before each value and none after, so with only businessId "b1" and event
     * "click" set the result starts ReportEntity{businessId='b1, sessionID='null and ends ,
     * event='click}.
     */
    @Override
    public String toString() {
        return "ReportEntity{" + "businessId='" + businessId + ", sessionID='" + sessionID
                + ", traceUID='" + traceUID + ", appPackageName='" + appPackageName
                + ", provider='" + provider + ", serviceUID='" + serviceUID + ", business='"
                + business + ", sceneName='" + sceneName + ", sceneId='" + sceneId + ", parentId='"
                + parentId + ", serviceName='" + serviceName + ", cardName='" + cardName
                + ", boothName='" + boothName + ", serviceId='" + serviceId + ", packageName='"
                + packageName + ", channelID='" + channelID + ", cityCode='" + cityCode + ", userType='" + userType
                + ", isMultilntention='" + isMultilntention + ", cardSeries='" + cardSeries
                + ", cardSize='" + cardSize + ", multiType='" + multiType + ", multiCardType='"
                + multiCardType + ", hos_uuid='" + hos_uuid + ", removeReason='" + removeReason
                + ", event='" + event + '}';
    }
}
