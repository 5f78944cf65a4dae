package com.hihonor.aipluginengine.voice.constants;

/**
 * ErrorCode
 *
 */
public class ErrorCode {
    /**
     * BIND_ERROR
     */
    public static final int BIND_ERROR = 1001;

    /**
     * ILLEGAL_STATE
     */
    public static final int ILLEGAL_STATE = 1002;

    /**
     * INTERFACE_ERROR
     */
    public static final int INTERFACE_ERROR = 1003;

    /**
     * CAPABILITIY_STATUS_ERROR
     */
    public static final int CAPABILITIY_STATUS_ERROR = 1004;

    /**
     * NOT_INIT_ERROR
     */
    public static final int NOT_INIT_ERROR = 1005;

    /**
     * SERVICE_DISCONNECTED_ERROR
     */
    public static final int SERVICE_DISCONNECTED_ERROR = 1006;

    /**
     * DEAD_INTERFACE_ERROR
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;

}
