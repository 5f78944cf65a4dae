package com.hihonor.mcs.fitness.wear.api.monitor;

/**
 * MonitorResponse, indicates the MonitorResponse information.
 */
public class MonitorResponse {
    public int value;
    public int itemType;
    public int subType;
    public String devId;

    /**
     * Leaves value, itemType and subType at 0 and devId null.
     */
    public MonitorResponse() {
    }

    /**
     * Argument order is subType, itemType, value, which is not the field declaration order. All
     * three are int, so swapping them still compiles. devId is not set here and stays null.
     */
    public MonitorResponse(int subType, int itemType, int value) {
        this.subType = subType;
        this.itemType = itemType;
        this.value = value;
    }

    /**
     * get the Device Id
     *
     * @return String
     */
    public String getDevId() {
        return devId;
    }

    /**
     * get the item type
     *
     * @return int
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * get the sub-type
     *
     * @return int
     */
    public int getSubType() {
        return subType;
    }

    /**
     * get the value
     *
     * @return int
     */
    public int getValue() {
        return value;
    }

    /**
     * put the deviceId
     *
     * @param devId deviceId
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * put the item type
     *
     * @param itemType item type
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * put the sub type
     *
     * @param subType sub type
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * put the value
     *
     * @param value value
     */
    public void setValue(int value) {
        this.value = value;
    }
}
