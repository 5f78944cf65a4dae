/*
 * Shared constants for the NLU client: the action and package used to bind the engine service,
 * request JSON keys, error codes and their field keys, request-type values, default container
 * sizes, word-type bounds, hot-word limits, a wait value and JSON field names. None of it has
 * behavior, so each value matters only as an agreement with the code that reads or writes the same
 * key.
 */
package com.hihonor.voicekit.ccnlu;

/**
 * 相关的配置常量
 *
 */
public class CCNluConstants {
    // 中控与system_nlp_engine的接口
    public static final String BIND_NLP_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.CCNluPluginService";
    /**
     * Paired with the action string above; together they identify the service to bind.
     */
    public static final String BIND_NLP_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    public static final String NLP_REQ_CATEGORY = "category";
    public static final String NLP_REQ_MODULEPOLICY = "modulePolicy";
    public static final String NLP_REQ_MODULETYPE = "type";
    public static final String NLP_REQ_MODULE = "module";
    public static final String NLP_REQ_TYPE = "type";
    public static final String NLP_REQ_TEXT = "text";
    public static final String NLP_REQ_NUMBER = "number";
    public static final String NLP_REQ_ISSENDER = "isSender";
    public static final String NLP_REQ_TIMESTAMP = "timestamp";


    /**
     * Keys for the code and message fields, plus the numeric codes stored under them; 0 is the
     * success value and the others are distinct failure values.
     */
    public static class ErrorCode {
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final int SUCCESS_RESULT = 0;
        public static final int SYSTEM_BUSY = 1;
        public static final int INVALID_PARAM = 2;
        public static final int SYSTEM_ERROR = 4;
    }

    public static final int REQUEST_TYPE_LOCAL = 0;
    public static final int REQUEST_TYPE_CLOUD = 1;
    public static final int REQUEST_TYPE_CLOUD_LOCAL = 2;

    public static final String NLU_SDK_VERSION = "1.2.3";
    public static final String NLU_SDK_VERSION_KEY = "nlu-sdk-version";
    public static final String BINDER_NAME = "central_control_nlu_binder";
    public static final String INVALID_STRING = "";

    // 各容器默认buffer值
    public static final int DEFUTE_BUFFER_SIZE = 16;
    public static final int DEFUTE_LIST_SIZE = 10;
    public static final int DEFUTE_MAP_SIZE = 16;

    // 词类型取值
    public static final int TYPE_WORDS_LOW = 0;
    public static final int TYPE_WORDS_MIXED = 1;
    /**
     * Unlike the int values beside it, this bound is a long equal to Long.MAX_VALUE, so any
     * comparison against it has to be done in long arithmetic.
     */
    public static final long TYPE_WORDS_HIGHT = 0x7fffffff_ffffffffL;

    // 热词最大数量
    public static final int HOT_WORDS_MAX_COUNT = 10000;
    // 热词最大长度
    public static final int HOT_WORDS_MAX_LENGTH = 20;

    // 同步等待时间
    public static final int WAIT_TIME = 10000;

    // json解析字段
    public static final String JSON_WORDS_LABEL = "words";
    public static final String JSON_WORD_LABEL = "word";
    public static final String JSON_POS_LABEL = "pos";
    public static final String JSON_TAG_LABEL = "tag";
}
