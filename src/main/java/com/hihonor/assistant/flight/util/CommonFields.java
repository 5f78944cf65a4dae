/*
 * Shared constants for the flight plugin: business identifiers and keys, a divider with its
 * matching format string, channel tags for reporting, and millisecond durations derived from MILL
 * and SECOND_2_MINUTE.
 */
package com.hihonor.assistant.flight.util;

/**
 * 项目中使用公共变量
 *
 */

public class CommonFields {
    public static final String FLIGHT_BIND_BUSINESSID = "FlightUnBindAsm"; // 航班卡片解绑key
    public static final String BUSINESS = "flight"; //  航班类型key
    public static final String SPECIAL_DIVIDER = "`"; // 特殊分隔符
    /**
     * Places the same backtick as SPECIAL_DIVIDER between three values, so a value that itself
     * contains a backtick cannot be told apart from a divider.
     */
    public static final String SPECIAL_FORMAT = "%s`%s`%s";
    /**
     * Also the trigger name in FlightAtomaticReportUtil and the first entry of
     * BRAIN_BUSINESSID_SWITCH.
     */
    public static final String EXECUTETRIGGER_BUSINESSID = "FlightTravelBusinessAssembler";
    public static final long MILL = 1000;
    public static final long SECOND_2_MINUTE = 60;
    /**
     * 1000 * 60 = 60000 ms; every longer duration below is a multiple of this.
     */
    public static final long ONE_MINUTE = CommonFields.MILL * CommonFields.SECOND_2_MINUTE;
    /**
     * In milliseconds: HALF_HOUR 1800000, HALFONEHOUR 5400000, ONE_HOUR 3600000, TWO_HOURS
     * 7200000.
     */
    public static final long HALF_HOUR = CommonFields.ONE_MINUTE * 30; //半小时
    public static final long HALFONEHOUR = CommonFields.ONE_MINUTE * 90; //1:30
    public static final long ONE_HOUR = CommonFields.ONE_MINUTE * 60; //1小时
    public static final long TWO_HOURS = CommonFields.ONE_MINUTE * 60 * 2; //2小时
    public static final long ONE_DAY = CommonFields.ONE_MINUTE * CommonFields.SECOND_2_MINUTE
            * 24; // 86400000 一天转成毫秒
    /**
     * 在brain系统登记的business Id，如需插件侧主动向executetrigger Assembler发送消息，使用
     * com.hihonor.brain.SUGGEST_GO消息以及对应的bussiness ID，按照示例进行投递。
     * 某些情况下需要发送消息给多个Assembler，那么需要把多个businessId，逗号隔开保存在此常量中。
     */
    public static final String BRAIN_BUSINESSID_SWITCH =
        "FlightTravelBusinessAssembler,FlightDriveTaxiAssembler,AlertAsm";

    /** 常用标识 通过标识渠道精准上报数据 */
    public static final String NOTIFICATION = "notification";
    public static final String WIDGET = "widget";
    public static final String DEADLINE = "deadline";
    public static final String FLOAT_WINDOW = "floatWindow";
    public static final String UME_INSTALL_FENCE_REGISTER_TIME = "umeInstallFenceRegisterTime";

}
