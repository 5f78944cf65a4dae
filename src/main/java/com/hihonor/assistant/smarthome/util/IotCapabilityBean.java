/*
 * Plain data holder pairing a string-to-boolean map with two long values, open both as public
 * fields and through getters and setters; the setter keeps the given map reference, so bean and
 * caller share one map.
 */
package com.hihonor.assistant.smarthome.util;

import java.util.Map;

/**
 * IOT Capability
 *
 */
public class IotCapabilityBean {
    public Map<String, Boolean> iotCapability;

    public long time;

    public long versionCode;

    public Map<String, Boolean> getIotCapability() {
        return iotCapability;
    }

    public long getTime() {
        return time;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setIotCapability(Map<String, Boolean> iotCapability) {
        this.iotCapability = iotCapability;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
