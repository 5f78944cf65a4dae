/*
 * Holds one repayment app choice: display name, Chinese name, package name and whether it is
 * selected, each with a plain getter and setter. Implementing Serializable lets instances be
 * written and read by Java serialization.
 */
package com.hihonor.assistant.repayment.model;

import java.io.Serializable;

/**
 * 还款应用信息：名称、包名及选择状态
 */
public class RepaymentBankInfoData implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 应用名称
     */
    private String bankName;

    /**
     * 应用中文名称
     */
    private String bankNameZh;

    /**
     * 应用包名
     */
    private String bankPackageName;

    /**
     * 是否选中
     */
    private boolean isSelected = false;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNameZh() {
        return bankNameZh;
    }

    public void setBankNameZh(String bankNameZh) {
        this.bankNameZh = bankNameZh;
    }

    public String getBankPackageName() {
        return bankPackageName;
    }

    public void setBankPackageName(String bankPackageName) {
        this.bankPackageName = bankPackageName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected while the field keeps the is prefix, so isSelected() and
     * setSelected() form the bean pair for the flag.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
