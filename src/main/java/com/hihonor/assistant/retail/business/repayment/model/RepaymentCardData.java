/*
 * Holds the values for one repayment card as plain mutable fields: ten strings and one boolean,
 * isClickEye, which starts false. The accessors only read and write, with no checks, so any string
 * stays null until it is set. toString prints only four of the fields.
 */
package com.hihonor.assistant.retail.business.repayment.model;

/**
 * repaymentCardModel
 *
 */

public class RepaymentCardData {
    private String recentApps;

    private String repaymentType;

    private String name;

    private String billStatus;

    private String cardNum;

    /**
     * The deadline and the remaining date are both kept as strings, so no date parsing or range
     * check happens here.
     */
    private String repaymentDeadline;

    private String bankAbbreviation;

    private String eyeStatus;

    private String repaymentRemainDate;

    /**
     * Read through getIsClickEye and written through setIsClickEye, which keep the full field name
     * instead of the usual isX getter form.
     */
    private boolean isClickEye;

    private String myRepayment;

    public boolean getIsClickEye() {
        return isClickEye;
    }

    public void setIsClickEye(boolean isClickEye) {
        this.isClickEye = isClickEye;
    }

    public String getRepaymentDeadline() {
        return repaymentDeadline;
    }

    public void setRepaymentDeadline(String repaymentDeadline) {
        this.repaymentDeadline = repaymentDeadline;
    }

    public String getEyeStatus() {
        return eyeStatus;
    }

    public void setEyeStatus(String eyeStatus) {
        this.eyeStatus = eyeStatus;
    }

    public String getMyRepayment() {
        return myRepayment;
    }

    public void setMyRepayment(String myRepayment) {
        this.myRepayment = myRepayment;
    }

    public String getRepaymentRemainDate() {
        return repaymentRemainDate;
    }

    public void setRepaymentRemainDate(String repaymentRemainDate) {
        this.repaymentRemainDate = repaymentRemainDate;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getRecentApps() {
        return recentApps;
    }

    public void setRecentApps(String recentApps) {
        this.recentApps = recentApps;
    }

    public String getBankAbbreviation() {
        return bankAbbreviation;
    }

    public void setBankAbbreviation(String bankAbbreviation) {
        this.bankAbbreviation = bankAbbreviation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints only repaymentType, name, repaymentRemainDate and bankAbbreviation. cardNum,
        // recentApps, billStatus, repaymentDeadline, eyeStatus, isClickEye and myRepayment never
        // appear, so logging this object leaves the card number out.
        return "RepaymentCardData{" +
                "repaymentType='" + repaymentType + '\'' +
                ", name='" + name + '\'' +
                ", repaymentRemainDate='" + repaymentRemainDate + '\'' +
                ", bankAbbreviation='" + bankAbbreviation + '\'' +
                '}';
    }
}
