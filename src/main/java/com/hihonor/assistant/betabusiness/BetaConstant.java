/*
 * Shared constants for the beta business. They cover the plugin query names and their Bundle
 * result keys, the preference file and keys for stored beta data, the keys for stored engine
 * versions, and the numeric question results with the strings used in reports.
 */
package com.hihonor.assistant.betabusiness;

public interface BetaConstant {
    String BUSINESS_NAME = "beta_business";
    String INVALD_STRING = "invalid";
    /**
     * 1000 * 60 * 5 = 300000 milliseconds.
     */
    long TIME_FIVE_MINUTE_OFFSET = 1000 * 60 * 5;
    int NUMBER_TEN = 10;
    int NUMBER_TWO = 2;
    String PROVIDER_METHOD_SUPPORT_BUSINESS = "isSupportBetaBusiness";
    String PROVIDER_METHOD_GET_BUSINESS_RESULT = "getBusinessResult";
    String PROVIDER_METHOD_IS_SUFFICIENT_QUESTION = "isSufficientQuestion";

    String BRAIN_DATA_KEY = "betaData";
    String BRAIN_DATA_KEY_BRAIN_VERSION = "brainVersion";
    String BRAIN_DATA_KEY_AWARENESS_VERSION = "awarenessVersion";
    String BRAIN_DATA_KEY_PROFILE_VERSION = "profileVersion";
    String BRAIN_DATA_KEY_DIKERNEL_VERSION = "dikernelVersion";

    interface SharePreferenceKey {
        String SP_NAME_BETA_BUSINESS = "beta_business";
        String PRIVACY_STATE = "privacy_state";
        String BETA_CONTENT_DATA_LIST = "beta_content_data_list";
        String LAST_REQUEST_TIME = "last_request_time";
        String COMPLETED_DATA_LIST = "completed_data_list";
    }

    /**
     * Numeric results map to report strings as follows: 1 to "1", 2 to "-1", 3 to "0".
     */
    interface QuestionResult {
        int CORRECT = 1;
        String CORRECT_STRING = "1";
        int INCORRECT = 2;
        String INCORRECT_STRING = "-1";
        int UNCERTAIN = 3;
        String UNCERTAIN_STRING = "0";
    }

    interface Provider {
        /**
         * Each query method name and its result key share the same string value.
         */
        String PROVIDER_KEY_IS_SUPPORT_BETA_BUSINESS = "isSupportBetaBusiness";
        String PROVIDER_KEY_RESULT = "result";
        String PROVIDER_KEY_IS_SUFFICIENT_QUESTION = "isSufficientQuestion";
    }

}
