package com.hihonor.assistant.cardsortmgr.model;

import java.util.List;

/**
 * One card of the brain's multi-intent answer (parsed with Gson from its cardList): the card's
 * key, its place and compose style, and the cards related to it.
 */
public class IntentRelation {
    private String business; //意图业务

    private String businessId; //业务信息

    private int cardIndex = -1; //卡组合成标识

    private String composeStyle; //卡片组合样式

    private int currentSize; //当前卡片size

    private String teamName; //组合卡名称

    private String combineBy; //组合依据

    private String combineFloor; //组合楼层

    private int cannotComposeReasonCode; //不能组合的原因

    private List<IntentItem> relatedCards; //关联卡片

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public String getComposeStyle() {
        return composeStyle;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getCombineBy() {
        return combineBy;
    }

    public String getCombineFloor() {
        return combineFloor;
    }

    public int getCannotComposeReasonCode() {
        return cannotComposeReasonCode;
    }

    public List<IntentItem> getRelatedCards() {
        return relatedCards;
    }
}
