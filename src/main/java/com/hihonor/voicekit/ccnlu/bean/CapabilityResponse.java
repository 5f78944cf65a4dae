package com.hihonor.voicekit.ccnlu.bean;

/**
 * CapabilityResponse GET
 * 获取是否支持中控NLU
 *
 */
public class CapabilityResponse {
    /**
     * Fields are public, so they can be set without the setters. Until set they hold false, null
     * and 0.
     */
    public boolean isSupported;
    public String capabilityMetaData;
    public int currentVersion;

    /**
     * is support to run CCNlu
     *
     * @return isSupported
     */
    public boolean isSupported() {
        return isSupported;
    }

    /**
     * get CAPABILITY MetaData
     *
     * @return capabilityMetaData
     */
    public String getCapabilityMetaData() {
        return capabilityMetaData;
    }


    /**
     * get current version
     *
     * @return currentVersion
     */
    public int getCurrentVersion() {
        return currentVersion;
    }

    /**
     * set current version
     *
     * @param currentVersion int
     */
    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * set is supported
     *
     * @param supported boolean
     */
    public void setSupported(boolean supported) {
        isSupported = supported;
    }

    /**
     * set CAPABILITY MetaData
     *
     * @param capabilityMetaData String
     */
    public void setCapabilityMetaData(String capabilityMetaData) {
        this.capabilityMetaData = capabilityMetaData;
    }
}
