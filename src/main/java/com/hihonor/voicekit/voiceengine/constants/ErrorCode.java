package com.hihonor.voicekit.voiceengine.constants;

/**
 * Values below 1000 are SDK creation failures and values from 1001 are client errors. Callers
 * compare against these numbers, so they must not change.
 */
public class ErrorCode {
    /**
     * SdkError: 第三方申请的权限未授予
     */
    public static final int CREATE_FAILED_PERMISSION_DENIED = 2;

    /**
     * SdkError: 第三方参数错误
     */
    public static final int CREATE_FAILED_INVALID_PARAMS = 3;

    /**
     * ClientError: 绑定语音服务失败
     */
    public static final int BIND_ERROR = 1001;

    /**
     * ClientError: 接口调用顺序异常
     */
    public static final int ILLEGAL_STATE = 1002;

    /**
     * ClientError: 调用了不支持的接口
     */
    public static final int INTERFACE_ERROR = 1003;

    /**
     * ClientError: 能力未开通
     */
    public static final int CAPABILITIY_STATUS_ERROR = 1004;

    /**
     *ClientError: 能力未初始化
     */
    public static final int NOT_INIT_ERROR = 1005;

    /**
     *ClientError: 语音服务意外中断
     */
    public static final int SERVICE_DISCONNECTED_ERROR = 1006;

    /**
     *ClientError: 接口调用异常
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;
}
