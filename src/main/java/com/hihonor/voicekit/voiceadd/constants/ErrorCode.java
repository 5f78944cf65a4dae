package com.hihonor.voicekit.voiceadd.constants;

/**
 * 对错误码的定义
 *
 */
public class ErrorCode {

    /**
     * 创建检测器失败-未知错误
     *
     */
    public static final int CREATE_FAILED_UNKNOWN = 0;

    /**
     * 创建检测器失败-重复创建
     *
     */
    public static final int CREATE_FAILED_REENTRANT = 1;

    /**
     * 创建检测器失败-无创建权限
     *
     */
    public static final int CREATE_FAILED_PERMISSION_DENIED = 2;

    /**
     * 创建检测器失败-非法参数
     *
     */
    public static final int CREATE_FAILED_INVALID_PARAMS = 3;

    /**
     * 绑定服务异常
     *
     */
    public static final int BIND_ERROR = 1001;

    /**
     * 内部错误
     *
     */
    public static final int ILLEGAL_STATE = 1002;

    /**
     * 接口错误
     *
     */
    public static final int INTERFACE_ERROR = 1003;

    /**
     * 设备能力错误
     *
     */
    public static final int CAPABILITIY_STATUS_ERROR = 1004;

    /**
     * 未初始化
     *
     */
    public static final int NOT_INIT_ERROR = 1005;

    /**
     * 服务断开连接
     *
     */
    public static final int SERVICE_DISCONNECTED_ERROR = 1006;

    /**
     * 使用的接口已经死亡.
     *
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;
}
