/*
 * Plain holder pairing a status string with a list of ResourceInfo entries; the fields are public,
 * so accessors and direct access read the same state.
 */
package com.hihonor.voiceengine.base.result;

import java.util.List;

public class CapabilityStatusInfo {
    public List<ResourceInfo> resourceInfoList;

    public String status;

    public List<ResourceInfo> getResourceInfoList() {
        return resourceInfoList;
    }

    public String getStatus() {
        return status;
    }

    public void setResourceInfoList(List<ResourceInfo> resourceInfoList) {
        this.resourceInfoList = resourceInfoList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
