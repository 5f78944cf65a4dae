/*
 * Collects the values of one report event in a mutable bean with a getter and setter for every
 * field. These include business identifiers, card details, exposure timing, reason codes and
 * train-ticket data. Nothing here validates, converts or fills values: int fields default to 0 and
 * reference fields to null until a setter runs. Five fields (businessId, businessType, serviceId,
 * type, callingPackage) are package-private, so classes in the same package can also read or write
 * them directly, bypassing the accessors. Yes-or-no facts such as hasSeatNo or isAuth are kept as
 * strings, so their exact text is up to the caller.
 */
package com.hihonor.assistant.train.model;

/**
 * 上报数据格式
 */
public class ReportClickBean {
    /**
     * 业务ID
     */
    String businessId;

    /**
     * 业务类型
     */
    String businessType;
    /**
     * Package-private like businessId and businessType, so same-package code can assign it without
     * going through setServiceId.
     */
    String serviceId;

    /**
     * 业务子类型
     */
    private String businessSubType;

    /**
     * 上报状态值
     */
    int type;

    /**
     * 上报码
     */
    private int reportCode;

    /**
     * 业务
     */
    private String business;

    /**
     * 卡片标识
     */
    private String cardType;
    /**
     * Stored as a string, so any size value is kept exactly as passed, with no parsing.
     */
    private String cardSize;
    /**
     * Separate from serviceId and traceUID. Each has its own accessor pair, and none is derived
     * from another.
     */
    private String serviceUID;
    /**
     * A string flag, not a boolean: null means it was never set, and any text the caller passes is
     * stored as is.
     */
    private String isSuanYaInstall;

    /**
     * 上报原因
     */
    private String reason;

    /**
     * 流程打点
     */
    private int multiType;
    /**
     * 标记订单类型
     */
    private int multiCardType;
    /**
     * 是否上报多维
     */
    private int isMultiIntention;

    /**
     * 拉取端
     */
    private String provider;

    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * Kept as a string beside exposureTime. Neither is computed here, so a duration must be worked
     * out before setExposureDuration is called.
     */
    private String exposureDuration;
    /**
     * One of three package-name fields, along with appPackageName and callingPackage. Each is set
     * on its own, and none is copied into another.
     */
    private String packageName;

    /**
     * 页面名称
     */
    private String pageName;

    /**
     * 鉴权结果
     */
    private String isAuth;

    /**
     * 是否取到到达站
     */
    private String hasDestStation;

    /**
     * 是否取到检票口
     */
    private String hasTicketGate;

    /**
     * 是否取到座位号
     */
    private String hasSeatNo;

    /**
     * 业务UID
     */
    private String traceUID;

    /**
     * 会话ID（防重）
     */
    private String sessionID;

    /**
     * 曝光时间
     */
    private String exposureTime;

    /***********************************************火车票start*****************************************************************/

    /**
     * 用户类型
     */
    private int userType;

    /**
     * 车次
     */
    private String trainNo;

    /**
     * 出发时间
     */
    private String departTime;

    /**
     * 出发日期
     */
    private String departDate;

    /**
     * 出发站
     */
    private String departStation;

    /**
     * 到达站
     */
    private String destStation;

    /***********************************************火车票end*****************************************************************/
    String callingPackage;

    /**
     * 消失类型
     */
    private int disappearType;

    /**
     * A plain accessor-backed field. Like the other fields, it stays null until its setter runs.
     */
    private String channelID;
    /**
     * Distinct from departDate. Setting one leaves the other unchanged, so a caller that needs
     * both must set both.
     */
    private String trainDate;
    /**
     * destTime and destDate are separate strings with no format check, so combining them into one
     * instant is left to the reader.
     */
    private String destTime;
    private String destDate;

    /**
     * 来源
     */
    private String ticketFrom;

    /**
     * 服务端拉取数据类型
     */
    private int cardSeries;

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * Declared after its accessors. Java permits this because instance fields can be referenced
     * from methods anywhere in the class body.
     */
    private String appPackageName;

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

    public String getBusinessSubType() {
        return businessSubType;
    }

    public void setBusinessSubType(String businessSubType) {
        this.businessSubType = businessSubType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public void setCallingPackage(String callingPackage) {
        this.callingPackage = callingPackage;
    }

    /**
     * Reads 0 when never set, which cannot be told apart from an explicit series value of 0.
     */
    public int getCardSeries() {
        return cardSeries;
    }

    public void setCardSeries(int cardSeries) {
        this.cardSeries = cardSeries;
    }

    public String getCardSize() {
        return cardSize;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getDestDate() {
        return destDate;
    }

    public void setDestDate(String destDate) {
        this.destDate = destDate;
    }

    public String getDestStation() {
        return destStation;
    }

    public void setDestStation(String destStation) {
        this.destStation = destStation;
    }

    public String getDestTime() {
        return destTime;
    }

    public void setDestTime(String destTime) {
        this.destTime = destTime;
    }

    /**
     * A primitive int with no range check. Any value the caller sets is returned unchanged, and 0
     * when unset.
     */
    public int getDisappearType() {
        return disappearType;
    }

    public void setDisappearType(int disappearType) {
        this.disappearType = disappearType;
    }

    public String getExposureDuration() {
        return exposureDuration;
    }

    public void setExposureDuration(String exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public String getHasDestStation() {
        return hasDestStation;
    }

    public void setHasDestStation(String hasDestStation) {
        this.hasDestStation = hasDestStation;
    }

    public String getHasSeatNo() {
        return hasSeatNo;
    }

    public void setHasSeatNo(String hasSeatNo) {
        this.hasSeatNo = hasSeatNo;
    }

    public String getHasTicketGate() {
        return hasTicketGate;
    }

    public void setHasTicketGate(String hasTicketGate) {
        this.hasTicketGate = hasTicketGate;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * An int rather than a boolean. The bean does not restrict it to 0 and 1.
     */
    public int getIsMultiIntention() {
        return isMultiIntention;
    }

    public void setIsMultiIntention(int isMultiIntention) {
        this.isMultiIntention = isMultiIntention;
    }

    public String getIsOperCard() {
        return isOperCard;
    }

    public void setIsOperCard(String isOperCard) {
        this.isOperCard = isOperCard;
    }

    public String getIsSuanYaInstall() {
        return isSuanYaInstall;
    }

    public void setIsSuanYaInstall(String isSuanYaInstall) {
        this.isSuanYaInstall = isSuanYaInstall;
    }

    public int getMultiCardType() {
        return multiCardType;
    }

    public void setMultiCardType(int multiCardType) {
        this.multiCardType = multiCardType;
    }

    public int getMultiType() {
        return multiType;
    }

    public void setMultiType(int multiType) {
        this.multiType = multiType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * reportCode and type are independent ints, so setting one leaves the other unchanged.
     */
    public int getReportCode() {
        return reportCode;
    }

    public void setReportCode(int reportCode) {
        this.reportCode = reportCode;
    }

    public String getServiceUID() {
        return serviceUID;
    }

    public void setServiceUID(String serviceUID) {
        this.serviceUID = serviceUID;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Spelled with a capital ID. Copying a value from NewTicketInfo.getSessionId needs an explicit
     * call, because the accessor names differ.
     */
    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getTicketFrom() {
        return ticketFrom;
    }

    public void setTicketFrom(String ticketFrom) {
        this.ticketFrom = ticketFrom;
    }

    public String getTraceUID() {
        return traceUID;
    }

    public void setTraceUID(String traceUID) {
        this.traceUID = traceUID;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    /**
     * Reads the package-private type field, which same-package code may also have written
     * directly.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Declared at the end of the class but used by getIsOperCard and setIsOperCard above, which
     * Java allows.
     */
    private String isOperCard;
}
