package com.hihonor.voiceengine.base.constants;

/**
 * 错误码类
 *
 */
public class ErrorCode {
    /**
     * 服务绑定错误
     */
    public static final int BIND_ERROR = 1001;
    /**
     * 状态错误
     */
    public static final int ILLEGAL_STATE = 1002;
    /**
     * 底层执行接口错误
     */
    public static final int INTERFACE_ERROR = 1003;

    /**
     * 获取能力状态错误
     */
    public static final int CAPABILITIY_STATUS_ERROR = 1004;

    /**
     * 未初始化异常
     */
    public static final int NOT_INIT_ERROR = 1005;

    /**
     * 服务未连接
     */
    public static final int SERVICE_DISCONNECTED_ERROR = 1006;

    /**
     * aidl接口已经失去连接
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;
}
