/*
 * Holds a package's exposure durations for one business: a per-exposure duration kept as a string,
 * a total kept as a long, plus business id and two extra-data strings.
 */
package com.hihonor.assistant.cardsortmgr.model;

public class ExposureDurBean {

    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * setters.
     */
    String pkgName;
    String perExpDur;
    String extraData;
    String cardEventExtraData;
    String business;
    String businessId;
    /**
     * Defaults to 0; nothing here derives it from perExpDur.
     */
    long totalExpDur;

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCardEventExtraData() {
        return cardEventExtraData;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Returned as stored; no parsing into a number happens here.
     */
    public String getPerExpDur() {
        return perExpDur;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getTotalExpDur() {
        return totalExpDur;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCardEventExtraData(String cardEventExtraData) {
        this.cardEventExtraData = cardEventExtraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setPerExpDur(String perExpDur) {
        this.perExpDur = perExpDur;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setTotalExpDur(long totalExpDur) {
        this.totalExpDur = totalExpDur;
    }
}
