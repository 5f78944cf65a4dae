/*
 * Lists the simulated flight-journey states that drive flight cards and the float ball. Each state
 * bundles a lookup key (type), a priority, a deadline and an importance/emergency pair. Incoming
 * keys are resolved to constants with match, and getDegree turns the pair into a level label. The
 * constants are JVM-wide singletons, so the public setters change shared state that every caller
 * of that constant sees, including later match lookups.
 */
package com.hihonor.assistant.retail.business.flight.fakeumetrip.model;

import android.text.TextUtils;

/**
 * 模拟航旅纵横数据
 */
public enum UserFlightState {
    /**
     * 未值机
     */
    CKI_DEFAULT("ckiDefault", 3, 0, 3, 2),

    /**
     * 在线选座
     */
    CKI_OPEN_PLAN("ckiOpenPlan", 6, 0, 3, 2),

    /**
     * 值机已开启
     */
    CKI_OPENED("ckiOpened", 8, 0, 3, 3),

    /**
     * 值机预告
     */
    CKI_WILL_OPEN("ckiWillOpen", 6, 0, 3, 2),

    /**
     * 值机即将关闭
     */
    CKI_WILL_CLOSE("ckiWillClose", 9, 0, 3, 3),

    /**
     * 去柜台值机
     */
    CKI_CHECK_COUNTER("ckiCheckCounter", 8, 0, 3, 2),

    /**
     * 使用值机行李车
     */
    CKI_CHECK_COUNTER_WITH_CKI("ckiCheckCounterWithCKI", 8, 0, 3, 2),

    /**
     * 值机已完成
     */
    CKI_ALREADY("ckiAlready", 2, 0, 3, 2),

    /**
     * 值机已关闭
     */
    CKI_CLOSED("ckiClosed", 8, 0, 3, 2),

    /**
     * 去机场
     */
    SUGGEST_GO("suggestGo", 8, 0, 3, 3),

    /**
     * 使用值机行李车
     */
    SUGGEST_GO_WITH_CKI("suggestGoWithCKI", 8, 0, 3, 3),

    /**
     * 使用交通领券
     */
    SUGGEST_GO_WITH_CARD("suggestGoWithCard", 8, 0, 3, 3),

    /**
     * 期待达到
     */
    EXPECT_ARRIVAL("expectArrival", 8, 0, 3, 3),

    /**
     * 使用值机行李车
     */
    EXPECT_ARRIVAL_WITH_CKI("expectArrivalWithCKI", 8, 0, 3, 3),

    /**
     * 使用交通领券
     */
    EXPECT_ARRIVAL_WITH_CARD("expectArrivalWithCard", 8, 0, 3, 3),

    /**
     * 登机口
     */
    BOARDING_GATE("boardingGate", 8, 0, 3, 2),

    /**
     * 测试换乘交通用券
     */
    BOARDING_GATE_WITH_CARD("boardingGateWithCard", 8, 0, 3, 2),

    /**
     * 开始登机
     */
    START_BOARDING("startBoarding", 8, 0, 3, 4),

    /**
     * 开始登机使用交通领券
     */
    START_BOARDING_WITH_CARD("startBoardingWithCard", 8, 0, 3, 4),

    /**
     * 已登机
     */
    AFTER_BOARDING("afterBoarding", 8, 0, 3, 2),

    /**
     * 起飞
     */
    TAKE_OFF("takeOff", 1, 0, 3, 2),

    /**
     * 起飞
     */
    TAKE_OFF_WITH_CARD("takeOffWithCard", 1, 0, 3, 2),

    /**
     * 登机口变更
     */
    BOARDING_GATE_CHANGED("boardingGateChanged", 9, 0, 3, 4),

    /**
     * 登机口变更
     */
    BOARDING_GATE_CHANGED_WITH_CARD("boardingGateChangedWithCard", 9, 0, 3, 4),

    /**
     * 到达套餐路线图
     */
    ALIGHT_PACKAGE_ROTE("alightPackageRote", 7, 0, 3, 2),

    /**
     * 航站楼变更
     */
    TERMINAL_CHANGED("terminalChanged", 8, 0, 3, 4),

    /**
     * 取消航班
     */
    FLIGHT_CANCEL("flightCancel", 10, 0, 3, 4),

    /**
     * 航班延误
     */
    FLIGHT_DELAY("flightDelay", 6, 0, 3, 3),

    /**
     * 已登机(通知座位)
     */
    FLIGHT_SEATNUM("boarded", 6, 0, 3, 2),

    /**
     * 值机已完成推送
     */
    CKI_CHECK_COUNTER_OK("ckiCheckCounterOk", 8, 0, 3, 2),

    /**
     * 催促登机推送
     */
    FLIGHT_URGE_BOARDING("urgeBoarding", 8, 0, 3, 4),

    /**
     * 赶往机场
     */
    FLIGHT_FILE_FAR("flightFileFar", 3, 0, 3, 2),

    /**
     * 赶往机场
     */
    FLIGHT_FILE_NEAR("flightFileNear", 3, 0, 3, 2);

    /**
     * Scans values() in order and compares each type with TextUtils.equals. The first hit wins,
     * and null is returned when nothing matches, so callers must null-check. Matching is by type,
     * not by constant name: the key "boarded" yields FLIGHT_SEATNUM.
     */
    public static UserFlightState match(String key) {
        for (UserFlightState enumData : UserFlightState.values()) {
            if (TextUtils.equals(enumData.type, key)) {
                return enumData;
            }
        }
        return null;
    }

    /**
     * Because the concatenation starts with "L", the two ints are appended as digits rather than
     * summed, so CKI_DEFAULT (importance 3, emergency 2) gives "L32". Every constant is declared
     * with importance 3 and emergency 2, 3 or 4, so unless a setter has run the result is L32, L33
     * or L34.
     */
    public String getDegree() {
        return "L" + importance + emergency;
    }

    /**
     * 判断登机提醒卡片类型
     */
    public static boolean isDepartureRemindType(UserFlightState userFlightState) {
        //去机场/使用值机行李车/使用交通领券/期待到达/使用值机行李车/使用交通领券
        return userFlightState == SUGGEST_GO
                || userFlightState == SUGGEST_GO_WITH_CKI
                || userFlightState == SUGGEST_GO_WITH_CARD
                || userFlightState == EXPECT_ARRIVAL
                || userFlightState == EXPECT_ARRIVAL_WITH_CKI
                || userFlightState == EXPECT_ARRIVAL_WITH_CARD;
    }

    /**
     * Key compared by match; each constant is declared with a distinct value, so a lookup resolves
     * to at most one constant.
     */
    private String type;
    private int priority;
    /**
     * Every constant is declared with 0 here; only the setter changes it.
     */
    private long deadLine;
    private int importance;
    private int emergency;

    /**
     * Enum constructors are implicitly private; the arguments are stored as given, in the order
     * type, priority, deadLine, importance, emergency.
     */
    UserFlightState(String type, int priority, long deadLine, int importance, int emergency) {
        this.type = type;
        this.priority = priority;
        this.deadLine = deadLine;
        this.importance = importance;
        this.emergency = emergency;
    }

    public String getType() {
        return type;
    }

    /**
     * Changing the key on a constant affects every later match call in the process, since the
     * constant is shared.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public int getEmergency() {
        return emergency;
    }

    public void setEmergency(int emergency) {
        this.emergency = emergency;
    }
}
