/*
 * Holds a card id together with two long values, a departure time and a rank, in public fields
 * that also have getters and setters.
 */
package com.norsabex.flightsdk.model;

/**
 * <pre>
 *  Description: 用于标识卡片，插值卡片
 * </pre>
 */
public class IntraBusinessRank {
    public long deptTime;
    public long intraBusinessRank;
    public String cardId;

    /**
     * Arguments come in the order cardId, deptTime, rank. The two longs share a type, so the
     * compiler accepts them swapped.
     */
    public IntraBusinessRank(String cardId, long deptTime, long intraBusinessRank) {
        this.cardId = cardId;
        this.deptTime = deptTime;
        this.intraBusinessRank = intraBusinessRank;
    }

    public String getCardId() {
        return cardId;
    }

    public long getDeptTime() {
        return deptTime;
    }

    public long getIntraBusinessRank() {
        return intraBusinessRank;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setDeptTime(long deptTime) {
        this.deptTime = deptTime;
    }

    public void setIntraBusinessRank(long intraBusinessRank) {
        this.intraBusinessRank = intraBusinessRank;
    }
}
