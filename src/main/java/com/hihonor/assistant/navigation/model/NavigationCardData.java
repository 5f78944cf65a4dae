/*
 * Mutable record of one navigation card: identifiers such as package name, item type, service UID,
 * provider and dynamic instance ID, the int fields status, userId and bwalkFlag, an icon string,
 * and the nested CommonCardBean with the card's content. Accessors store and return values
 * directly, with no validation; int fields start at 0 and object fields at null. toString is the
 * only logic, producing a one-line description of the card.
 */
package com.hihonor.assistant.navigation.model;

public class NavigationCardData {
    private int bwalkFlag;
    private CommonCardBean commonCardBean;
    private String cpCode;
    private String degreeLevel;
    private String dynamicInstanceId;
    private String icon;
    private String itemTypeId;
    private String packageName;
    private String provider;
    private String serviceUid;
    private int status;
    private int userId;
    private String wordLight;

    /**
     * Null object fields print as the text null; commonCardBean prints through Object.toString
     * since CommonCardBean does not override it, and userId is labelled uid, so output never
     * contains the word userId. For example, an icon of 1200 characters appears as icon='1200' and
     * a null icon as icon='0'.
     */
    @Override
    public String toString() {
        // the icon itself is not printed, only its length
        return "NavigationCardData{cpCode='" + this.cpCode + '\'' + ", packageName='" + this.packageName + '\'' + ", itemTypeId='" + this.itemTypeId + '\'' + ", status=" + this.status + ", commonCardBean=" + this.commonCardBean + ", degreeLevel='" + this.degreeLevel + '\'' + ", bwalkFlag=" + this.bwalkFlag + ", icon='" + (this.icon == null ? 0 : this.icon.length()) + '\'' + ", wordLight='" + this.wordLight + '\'' + ", serviceUid='" + this.serviceUid + '\'' + ", provider='" + this.provider + '\'' + ", dynamicInstanceId='" + this.dynamicInstanceId + '\'' + ", uid='" + this.userId + '\'' + '}';
    }

    public String getCpCode() {
        return this.cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getItemTypeId() {
        return this.itemTypeId;
    }

    public void setItemTypeId(String itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the nested bean itself, so changes made through it show up in this card's data.
     */
    public CommonCardBean getCommonCardBean() {
        return this.commonCardBean;
    }

    public void setCommonCardBean(CommonCardBean commonCardBean) {
        this.commonCardBean = commonCardBean;
    }

    public String getDegreeLevel() {
        return this.degreeLevel;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    public int getBwalkFlag() {
        return this.bwalkFlag;
    }

    public void setBwalkFlag(int bwalkFlag) {
        this.bwalkFlag = bwalkFlag;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWordLight() {
        return this.wordLight;
    }

    public void setWordLight(String wordLight) {
        this.wordLight = wordLight;
    }

    public String getServiceUid() {
        return this.serviceUid;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getDynamicInstanceId() {
        return this.dynamicInstanceId;
    }

    public void setDynamicInstanceId(String dynamicInstanceId) {
        this.dynamicInstanceId = dynamicInstanceId;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
