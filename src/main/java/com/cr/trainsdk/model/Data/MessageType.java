/*
 * Defines message codes 1 to 13 as int constants, one code per kind with no gaps or duplicates;
 * the private constructor stops instances from being made, so callers use only the static fields.
 */
package com.cr.trainsdk.model.Data;

public class MessageType {
    private MessageType() {
    }
    public static final int PUSH_MESSAGE = 1;
    public static final int UPDATE_TRAIN_CARD = 2;
    public static final int TRAIN_FENCE_TRIGGER = 3;
    public static final int GET_DATA_FRESH_CARD = 4;
    public static final int CLEAN_CACHE = 5;
    public static final int CLEAN_TRAIN_MMKV = 6;
    public static final int GET_LOCAL_DATA_FRESH_CARD = 7;
    public static final int  UPDATE_SCREEN_CARD = 8;
    public static final int HANDLE_UN_BIND = 9;
    public static final int PULL_LATEST_TRIP = 10;
    public static final int ROUND_ROBIN = 11;
    public static final int TRAIN_DATA_FROM_UNBIND = 12;
    public static final int TRAIN_USER_OPERATE = 13;
}
