/*
 * Holds one account-arrival reminder card. Every field is public and also has a getter and setter,
 * with no checks or conversion. Amounts, statuses and exposure limits are all kept as strings, so
 * any parsing is left to the code that reads them. The links to open on a tap sit in a nested list
 * of package and deep-link pairs.
 */
package com.hihonor.assistant.accountremind.model;

import java.util.List;

/**
 * 到账提醒卡片数据（脑平台从短信中识别的到账信息）
 */
public class AccountRemindCardData {
    /**
     * Kept as raw text. No date format is checked here.
     */
    public String date;
    public String bank;
    public String cardNum;
    /**
     * Amount as text, not a number. It is paired with receiptEyeStatus, just as balance is paired
     * with balanceEyeStatus.
     */
    public String receiptAmount;
    /**
     * Kept as a string; its allowed values are not checked here.
     */
    public String receiptEyeStatus;
    public String balance;
    public String balanceEyeStatus;
    public String description;
    public String iconUrl;
    public String materialId;
    /**
     * These four limits stay strings. A caller that compares them must parse them and handle null
     * or non-numeric text.
     */
    public String maxDestExposureCount;
    public String maxDestExposureTime;
    public String maxHiboardExposureCount;
    public String maxHiboardExposureTime;
    /**
     * False until set. Its setter is setShowArrow, and its getter shares the field's name.
     */
    public boolean isShowArrow;
    /**
     * Null until set. The setter stores the list it is given and the getter returns that same
     * object, so changes through either side are shared.
     */
    public List<LinkInfo> linkList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getReceiptEyeStatus() {
        return receiptEyeStatus;
    }

    public void setReceiptEyeStatus(String receiptEyeStatus) {
        this.receiptEyeStatus = receiptEyeStatus;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceEyeStatus() {
        return balanceEyeStatus;
    }

    public void setBalanceEyeStatus(String balanceEyeStatus) {
        this.balanceEyeStatus = balanceEyeStatus;
    }

    /**
     * Returns the description field, the one that setDescription writes.
     */
    public String getDesription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaxDestExposureCount() {
        return maxDestExposureCount;
    }

    public void setMaxDestExposureCount(String maxDestExposureCount) {
        this.maxDestExposureCount = maxDestExposureCount;
    }

    public String getMaxDestExposureTime() {
        return maxDestExposureTime;
    }

    public void setMaxDestExposureTime(String maxDestExposureTime) {
        this.maxDestExposureTime = maxDestExposureTime;
    }

    public String getMaxHiboardExposureCount() {
        return maxHiboardExposureCount;
    }

    public void setMaxHiboardExposureCount(String maxHiboardExposureCount) {
        this.maxHiboardExposureCount = maxHiboardExposureCount;
    }

    public String getMaxHiboardExposureTime() {
        return maxHiboardExposureTime;
    }

    public void setMaxHiboardExposureTime(String maxHiboardExposureTime) {
        this.maxHiboardExposureTime = maxHiboardExposureTime;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public List<LinkInfo> getLinkList() {
        return linkList;
    }

    public void setLinkList(List<LinkInfo> linkList) {
        this.linkList = linkList;
    }

    /**
     * 点击卡片可拉起的应用：深链（_AMOUNT_ 替换为到账金额）和包名
     */
    public static class LinkInfo {
        /**
         * Both fields are public and null until set. Nothing here checks that the deep link or
         * package is present.
         */
        public String deepLink;
        public String pkgName;

        public String getDeepLink() {
            return deepLink;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }
}
