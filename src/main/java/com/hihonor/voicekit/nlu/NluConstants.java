/*
 * Holds the constants shared by the NLU client: the SDK version and its transfer key, timeout and
 * sizing defaults, hot-word limits, request keys, request-type ids, the remote plugin service to
 * bind, JSON word labels and result codes. The nested ErrorCode class keeps the status and message
 * keys beside their numeric values. EngineType ties a numeric type to a package and service name
 * pair. Its constants are process-wide singletons, so its setters change the values every caller
 * sees.
 */
package com.hihonor.voicekit.nlu;

/**
 * Cloud or local service constant expression
 */
public class NluConstants {
    /**
     * Current SDK version
     */
    public static final String NLU_SDK_VERSION = "1.2.3";

    /**
     * Version string for interface transfer
     */
    public static final String NLU_SDK_VERSION_KEY = "nlu-sdk-version";

    /**
     * Empty string
     */
    public static final String INVALID_STRING = "";

    /**
     * Timeout setting
     */
    public static final int WAIT_TIME = 10000;

    /**
     * List default size setting
     */
    public static final int DEFUTE_LIST_SIZE = 10;

    /**
     * HashMap default capacity setting
     */
    public static final int DEFUTE_MAP_SIZE = 16;

    /**
     * StringBuilder default capacity
     */
    public static final int DEFUTE_BUFFER_SIZE = 16;

    /**
     * Record capacity expansion
     */
    public static final long TYPE_WORDS_HIGHT = Long.MAX_VALUE;

    /**
     * Record coverage
     */
    public static final int TYPE_WORDS_MIXED = 1;

    /**
     * Record add
     */
    public static final int TYPE_WORDS_LOW = 0;

    /**
     * The maximum length of hot-word storage
     */
    public static final int HOT_WORDS_MAX_LENGTH = 20;

    /**
     * The maximum number of hot words stored
     */
    public static final int HOT_WORDS_MAX_COUNT = 10000;

    /**
     * Request keys
     */
    public static final String NLP_REQ_MODULEPOLICY = "modulePolicy";

    public static final String NLP_REQ_MODULE = "module";

    /**
     * Holds the same string "type" as NLP_REQ_TYPE, so both constants address one key in any map
     * or JSON object built from them, and writing one overwrites the other.
     */
    public static final String NLP_REQ_MODULETYPE = "type";

    public static final String NLP_REQ_TEXT = "text";

    public static final String NLP_REQ_TYPE = "type";

    public static final String NLP_REQ_CATEGORY = "category";

    public static final String NLP_REQ_NUMBER = "number";

    public static final String NLP_REQ_ISSENDER = "isSender";

    public static final String NLP_REQ_TIMESTAMP = "timestamp";

    /**
     * Constant for local engine identification
     */
    public static final int REQUEST_TYPE_LOCAL = 0;

    /**
     * Constant for cloud engine identification
     */
    public static final int REQUEST_TYPE_CLOUD = 1;

    /**
     * Local+cloud engine identification constant
     */
    public static final int REQUEST_TYPE_CLOUD_LOCAL = 2;

    /**
     * Remote service package
     */
    public static final String BIND_NLP_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    /**
     * Remote service action
     */
    public static final String BIND_NLP_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.NlpPluginService";

    /**
     * Json text tag
     */
    public static final String JSON_WORDS_LABEL = "words";

    public static final String JSON_WORD_LABEL = "word";

    public static final String JSON_POS_LABEL = "pos";

    public static final String JSON_TAG_LABEL = "tag";

    /**
     * Pairs the key names for a status object with its numeric codes; SUCCESS_RESULT is 0 and each
     * failure uses a distinct non-zero value.
     */
    public static class ErrorCode {
        public static final String CODE = "code";

        public static final String MESSAGE = "message";

        public static final int SUCCESS_RESULT = 0;

        public static final int SYSTEM_BUSY = 1;

        public static final int INVALID_PARAM = 2;

        public static final int SYSTEM_ERROR = 4;
    }

    /**
     * NLP engine type
     */
    public enum EngineType {
        /**
         * VOICE_ENGINE repeats the values of BIND_NLP_SERVICE_PACKAGE and BIND_NLP_SERVICE_ACTION
         * as separate literals, so editing one place leaves the other unchanged.
         */
        VOICE_ENGINE(0, "com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.NlpPluginService"),

        AI_PLUGIN_ENGINE(1, "com.hihonor.aipluginengine", "com.hihonor.aipluginengine.plugin.PluginService");

        private int type;

        private String packageName;

        private String serviceName;

        /**
         * Runs once per constant when the enum class is initialized; the fields stay non-final so
         * the setters below can replace them later.
         */
        EngineType(int type, String packageName, String serviceName) {
            this.type = type;
            this.packageName = packageName;
            this.serviceName = serviceName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getType() {
            return type;
        }

        /**
         * Writes to the single shared enum constant, so the new value lasts for the rest of the
         * process and is returned by getPackageName to every later caller, not only the one that
         * set it.
         */
        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
