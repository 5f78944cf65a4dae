/*
 * Holds the flight trigger types as string constants, with no logic.
 */
package com.hihonor.assistant.flight.business;

/**
 * 航旅组件业务触发类型
 */
public class FlightServiceType {
    public static final String ALARM = "alarm";
    /**
     * The values mix lower case (the fence types) and camel case (the rest), so each must be used
     * exactly as written.
     */
    public static final String ALIGHT_PACKAGE_ROTE = "alightPackageRote";
    public static final String BOARDING_GATE = "boardingGate";
    public static final String BOARDING_GATE_WITH_CARD = "boardingGateWithCard";
    public static final String CKI_DEFAULT = "ckiDefault";
    public static final String CKI_OPENED = "ckiOpened";
    public static final String CLOSE_BUSINESS = "closeBusiness";
    public static final String FLIGHT_FILE_FAR = "flightFileFar";
    public static final String FLIGHT_FILE_NEAR = "flightFileNear";
    /**
     * 引导授权业务
     */
    public static final String FLIGHT_GUIDE_AUTH_CARD = "guideAuth";
    /**
     * This is the dialog form of the guide-auth trigger, next to the card form "guideAuth" above.
     */
    public static final String FLIGHT_GUIDE_AUTH_DIALOG = "guideAuthDialog";

    /**
     * 用户在机场围栏
     */
    public static final String IN_AIRPORT_FENCE = "inairportfence";

    /**
     * Leaving the cellular fence pairs with ON_CELLULAR_FENCE below.
     */
    public static final String OFF_CELLULAR_FENCE = "offcellularfence";

    public static final String ON_CELLULAR_FENCE = "oncellularfence";

    /**
     * 用户离开机场围栏
     */
    public static final String OUT_AIRPORT_FENCE = "outairportfence";

    public static final String OUT_LAUNCHER_FENCE = "outLauncherFence";
    /**
     * This value is a trigger type in its own right.
     */
    public static final String PUSH = "push";
    public static final String RIDING_BUS_FENCE = "ridingbusfence";
    public static final String TIME_FENCE = "timefence";
    public static final String UI_MODE_NIGHT_CHANGED = "uiModeNightChanged";
    /**
     * The last constant, "update", is a trigger type in its own right.
     */
    public static final String UPDATE = "update";
}
