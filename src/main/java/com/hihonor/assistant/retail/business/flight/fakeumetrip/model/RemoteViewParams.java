/*
 * Pairs a card's MobileCardInfo with its state type string; both are set by the constructor and
 * can be replaced through the setters.
 */
package com.hihonor.assistant.retail.business.flight.fakeumetrip.model;

/**
 * Appwidget corresponding Data and Type
 */
public class RemoteViewParams {
    /**
     * getMobileCardInfo
     */
    public MobileCardInfo getMobileCardInfo() {
        return mobileCardInfo;
    }

    /**
     * getType
     */
    public String getType() {
        return type;
    }

    /**
     * setMobileCardInfo
     */
    public void setMobileCardInfo(MobileCardInfo mobileCardInfo) {
        this.mobileCardInfo = mobileCardInfo;
    }

    /**
     * setType
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 移动卡片数据（UI使用的数据）
     */
    private MobileCardInfo mobileCardInfo;

    /**
     * 状态机类型
     */
    private String type;

    /**
     * constructor
     */
    public RemoteViewParams(MobileCardInfo mobileCardInfo, String type) {
        // Both references are stored as given with no null check, so a null card or type passes
        // straight to whatever reads them.
        this.mobileCardInfo = mobileCardInfo;
        this.type = type;
    }
}
