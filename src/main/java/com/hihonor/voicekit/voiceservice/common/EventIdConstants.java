/*
 * Integer event ids split into two groups by their upper bits. Engine events are ENGINE_EVENT
 * (65536, 0x10000) plus 1 to 6, and operation events are OPERATION_EVENT (131072, 0x20000) plus 1
 * to 9. For example, 131075 >> 16 is 2, which marks an operation event, and 131075 & 0xFFFF is 3,
 * which is FIRST_ASR's offset.
 */
package com.hihonor.voicekit.voiceservice.common;

/**
 * Event id definitions
 *
 */
public class EventIdConstants {
    /**
     * engine event id
     */
    public static final int ENGINE_EVENT = 65536;

    /**
     * Start and finish ids come in pairs for ASR, NLU and DM, each finish id one above its start
     * id.
     */
    public static final int ASR_START_INIT = 65537;

    public static final int ASR_INITED = 65538;

    public static final int NLU_START_INIT = 65539;

    public static final int NLU_INITED = 65540;

    public static final int DM_START_INIT = 65541;

    public static final int DM_INITED = 65542;

    /**
     * speech operation event id
     */
    public static final int OPERATION_EVENT = 131072;

    public static final int START_RECORD = 131073;

    public static final int STOP_RECORD = 131074;

    public static final int FIRST_ASR = 131075;

    public static final int LOCAL_LAST_RESULT = 131076;

    public static final int LOCAL_START_NLU = 131077;

    public static final int LOCAL_NLU_COMPLETE = 131078;

    public static final int LOCAL_START_DM = 131079;

    public static final int LOCAL_DM_COMPLETE = 131080;

    public static final int CLOUD_RESULT_COMPLETE = 131081;
}
