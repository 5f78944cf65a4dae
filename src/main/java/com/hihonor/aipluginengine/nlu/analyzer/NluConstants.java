/*
 * Shared constants: JSON keys, hot-word limits, request type codes, the bound service component,
 * the SDK version key and error codes.
 */
package com.hihonor.aipluginengine.nlu.analyzer;

public class NluConstants {
    /**
     * common string constants
     *
     */
    public static final String INVALID_STRING = "";

    public static final String JSON_WORDS_LABEL = "words";
    public static final String JSON_WORD_LABEL = "word";
    public static final String JSON_POS_LABEL = "pos";
    public static final String JSON_TAG_LABEL = "tag";

    /**
     * constants of keywords
     *
     */
    public static final int HOT_WORDS_MAX_COUNT = 10000;
    public static final int HOT_WORDS_MAX_LENGTH = 20;
    public static final int DEFUTE_MAP_SIZE = 16;
    public static final int DEFUTE_BUFFER_SIZE = 16;
    public static final int DEFUTE_LIST_SIZE = 10;
    /**
     * Equal to Long.MAX_VALUE, 2^63 − 1.
     */
    public static final long TYPE_WORDS_HIGHT = 9223372036854775807L;
    public static final int TYPE_WORDS_LOW = 0;
    public static final int TYPE_WORDS_MIXED = 1;

    public static final int WAIT_TIME = 10000;

    public static final String NLP_REQ_TYPE = "type";
    public static final String NLP_REQ_TEXT = "text";
    public static final String NLP_REQ_NUMBER = "number";
    public static final String NLP_REQ_TIMESTAMP = "timestamp";
    public static final String NLP_REQ_ISSENDER = "isSender";
    public static final String NLP_REQ_CATEGORY = "category";

    public static final String NLP_REQ_MODULEPOLICY = "modulePolicy";
    /**
     * Has the same key string as NLP_REQ_TYPE, "type".
     */
    public static final String NLP_REQ_MODULETYPE = "type";
    public static final String NLP_REQ_MODULE = "module";

    /**
     * Request type codes run from 0 to 2.
     */
    public static final int REQUEST_TYPE_LOCAL = 0;

    public static final int REQUEST_TYPE_CLOUD = 1;

    public static final int REQUEST_TYPE_CLOUD_LOCAL = 2;

    /**
     * startBindService uses these two values as the package and class name of its explicit
     * ComponentName; BIND_NLP_SERVICE_ACTION is never used as an intent action.
     */
    public static final String BIND_NLP_SERVICE_PACKAGE = "com.hihonor.aipluginengine";
    public static final String BIND_NLP_SERVICE_ACTION = "com.hihonor.aipluginengine.plugin.PluginService";

    /**
     * sdk version and its json key
     *
     */
    public static final String NLU_SDK_VERSION = "1.2.3";
    public static final String NLU_SDK_VERSION_KEY = "nlu-sdk-version";


    /**
     * CODE and MESSAGE are key names, while the integers are their values, with 0 meaning success.
     */
    public static class ErrorCode {
        /**
         * code key
         */
        public static final String CODE = "code";
        /**
         * message key
         */
        public static final String MESSAGE = "message";
        public static final int SUCCESS_RESULT = 0;
        public static final int SYSTEM_BUSY = 1;
        public static final int INVALID_PARAM = 2;
        public static final int SYSTEM_ERROR = 4;
    }
}
