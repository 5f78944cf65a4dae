/*
 * Holds a recommendation request. requestId, currentPageId, pageApps and supportAbility have only
 * getters, so they are read from the incoming request. blockList, blockService and sdkVersion have
 * only setters, so they are filled in before the request is passed on.
 */
package com.hihonor.assistant.recommend.model.bean;

import java.util.List;

/**
 * a recommendation request from the launcher, passed on to the engine with the block lists added
 *
 */
public class RequestParam {
    private String requestId;

    private long currentPageId;

    private List<PageInfo> pageApps;

    private List<String> supportAbility;

    /**
     * Apps to leave out of the recommendation, each given by package name and type.
     */
    private List<AppInfo> blockList;

    private List<ServiceParam> blockService;

    private int sdkVersion;

    public String getRequestId() {
        return requestId;
    }

    public long getCurrentPageId() {
        return currentPageId;
    }

    public List<PageInfo> getPageApps() {
        return pageApps;
    }

    public List<String> getSupportAbility() {
        return supportAbility;
    }

    public void setBlockList(List<AppInfo> blockList) {
        this.blockList = blockList;
    }

    public void setBlockService(List<ServiceParam> blockService) {
        this.blockService = blockService;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
