package com.hihonor.assistant.filltable.business.bean;

import com.hihonor.assistant.filltable.business.bean.YoyoFillTableInfo.ProfileInfo;

/**
 * One chip of the fill window: a value of some type (a label such as "PhoneNo", or "TIP_MESSAGE"),
 * the person it belongs to and the whole profile it came from.
 */
public class FillTableData {
    public String type;

    public String value;

    public String personId;

    public String fullName;

    private ProfileInfo profileInfo;

    private boolean showDivider;

    public FillTableData(String type, String value, String personId, String fullName) {
        this.type = type;
        this.value = value;
        this.personId = personId;
        this.fullName = fullName;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getPersonId() {
        return personId;
    }

    public String getFullName() {
        return fullName;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
