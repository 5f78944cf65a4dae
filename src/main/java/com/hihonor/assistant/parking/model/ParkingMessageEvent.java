package com.hihonor.assistant.parking.model;

/**
 * Event posted on the shared event bus by the parking part; message names what happened
 * (e.g. "parking_disappear_card_message" when the card is removed).
 */
public class ParkingMessageEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
