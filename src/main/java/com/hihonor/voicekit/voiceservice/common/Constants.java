/*
 * Shared string keys: a version label, the option keys "aecMode", "isOpenAsrAec" and
 * "isCheckRecordTimeout", and in UserData the keys naming the experience plan and privacy
 * agreement settings.
 */
package com.hihonor.voicekit.voiceservice.common;

public class Constants {
    public static final String VERSION = "1.0";
    public static final String AEC_MODE = "aecMode";

    public static final String IS_NEED_OPEN_ASR_AEC = "isOpenAsrAec";

    public static final String IS_NEED_CHECK_RECORD_TIMEOUT = "isCheckRecordTimeout";

    public static final class UserData {
        /**
         * Experience improvement plan
         */
        public static final String EXPERIENCE_PLAN = "Constants.UserData.ExperiencePlan";

        /**
         * Privacy agreement
         */
        public static final String PRIVACY_AGREEMENT = "Constants.UserData.PrivacyAgreement";
    }
}
