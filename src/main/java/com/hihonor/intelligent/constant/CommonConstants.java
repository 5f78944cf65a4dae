/*
 * String keys and fixed values used to build report event content: key names such as caller
 * package, feature, solution, result, count, cost time, city code, user type and statistical date,
 * plus constant values for caller package, caller feature, solution id and a common version.
 * NUM_ONE is the text "1", not a number.
 */
package com.hihonor.intelligent.constant;

/**
 * common constants
 */
public class CommonConstants {
    public static final String KIT_VERSION = "kitVersion";
    public static final String CALLER_PKG = "callerPkg";
    public static final String CALLER_FEATURE = "callerFeature";
    public static final String SOLUTION_ID = "solutionId";
    public static final String SOLUTION_NAME = "solutionName";
    public static final String SOLUTION_VERSION = "solutionVersion";
    public static final String CALLER_PKG_VALUE = "com.hihonor.voice.apaservice";
    public static final String CALLER_FEATURE_VALUE = "offlineAsr";
    public static final String SOLUTION_ID_VALUE = "voicekit";
    public static final String COMMON_VERSION = "1.0.0";
    public static final String RESULT = "result";
    public static final String COUNT = "count";
    public static final String ABILITY_NAME = "abilityName";
    public static final String COST_TIME = "costTime";
    public static final String BUSINESSNUM = "businessNum";
    public static final String CITY_CODE = "cityCode";
    public static final String USER_TYPE = "userType";
    public static final String STATISTICALDATE = "statisticalDate";
    public static final String CPNUM = "cpNum";
    public static final String NUM_ONE = "1";

    /**
     * Private constructor blocks instantiation; the class only holds static constants.
     */
    private CommonConstants() {
    }
}
