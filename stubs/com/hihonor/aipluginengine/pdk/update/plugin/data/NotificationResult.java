package com.hihonor.aipluginengine.pdk.update.plugin.data;

/** Stand-in for the engine SDK data class NotificationResult: holds the values its callers set and read. */
public class NotificationResult {
    public NotificationResult() {
    }

    public NotificationResult(Object arg0, String arg1) {
    }

    public static class CodeType {
        public static final com.hihonor.aipluginengine.pdk.update.plugin.data.NotificationResult.CodeType SUCCESS = null;
        public static final com.hihonor.aipluginengine.pdk.update.plugin.data.NotificationResult.CodeType INSTALL_FAILED = null;
        public static final Object UNINSTALL_FAILED = null;
        public CodeType() {
        }

        public Object getCode() {
            return null;
        }
    }
}
