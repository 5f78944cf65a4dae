/*
 * Adds to ExecuteResult a list of CapabilityStatusInfo, each holding ResourceInfo entries; the
 * setter stores the given list reference as is.
 */
package com.hihonor.voiceengine.base.result;

import java.util.List;

public class CheckCapabilityStatusResult extends ExecuteResult {
    public List<CapabilityStatusInfo> capabilityStatusList;

    public List<CapabilityStatusInfo> getCapabilityStatusList() {
        return capabilityStatusList;
    }

    public void setCapabilityStatusList(List<CapabilityStatusInfo> capabilityStatusList) {
        this.capabilityStatusList = capabilityStatusList;
    }
}
