/*
 * Holds one page of a response: its id, a compared flag and its widget list. Response.assemble
 * creates exactly one per reply and fills only the widget list, so comparedFlag and pageId keep
 * their default of 0 there.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

import java.util.List;

public class ResponsePageInfo {
    private int comparedFlag;
    private long pageId;
    private List<WidgetInfo> widgetInfoList;

    public int getComparedFlag() {
        return this.comparedFlag;
    }

    public long getPageId() {
        return this.pageId;
    }

    public List<WidgetInfo> getWidgetInfoList() {
        return this.widgetInfoList;
    }

    public void setComparedFlag(int comparedFlag) {
        this.comparedFlag = comparedFlag;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public void setWidgetInfoList(List<WidgetInfo> widgetInfoList) {
        this.widgetInfoList = widgetInfoList;
    }
}
