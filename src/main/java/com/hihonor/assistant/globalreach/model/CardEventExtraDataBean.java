/*
 * Groups five identifier strings for a card event with one getter and one setter each. There is no
 * constructor logic or validation, so any field that is never set stays null.
 */
package com.hihonor.assistant.globalreach.model;

/**
 * Declares no toString, so printing an instance shows only the default class name and hash.
 */
public class CardEventExtraDataBean {
    private String sceneNo;
    private String serviceId;
    private String cardId;
    private String watchParam;
    private String clientId;

    public String getCardId() {
        return cardId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getWatchParam() {
        return watchParam;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setWatchParam(String watchParam) {
        this.watchParam = watchParam;
    }
}
