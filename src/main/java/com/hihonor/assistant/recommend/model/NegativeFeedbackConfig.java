/*
 * Mutable holder for two strings, a card type and a remove reason; the setters store values
 * unchanged, null included, and the getters return them as stored.
 */
package com.hihonor.assistant.recommend.model;

public class NegativeFeedbackConfig {
    private String cardType;

    private String removeReason;

    public String getCardType() {
        return cardType;
    }

    public String getRemoveReason() {
        return removeReason;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setRemoveReason(String removeReason) {
        this.removeReason = removeReason;
    }
}
