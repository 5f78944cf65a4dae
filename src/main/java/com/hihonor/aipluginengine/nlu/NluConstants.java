/*
 * Holds shared constants with no behavior: result codes and the JSON keys that go with them, the
 * service package and action, request type values, JSON field names for requests and word results,
 * default collection sizes, and hot-word limits.
 */
package com.hihonor.aipluginengine.nlu;

/**
 * NLU SDK Constants Class
 */
public class NluConstants {
    /**
     * Constants of error code.
     */
    public static class ErrorCode {
        public static final int SUCCESS_RESULT = 0;
        public static final int SYSTEM_BUSY = 1;
        public static final int INVALID_PARAM = 2;
        /**
         * The codes are not contiguous; no constant in this class has the value 3.
         */
        public static final int SYSTEM_ERROR = 4;
        /**
         * CODE and MESSAGE are key names, not codes.
         */
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
    }

    public static final String NLU_SDK_VERSION = "1.2.3";
    public static final String NLU_SDK_VERSION_KEY = "nlu-sdk-version";
    public static final String BIND_NLP_SERVICE_PACKAGE = "com.hihonor.aipluginengine";
    public static final String BIND_NLP_SERVICE_ACTION = "com.hihonor.aipluginengine.plugin.PluginService";
    /**
     * An empty string, distinct from null.
     */
    public static final String INVALID_STRING = "";
    public static final int WAIT_TIME = 10000;
    /**
     * REQUEST_TYPE_LOCAL, REQUEST_TYPE_CLOUD and REQUEST_TYPE_CLOUD_LOCAL take the values 0, 1 and
     * 2.
     */
    public static final int REQUEST_TYPE_LOCAL = 0;
    public static final int REQUEST_TYPE_CLOUD = 1;
    public static final int REQUEST_TYPE_CLOUD_LOCAL = 2;
    public static final String NLP_REQ_ISSENDER = "isSender";
    public static final String NLP_REQ_TYPE = "type";
    public static final String NLP_REQ_TEXT = "text";
    public static final String NLP_REQ_CATEGORY = "category";
    public static final String NLP_REQ_MODULE = "module";
    /**
     * Has the same value as NLP_REQ_TYPE, so both names map to the key "type" in any JSON object
     * or map built with them.
     */
    public static final String NLP_REQ_MODULETYPE = "type";
    public static final String NLP_REQ_TIMESTAMP = "timestamp";
    public static final String NLP_REQ_NUMBER = "number";
    public static final String NLP_REQ_MODULEPOLICY = "modulePolicy";
    public static final String JSON_POS_LABEL = "pos";
    public static final String JSON_TAG_LABEL = "tag";
    public static final String JSON_WORD_LABEL = "word";
    public static final String JSON_WORDS_LABEL = "words";
    public static final int DEFUTE_LIST_SIZE = 10;
    public static final int DEFUTE_BUFFER_SIZE = 16;
    public static final int DEFUTE_MAP_SIZE = 16;
    /**
     * A long set to Long.MAX_VALUE, while TYPE_WORDS_MIXED and TYPE_WORDS_LOW are ints.
     */
    public static final long TYPE_WORDS_HIGHT = Long.MAX_VALUE;
    public static final int TYPE_WORDS_MIXED = 1;
    public static final int TYPE_WORDS_LOW = 0;
    /**
     * Hot-word limits: at most 10000 entries, with 20 as the length bound.
     */
    public static final int HOT_WORDS_MAX_COUNT = 10000;
    public static final int HOT_WORDS_MAX_LENGTH = 20;
}
