/*
 * Holds the shared keys, codes and lookup tables for third-party configuration. These cover the
 * content-provider switch queries, the cloud recommend request path and its timing, the
 * training-report name and preference key, and the parameter keys used in reports. INTENT_MAP and
 * BUSINESS_MAP use the same "0"/"1" codes, so one code resolves to both an intent category and a
 * business name.
 */
package com.hihonor.assistant.third.config.support;

import java.util.HashMap;

public class Constants {
    public static final String BUSINESS_HEALTH = "health";
    public static final String BUSINESS_CAR_CTRL = "CarCtrl";
    public static final String URL_SWITCH_QUERY = "content://com.hihonor.assistant.switchstate";
    public static final String METHOD_SWITCH_QUERY_CARDSTACK = "queryCardStack";
    public static final String METHOD_SWITCH_QUERY_OTHER = "queryOtherSwitch";
    public static final String QUERY_SWITCH_STATE = "querySwitchState";


    public static final String REQUEST_URL = "/aicloud/assistant/v1/service/recommend";

    /**
     * 一天
     */
    public static final long REQUEST_DELAY = 24 * 60 * 60 * 1000;

    /**
     * 5 * 1000 = 5,000 milliseconds, i.e. five seconds.
     */
    public static final int REQUEST_COUNT_DOWN_DELAY = 5 * 1000;


    public static final String TRAINING_REPORT_THIRD_NAME = "third";
    public static final String SP_KEY_THIRD_REFRESH_TIME = "third_refresh_time";

    /**
     * Double-brace initialisation creates an anonymous HashMap subclass. final fixes only the
     * reference, so entries can still be put or removed at runtime.
     */
    public static final HashMap<String, String> INTENT_MAP = new HashMap<String, String>() {
        {
            put("0", IntentCategory.INTENT_CAR_CONTROL);
            put("1", IntentCategory.INTENT_HEALTH_CONTROL);
        }
    };

    /**
     * Uses the same keys as INTENT_MAP. For example, code "1" gives "health" here and
     * "intent.FITNESS" there, while "0" gives "CarCtrl" and "intent.CAR_CONTROL".
     */
    public static final HashMap<String, String> BUSINESS_MAP = new HashMap<String, String>() {
        {
            put("0", BUSINESS_CAR_CTRL);
            put("1", BUSINESS_HEALTH);
        }
    };

    /**
     * 上报使用 ，区分请求来源的 三方 脑侧 系统 code
     */
    public interface Source {
        String THIRD = "third";
        String SYSTEM = "system";
        String BRAIN = "brain";
    }

    /**
     * 请求技能意图原因 表示请求来源
     */
    public interface IntentCategory {
        String INTENT_CAR_CONTROL = "intent.CAR_CONTROL";
        String INTENT_HEALTH_CONTROL = "intent.FITNESS";
    }

    /**
     * 检查 结果 状态码
     */
    public interface CheckResultCode {
        /**
         * 100 means success, and the failure codes follow in sequence from 101 to 105.
         */
        int RESULT_OK = 100;
        int RESULT_ERROR_NULL = 101;
        int RESULT_ERROR_VERSION = 102;
        int RESULT_ERROR_SIGN = 103;
        int RESULT_ERROR_SWITCH = 104;
        int RESULT_ERROR_DISABLE = 105;
    }

    /**
     * 上报带参数
     */
    public interface ReporterParameter {
        String CALLING_PACKAGE = "callingPackage";
        String SOURCE = "source";
        String BUSINESS_ID = "businessId";
        String BUSINESS_TYPE = "businessType";
        String METHOD = "method";
        String OPERATION = "operation";
        String RESULT = "result";
        String MSG = "msg";
        String REQUEST_DELAY = "requestDelay";
        String INTENT_CATEGORY = "intentCategory";
    }
}
