package com.hihonor.voiceaccess.utils.report;

/**
 * 埋点上报常量
 * <br>{@link #KEY_RESULT} = "result"
 * <br>{@link #RESULT_FAIL} = 1
 * <br>{@link #RESULT_SUCCESS} = 0
 * <br>{@link #KEY_RESULT_CODE} = "resultCode"
 * <br>{@link #RESULT_CODE_TIMEOUT} = -1
 * <br>{@link #RESULT_CODE_DNS_FAIL} = -2
 * <br>{@link #KEY_NETWORK_ENVIRONMENT} = "networkEnv"
 * <br>{@link #NETWORK_ENVIRONMENT_NORMAL} = 0
 * <br>{@link #NETWORK_ENVIRONMENT_NONE} = 1
 * <br>{@link #NETWORK_ENVIRONMENT_WEAK} = 2
 * <br>{@link #KEY_POLICY} = "policy"
 * <br>{@link #POLICY_NORMAL} = 0
 * <br>{@link #POLICY_DYNAMIC} = 1
 * <br>{@link #POLICY_DYNAMIC_FAIL} = 2
 * <br>{@link #POLICY_OKHTTP} = 3
 * <br>{@link #KEY_DOMAIN_NAME} = "domainName"
 * <br>{@link #KEY_PATH} = "path"
 * <br>{@link #KEY_CONNECT_TIME} = "connectTime"
 * <br>{@link #KEY_PROTOCOL_TYPE} = "protocolType"
 * <br>{@link #PROTOCOL_TYPE_HTTP} = "http"
 */
public class AccessReportConstant {
    /**
     * 访问结果统计事件
     */
    public static final int ACCESS_RESULT_STATISTIC = 991697090;

    /**
     * 1 - 失败  0 - 成功
     */
    public static final String KEY_RESULT = "result";
    /**
     * Values for KEY_RESULT.
     */
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_SUCCESS = 0;

    /**
     * 返回 error code
     * -1 超时  -2 域名解析失败
     */
    public static final String KEY_RESULT_CODE = "resultCode";
    /**
     * Values for KEY_RESULT_CODE. parseResultCode maps UnknownHostException to -2 and any other
     * IOException to -1.
     */
    public static final int RESULT_CODE_TIMEOUT = -1;
    public static final int RESULT_CODE_DNS_FAIL = -2;

    /**
     * 网络环境
     * 0: 正常 1: 无网 2: 弱网
     */
    public static final String KEY_NETWORK_ENVIRONMENT = "networkEnv";
    /**
     * getCurrentNetworkEnvironment in AccessReportHelper produces only 0 or 1.
     */
    public static final int NETWORK_ENVIRONMENT_NORMAL = 0;
    public static final int NETWORK_ENVIRONMENT_NONE = 1;
    public static final int NETWORK_ENVIRONMENT_WEAK = 2;

    /**
     * 0: 不启用 1: 动态启用 2: 动态启用失败 3: okhttp
     */
    public static final String KEY_POLICY = "policy";
    /**
     * Values set through setClientPolicy. The last value set is reported for every request, and
     * clear resets it to 0.
     */
    public static final int POLICY_NORMAL = 0;
    public static final int POLICY_DYNAMIC = 1;
    public static final int POLICY_DYNAMIC_FAIL = 2;
    public static final int POLICY_OKHTTP = 3;

    /**
     * 域名
     */
    public static final String KEY_DOMAIN_NAME = "domainName";

    /**
     * path
     */
    public static final String KEY_PATH = "path";

    /**
     * 连接时长
     */
    public static final String KEY_CONNECT_TIME = "connectTime";

    /**
     * 执行请求的客户端app名称
     */
    public static final String KEY_CALLER_APP_NAME = "callerAppName";

    /**
     * 执行请求的客户端app版本
     */
    public static final String KEY_CALLER_APP_VERSION = "callerAppVersion";

    /**
     * Values for KEY_PROTOCOL_TYPE, passed in as accessType to cacheAccessInfo.
     */
    public static final String KEY_PROTOCOL_TYPE = "protocolType";

    public static final String PROTOCOL_TYPE_HTTP = "http";
    public static final String PROTOCOL_TYPE_SSE = "sse";
    public static final String PROTOCOL_TYPE_WSS = "wss";

    private AccessReportConstant() {}

}
