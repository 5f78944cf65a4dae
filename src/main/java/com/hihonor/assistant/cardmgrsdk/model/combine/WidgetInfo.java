/*
 * Plain holder for one slot of a combined card. It has a cardLimit count and a list of
 * YOYOCardInfo. The setter stores the list as given, and no code here checks the list's size
 * against cardLimit.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

import java.util.List;

/**
 * 组合卡片中的一个卡片位：可展示的卡片数目与卡片列表
 */
public class WidgetInfo {
    private int cardLimit;

    private List<YOYOCardInfo> cardInfoList;

    public int getCardLimit() {
        return cardLimit;
    }

    public void setCardLimit(int cardLimit) {
        this.cardLimit = cardLimit;
    }

    public List<YOYOCardInfo> getCardInfoList() {
        return cardInfoList;
    }

    public void setCardInfoList(List<YOYOCardInfo> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }
}
