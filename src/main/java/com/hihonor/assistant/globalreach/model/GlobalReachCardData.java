/*
 * Carries the data of one card entry for several display surfaces, grouping text beans for the
 * always-on display, capsule, card, ear and notification views with icon, colour, countdown,
 * detail-link and order fields, each behind a plain getter and setter. Three methods derive
 * values: getColorType maps the colour info to a type string through ResourcePalette,
 * isMiniProgram tests dataSource, and equalsCountDownInfo compares this card's planned countdown
 * end with another card's. Primitive fields such as progress, status and createTime read as 0
 * until set, object and String fields read as null, and each derived method checks for null before
 * it dereferences a field.
 */
package com.hihonor.assistant.globalreach.model;

import android.text.TextUtils;

import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;

public class GlobalReachCardData {
    /**
     * AOD展示文案内容
     */
    private AodTextBean aodText;
    private String bestSize;
    private String booth;
    /**
     * 业务扩展消息
     */
    private BusinessExtraBean businessExtra;
    private String businessId;
    /**
     * A String, while status and progressStatus are ints; the three are separate fields and
     * setting one never changes the others.
     */
    private String businessStatus;
    private String businessType;
    private CapsuleInfo capsuleInfo;
    /**
     * 胶囊展示文案内容
     */
    private CapsuleTextBean capsuleText;
    /**
     * An int, so it reads as 0 until set and has no null state.
     */
    private int cardSizeSupport;

    /**
     * 卡片展示文案内容
     */
    private CardTextBean cardText;
    /**
     * The only input of getColorType; while it is null that method returns "0" without calling
     * ResourcePalette.
     */
    private ColorInfo color;
    private String dynamicInstanceId;
    private EarTextBean earText;
    private String haOperateContent;
    private String haOperateContentEX;
    private IconInfo iconInfo;
    private CardMaterialInfo materialInfo;
    /**
     * 美团信息
     */
    private MeiTuanCardData.MeiTuanWatchParamBean meiTuanWatchParam;
    /**
     * 通知栏展示文案内容
     */
    private NotificationTextBean notificationText;
    private String orderDataSource;
    private String orderNo;
    /**
     * Stored as given with no range check in this class; any int, including a negative one, is
     * accepted, and progressNode is tracked separately.
     */
    private int progress;
    /**
     * progressNode - 进度节点
     */
    private int progressNode;

    private int progressStatus;
    private int remindType;

    private int status;
    private String statusDesc;
    private WatchCommonData watchCommonData;
    private String version;

    /**
     * isMiniProgram compares this with "2", so only that exact string marks the card as a mini
     * program; "02", " 2" or null do not.
     */
    private String dataSource;
    private String degreeLevel;
    private LinkInteraction detailPage;
    private String endTime;
    private int errorCode;
    /**
     * 失败原因
     */
    private int failReason;
    /**
     * Read by equalsCountDownInfo; a null here makes that method return false for any argument.
     */
    private CountDownInfo countDownInfo;

    /**
     * A primitive long, so an unset creation time reads as 0 rather than null.
     */
    private long createTime;
    private String itemTypeId;
    private String packageName;

    private String url;

    /**
     * Returns "0" when no colour info is present; otherwise passes the template colour from the
     * ColorInfo to ResourcePalette.checkColorType and returns whatever string it gives back.
     */
    public String getColorType() {
        if (color == null) {
            return "0";
        }
        return ResourcePalette.checkColorType(color.getTemplateColor());
    }

    /**
     * TextUtils.equals treats two nulls as equal and one null as unequal, so a null dataSource
     * yields false instead of throwing; for example "2" gives true, while "1" or null give false.
     */
    public boolean isMiniProgram() {
        return TextUtils.equals(getDataSource(), "2");
    }

    /**
     * Returns false whenever either side lacks countdown info, so two cards that both have none
     * are not treated as equal; only when both are present does it compare their planned end
     * times, e.g. 1000 against 1000 gives true, and 1000 against an argument with no countdown
     * gives false.
     */
    public boolean equalsCountDownInfo(GlobalReachCardData cardData) {
        if (cardData == null || cardData.getCountDownInfo() == null) {
            return false;
        }
        // Checked after the argument and through the getter, so the direct field access on the
        // next statement cannot meet a null.
        if (getCountDownInfo() == null) {
            return false;
        }
        // Compares the two planEndTime values with ==, reading this.countDownInfo directly because
        // the check above already ruled out null.
        return this.countDownInfo.getPlanEndTime() == cardData.getCountDownInfo().getPlanEndTime();
    }

    @Override
    public String toString() {
        // Lists most fields, among them layout, which is declared just below, but leaves out
        // others such as orderNo, url, status, progressStatus and detailPage; nested objects print
        // through their own toString and null ones print as null.
        return "{" + "businessType='" + businessType + '\'' + ", createTime=" + createTime + ", errorCode="
                + errorCode + ", failReason=" + failReason + ", itemTypeId='" + itemTypeId + ", packageName='"
                + packageName + '\'' + ", progress=" + progress + ", businessStatus=" + businessStatus
                + ", businessExtra=" + businessExtra + "watchData=" + watchCommonData + ", version='" + version + '\''
                + ", layout='" + layout + '\'' + ", aodText=" + aodText + ", capsuleText=" + capsuleText
                + ", cardText=" + cardText + ", notificationText=" + notificationText + ", iconInfo=" + iconInfo
                + ", color=" + color + ", dynamicInstanceId='" + dynamicInstanceId + '\'' + ", businessId='"
                + businessId + '\'' + ", degreeLevel='" + degreeLevel + '\'' + ", statusDesc='" + statusDesc + '\''
                + ", endTime='" + endTime + '\'' + ", progressNode=" + progressNode + ", orderDataSource='"
                + orderDataSource + '\'' + ", dataSource='" + dataSource + '\'' + ", booth='" + booth + '\''
                + ", remindType=" + remindType + ", cardSizeSupport=" + cardSizeSupport + ", countDownInfo="
                + countDownInfo + '}';
    }

    /**
     * Declared after toString, which Java allows, since a method may read a field declared later
     * in the class.
     */
    private String layout;

    public String getDataSource() {
        return dataSource;
    }

    public String getDegreeLevel() {
        return degreeLevel;
    }

    public LinkInteraction getDetailPage() {
        return detailPage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getFailReason() {
        return failReason;
    }

    public String getOrderDataSource() {
        return orderDataSource;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getRemindType() {
        return remindType;
    }

    public WatchCommonData getWatchCommonData() {
        return watchCommonData;
    }

    /**
     * isMiniProgram reads dataSource through the getter on every call, so a new value here changes
     * its result at once with no cached state to refresh.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    public void setDetailPage(LinkInteraction detailPage) {
        this.detailPage = detailPage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public void setOrderDataSource(String orderDataSource) {
        this.orderDataSource = orderDataSource;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setWatchCommonData(WatchCommonData watchCommonData) {
        this.watchCommonData = watchCommonData;
    }

    public String getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(String itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public int getProgressNode() {
        return progressNode;
    }

    public void setProgressNode(int progressNode) {
        this.progressNode = progressNode;
    }

    /**
     * A static nested holder, so it can be built without an enclosing card instance; it keeps only
     * an image URL and a name with no checks.
     */
    public static class CapsuleInfo {
        private String imageUrl;
        private String name;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public AodTextBean getAodText() {
        return aodText;
    }

    public void setAodText(AodTextBean aodText) {
        this.aodText = aodText;
    }

    public String getBestSize() {
        return bestSize;
    }

    public void setBestSize(String bestSize) {
        this.bestSize = bestSize;
    }

    public String getBooth() {
        return booth;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

    public BusinessExtraBean getBusinessExtra() {
        return businessExtra;
    }

    public void setBusinessExtra(BusinessExtraBean businessExtra) {
        this.businessExtra = businessExtra;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public CapsuleInfo getCapsuleInfo() {
        return capsuleInfo;
    }

    public void setCapsuleInfo(CapsuleInfo capsuleInfo) {
        this.capsuleInfo = capsuleInfo;
    }

    public CapsuleTextBean getCapsuleText() {
        return capsuleText;
    }

    public void setCapsuleText(CapsuleTextBean capsuleText) {
        this.capsuleText = capsuleText;
    }

    public int getCardSizeSupport() {
        return cardSizeSupport;
    }

    public void setCardSizeSupport(int cardSizeSupport) {
        this.cardSizeSupport = cardSizeSupport;
    }

    public CardTextBean getCardText() {
        return cardText;
    }

    public void setCardText(CardTextBean cardText) {
        this.cardText = cardText;
    }

    public ColorInfo getColor() {
        return color;
    }

    /**
     * getColorType reads this field on each call, so setting a new ColorInfo needs no other
     * derived value updated.
     */
    public void setColor(ColorInfo color) {
        this.color = color;
    }

    public String getDynamicInstanceId() {
        return dynamicInstanceId;
    }

    public void setDynamicInstanceId(String dynamicInstanceId) {
        this.dynamicInstanceId = dynamicInstanceId;
    }

    public EarTextBean getEarText() {
        return earText;
    }

    public void setEarText(EarTextBean earText) {
        this.earText = earText;
    }

    public String getHaOperateContent() {
        return haOperateContent;
    }

    public void setHaOperateContent(String haOperateContent) {
        this.haOperateContent = haOperateContent;
    }

    public String getHaOperateContentEX() {
        return haOperateContentEX;
    }

    public void setHaOperateContentEX(String haOperateContentEX) {
        this.haOperateContentEX = haOperateContentEX;
    }

    public IconInfo getIconInfo() {
        return iconInfo;
    }

    public void setIconInfo(IconInfo iconInfo) {
        this.iconInfo = iconInfo;
    }

    public CardMaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(CardMaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public MeiTuanCardData.MeiTuanWatchParamBean getMeiTuanWatchParam() {
        return meiTuanWatchParam;
    }

    public void setMeiTuanWatchParam(MeiTuanCardData.MeiTuanWatchParamBean meiTuanWatchParam) {
        this.meiTuanWatchParam = meiTuanWatchParam;
    }

    public NotificationTextBean getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(NotificationTextBean notificationText) {
        this.notificationText = notificationText;
    }

    public CountDownInfo getCountDownInfo() {
        return countDownInfo;
    }

    /**
     * Setting null makes equalsCountDownInfo return false against any other card, and also makes
     * this card fail that check when it is passed as the argument.
     */
    public void setCountDownInfo(CountDownInfo countDownInfo) {
        this.countDownInfo = countDownInfo;
    }
}
