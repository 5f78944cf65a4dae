/*
 * Plain mutable holder for a payment card's confidence, pay trigger type and package name, with
 * public fields and matching getters and setters.
 */
package com.hihonor.assistant.paymentcode.bean;

public class CardInfo {

    /**
     * 置信度
     */
    public int confidence;

    /**
     * Trigger type kept as a raw int; no values are checked here.
     */
    public int payTrigType;

    public String packageName;

    public int getConfidence() {
        return confidence;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPayTrigType() {
        return payTrigType;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPayTrigType(int payTrigType) {
        this.payTrigType = payTrigType;
    }
}
