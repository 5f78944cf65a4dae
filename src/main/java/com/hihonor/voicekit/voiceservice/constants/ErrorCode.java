package com.hihonor.voicekit.voiceservice.constants;

/**
 * ErrorCode
 */
public class ErrorCode {
    /**
     * 创建失败，重入
     */
    public static final int CREATE_FAILED_REENTRANT = 1;
    /**
     * 创建失败，权限问题或设备问题
     */
    public static final int CREATE_FAILED_PERMISSION_DENIED = 2;
    /**
     * 创建失败，三方传递的参数有问题
     */
    public static final int CREATE_FAILED_INVALID_PARAMS = 3;
    /**
     * 创建失败，未知错误
     */
    public static final int CREATE_FAILED_UNKNOWN = 0;
    /**
     * 绑定失败
     */
    public static final int BIND_ERROR = 1001;
    /**
     * 非法状态
     */
    public static final int ILLEGAL_STATE = 1002;
    /**
     * 接口错误
     */
    public static final int INTERFACE_ERROR = 1003;
    /**
     * 能力错误，当前不在线
     */
    public static final int CAPABILITIY_STATUS_ERROR = 1004;
    /**
     * 接口错误，代理对象未初始化
     */
    public static final int NOT_INIT_ERROR = 1005;

    /**
     * 服务断开链接
     */
    public static final int SERVICE_DISCONNECTED_ERROR = 1006;

    /**
     * 服务端接口失效
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;
}
