package com.hihonor.mcs.fitness.wear.api.device;

/**
 * Device, indicates the device information.
 */
public class DeviceImpl extends Device {
    /**
     * Fields are public, so they can be written directly without the setters. Unset Strings stay
     * null and ints stay 0.
     */
    public String uuid;

    public String model;

    public String name;

    public String softwareVersion;

    public int productType;

    public boolean isConnected;

    public int p2pCapability;

    public int monitorCapability;

    public int capability;

    public int notifyCapability;

    @Override
    public String toString() {
        // uuid and capability are left out. Unset Strings print as the text null, e.g.
        // model='null'.
        return "Device{"
                + "model='"
                + model
                + '\''
                + ", name='"
                + name
                + '\''
                + ", softwareVersion='"
                + softwareVersion
                + '\''
                + ", productType="
                + productType
                + ", isConnected="
                + isConnected
                + ", p2pCapability="
                + p2pCapability
                + ", monitorCapability="
                + monitorCapability
                + ", notifyCapability="
                + notifyCapability
                + '}';
    }

    /**
     * get the Capability
     *
     * @return int
     */
    public int getCapability() {
        // Not an override, so callers holding a Device reference must cast to DeviceImpl to read
        // this.
        return capability;
    }

    /**
     * get the device model
     *
     * @return String
     */
    @Override
    public String getModel() {
        return this.model;
    }

    /**
     * get the monitor capability
     *
     * @return int
     */
    @Override
    public int getMonitorCapability() {
        return this.monitorCapability;
    }

    /**
     * get the device name
     *
     * @return String
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * get the notify capability
     *
     * @return int
     */
    @Override
    public int getNotifyCapability() {
        return this.notifyCapability;
    }

    /**
     * get the p2p capability
     *
     * @return int
     */
    @Override
    public int getP2pCapability() {
        return this.p2pCapability;
    }

    /**
     * get the product type
     *
     * @return int
     */
    @Override
    public int getProductType() {
        return this.productType;
    }

    /**
     * get the device software version
     *
     * @return String
     */
    @Override
    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    /**
     * get the device uuid
     *
     * @return String
     */
    @Override
    public String getUuid() {
        return this.uuid;
    }

    /**
     * get the device connect state
     *
     * @return boolean
     */
    @Override
    public boolean isConnected() {
        return this.isConnected;
    }

    /**
     * set the capability
     *
     * @param capability capability
     */
    public void setCapability(int capability) {
        this.capability = capability;
    }

    /**
     * set the device connect state
     *
     * @param connected connect return
     */
    public void setConnected(boolean connected) {
        // The field is named isConnected while the setter is setConnected. Both refer to the same
        // flag.
        isConnected = connected;
    }

    /**
     * set the device model
     *
     * @param model model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * set the monitor capability
     *
     * @param monitorCapability monitor Capability
     */
    public void setMonitorCapability(int monitorCapability) {
        this.monitorCapability = monitorCapability;
    }

    /**
     * set the device name
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * set the notify capability
     *
     * @param notifyCapability notify Capability
     */
    public void setNotifyCapability(int notifyCapability) {
        this.notifyCapability = notifyCapability;
    }

    /**
     * set the p2p capability
     *
     * @param p2pCapability p2p capability
     */
    public void setP2pCapability(int p2pCapability) {
        this.p2pCapability = p2pCapability;
    }

    /**
     * set the product type
     *
     * @param productType product type
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * set the device software version
     *
     * @param softwareVersion software version
     */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * set the device uuid
     *
     * @param uuid uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
