/*
 * Describes one page of a request: its id and index, its widget list, and a card list and string
 * list named for dedup. Fields are set one at a time with no checks, and the list getters return
 * the stored list itself, so a caller that changes a returned list changes this object.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

import java.util.List;

public class RequestPageInfo {
    private List<YOYOCardInfo> dedupCardList;
    private List<String> dedupWidgetList;
    /**
     * Holds 0 until set, as pageIndex does.
     */
    private long pageId;
    private int pageIndex;
    private List<WidgetInfo> widgetInfoList;

    public List<YOYOCardInfo> getDedupCardList() {
        return this.dedupCardList;
    }

    public List<String> getDedupWidgetList() {
        return this.dedupWidgetList;
    }

    public long getPageId() {
        return this.pageId;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public List<WidgetInfo> getWidgetInfoList() {
        return this.widgetInfoList;
    }

    public void setDedupCardList(List<YOYOCardInfo> dedupCardList) {
        this.dedupCardList = dedupCardList;
    }

    public void setDedupWidgetList(List<String> dedupWidgetList) {
        this.dedupWidgetList = dedupWidgetList;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setWidgetInfoList(List<WidgetInfo> widgetInfoList) {
        this.widgetInfoList = widgetInfoList;
    }
}
