/*
 * Holds the data for one taxi card as a mutable bean that other code fills through setters and
 * reads through getters. No constructor or initializer sets any field, so each starts at its Java
 * default: null for strings, 0 for ints and false for booleans. No setter checks or converts its
 * argument, so whatever is passed, null included, is stored as given and returned unchanged by the
 * matching getter. toString puts every field on one line, in a fixed order, for logging.
 */
package com.hihonor.assistant.retail.business.intelligenttravel.model;

/**
 * 出租车卡片数据信息
 *
 */

public class TaxiCardData {
    private String cpCode;
    private String packageName;
    private String itemTypeId;
    private String orderNo;
    /**
     * protocol is a plain int, as are orderStatus, progress and progressStatus below, so a value
     * that was never set reads as 0 and cannot be told apart from an explicit 0.
     */
    private int protocol;
    private int orderStatus;
    private String title;
    private String des;
    private String shortContent;
    private int progress;
    private int progressStatus;
    private String desc1;
    private String earPhoneContent;
    private String notificationTitle;
    private String buttonDesc;
    private String deepLink;
    private String carColor;
    private String carType;
    private String ticker;
    private String content;
    private String shortTitle;
    private boolean isRightLayout;
    private String dynamicInstanceId;
    private boolean isDarkMode;
    /**
     * A primitive boolean, so it reads false until setUpdateData(true) is called.
     */
    private boolean isUpdateData;
    private String degreeLevel;
    private String provider;

    /**
     * The getters and setters that follow are plain field accessors with no checks, copies or side
     * effects, so setting one field never changes another.
     */
    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(String itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getEarPhoneContent() {
        return earPhoneContent;
    }

    public void setEarPhoneContent(String earPhoneContent) {
        this.earPhoneContent = earPhoneContent;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getDynamicInstanceId() {
        return dynamicInstanceId;
    }

    public void setDynamicInstanceId(String dynamicInstanceId) {
        this.dynamicInstanceId = dynamicInstanceId;
    }

    public String getDegreeLevel() {
        return degreeLevel;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    /**
     * Follows the boolean bean naming pattern: the property is updateData, read with isUpdateData
     * and written with setUpdateData, while the field itself keeps the is prefix.
     */
    public boolean isUpdateData() {
        return isUpdateData;
    }

    public void setUpdateData(boolean updateData) {
        isUpdateData = updateData;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        // String and boolean fields are wrapped in single quotes and int fields are not. A null
        // string prints as 'null' inside the quotes, so an unset field and the literal text null
        // look the same. Every field is written out in full, orderNo and deepLink included, so a
        // logged instance shows all of them.
        return "TaxiCardData{" +
                "cpCode='" + cpCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", itemTypeId='" + itemTypeId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", protocol=" + protocol +
                ", orderStatus=" + orderStatus +
                ", title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", shortContent='" + shortContent + '\'' +
                ", progress=" + progress +
                ", progressStatus=" + progressStatus +
                ", desc1='" + desc1 + '\'' +
                ", earPhoneContent='" + earPhoneContent + '\'' +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", buttonDesc='" + buttonDesc + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", carColor='" + carColor + '\'' +
                ", carType='" + carType + '\'' +
                ", ticker='" + ticker + '\'' +
                ", content='" + content + '\'' +
                ", shortTitle='" + shortTitle + '\'' +
                ", dynamicInstanceId='" + dynamicInstanceId + '\'' +
                ", isDarkMode='" + isDarkMode + '\'' +
                ", isRightLayout='" + isRightLayout + '\'' +
                ", degreeLevel='" + degreeLevel + '\'' +
                ", isUpdateData='" + isUpdateData + '\'' +
                ", provider='" + provider + '\'' +
                '}';
    }
}
