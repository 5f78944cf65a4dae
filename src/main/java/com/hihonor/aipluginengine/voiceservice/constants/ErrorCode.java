package com.hihonor.aipluginengine.voiceservice.constants;

/**
 * ErrorCode
 *
 */
public class ErrorCode {
    /**
     * 未知语音能力不支持错误码
     */
    public static final int CREATE_FAILED_UNKNOWN = 0;

    /**
     * 业务重入错误码
     */
    public static final int CREATE_FAILED_REENTRANT = 1;

    /**
     * 权限被拒绝错误码
     */
    public static final int CREATE_FAILED_PERMISSION_DENIED = 2;

    /**
     * 传入参数有误错误码
     */
    public static final int CREATE_FAILED_INVALID_PARAMS = 3;

    /**
     * 绑定错误码
     */
    public static final int BIND_ERROR = 1001;

    /**
     * 非法状态错误码
     */
    public static final int ILLEGAL_STATE = 1002;

    /**
     * 接口错误
     */
    public static final int INTERFACE_ERROR = 1003;

    /**
     * 语音能力初始化状态错误
     */
    public static final int CAPABILITIY_STATUS_ERROR = 1004;

    /**
     * 语音能力未初始化错误码
     */
    public static final int NOT_INIT_ERROR = 1005;

    /**
     * 服务断开连接错误码
     */
    public static final int SERVICE_DISCONNECTED_ERROR = 1006;

    /**
     * 接口已经销毁错误码
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;
}
