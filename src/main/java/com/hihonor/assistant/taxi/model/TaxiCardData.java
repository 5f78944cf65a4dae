/*
 * Holds the state of one taxi card as a plain mutable bean: text fields, order and progress
 * numbers, and a few flags, each read and written through its own getter and setter. No method
 * checks or converts a value, so nulls, empty strings and any int are stored as given. Nothing is
 * synchronized, so an instance shared across threads needs outside locking for its changes to be
 * seen.
 */
package com.hihonor.assistant.taxi.model;

public class TaxiCardData {
    /**
     * String fields start as null until set, and toString prints an unset one as 'null'.
     */
    private String buttonDesc;
    private String carColor;
    private String carType;
    private String content;
    private String cpCode;
    private String deepLink;
    private String degreeLevel;
    private String des;
    private String desc1;
    private String dynamicInstanceId;
    private String earPhoneContent;
    private String indoorNavigationInfo;
    /**
     * Boolean flags start as false until set.
     */
    private boolean isDarkMode;
    private boolean isRefreshStaticCard;
    private boolean isRightLayout;
    private boolean isUpdateData;
    private String itemTypeId;
    private String notificationTitle;
    private String orderNo;
    /**
     * Numeric fields start at 0, so an unset orderStatus, progress or userId cannot be told apart
     * from one set to 0.
     */
    private int orderStatus;
    private String packageName;
    private int progress;
    private int progressStatus;
    private int protocol;
    private String provider;
    private String shortContent;
    private String shortTitle;
    private String ticker;
    private String title;
    private int userId;

    /**
     * Builds the text by concatenation in a fixed field order. Booleans and userId are wrapped in
     * quotes like strings, so a userId of 7 prints as userId='7' while protocol prints bare, as
     * protocol=0 when unset.
     */
    public String toString() {
        return "TaxiCardData{cpCode='" + this.cpCode + "', packageName='" + this.packageName + "', itemTypeId='" + this.itemTypeId + "', orderNo='" + this.orderNo + "', protocol=" + this.protocol + ", orderStatus=" + this.orderStatus + ", title='" + this.title + "', des='" + this.des + "', shortContent='" + this.shortContent + "', progress=" + this.progress + ", progressStatus=" + this.progressStatus + ", desc1='" + this.desc1 + "', earPhoneContent='" + this.earPhoneContent + "', notificationTitle='" + this.notificationTitle + "', buttonDesc='" + this.buttonDesc + "', deepLink='" + this.deepLink + "', carColor='" + this.carColor + "', carType='" + this.carType + "', ticker='" + this.ticker + "', content='" + this.content + "', shortTitle='" + this.shortTitle + "', dynamicInstanceId='" + this.dynamicInstanceId + "', isDarkMode='" + this.isDarkMode + "', isRightLayout='" + this.isRightLayout + "', degreeLevel='" + this.degreeLevel + "', isUpdateData='" + this.isUpdateData + "', provider='" + this.provider + "', indoorNavigationInfo='" + this.indoorNavigationInfo + "', isRefreshStaticCard='" + this.isRefreshStaticCard + "', userId='" + this.userId + "'}";
    }

    public String getCpCode() {
        return this.cpCode;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getItemTypeId() {
        return this.itemTypeId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public int getOrderStatus() {
        return this.orderStatus;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDes() {
        return this.des;
    }

    public String getShortContent() {
        return this.shortContent;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getProgressStatus() {
        return this.progressStatus;
    }

    public String getDesc1() {
        return this.desc1;
    }

    public String getEarPhoneContent() {
        return this.earPhoneContent;
    }

    public String getNotificationTitle() {
        return this.notificationTitle;
    }

    public String getButtonDesc() {
        return this.buttonDesc;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getCarColor() {
        return this.carColor;
    }

    public String getCarType() {
        return this.carType;
    }

    public String getTicker() {
        return this.ticker;
    }

    public String getContent() {
        return this.content;
    }

    public String getShortTitle() {
        return this.shortTitle;
    }

    public String getDynamicInstanceId() {
        return this.dynamicInstanceId;
    }

    public String getDegreeLevel() {
        return this.degreeLevel;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getIndoorNavigationInfo() {
        return this.indoorNavigationInfo;
    }

    /**
     * Reads the flag that setRefreshStaticCard writes; it is false on a new instance.
     */
    public boolean isRefreshStaticCard() {
        return this.isRefreshStaticCard;
    }

    /**
     * Paired with setUpdateData, whose name drops the "is" prefix of the field.
     */
    public boolean isUpdateData() {
        return this.isUpdateData;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * Setters accept any value, including null, and store it as is, with no side effects on other
     * fields.
     */
    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setItemTypeId(String itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * protocol is not range-checked; any int is kept.
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    /**
     * progress and progressStatus are stored independently, and nothing ties one to the other or
     * bounds progress.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setEarPhoneContent(String earPhoneContent) {
        this.earPhoneContent = earPhoneContent;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setDynamicInstanceId(String dynamicInstanceId) {
        this.dynamicInstanceId = dynamicInstanceId;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    /**
     * Writes isUpdateData; the setter name drops the "is" of the field, matching the isUpdateData
     * getter.
     */
    public void setUpdateData(boolean updateData) {
        this.isUpdateData = updateData;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setIndoorNavigationInfo(String indoorNavigationInfo) {
        this.indoorNavigationInfo = indoorNavigationInfo;
    }

    public void setRefreshStaticCard(boolean refreshStaticCard) {
        this.isRefreshStaticCard = refreshStaticCard;
    }

    /**
     * userId is stored as an int, so toString shows it quoted while getUserId returns the number.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
