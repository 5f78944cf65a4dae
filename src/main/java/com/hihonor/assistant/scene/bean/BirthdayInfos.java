/*
 * Gson target for the "Birthday" JSON key: a list of BirthdayValue groups, each holding
 * BirthdayInfo records.
 */
package com.hihonor.assistant.scene.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 生日过来的数据
 */
public class BirthdayInfos implements Serializable {
    /**
     * Gson reads and writes this list under the key "Birthday", not under the field name.
     */
    @SerializedName("Birthday")
    private List<BirthdayValue> birthdayValues;

    public BirthdayInfos(List<BirthdayValue> birthdayValues) {
        this.birthdayValues = birthdayValues;
    }

    public List<BirthdayValue> getBirthdayValues() {
        return birthdayValues;
    }

    public void setBirthdayValues(List<BirthdayValue> birthdayValues) {
        this.birthdayValues = birthdayValues;
    }
}
