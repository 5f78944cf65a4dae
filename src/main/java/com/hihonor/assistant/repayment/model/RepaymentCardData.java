/*
 * Holds the values shown on a repayment card as a mutable bean. Almost every field is a string,
 * including counts, times and flags, so callers must parse them; only two fields are booleans. The
 * two borrow deeplink getters are the only accessors with logic: they substitute a built-in
 * default when the stored value is null or empty.
 */
package com.hihonor.assistant.repayment.model;

import android.text.TextUtils;

/**
 * 卡片展示数据
 */
public class RepaymentCardData {
    /**
     * 类型
     */
    private String repaymentType;

    /**
     * 银行/信用卡/网贷名称
     */
    private String name;

    /**
     * 截止日期
     */
    private String repaymentDeadline;

    /**
     * 最近使用
     */
    private String recentApps;

    /**
     * 卡片ID
     */
    private String cardNum;

    /**
     * 银行缩写
     */
    private String bankAbbreviation;

    /**
     * 还款倒计时天数
     */
    private String repaymentRemainDate;

    /**
     * 是否需要箭头
     */
    private String showArrow;

    /**
     * 右上角我的还款文案
     */
    private String myRepayment;

    /**
     * 借款按钮文案
     */
    private String borrowText;

    /**
     * 借款跳转地址
     */
    private String borrowMoneyDeeplink;

    /**
     * 借款按钮跳转钱包小额借款地址
     */
    private String walletBorrowMoneyDeeplink;

    /**
     * 出账状态
     */
    private String billStatus;

    /**
     * 最大次数
     */
    private String maxDestExposureCount;

    /**
     * 最大时间
     */
    private String maxDestExposureTime;

    /**
     * 负一屏最大曝光次数
     */
    private String maxHiboardExposureCount;

    /**
     * 负一屏最大曝光时间
     */
    private String maxHiboardExposureTime;

    /**
     * 眼睛状态
     */
    private String eyeStatus;

    /**
     * 各渠道付款图标url
     */
    private String iconUrl;

    /**
     * 是否支持直达
     */
    private String supportFlag;

    /**
     * 是否支持目的直达
     */
    private String supportDestFlag;

    /**
     * 是否点击过隐私查看
     */
    private boolean isClickEye;

    /**
     * 是否支持钱包直达
     */
    private boolean isWalletSupport;

    /**
     * Whenever the field is null or empty, this returns the built-in wallet loan link, so callers
     * never get an empty link; setting "" has the same effect as never setting it.
     */
    public String getWalletBorrowMoneyDeeplink() {
        return TextUtils.isEmpty(walletBorrowMoneyDeeplink)
                ? "wallet://business/loan?cid=eservice&subCid=yoyo&location=Repayment" : walletBorrowMoneyDeeplink;
    }

    /**
     * Same fallback rule as the wallet link: null or empty yields the built-in service-page link,
     * and any other value is returned unchanged.
     */
    public String getBorrowMoneyDeeplink() {
        return TextUtils.isEmpty(borrowMoneyDeeplink)
                ? "servicecardcenter://com.hihonor.servicecenter/kkPage?pageId=KK_PAGE20231028094357094049910&pageType=1&channel=yoyo"
                : borrowMoneyDeeplink;
    }

    /**
     * Only type, name, remaining days and bank abbreviation are printed, so the card number,
     * deadline and links never appear in this string.
     */
    @Override
    public String toString() {
        return "RepaymentCardData{"
                + "repaymentType='"
                + repaymentType
                + '\''
                + ", name='"
                + name
                + '\''
                + ", repaymentRemainDate='"
                + repaymentRemainDate
                + '\''
                + ", bankAbbreviation='"
                + bankAbbreviation
                + '\''
                + '}';
    }

    public String getBankAbbreviation() {
        return bankAbbreviation;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public String getBorrowText() {
        return borrowText;
    }

    /**
     * The card ID is left out of toString output.
     */
    public String getCardNum() {
        return cardNum;
    }

    public String getEyeStatus() {
        return eyeStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The field has no initializer, so this returns false until setIsClickEye(true) is called.
     */
    public boolean getIsClickEye() {
        return isClickEye;
    }

    /**
     * Returned as stored text with no numeric check; a null or non-numeric value reaches the
     * caller unchanged, as do the other exposure limits below.
     */
    public String getMaxDestExposureCount() {
        return maxDestExposureCount;
    }

    public String getMaxDestExposureTime() {
        return maxDestExposureTime;
    }

    public String getMaxHiboardExposureCount() {
        return maxHiboardExposureCount;
    }

    public String getMaxHiboardExposureTime() {
        return maxHiboardExposureTime;
    }

    public String getMyRepayment() {
        return myRepayment;
    }

    public String getName() {
        return name;
    }

    public String getRecentApps() {
        return recentApps;
    }

    public String getRepaymentDeadline() {
        return repaymentDeadline;
    }

    /**
     * The remaining day count is also kept as text, and it is one of the four fields that toString
     * prints.
     */
    public String getRepaymentRemainDate() {
        return repaymentRemainDate;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public String getShowArrow() {
        return showArrow;
    }

    public String getSupportDestFlag() {
        return supportDestFlag;
    }

    public String getSupportFlag() {
        return supportFlag;
    }

    /**
     * False unless setWalletSupport(true) was called; unlike the eye flag, this accessor pair is
     * named isWalletSupport/setWalletSupport.
     */
    public boolean isWalletSupport() {
        return isWalletSupport;
    }

    public void setBankAbbreviation(String bankAbbreviation) {
        this.bankAbbreviation = bankAbbreviation;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * Storing null or an empty string here makes getBorrowMoneyDeeplink fall back to its default.
     */
    public void setBorrowMoneyDeeplink(String borrowMoneyDeeplink) {
        this.borrowMoneyDeeplink = borrowMoneyDeeplink;
    }

    public void setBorrowText(String borrowText) {
        this.borrowText = borrowText;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setEyeStatus(String eyeStatus) {
        this.eyeStatus = eyeStatus;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsClickEye(boolean clickEye) {
        isClickEye = clickEye;
    }

    public void setMaxDestExposureCount(String maxDestExposureCount) {
        this.maxDestExposureCount = maxDestExposureCount;
    }

    public void setMaxDestExposureTime(String maxDestExposureTime) {
        this.maxDestExposureTime = maxDestExposureTime;
    }

    public void setMaxHiboardExposureCount(String maxHiboardExposureCount) {
        this.maxHiboardExposureCount = maxHiboardExposureCount;
    }

    public void setMaxHiboardExposureTime(String maxHiboardExposureTime) {
        this.maxHiboardExposureTime = maxHiboardExposureTime;
    }

    public void setMyRepayment(String myRepayment) {
        this.myRepayment = myRepayment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecentApps(String recentApps) {
        this.recentApps = recentApps;
    }

    public void setRepaymentDeadline(String repaymentDeadline) {
        this.repaymentDeadline = repaymentDeadline;
    }

    public void setRepaymentRemainDate(String repaymentRemainDate) {
        this.repaymentRemainDate = repaymentRemainDate;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public void setShowArrow(String showArrow) {
        this.showArrow = showArrow;
    }

    public void setSupportDestFlag(String supportDestFlag) {
        this.supportDestFlag = supportDestFlag;
    }

    public void setSupportFlag(String supportFlag) {
        this.supportFlag = supportFlag;
    }

    /**
     * Storing null or an empty string here makes getWalletBorrowMoneyDeeplink fall back to its
     * default.
     */
    public void setWalletBorrowMoneyDeeplink(String walletBorrowMoneyDeeplink) {
        this.walletBorrowMoneyDeeplink = walletBorrowMoneyDeeplink;
    }

    public void setWalletSupport(boolean walletSupport) {
        isWalletSupport = walletSupport;
    }
}
