package com.hihonor.assistant.eventbus;

/**
 * A business's switch changed: which business, which kind of switch (e.g. "notification") and its new
 * state (1 on, 0 off).
 */
public class BusinessSwitchEvent {
    private final String business;

    private final String type;

    private final int state;

    public BusinessSwitchEvent(String business, String type, int state) {
        this.business = business;
        this.type = type;
        this.state = state;
    }

    public String getBusiness() {
        return business;
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "BusinessSwitchEvent{business='" + business + "', type='" + type + "', state=" + state + '}';
    }
}
