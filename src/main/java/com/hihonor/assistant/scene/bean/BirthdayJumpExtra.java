/*
 * Holds two string extras for a birthday jump; isLunarCal is kept as text, not as a boolean.
 */
package com.hihonor.assistant.scene.bean;

/**
 * 生日跳转的附加参数
 */
public class BirthdayJumpExtra {
    private String isLunarCal;
    private String rawId;

    public String getIsLunarCal() {
        return isLunarCal;
    }

    public String getRawId() {
        return rawId;
    }

    public void setIsLunarCal(String isLunarCal) {
        this.isLunarCal = isLunarCal;
    }

    public void setRawId(String rawId) {
        this.rawId = rawId;
    }
}
