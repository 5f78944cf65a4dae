package com.hihonor.android.interaction.display;

/** Stand-in for the device maker's interaction enum ServiceSwitch: the places a live service may be shown. */
public enum ServiceSwitch {
    NOTIFICATION("notification"),
    AOD("aod"),
    LAUNCHER_CARD("launcher_card"),
    NEGATIVE_SCREEN_CARD("negative_screen_card"),
    MULTIPLE_DEVICE("multiple_device");

    private final String value;

    ServiceSwitch(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
