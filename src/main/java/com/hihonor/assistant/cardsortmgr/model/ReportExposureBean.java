/*
 * Carries the inputs for one exposure report: a CardInfo, the calling package, singleExposure, the
 * business type, zOrder and mutiIntentProperty. It is a plain holder whose fields start at Java
 * defaults (null or 0), each with a getter and setter.
 */
package com.hihonor.assistant.cardsortmgr.model;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;

public class ReportExposureBean {
    /**
     * Fields are package-private, so classes in the same package can read or write them without
     * the accessors.
     */
    CardInfo cardInfo;
    String callingPackage;
    long singleExposure;
    String businessType;
    int zOrder;
    int mutiIntentProperty;

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public long getSingleExposure() {
        return singleExposure;
    }

    public String getBusinessType() {
        return businessType;
    }

    public int getzOrder() {
        return zOrder;
    }

    public int getMutiIntentProperty() {
        return mutiIntentProperty;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCallingPackage(String callingPackage) {
        this.callingPackage = callingPackage;
    }

    public void setSingleExposure(long singleExposure) {
        this.singleExposure = singleExposure;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setzOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public void setMutiIntentProperty(int mutiIntentProperty) {
        this.mutiIntentProperty = mutiIntentProperty;
    }

}
