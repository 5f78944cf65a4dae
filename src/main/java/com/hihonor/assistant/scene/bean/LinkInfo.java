/*
 * Describes where a tap inside a card leads. linkType selects a kind of target, and one of five
 * holder classes carries that target's details: web page, SDK call, quick app, native app or app
 * package. SdkParams nests a Parameters holder with the values passed to the SDK. Every holder is
 * a plain mutable bean with getters and setters, and the toString overrides chain into the nested
 * objects' own toString.
 */
package com.hihonor.assistant.scene.bean;

/**
 * 卡片内部跳转信息
 *
 */
public class LinkInfo {
    /**
     * linkType takes the LinkType values 1 to 5, and each value has a param field below with a
     * matching name. Nothing here enforces that only the matching field is set, and unset fields
     * stay null.
     */
    int linkType;
    /**
     * These fields have package access, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    H5Params h5Param;
    SdkParams sdkParam;
    QuickAppParams quickAppParam;
    NativeParams nativeParam;

    /**
     * Declared apart from the other four params, with its accessors placed first, but it behaves
     * the same way and stays null until set.
     */
    AppPkgParam appPkgParam;

    public AppPkgParam getAppPkgParam() {
        return appPkgParam;
    }

    public void setAppPkgParam(AppPkgParam appPkgParam) {
        this.appPkgParam = appPkgParam;
    }

    /**
     * Nested params are printed through their own toString. H5Params has no override, so it
     * appears in the default class-and-hash form.
     */
    @Override
    public String toString() {
        // Concatenation turns an unset param into the text null, so building the string never
        // throws when params are missing. Note that the print order differs from the declaration
        // order.
        return "LinkInfo{" + "linkType=" + linkType + ", h5Param=" + h5Param + ", nativeParam="
                + nativeParam + ", quickAppParam=" + quickAppParam + ", sdkParam=" + sdkParam
                + ", appPkgParam=" + appPkgParam + '}';
    }

    /**
     * Unlike the other nested classes, its fields are private, so they are reachable only through
     * the accessors.
     */
    public static class AppPkgParam {
        private String appName;//应用名

        private String pkgName;

        @Override
        public String toString() {
            // Single quotes around each name make an empty name print as '' and a null one as
            // 'null', so the two can be told apart in logs.
            return "AppPkgParam{" + "appName='" + appName + '\'' + ", pkgName='" + pkgName + '\''
                    + '}';
        }

        public String getAppName() {
            return appName;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }
    /**
     * Has no toString, so LinkInfo.toString shows it only as class name and hash.
     */
    public static class H5Params {
        /**
         * Holds only an app name and a deep link; unlike the other targets it has no package name
         * or minimum version.
         */
        String appName;

        String deepLink;

        public String getAppName() {
            return appName;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }
    }

    /**
     * Target for a quick app: deep link, app name, package name, and the lowest app and platform
     * versions it needs.
     */
    public static class QuickAppParams {
        String deepLink;
        String appName;
        /**
         * Version fields are strings. Callers comparing them numerically must parse them and
         * handle null or non-numeric values.
         */
        String minVersionCode;
        String pkgName;
        String minPlatformVersion;

        @Override
        public String toString() {
            // Every field is quoted, as in AppPkgParam, so null and empty values print
            // differently.
            return "QuickAppParams{" + "deepLink='" + deepLink + '\'' + ", appName='" + appName
                    + '\'' + ", minVersionCode='" + minVersionCode + '\'' + ", pkgName='" + pkgName
                    + '\'' + ", minPlatformVersion='" + minPlatformVersion + '\'' + '}';
        }

        public String getAppName() {
            return appName;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getMinPlatformVersion() {
            return minPlatformVersion;
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public void setMinPlatformVersion(String minPlatformVersion) {
            this.minPlatformVersion = minPlatformVersion;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }

    /**
     * Target for a native app: deep link, app name, package name, and the lowest Android API level
     * and app version it needs.
     */
    public static class NativeParams {
        String deepLink;
        String appName;
        /**
         * The API level and version code are strings. Callers must parse them before comparing
         * against the device and must handle null.
         */
        String minAndroidApiLevel;
        String minVersionCode;
        String pkgName;

        @Override
        public String toString() {
            return "NativeParams{" + "deepLink='" + deepLink + '\'' + ", appName='" + appName + '\''
                    + ", minAndroidApiLevel='" + minAndroidApiLevel + '\'' + ", minVersionCode='"
                    + minVersionCode + '\'' + ", pkgName='" + pkgName + '\'' + '}';
        }

        public String getAppName() {
            return appName;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getMinAndroidApiLevel() {
            return minAndroidApiLevel;
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public void setMinAndroidApiLevel(String minAndroidApiLevel) {
            this.minAndroidApiLevel = minAndroidApiLevel;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }

    /**
     * Target for an SDK call: the package to call, its lowest version, and a Parameters object
     * with the call's own values.
     */
    public static class SdkParams {
        String minVersionCode;
        Parameters parameters;
        String pkgName;

        @Override
        public String toString() {
            // parameters is printed through Parameters.toString, which is not overridden, so its
            // fields never appear in this output.
            return "SdkParams{" + "parameters=" + parameters + ", minVersionCode='" + minVersionCode
                    + '\'' + ", pkgName='" + pkgName + '\'' + '}';
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        /**
         * Returns the nested holder itself rather than a copy, so changes made through it show up
         * in this SdkParams.
         */
        public Parameters getParameters() {
            return parameters;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public void setParameters(Parameters parameters) {
            this.parameters = parameters;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }

    /**
     * sdk需要的参数
     */
    public static class Parameters {
        /**
         * All five fields are plain strings with no defaults, and any of them is null until set.
         */
        String path;
        String appId;
        String userName;
        String type;
        /**
         * key is the one field with no counterpart in MsgInfo.Parameters, which holds only appId,
         * userName, path and type.
         */
        String key;

        public String getAppId() {
            return appId;
        }

        public String getKey() {
            return key;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Returns 0 when never set. That value lies outside the 1-to-5 range, so a 0 here means no
     * link type was stored.
     */
    public int getLinkType() {
        return linkType;
    }

    /**
     * Stores any int without a range check and neither sets nor clears a param, so the matching
     * param must be set separately.
     */
    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    /**
     * Like the other param getters, this returns null unless the matching setter ran or the field
     * was written directly.
     */
    public H5Params getH5Param() {
        return h5Param;
    }

    public void setH5Param(H5Params h5Param) {
        this.h5Param = h5Param;
    }

    public SdkParams getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(SdkParams sdkParam) {
        this.sdkParam = sdkParam;
    }

    public QuickAppParams getQuickAppParam() {
        return quickAppParam;
    }

    public void setQuickAppParam(QuickAppParams quickAppParam) {
        this.quickAppParam = quickAppParam;
    }

    public NativeParams getNativeParam() {
        return nativeParam;
    }

    public void setNativeParam(NativeParams nativeParam) {
        this.nativeParam = nativeParam;
    }
}
