package com.hihonor.mcs.fitness.wear.api.monitor;

/**
 * MonitorRequest, indicates the MonitorRequest information.
 */
public class MonitorRequest {
    /**
     * Fields are public and unchecked here. An unset devId or pkgName stays null, and subItem
     * defaults to 0.
     */
    public int subItem;
    public String pkgName;
    public String devId;

    /**
     * get the devId
     *
     * @return String
     */
    public String getDevId() {
        return devId;
    }

    /**
     * get the package name
     *
     * @return String
     */
    public String getPkgName() {
        return pkgName;
    }

    /**
     * get the Sub item
     *
     * @return int
     */
    public int getSubItem() {
        return subItem;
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
     * put the package name
     *
     * @param pkgName package name
     */
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * put the sub item
     *
     * @param subItem sub item
     */
    public void setSubItem(int subItem) {
        this.subItem = subItem;
    }
}
