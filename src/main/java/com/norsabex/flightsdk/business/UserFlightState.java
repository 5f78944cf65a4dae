/*
 * Enum of flight reminder states, each carrying a type string, a priority, a deadline, an
 * importance, an emergency level and a dynamic-watch status code. getDegree joins importance and
 * emergency into a level label. getDynamicWatchStatus raises the watch code by one for three
 * states when the card supports an electronic boarding pass. Two static helpers group related
 * states. The setters change the enum constants themselves, which are single shared instances, so
 * any change is seen by every caller in the process.
 */
package com.norsabex.flightsdk.business;

import com.norsabex.flightsdk.model.MobileCardInfo;

/**
 * 航班状态类型和优先级枚举
 */
public enum UserFlightState {
    // 机票航班状态
    // 类型、优先级、截止时间、重要性、紧急程度、动态关注状态
    // 等级为 "L" + importance + emergency
    CKI_DEFAULT("ckiDefault", 3, 0, 3, 2, 1), //默认状态

    CKI_OPEN_PLAN("ckiOpenPlan", 6, 0, 3, 2, 0),

    CKI_OPENED("ckiOpened", 8, 0, 3, 3, 4),

    CKI_WILL_OPEN("ckiWillOpen", 6, 0, 3, 2, 3),

    CKI_WILL_CLOSE("ckiWillClose", 9, 0, 3, 3, 5),

    /**
     * Has the same type string and the same values as CKI_CHECK_COUNTER_OK below, so neither
     * getType nor any getter can tell the two apart.
     */
    CKI_CHECK_COUNTER("ckiCheckCounter", 8, 0, 3, 2, 10),

    CKI_CHECK_COUNTER_WITH_CKI("ckiCheckCounterWithCKI", 8, 0, 3, 2, 10),

    CKI_ALREADY("ckiAlready", 2, 0, 3, 2, 6),

    CKI_CLOSED("ckiClosed", 8, 0, 3, 2, 0),

    SUGGEST_GO("suggestGo", 8, 0, 3, 3, 8),

    SUGGEST_GO_WITH_CKI("suggestGoWithCKI", 8, 0, 3, 3, 8),

    SUGGEST_GO_WITH_CARD("suggestGoWithCard", 8, 0, 3, 3, 8),

    EXPECT_ARRIVAL("expectArrival", 8, 0, 3, 3, 9),

    EXPECT_ARRIVAL_WITH_CKI("expectArrivalWithCKI", 8, 0, 3, 3, 9),

    EXPECT_ARRIVAL_WITH_CARD("expectArrivalWithCard", 8, 0, 3, 3, 9),

    BOARDING_GATE("boardingGate", 8, 0, 3, 2, 11),

    BOARDING_GATE_WITH_CARD("boardingGateWithCard", 8, 0, 3, 2, 12),

    START_BOARDING("startBoarding", 8, 0, 3, 4, 13),

    START_BOARDING_WITH_CARD("startBoardingWithCard", 8, 0, 3, 4, 14),

    /**
     * Priority 1 here and on TAKE_OFF_WITH_CARD is the lowest of all constants.
     */
    TAKE_OFF("takeOff", 1, 0, 3, 2, 19),

    TAKE_OFF_WITH_CARD("takeOffWithCard", 1, 0, 3, 2, 20),

    BOARDING_GATE_CHANGED("boardingGateChanged", 9, 0, 3, 4, 11),

    BOARDING_GATE_CHANGED_WITH_CARD("boardingGateChangedWithCard", 9, 0, 3, 4, 12),

    ALIGHT_PACKAGE_ROTE("alightPackageRote", 7, 0, 3, 2, 21),

    TERMINAL_CHANGED("terminalChanged", 8, 0, 3, 4, 0),

    /**
     * Priority 10 is the highest of all constants.
     */
    FLIGHT_CANCEL("flightCancel", 10, 0, 3, 4, 22),

    FLIGHT_DELAY("flightDelay", 6, 0, 3, 3, 0),
    
    /**
     * The type string is "boarded", not a form of the constant name, and the watch code 17 becomes
     * 18 with a boarding pass.
     */
    FLIGHT_SEATNUM("boarded", 6, 0, 3, 2, 17),
    
    //值机柜台
    CKI_CHECK_COUNTER_OK("ckiCheckCounter", 8, 0, 3, 2, 10),

    //催促登机
    FLIGHT_URGE_BOARDING("urgeBoarding",8,0,3,4,15),

    FLIGHT_FILE_FAR("flightFileFar", 3, 0, 3, 2, 0),
    FLIGHT_FILE_NEAR("flightFileNear", 3, 0, 3, 2, 2);

    private String type;
    private int priority;
    /**
     * Every constant starts with 0 here, and only setDeadLine changes it.
     */
    private long deadLine;
    private int importance;
    private int emergency;
    /**
     * There is no setter, so this value stays as declared; several states declare 0.
     */
    private int dynamicWatchStatus;

    private UserFlightState(String type, int priority, long deadLine, int importance, int emergency, int dynamicWatchStatus) {
        this.type = type;
        this.priority = priority;
        this.deadLine = deadLine;
        this.importance = importance;
        this.emergency = emergency;
        this.dynamicWatchStatus = dynamicWatchStatus;
    }

    public String getDegree() {
        // The left operand is a String, so the two ints are appended rather than added: CKI_OPENED
        // (3, 3) gives "L33", not "L6".
        return "L" + importance + emergency;
    }

    /**
     * 获取动态关注需要监听的状态，签入完成、催促登机和已登机状态在支持电子登机牌时状态值加1
     */
    public int getDynamicWatchStatus(MobileCardInfo cardInfo) {
        // Only these three states read cardInfo, so it must be non-null for them. For example,
        // CKI_ALREADY gives 6, or 7 with a pass, and FLIGHT_URGE_BOARDING gives 15 or 16.
        if (this == CKI_ALREADY || this == FLIGHT_URGE_BOARDING || this == FLIGHT_SEATNUM) {
            if (cardInfo.getSupportBoardingPass()) {
                return dynamicWatchStatus + 1;
            }
            return dynamicWatchStatus;
        }
        return dynamicWatchStatus;
    }

    /**
     * 判断是否为出发提醒类型，包括建议出发和预计到达的各个状态
     */
    public static boolean isDepartureRemindType(UserFlightState state) {
        // Six states match: the three SUGGEST_GO variants and the three EXPECT_ARRIVAL variants.
        return state == UserFlightState.SUGGEST_GO || state == SUGGEST_GO_WITH_CKI
                || state == SUGGEST_GO_WITH_CARD || state == EXPECT_ARRIVAL ||
                state == EXPECT_ARRIVAL_WITH_CKI || state == EXPECT_ARRIVAL_WITH_CARD;
    }

    /**
     * 判断是否为起飞类型
     */
    public static boolean isTakeOffType(UserFlightState state) {
        return state == TAKE_OFF || state == TAKE_OFF_WITH_CARD;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public int getEmergency() {
        return emergency;
    }

    public int getImportance() {
        return importance;
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    /**
     * This mutates a shared constant for the whole process, not a per-flight copy.
     */
    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public void setEmergency(int emergency) {
        this.emergency = emergency;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(String type) {
        this.type = type;
    }
}
