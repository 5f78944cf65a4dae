package com.hihonor.voicekit.dm.device.constants;

/**
 * 错误码
 */
public class ErrorCode {
    /**
     * 绑定服务的错误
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
     * 结果能力状态错误
     */
    public static final int CAPABILITIY_STATUS_ERROR = 1004;

    /**
     * 未初始化
     */
    public static final int NOT_INIT_ERROR = 1005;

    /**
     * 服务中断
     */
    public static final int SERVICE_DISCONNECTED_ERROR = 1006;

    /**
     * 调用死掉的接口
     */
    public static final int DEAD_INTERFACE_ERROR = 1007;

}
