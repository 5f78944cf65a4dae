package com.hihonor.intelligent.kit.ability.nlg.constant;

/** Stand-in for the engine SDK class NlgErrorCode: the plain behaviour its callers need. */
public class NlgErrorCode {
    public NlgErrorCode() {
    }

    public static class CloudNlgErrorCode {
        public static final Object BUSINESS_REQUEST_INFOS_NULL = null;
        public static final com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode.CloudNlgErrorCode SCENE_NOT_SUPPORT = null;
        public CloudNlgErrorCode() {
        }

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DeviceNlgErrorCode {
        public static final com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode.DeviceNlgErrorCode BUSINESS_REQUEST_INFOS_NULL = null;
        public static final com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode.DeviceNlgErrorCode SCENE_NOT_SUPPORT = null;
        public DeviceNlgErrorCode() {
        }

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
