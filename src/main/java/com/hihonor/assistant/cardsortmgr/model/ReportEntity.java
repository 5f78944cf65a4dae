/*
 * Holds one report record for a card as a flat set of text fields. They cover the card itself, its
 * business, user actions on it, failure and removal reasons, combining details and several
 * prebuilt report content strings. Every field is a String, including times, durations, counts and
 * yes/no style values. No accessor converts or checks what it is given, so a field never set reads
 * back as null. The private fields are reached through getters and setters that store and return
 * the value unchanged, while uiMode and cardDisplayType are public with no accessors.
 */
package com.hihonor.assistant.cardsortmgr.model;

public class ReportEntity {
    /**
     * No constructor is declared, so a new instance starts with every field null and is filled in
     * one setter at a time.
     */
    private String serviceUID; //mosaic卡片服务ID
    private String packageName; //当前合并卡服务所有包名
    private String business; //业务类型
    private String businessType; //业务类型
    private String businessSubType; //业务类型
    private String businessId; //该卡片内的唯一标识信息
    private String status; //分类下运营策略
    private String cardId;  //合并卡ID
    private String cardType; //卡片类型
    private String cardSize; //卡片大小
    /**
     * Kept as text, whereas ReportExposureBean holds its zOrder as an int, so a value moved
     * between them must be converted.
     */
    private String zOrder; //卡片层级
    private String cardAction; //卡片行为
    /**
     * Despite the is prefix this is a String, not a boolean; getIsAuth and setIsAuth pass the text
     * through untouched, so comparisons must be on string values.
     */
    private String isAuth; //卡片授权
    private String operation; //扩展行为
    private String clickArea; //点击区域
    private String slideType; //滑动类型
    /**
     * uiMode and cardDisplayType are public with no getter or setter, so they are read and
     * assigned directly, unlike the other fields here.
     */
    public String uiMode; //模式
    public String cardDisplayType; //展示类型
    private String cardSeries; //卡片序列号
    private String pageName; //页面名字
    /**
     * exposureTime and exposureDuration are stored as text with no format enforced; any parsing
     * into numbers has to be done by the reader.
     */
    private String exposureTime; //卡片展示域被第一次主动关闭的时间
    private String exposureDuration; //固定间隔曝光时长
    private String failureReason; //卡片刷新失败原因
    private String renderFailedReason; //卡片渲染失败原因
    private String removeReason; //卡片删除原因
    private String removeType; //卡片被删除
    private String disappearType; //卡片消失的原因
    /**
     * A count kept as a String, so arithmetic on it needs parsing first.
     */
    private String display; //卡片曝光次数
    private String combineBy; //合并因子
    private String userType; //用户类型(卡片感)
    private String multiType; //子卡类型
    /**
     * Its setter takes a parameter named cardOrder, and that value is what lands in this field.
     */
    private String spitLayer; //事件Id//列表顺序
    private String cardTypeList; //生活服务卡片类型集合
    private String multiCardType; //生活服务子服务区分
    private String combineStyle; //生活服务合并样式
    private String combineFloor; //生活服务合并楼层
    private String trigger; //生活服务合并来源
    private String triggerType; //触发类型
    /**
     * The report content strings come as three pairs, a plain one and a FromDisplay one, plus a
     * lone EX string. Each member of a pair has its own setter, so filling one leaves the other
     * null.
     */
    private String reportHAComcLizeContent;//聚合后卡片维度
    private String reportHAComcLizeContentFromDisplay;//聚合后卡片维度（展现维度）
    private String reportHADailyOperateContent; //拼接后事件维度

    /**
     * These accessors sit above the field they use; Java resolves fields anywhere in the class
     * body, so the order has no effect.
     */
    public void setReportHAOperateContentEX(String reportHAOperateContentEX) {
        this.reportHAOperateContentEX = reportHAOperateContentEX;
    }

    public String getReportHAOperateContentEX() {
        return reportHAOperateContentEX;
    }

    /**
     * Unlike the other report content fields it is declared after its accessors, and it has no
     * FromDisplay partner.
     */
    private String reportHAOperateContentEX;//原始意图维度
    private String reportHADailyOperateContentFromDisplay; //拼接后事件维度（展现维度）
    private String reportHAOperateContent;//原始意图维度
    private String reportHAOperateContentFromDisplay;//原始意图维度（展现维度）
    /**
     * Stored as text; nothing here checks it against the values listed in its comment.
     */
    private String isMultiIntention; //multiIntentProperty单多意图 0/1/2（更新卡片时判断）
    private String appPackageName; //娱乐类服务包名
    private String isOperCard; //是否为可运营卡片 MixedDataEx定义
    private String provider; //数据提供方 kkbox omos
    private String preset; //是否允许缓存 MixedDataEx定义
    private String sessionID; //hapds定义
    private String channelID; //hapds定义
    /**
     * The ID suffixes keep uppercase ID, so the accessors are getSessionID, getChannelID,
     * getTraceUID and getServiceUID.
     */
    private String traceUID; //标识意图下云侧认为是同一个意图的聚合集
    private String cityCode; //当前查询时的城市code
    private String negFeedbackEffect; //正反馈后本次点击生效维度
    private String receiveTime; //卡片组件接收时间
    /**
     * Text, whereas IntentItem keeps its endTime as a long, so copying one into the other needs a
     * conversion.
     */
    private String endTime; //卡片展示停止时间

    /**
     * Getters return the stored reference as is; a field never set gives null, so callers building
     * a report should null-check before use.
     */
    public String getAppPackageName() {
        return appPackageName;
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

    public String getCardAction() {
        return cardAction;
    }

    public String getCardId() {
        return cardId;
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

    public String getCardTypeList() {
        return cardTypeList;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getClickArea() {
        return clickArea;
    }

    public String getCombineBy() {
        return combineBy;
    }

    public String getCombineFloor() {
        return combineFloor;
    }

    public String getCombineStyle() {
        return combineStyle;
    }

    public String getDisappearType() {
        return disappearType;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Returns whatever string setEndTime stored, with no conversion to a number.
     */
    public String getEndTime() {
        return endTime;
    }

    public String getExposureDuration() {
        return exposureDuration;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public String getFailureReason() {
        return failureReason;
    }

    /**
     * Returns the stored text; a caller wanting a boolean must interpret it, and null comes back
     * when it was never set.
     */
    public String getIsAuth() {
        return isAuth;
    }

    public String getIsMultiIntention() {
        return isMultiIntention;
    }

    public String getIsOperCard() {
        return isOperCard;
    }

    public String getMultiCardType() {
        return multiCardType;
    }

    public String getMultiType() {
        return multiType;
    }

    public String getNegFeedbackEffect() {
        return negFeedbackEffect;
    }

    public String getOperation() {
        return operation;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPreset() {
        return preset;
    }

    public String getProvider() {
        return provider;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getRemoveReason() {
        return removeReason;
    }

    public String getRemoveType() {
        return removeType;
    }

    public String getRenderFailedReason() {
        return renderFailedReason;
    }

    /**
     * Each FromDisplay getter below reads its own separate field, not a view of the matching plain
     * field.
     */
    public String getReportHAComcLizeContent() {
        return reportHAComcLizeContent;
    }

    public String getReportHAComcLizeContentFromDisplay() {
        return reportHAComcLizeContentFromDisplay;
    }

    public String getReportHADailyOperateContent() {
        return reportHADailyOperateContent;
    }

    public String getReportHADailyOperateContentFromDisplay() {
        return reportHADailyOperateContentFromDisplay;
    }

    public String getReportHAOperateContent() {
        return reportHAOperateContent;
    }

    public String getReportHAOperateContentFromDisplay() {
        return reportHAOperateContentFromDisplay;
    }

    public String getServiceUID() {
        return serviceUID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSlideType() {
        return slideType;
    }

    public String getSpitLayer() {
        return spitLayer;
    }

    public String getStatus() {
        return status;
    }

    public String getTraceUID() {
        return traceUID;
    }

    public String getTrigger() {
        return trigger;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Named getzOrder with a lowercase z, matching setzOrder and ReportExposureBean's getter, so a
     * search for getZOrder finds nothing.
     */
    public String getzOrder() {
        return zOrder;
    }

    /**
     * Setters store the argument with no validation; null is accepted and the last call wins.
     */
    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessSubType(String businessSubType) {
        this.businessSubType = businessSubType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCardAction(String cardAction) {
        this.cardAction = cardAction;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardSeries(String cardSeries) {
        this.cardSeries = cardSeries;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeList(String cardTypeList) {
        this.cardTypeList = cardTypeList;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public void setCombineBy(String combineBy) {
        this.combineBy = combineBy;
    }

    public void setCombineFloor(String combineFloor) {
        this.combineFloor = combineFloor;
    }

    public void setCombineStyle(String combineStyle) {
        this.combineStyle = combineStyle;
    }

    public void setDisappearType(String disappearType) {
        this.disappearType = disappearType;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Accepts any string, including null or an empty string, and overwrites the earlier value.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExposureDuration(String exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Stores whatever text is passed; values outside those in the field's comment are not
     * rejected.
     */
    public void setIsMultiIntention(String isMultiIntention) {
        this.isMultiIntention = isMultiIntention;
    }

    public void setIsOperCard(String isOperCard) {
        this.isOperCard = isOperCard;
    }

    public void setMultiCardType(String multiCardType) {
        this.multiCardType = multiCardType;
    }

    public void setMultiType(String multiType) {
        this.multiType = multiType;
    }

    public void setNegFeedbackEffect(String negFeedbackEffect) {
        this.negFeedbackEffect = negFeedbackEffect;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Like setIsOperCard, it takes text rather than a boolean, so callers decide the
     * representation.
     */
    public void setPreset(String preset) {
        this.preset = preset;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRemoveReason(String removeReason) {
        this.removeReason = removeReason;
    }

    public void setRemoveType(String removeType) {
        this.removeType = removeType;
    }

    public void setRenderFailedReason(String renderFailedReason) {
        this.renderFailedReason = renderFailedReason;
    }

    public void setReportHAComcLizeContent(String reportHAComcLizeContent) {
        this.reportHAComcLizeContent = reportHAComcLizeContent;
    }

    /**
     * The parameter is named reportFromDisplay, as in the other two FromDisplay setters, and the
     * assignment omits this. because no field shares that name.
     */
    public void setReportHAComcLizeContentFromDisplay(String reportFromDisplay) {
        reportHAComcLizeContentFromDisplay = reportFromDisplay;
    }

    public void setReportHADailyOperateContent(String reportHADailyOperateContent) {
        this.reportHADailyOperateContent = reportHADailyOperateContent;
    }

    public void setReportHADailyOperateContentFromDisplay(String reportFromDisplay) {
        reportHADailyOperateContentFromDisplay = reportFromDisplay;
    }

    public void setReportHAOperateContent(String reportHAOperateContent) {
        this.reportHAOperateContent = reportHAOperateContent;
    }

    public void setReportHAOperateContentFromDisplay(String reportFromDisplay) {
        reportHAOperateContentFromDisplay = reportFromDisplay;
    }

    public void setServiceUID(String serviceUID) {
        this.serviceUID = serviceUID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setSlideType(String slideType) {
        this.slideType = slideType;
    }

    /**
     * The cardOrder parameter is stored into spitLayer; the names differ but it is a plain
     * assignment.
     */
    public void setSpitLayer(String cardOrder) {
        spitLayer = cardOrder;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTraceUID(String traceUID) {
        this.traceUID = traceUID;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Pairs with getzOrder and stores the text unchanged.
     */
    public void setzOrder(String zOrder) {
        this.zOrder = zOrder;
    }
}
