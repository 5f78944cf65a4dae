/*
 * Pairs a secret string with the user's travel data string in a mutable bean; nothing here links,
 * checks or encodes the two values.
 */
package com.cr.trainsdk.model;

public class TravelData {
    private String secret;

    /** 用户行程数据 */
    private String userTravelData;

    public String getSecret() {
        return secret;
    }


    public String getUserTravelData() {
        return userTravelData;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUserTravelData(String userTravelData) {
        this.userTravelData = userTravelData;
    }

}
