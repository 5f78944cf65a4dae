package com.hihonor.aipluginengine.pdk.update.plugin.data;

/** Stand-in for the AI plugin engine's NotificationResult: a result code and message of a plugin change. */
public class NotificationResult {
    private final int code;
    private final String message;

    public NotificationResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Result codes. */
    public enum CodeType {
        SUCCESS(0),
        INSTALL_FAILED(1),
        UNINSTALL_FAILED(2);

        private final int code;

        CodeType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
