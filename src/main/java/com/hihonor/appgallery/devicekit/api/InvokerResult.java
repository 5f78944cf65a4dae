/*
 * Holds the return code and delivery country parsed from a store reply. The country is only used
 * when rtnCode equals RTNCODE_OK (0).
 */
package com.hihonor.appgallery.devicekit.api;

public class InvokerResult {
    public static final int RTNCODE_OK = 0;

    public int rtnCode;

    public String deliverCountry;

    public InvokerResult(int rtnCode, String deliverCountry) {
        this.rtnCode = rtnCode;
        this.deliverCountry = deliverCountry;
    }

    public String getDeliverCountry() {
        return deliverCountry;
    }

    public int getRtnCode() {
        return rtnCode;
    }
}
