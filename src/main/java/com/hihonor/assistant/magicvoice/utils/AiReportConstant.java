/*
 * Holds only string constants: the keys and the default value used when filling the paramMap for
 * AI area reports. The class is abstract, so it cannot be instantiated directly.
 */
package com.hihonor.assistant.magicvoice.utils;

/**
 * AI金刚区的上报、paramMap填写规范
 */
public abstract class AiReportConstant {
    /**
     * report keyWord tag
     */
    public static final String KEY_REPORT = "report_";

    /**
     * AI金刚区report 需要的默认值 ，避免出现空值
     */
    public static final String UNKNOWN = "unknown";

    /**
     * AI金刚区行为上报
     */
    public static final String CARDTYPE = "cardType";
    /**
     * Each key's value matches its constant name in the same letters, written in camel case.
     */
    public static final String SESSIONID = "sessionID";
    public static final String PROVIDER = "provider";
    public static final String BUSINESS = "business";
    public static final String APPPACKAGENAME = "appPackageName";
    public static final String TRACEUID = "traceUID";
    public static final String SERVICEUID = "serviceUID";
}
