/*
 * Adds a repayment bank name, a bank type and a bank flag to the fields inherited from
 * RepaymentBankInfoData.
 */
package com.hihonor.assistant.repayment.model;

/**
 * 模型类，用于接收业务信息对象并提供信息展示，使用setget的方式传递信息
 *
 */
public class RepaymentSetInfoData extends RepaymentBankInfoData {

    /**
     * 还款银行名称
     */
    private String repayBankName;

    /**
     * 银行类型
     */
    private String bankType;

    /**
     * 是否为银行
     */
    private boolean isBank = false;

    public String getBankType() {
        return bankType;
    }

    public String getRepayBankName() {
        return repayBankName;
    }

    /**
     * Returns false unless setIsBank(true) was called; note that the setter is named setIsBank
     * while the getter is isBank.
     */
    public boolean isBank() {
        return isBank;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setIsBank(boolean bank) {
        isBank = bank;
    }

    public void setRepayBankName(String repayBankName) {
        this.repayBankName = repayBankName;
    }
}
