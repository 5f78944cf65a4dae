/*
 * Integer what codes that MessageHandler switches on; each value must stay distinct, because
 * duplicate case labels won't compile.
 */
package com.norsabex.flightsdk.api;

public class MessageType {
    /**
     * 消息类常量定义
     */
    public static final int PUSH_MESSAGE = 1;
    public static final int UPDATE_FLIGHT_CARD = 2;
    public static final int FLIGHT_FENCE_TRIGGER = 3;
    public static final int GET_DATA_FRESH_CARD = 4;
    public static final int CLEAN_CACHE = 5;
    public static final int CLEAN_NORSABEX_MMKV = 6;
    public static final int GET_LOCAL_DATA_FRESH_CARD = 7;
}
