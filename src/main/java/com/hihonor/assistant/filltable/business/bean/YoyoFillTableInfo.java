package com.hihonor.assistant.filltable.business.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Form request sent by the engine with the "showChips" action: the field to fill, the name the user
 * spoke, and the saved profiles that can fill it.
 */
public class YoyoFillTableInfo {
    private int keyboardHeight;

    private String filledName;

    private String targetType;

    private boolean targetFilled;

    private List<ProfileInfo> profiles;

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public String getFilledName() {
        return filledName;
    }

    public String getTargetType() {
        return targetType;
    }

    public boolean isTargetFilled() {
        return targetFilled;
    }

    public List<ProfileInfo> getProfiles() {
        return profiles == null ? new ArrayList<>() : profiles;
    }

    /**
     * A saved person: the value for the target field, and the person's other values.
     */
    public static class ProfileInfo {
        private String personId;

        private String fullName;

        private LabelInfo targetLabelInfo;

        private List<LabelInfo> extras;

        public String getPersonId() {
            return personId;
        }

        public String getFullName() {
            return fullName;
        }

        public LabelInfo getTargetLabelInfo() {
            return targetLabelInfo;
        }

        public List<LabelInfo> getExtras() {
            return extras;
        }
    }

    /**
     * One value of a profile and its type (e.g. "FullName", "PhoneNo", "CompanyTitle").
     */
    public static class LabelInfo {
        private String type;

        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
