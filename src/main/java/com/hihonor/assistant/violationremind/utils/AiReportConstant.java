/*
 * Holds the string keys and default values used when building AI report payloads for this feature:
 * the key prefix, IDs, card type, provider, package name and fallback values.
 */
package com.hihonor.assistant.violationremind.utils;

/**
 * Ai report need constant
 */
public abstract class AiReportConstant {
    // report key start
    public static final String KEY_REPORT = "report_";

    public static final String SERVICE_UID = "serviceUID";

    public static final String TRACE_UID = "traceUID";

    public static final String SESSION_ID = "sessionID";

    public static final String CARD_TYPE = "cardType";

    public static final String PROVIDER = "provider";

    public static final String APP_PACKAGE_NAME = "appPackageName";

    public static final String UNKNOWN = "unknown";

    public static final String REMIND = "remind";
}
