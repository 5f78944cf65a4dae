/*
 * Bundles the flight card, the user flight state and a type string for the factory methods. The
 * constructor copies type from the state, so the state passed in must be non-null. setType and
 * setMobileCardInfo can later change type or card without touching the state.
 */
package com.norsabex.flightsdk.view.factory;

import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;

public class RemoteViewParams {
    public MobileCardInfo mobileCardInfo;
    public UserFlightState userFlightState;
    public String type;

    public String getType() {
        return type;
    }

    public UserFlightState getUserFlightState() {
        return userFlightState;
    }

    public MobileCardInfo getMobileCardInfo() {
        return mobileCardInfo;
    }

    public RemoteViewParams(MobileCardInfo mobileCardInfo,UserFlightState userFlightState1) {
        this.mobileCardInfo = mobileCardInfo;
        this.userFlightState = userFlightState1;
        this.type = userFlightState1.getType();
    }

    public void setMobileCardInfo(MobileCardInfo mobileCardInfo) {
        this.mobileCardInfo = mobileCardInfo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
