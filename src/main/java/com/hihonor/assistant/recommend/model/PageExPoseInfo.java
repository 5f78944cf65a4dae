/*
 * Mutable holder for a page's exposure count, exposure time and page id, read and written through
 * plain accessors.
 */
package com.hihonor.assistant.recommend.model;

public class PageExPoseInfo {
    /**
     * All three numeric fields default to zero until set, and the setters accept any value without
     * range checks.
     */
    private int pageExpoCount;

    private long pageExpoTime;

    private int pageId;

    public int getPageExpoCount() {
        return pageExpoCount;
    }

    public long getPageExpoTime() {
        return pageExpoTime;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageExpoCount(int pageExpoCount) {
        this.pageExpoCount = pageExpoCount;
    }

    public void setPageExpoTime(long pageExpoTime) {
        this.pageExpoTime = pageExpoTime;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
