/*
 * Extends RepaymentBankInfoData with three more fields: an isBank flag that starts false, a bank
 * type and a repay bank name, each behind a getter and setter that do no checks.
 */
package com.hihonor.assistant.retail.business.repayment.model;

/**
 * 银行或者app info类
 *
 */
public class RepaymentSetInfoData extends RepaymentBankInfoData {
    /**
     * 是否为银行
     */
    private boolean isBank = false;

    /**
     * 银行类型
     */
    private String bankType;

    /**
     * 偿还app的server评级名称
     */
    private String repayBankName;

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public boolean isBank() {
        return isBank;
    }

    /**
     * The setter is setIsBank, while the getter is isBank().
     */
    public void setIsBank(boolean isBank) {
        this.isBank = isBank;
    }

    public String getRepayBankName() {
        return repayBankName;
    }

    public void setRepayBankName(String repayBankName) {
        this.repayBankName = repayBankName;
    }
}
