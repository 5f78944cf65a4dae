package com.hihonor.assistant.recommend.model.bean;

/**
 * a service type the user switched off, sent with a recommendation request so the engine leaves it out
 *
 */
public class ServiceParam {
    private String serviceType;

    public ServiceParam(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }
}
