/*
 * Mutable holder that pairs a flight card bean with a card type string and is handed to each
 * card-building method. The public fields are also exposed through getters and setters. Nothing
 * here validates either value, so the widget builders check for a null bean themselves.
 */
package com.hihonor.assistant.flight.business.factory;

import com.hihonor.assistant.flight.model.FlightCardBean;

/**
 * Remote view param
 */
public class RemoteViewParams {
    public FlightCardBean bean;
    public String type;

    /**
     * constructor
     *
     * @param bean {@link FlightCardBean}
     * @param type card type
     */
    public RemoteViewParams(FlightCardBean bean, String type) {
        this.bean = bean;
        this.type = type;
    }

    public FlightCardBean getFlightCardBean() {
        return bean;
    }

    public String getType() {
        return type;
    }

    public void setFlightCardBean(FlightCardBean bean) {
        this.bean = bean;
    }

    public void setType(String type) {
        this.type = type;
    }
}
