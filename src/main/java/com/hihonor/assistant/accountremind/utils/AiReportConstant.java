package com.hihonor.assistant.accountremind.utils;

/**
 * AiReportConstant
 *
 */
public abstract class AiReportConstant {
    /**
     * 拼接父子类字段
     */
    public static final String KEY_REPORT = "report_";

    /**
     * report event key
     */
    public static final String PROVIDER = "provider";

    /**
     * report event key
     */
    public static final String CARD_TYPE = "cardType";

    /**
     * 包名
     */
    public static final String APP_PACKAGE_NAME = "appPackageName";

    /**
     * unknown
     */
    public static final String UNKNOWN = "unknown";

    /**
     * 登录态
     */
    public static final String KEY_IS_AUTH = "isAuth";

    /**
     * 服务卡
     */
    public static final String REMIND = "remind";

    /**
     * 服务卡所在页面所在原子化service名称
     */
    public static final String PAGE_NAME = "pageName";

    /**
     * 是否是操作卡
     */
    public static final String IS_OPREA_CARD = "isOperCard";

    /**
     * 会话id
     */
    public static final String SESSION_ID = "sessionID";

    /**
     * 服务id
     */
    public static final String SERVICE_UID = "serviceUID";

    /**
     * traceid
     */
    public static final String TRACE_UID = "traceUID";
}
