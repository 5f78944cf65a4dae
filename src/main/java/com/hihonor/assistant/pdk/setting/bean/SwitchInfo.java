/*
 * Holds the settings of one switch: its name and type, flags that say whether it must call the
 * brain, business or display side, send a broadcast or report, and the strings and numbers that go
 * with each flag. Objects are made in one of two ways: the nested Builder passes all twenty-two of
 * its values through the constructor, or the no-argument constructor is followed by setters. The
 * Builder does not carry the card-set and multi-device data, so that data is added afterwards
 * through setCartSetNameList, which derives the card-set type and device type from the same name
 * list. clone gives a shallow copy.
 */
package com.hihonor.assistant.pdk.setting.bean;

import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SwitchInfo implements Cloneable {

    /**
     * Log tag used only by isAllowReport, which logs on every call.
     */
    private static final String TAG = "SwitchInfo";

    private String name;
    private String switchType;
    private int attentionAbilityLevel;

    private boolean isNeedCallBrain;
    private String callBrainType;
    private String callBrainBusiness;

    private boolean isNeedReport;
    private String reportService;

    private boolean isNeedCallBusiness;
    private String businessProBusiness;
    private String businessProType;

    private boolean isNeedCallDisplay;
    private String displayProBusiness;
    private int displayProType;

    private boolean isNeedSentBroadcast;
    private String broadcastType;

    private String remindMethod;

    private String belongBusinessSwitch;
    /**
     * Both flags start true here and in the Builder, so an object from either constructor allows
     * reporting and supports sub-users until a setter turns that off.
     */
    private boolean isSupportSubUser = true;
    private boolean isAllowReport = true;
    private String parentBusiness;

    private int displayStyle;

    private String belongCardSet;
    /**
     * This field and multiDeviceType are normally derived together from multiDeviceList in
     * setCartSetNameList; setCardSetType overwrites only this field and leaves the list and device
     * type as they were.
     */
    private SwitchUtils.CardSetType cardSetType;
    private List<String> multiDeviceList;
    private SwitchUtils.SupportedDevice multiDeviceType;

    /**
     * Starts as the shared immutable empty list, and setSubBusiness never stores null, so callers
     * can iterate without a null check; calling add on this default list throws
     * UnsupportedOperationException.
     */
    private List<String> subBusiness = Collections.emptyList();

    /**
     * Neither constructor sets the three original* fields, so they stay null or false until their
     * own setters run.
     */
    private String originalCardSetName;
    private boolean originalCardSetSwitchState;
    private boolean originalHeadsetRemindSwitchState;

    /**
     * Leaves every field at its declared default: null strings, zero numbers, false flags except
     * the two true ones, and an empty sub-business list.
     */
    public SwitchInfo() {
    }

    /**
     * Copies all twenty-two Builder values; belongCardSet, the multi-device fields, subBusiness
     * and the original* fields are not in the Builder and keep their defaults. Every copied value
     * is a primitive or a String, so later changes to the Builder do not reach this object.
     */
    public SwitchInfo(Builder builder) {
        this.name = builder.name;
        this.switchType = builder.switchType;
        this.attentionAbilityLevel = builder.attentionAbilityLevel;
        this.isNeedCallBrain = builder.isNeedCallBrain;
        this.callBrainType = builder.callBrainType;
        this.isNeedReport = builder.isNeedReport;
        this.reportService = builder.reportService;
        this.remindMethod = builder.remindMethod;
        this.isNeedCallBusiness = builder.isNeedCallBusiness;
        this.businessProBusiness = builder.businessProBusiness;
        this.businessProType = builder.businessProType;
        this.isNeedCallDisplay = builder.isNeedCallDisplay;
        this.displayProBusiness = builder.displayProBusiness;
        this.displayProType = builder.displayProType;
        this.isNeedSentBroadcast = builder.isNeedSentBroadcast;
        this.broadcastType = builder.broadcastType;
        this.belongBusinessSwitch = builder.belongBusinessSwitch;
        this.isSupportSubUser = builder.isSupportSubUser;
        this.callBrainBusiness = builder.callBrainBusiness;
        this.isAllowReport = builder.isAllowReport;
        this.parentBusiness = builder.parentBusiness;
        this.displayStyle = builder.displayStyle;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getAttentionAbilityLevel() {
        return attentionAbilityLevel;
    }

    public String getBelongBusinessSwitch() {
        return belongBusinessSwitch;
    }

    public String getBelongCardSet() {
        return belongCardSet;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public String getBusinessProBusiness() {
        return businessProBusiness;
    }

    public String getBusinessProType() {
        return businessProType;
    }

    public String getCallBrainBusiness() {
        return callBrainBusiness;
    }

    public String getCallBrainType() {
        return callBrainType;
    }

    public SwitchUtils.CardSetType getCardSetType() {
        return cardSetType;
    }

    public String getDisplayProBusiness() {
        return displayProBusiness;
    }

    public int getDisplayProType() {
        return displayProType;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public List<String> getMultiDeviceList() {
        // When no names were ever set, each call returns a new empty ArrayList, so anything added
        // to it is lost. Once set, the list is the fixed-size Arrays.asList view made in
        // setCartSetNameList, and calling add on it throws.
        return multiDeviceList == null ? new ArrayList<>() : multiDeviceList;
    }

    public SwitchUtils.SupportedDevice getMultiDeviceType() {
        return multiDeviceType;
    }

    public String getName() {
        return name;
    }


    public String getOriginalCardSetName() {
        return originalCardSetName;
    }

    public boolean getOriginalCardSetSwitchState() {
        return originalCardSetSwitchState;
    }

    public boolean getOriginalHeadsetRemindSwitchState() {
        return originalHeadsetRemindSwitchState;
    }

    public String getParentBusiness() {
        return parentBusiness;
    }

    public String getRemindMethod() {
        return remindMethod;
    }

    public String getReportService() {
        return reportService;
    }

    public List<String> getSubBusiness() {
        return subBusiness;
    }

    public String getSwitchType() {
        // A null type comes back as "defaultSwitchType", so callers never get null. This also
        // means an unset type cannot be told apart from one explicitly set to that string.
        return switchType == null ? "defaultSwitchType" : switchType;
    }

    public boolean isAllowReport() {
        // Logs the value at info level on every read, so frequent callers add one log line per
        // call.
        LogUtil.info(TAG, "isAllowReport = " + isAllowReport);
        return isAllowReport;
    }

    public boolean isNeedCallBrain() {
        return isNeedCallBrain;
    }

    public boolean isNeedCallBusiness() {
        return isNeedCallBusiness;
    }

    public boolean isNeedCallDisplay() {
        return isNeedCallDisplay;
    }

    public boolean isNeedReport() {
        return isNeedReport;
    }

    public boolean isNeedSentBroadcast() {
        return isNeedSentBroadcast;
    }

    public boolean isSupportSubUser() {
        return isSupportSubUser;
    }

    /**
     * The parameter's true value makes the switch available to users other than the main one,
     * matching the field's default of true.
     */
    public void setSupportSubUser(boolean supportNotMainUser) {
        isSupportSubUser = supportNotMainUser;
    }

    public void setAllowReport(boolean allowReport) {
        isAllowReport = allowReport;
    }

    public void setAttentionAbilityLevel(int attentionAbilityLevel) {
        this.attentionAbilityLevel = attentionAbilityLevel;
    }

    public void setBelongBusinessSwitch(String belongBusinessSwitch) {
        this.belongBusinessSwitch = belongBusinessSwitch;
    }

    public void setBelongCardSet(String belongCardSet) {
        this.belongCardSet = belongCardSet;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public void setBusinessProBusiness(String businessProBusiness) {
        this.businessProBusiness = businessProBusiness;
    }

    public void setBusinessProType(String businessProType) {
        this.businessProType = businessProType;
    }

    public void setCallBrainBusiness(String callBrainBusiness) {
        this.callBrainBusiness = callBrainBusiness;
    }

    public void setCallBrainType(String callBrainType) {
        this.callBrainType = callBrainType;
    }

    public void setCardSetType(SwitchUtils.CardSetType cardSetType) {
        this.cardSetType = cardSetType;
    }

    /**
     * Null or empty input returns early and keeps the previous list and both derived types.
     * Otherwise the list is stored first, because both SwitchUtils calls read it. For example,
     * setCartSetNameList("x", "y") stores [x, y], and then the card-set type and the device type
     * are both computed from those two names.
     */
    public void setCartSetNameList(String... cartSetNames) {
        if (cartSetNames == null || cartSetNames.length == 0) {
            return;
        }
        // Arrays.asList wraps the given array without copying it. If a caller passes an existing
        // String[] as the varargs, later writes to that array show up in multiDeviceList, but the
        // derived types are not recomputed.
        multiDeviceList = Arrays.asList(cartSetNames);
        cardSetType = SwitchUtils.getCardSetType(multiDeviceList);
        multiDeviceType = SwitchUtils.getMultiDeviceType(multiDeviceList);
    }

    public void setDisplayProBusiness(String displayProBusiness) {
        this.displayProBusiness = displayProBusiness;
    }

    public void setDisplayProType(int displayProType) {
        this.displayProType = displayProType;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedCallBrain(boolean needCallBrain) {
        isNeedCallBrain = needCallBrain;
    }

    public void setNeedCallBusiness(boolean needCallBusiness) {
        isNeedCallBusiness = needCallBusiness;
    }

    public void setNeedCallDisplay(boolean needCallDisplay) {
        isNeedCallDisplay = needCallDisplay;
    }

    public void setNeedReport(boolean needReport) {
        isNeedReport = needReport;
    }

    public void setNeedSentBroadcast(boolean needSentBroadcast) {
        isNeedSentBroadcast = needSentBroadcast;
    }

    public void setOriginalCardSetName(String originalCardSetName) {
        this.originalCardSetName = originalCardSetName;
    }

    public void setOriginalCardSetSwitchState(boolean originalCardSetSwitchState) {
        this.originalCardSetSwitchState = originalCardSetSwitchState;
    }

    public void setOriginalHeadsetRemindSwitchState(boolean originalHeadsetRemindSwitchState) {
        this.originalHeadsetRemindSwitchState = originalHeadsetRemindSwitchState;
    }

    public void setParentBusiness(String parentBusiness) {
        this.parentBusiness = parentBusiness;
    }

    public void setRemindMethod(String remindMethod) {
        this.remindMethod = remindMethod;
    }

    public void setReportService(String reportService) {
        this.reportService = reportService;
    }

    /**
     * A null argument is ignored and the current list is kept; a non-null list is stored by
     * reference, not copied.
     */
    public void setSubBusiness(List<String> list) {
        if (list != null) {
            this.subBusiness = list;
        }
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    /**
     * A mutable builder whose defaults match the outer class. build can be called more than once,
     * and each result is a separate SwitchInfo holding the values set at that moment.
     */
    public static final class Builder {

        private boolean isAllowReport = true;
        private int attentionAbilityLevel;
        private String belongBusinessSwitch;
        private String broadcastType;
        private String businessProBusiness;
        private String businessProType;
        private String callBrainBusiness;
        private String callBrainType;
        private String displayProBusiness;
        private int displayProType;
        private int displayStyle;
        private boolean isNeedCallBrain;
        private boolean isNeedCallBusiness;
        private boolean isNeedCallDisplay;
        private boolean isNeedReport;
        private boolean isNeedSentBroadcast;
        private boolean isSupportSubUser = true;
        private String name;
        private String parentBusiness;
        private String remindMethod;
        private String reportService;
        private String switchType;

        public Builder() {
        }

        public SwitchInfo build() {
            // Reads the Builder's fields directly, so every setter call must come before build to
            // take effect.
            return new SwitchInfo(this);
        }

        /**
         * Along with getParentBusiness, these are the only read methods on the Builder; the other
         * values can only be read from the built object.
         */
        public int getDisplayStyle() {
            return displayStyle;
        }

        public String getParentBusiness() {
            return parentBusiness;
        }

        /**
         * Unlike most Builder setters this returns nothing, so it cannot be part of a chain and
         * must be called as its own statement before build.
         */
        public void setAllowReport(boolean allowReport) {
            isAllowReport = allowReport;
        }

        public Builder setAttentionAbilityLevel(int attentionAbilityLevel) {
            this.attentionAbilityLevel = attentionAbilityLevel;
            return this;
        }

        public Builder setBelongBusinessSwitch(String belongBusinessSwitch) {
            this.belongBusinessSwitch = belongBusinessSwitch;
            return this;
        }

        public Builder setBroadcastType(String broadcastType) {
            this.broadcastType = broadcastType;
            return this;
        }

        public Builder setBusinessProBusiness(String businessProBusiness) {
            this.businessProBusiness = businessProBusiness;
            return this;
        }

        public Builder setBusinessProType(String businessProType) {
            this.businessProType = businessProType;
            return this;
        }

        public Builder setCallBrainBusiness(String callBrainBusiness) {
            this.callBrainBusiness = callBrainBusiness;
            return this;
        }

        public Builder setCallBrainType(String callBrainType) {
            this.callBrainType = callBrainType;
            return this;
        }

        public Builder setDisplayProBusiness(String displayProBusiness) {
            this.displayProBusiness = displayProBusiness;
            return this;
        }

        public Builder setDisplayProType(int displayProType) {
            this.displayProType = displayProType;
            return this;
        }

        /**
         * Also returns nothing, so it has to be called separately from a setter chain.
         */
        public void setDisplayStyle(int displayStyle) {
            this.displayStyle = displayStyle;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setNeedCallBrain(boolean needCallBrain) {
            isNeedCallBrain = needCallBrain;
            return this;
        }

        public Builder setNeedCallBusiness(boolean needCallBusiness) {
            isNeedCallBusiness = needCallBusiness;
            return this;
        }

        public Builder setNeedCallDisplay(boolean needCallDisplay) {
            isNeedCallDisplay = needCallDisplay;
            return this;
        }

        public Builder setNeedReport(boolean needReport) {
            isNeedReport = needReport;
            return this;
        }

        public Builder setNeedSentBroadcast(boolean needSentBroadcast) {
            isNeedSentBroadcast = needSentBroadcast;
            return this;
        }

        public Builder setParentBusiness(String parentBusiness) {
            this.parentBusiness = parentBusiness;
            return this;
        }

        public Builder setRemindMethod(String remindMethod) {
            this.remindMethod = remindMethod;
            return this;
        }

        public Builder setReportService(String reportService) {
            this.reportService = reportService;
            return this;
        }

        /**
         * Only a call with false changes the result, because the field already defaults to true.
         */
        public Builder setSupportSubUser(boolean isSupportSubUser) {
            this.isSupportSubUser = isSupportSubUser;
            return this;
        }

        /**
         * A null type is stored as given; the built object's getSwitchType then reports
         * "defaultSwitchType".
         */
        public Builder setSwitchType(String switchType) {
            this.switchType = switchType;
            return this;
        }

    }
}
