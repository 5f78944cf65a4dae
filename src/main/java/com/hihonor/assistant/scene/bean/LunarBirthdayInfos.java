/*
 * Gson target for the "LunarBirthday" JSON key: a list of BirthdayValue groups.
 */
package com.hihonor.assistant.scene.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 阴历生日过来的数据
 */
public class LunarBirthdayInfos {
    /**
     * Gson maps the JSON key "LunarBirthday" to this list.
     */
    @SerializedName("LunarBirthday")
    private List<BirthdayValue> birthdayValues;

    public LunarBirthdayInfos(List<BirthdayValue> birthdayValues) {
        this.birthdayValues = birthdayValues;
    }

    public List<BirthdayValue> getBirthdayValues() {
        return birthdayValues;
    }

    public void setBirthdayValues(List<BirthdayValue> birthdayValues) {
        this.birthdayValues = birthdayValues;
    }
}
