/*
 * Plain data holder for one utility payment card. Public fields, each with a matching getter and
 * setter, carry the account, amounts, display copy and state strings, and toString prints a subset
 * of them for logs. No method here validates, converts or derives any value, so every field keeps
 * whatever a caller assigned, and holds null, 0 or false until then.
 */
package com.hihonor.assistant.utilitypayment.model;

/**
 * base plugins data entity
 */
public class UtilityPaymentCardData {
    /**
     * This is an int, unlike the other display fields, so an unset click area reads as 0 instead
     * of null.
     */
    public int  clickArea;
    /**
     * Left out of toString, as are the amount and balance fields, click area, guide and button
     * copy, booth, click source and update reason.
     */
    public String accountNumber;
    /**
     * 展示余额不足的文案
     */
    public String  showBalanceNotEnough;
    public String  guideCopy;
    public String  buttonCopy;
    public String  type;
    public String  eyeStatus;
    public String  updateReason;
    public String  booth;
    /**
     * Amounts and usage figures are kept as text, and no numeric parsing happens in this class, so
     * a value such as a currency-formatted string passes through unchanged.
     */
    public String  cost;
    public String  used;
    public String  arrears;
    public String  balance;
    public String  balanceLess;
    public String  clickSource;
    /**
     * Each difference is stored as supplied; nothing here computes it from cost or used.
     */
    public String  differCostFromLastMonth;
    public String  differUsedFromLastMonth;
    public String  agency;
    public String  status;
    /**
     * Primitive flag, false until setFrequencyControl is called. Its accessors use the is-prefixed
     * boolean naming instead of a get prefix.
     */
    public boolean isFrequencyControl;

    public String getShowBalanceNotEnough() {
        return showBalanceNotEnough;
    }

    public void setShowBalanceNotEnough(String showBalanceNotEnough) {
        this.showBalanceNotEnough = showBalanceNotEnough;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getBooth() {
        return booth;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getArrears() {
        return arrears;
    }

    public void setArrears(String arrears) {
        this.arrears = arrears;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceLess() {
        return balanceLess;
    }

    public void setBalanceLess(String balanceLess) {
        this.balanceLess = balanceLess;
    }

    public String getClickSource() {
        return clickSource;
    }

    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    public String getDifferCostFromLastMonth() {
        return differCostFromLastMonth;
    }

    public void setDifferCostFromLastMonth(String differCostFromLastMonth) {
        this.differCostFromLastMonth = differCostFromLastMonth;
    }

    public String getDifferUsedFromLastMonth() {
        return differUsedFromLastMonth;
    }

    public void setDifferUsedFromLastMonth(String differUsedFromLastMonth) {
        this.differUsedFromLastMonth = differUsedFromLastMonth;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public int  getClickArea() {
        return clickArea;
    }

    public void setClickArea(int  clickArea) {
        this.clickArea = clickArea;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getGuideCopy() {
        return guideCopy;
    }

    public void setGuideCopy(String guideCopy) {
        this.guideCopy = guideCopy;
    }

    public String getButtonCopy() {
        return buttonCopy;
    }

    public void setButtonCopy(String buttonCopy) {
        this.buttonCopy = buttonCopy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    public void setUpdateReason(String updateReason) {
        this.updateReason = updateReason;
    }

    public String getEyeStatus() {
        return eyeStatus;
    }

    public void setEyeStatus(String eyeStatus) {
        this.eyeStatus = eyeStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFrequencyControl() {
        return isFrequencyControl;
    }

    /**
     * The setter name drops the "is" prefix while writing the isFrequencyControl field.
     */
    public void setFrequencyControl(boolean frequencyControl) {
        isFrequencyControl = frequencyControl;
    }

    @Override
    public String toString() {
        // Prints seven fields in a fixed order, each in single quotes, and a null field appears as
        // null inside the quotes: an unset agency gives agency='null'.
        final StringBuilder sb = new StringBuilder("UtilityPaymentCardData{");
        sb.append("showBalanceNotEnough='").append(showBalanceNotEnough).append('\'');
        sb.append(", agency='").append(agency).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", differCostFromLastMonth='").append(differCostFromLastMonth).append('\'');
        sb.append(", differUsedFromLastMonth='").append(differUsedFromLastMonth).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", eyeStatus='").append(eyeStatus).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
