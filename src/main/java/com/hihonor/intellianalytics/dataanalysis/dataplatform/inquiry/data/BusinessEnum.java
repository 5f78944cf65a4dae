/*
 * Names each business kind with a string label that getName returns.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data;

/**
 * business enum
 *
 */
public enum BusinessEnum {
    /**
     * enum cards' business
     */
    SCENE("scene"),
    FLIGHT("flight"),
    TRAIN("train"),
    PARKING("parking"),
    REPAYMENT("repayment"),
    ATTENDANCE("attendance"),
    QR_CODE_METRO("QRCodeMetro"),
    MOVIE("movie"),
    EXPRESS("express"),
    TRAVEL_REMINDER("travelReminder"),
    HEALTH_CODE("healthCode"),
    CAR_CTRL("CarCtrl"),
    PAYMENT_CODE("paymentCode"),
    GUIDE_CODE("guideCode"),
    APP_RECOMMEND("appRecommend"); 

    /**
     * The label can differ from the constant name, as QR_CODE_METRO gives "QRCodeMetro".
     * CallerInfo parcels these constants by ordinal, so inserting or reordering constants changes
     * what a value sent by the other side decodes to.
     */
    private final String name;

    BusinessEnum(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
