package com.hihonor.assistant.train.model;

/**
 * Answer of the engine to a ticket-account binding request: code "0" means success, and deeplink
 * then tells how to open the partner app (through its SDK) to finish the login.
 */
public class DeepLinkInfo {
    private String code;

    private Deeplink deeplink;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Deeplink getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(Deeplink deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * The ways to open the partner app; the binding screens use its SDK entry.
     */
    public static class Deeplink {
        private Sdk sdk;

        public Sdk getSdk() {
            return sdk;
        }

        public void setSdk(Sdk sdk) {
            this.sdk = sdk;
        }
    }

    /**
     * The partner app to call: its name, package, the lowest version that can serve the call (as
     * text) and the call's parameters.
     */
    public static class Sdk {
        private String appName;

        private String pkgName;

        private String minVersion;

        private String parameters;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }
    }
}
