/*
 * One page of a recommendation result: a numeric page id and the cards recommended on it. The
 * WidgetInfo here resolves to recommend.WidgetInfo in this package, not to the combine one.
 */
package com.hihonor.assistant.cardmgrsdk.model.recommend;

import java.util.List;

/**
 * 推荐结果中的一页：页id与推荐卡片列表
 */
public class PageInfo {
    private long pageId;

    private List<WidgetInfo> recoWidgetList;

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public List<WidgetInfo> getRecoWidgetList() {
        return recoWidgetList;
    }

    public void setRecoWidgetList(List<WidgetInfo> recoWidgetList) {
        this.recoWidgetList = recoWidgetList;
    }
}
