/*
 * Holds the text, timing, vehicle and severity values shown on one violation card, plus the id of
 * the capsule instance that shows it. Every field is public and also has a plain getter and
 * setter, so both access styles reach the same state. No value is validated or defaulted here.
 */
package com.hihonor.assistant.violationremind.business.model;

public class ViolationCardData {
    public String cardTitleText;
    public String cardContentText;
    public long cardExposureTime;
    public String type;
    public String carNumber;
    /**
     * Kept as a String. ViolationService compares the old and new values with TextUtils.equals to
     * decide whether the capsule's display state must be pushed again.
     */
    public String degreeLevel;
    public String violationDate;
    public String violationTime;
    /**
     * ViolationService.updateCard sets this to the id of the capsule it is refreshing before the
     * capsule data is built from this object.
     */
    public String dynamicInstanceId;

    public String getCardTitleText() {
        return cardTitleText;
    }

    public void setCardTitleText(String cardTitleText) {
        this.cardTitleText = cardTitleText;
    }

    public String getCardContentText() {
        return cardContentText;
    }

    public void setCardContentText(String cardContentText) {
        this.cardContentText = cardContentText;
    }

    public long getCardExposureTime() {
        return cardExposureTime;
    }

    public void setCardExposureTime(long cardExposureTime) {
        this.cardExposureTime = cardExposureTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getDegreeLevel() {
        return degreeLevel;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    public String getViolationDate() {
        return violationDate;
    }

    public void setViolationDate(String violationDate) {
        this.violationDate = violationDate;
    }

    public String getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    public String getDynamicInstanceId() {
        return dynamicInstanceId;
    }

    public void setDynamicInstanceId(String dynamicInstanceId) {
        this.dynamicInstanceId = dynamicInstanceId;
    }
}
