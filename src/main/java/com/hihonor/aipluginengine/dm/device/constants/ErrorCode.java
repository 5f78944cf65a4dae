package com.hihonor.aipluginengine.dm.device.constants;

/**
 * 错误码
 *
 */
public class ErrorCode {

    /**
     * 绑定aiengine失败
     */
    public static final int BIND_ERROR = 1001;

    /**
     * init 非法状态错误
     */
    public static final int ILLEGAL_STATE = 1002;

    /**
     * 接口调用错误
     */
    public static final int INTERFACE_ERROR = 1003;

    /**
     * 能力错误
     */
    public static final int CAPABILITIY_STATUS_ERROR  = 1004;

    /**
     * dm服务未初始化
     */
    public static final int NOT_INIT_ERROR  = 1005;

    /**
     * 服务解绑
     */
    public static final int SERVICE_DISCONNECTED_ERROR  = 1006;

    /**
     * 服务中断，需要重新初始化资源
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;
}
