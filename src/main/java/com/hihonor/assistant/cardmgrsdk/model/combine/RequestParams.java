/*
 * Carries the parameters of a request: an id, algorithm and display-area strings, an SDK version,
 * a layout flag, the current page id, a list of RequestPageInfo pages, a Long-to-Long page map and
 * a list of supported-ability strings. Response.assemble parses a JSON string into this class and
 * reads only requestId back from it. Every field is a plain mutable value with no checks, and the
 * lists and the map are stored and returned by reference.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

import java.util.List;
import java.util.Map;

public class RequestParams {
    private String algorithm;
    /**
     * Holds 0 until set, as sdkVersion does; the layout flag starts false.
     */
    private long currentPageId;
    private String displayArea;
    private boolean isTwoColumnLayout;
    private List<RequestPageInfo> pageList;
    private Map<Long, Long> relatePageId;
    /**
     * The only field Response.assemble reads; it is copied unchanged into the reply, and stays
     * null if the parsed JSON lacked it.
     */
    private String requestId;
    private int sdkVersion;
    private List<String> supportAbility;

    public String getAlgorithm() {
        return this.algorithm;
    }

    public long getCurrentPageId() {
        return this.currentPageId;
    }

    public String getDisplayArea() {
        return this.displayArea;
    }

    public List<RequestPageInfo> getPageList() {
        return this.pageList;
    }

    public Map<Long, Long> getRelatePageId() {
        return this.relatePageId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public int getSdkVersion() {
        return this.sdkVersion;
    }

    public List<String> getSupportAbility() {
        return this.supportAbility;
    }

    public boolean isTwoColumnLayout() {
        return this.isTwoColumnLayout;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setCurrentPageId(long currentPageId) {
        this.currentPageId = currentPageId;
    }

    public void setDisplayArea(String displayArea) {
        this.displayArea = displayArea;
    }

    public void setPageList(List<RequestPageInfo> pageList) {
        this.pageList = pageList;
    }

    public void setRelatePageId(Map<Long, Long> relatePageId) {
        this.relatePageId = relatePageId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSupportAbility(List<String> supportAbility) {
        this.supportAbility = supportAbility;
    }

    public void setTwoColumnLayout(boolean twoColumnLayout) {
        this.isTwoColumnLayout = twoColumnLayout;
    }
}
