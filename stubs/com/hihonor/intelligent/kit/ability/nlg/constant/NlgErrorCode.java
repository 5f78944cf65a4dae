package com.hihonor.intelligent.kit.ability.nlg.constant;

/** Stand-in for the NLG kit's NlgErrorCode: error codes and messages of the cloud and device text abilities. */
public class NlgErrorCode {
    private NlgErrorCode() {
    }

    /** Errors of the cloud path. */
    public enum CloudNlgErrorCode {
        BUSINESS_REQUEST_INFOS_NULL(1001, "business request infos is null"),
        SCENE_NOT_SUPPORT(1002, "scene is not supported");

        private final int code;
        private final String message;

        CloudNlgErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /** Errors of the on-device path. */
    public enum DeviceNlgErrorCode {
        BUSINESS_REQUEST_INFOS_NULL(2001, "business request infos is null"),
        SCENE_NOT_SUPPORT(2002, "scene is not supported");

        private final int code;
        private final String message;

        DeviceNlgErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
