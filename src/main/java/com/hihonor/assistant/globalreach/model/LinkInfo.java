/*
 * Describes where a tap on a scene area leads, as one int type code plus five optional parameter
 * objects, one per kind of target. The bean does no checking: nothing ties linkType to the
 * parameter objects, so any of them may be null or several may be set at once, and readers must
 * pick the one that matches the code. Version and API level limits are kept as strings, so they
 * need parsing before any comparison. userId is a public field with no accessors and is read and
 * written directly.
 */
package com.hihonor.assistant.globalreach.model;

/**
 * Jump information of a scene area; linkType chooses which of the params is used.
 */
public class LinkInfo {
    /**
     * 跳转类型: 1 h5, 2 native app, 3 quick app, 4 sdk, 5 app package
     */
    private int linkType;

    /**
     * Parameters for linkType 1, the web jump.
     */
    private H5Params h5Param;

    /**
     * Parameters for linkType 2, the native app jump.
     */
    private NativeParams nativeParam;

    /**
     * Parameters for linkType 3, the quick app jump.
     */
    private QuickAppParams quickAppParam;

    /**
     * Parameters for linkType 4, the SDK jump.
     */
    private SdkParams sdkParam;

    /**
     * Parameters for linkType 5, the app package jump.
     */
    private AppPkgParam appPkgParam;

    /**
     * 跳转的用户id
     */
    public int userId;

    /**
     * Returns 0 when the code was never set, and 0 is none of the documented codes 1 to 5.
     */
    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public H5Params getH5Param() {
        return h5Param;
    }

    public void setH5Param(H5Params h5Param) {
        this.h5Param = h5Param;
    }

    public NativeParams getNativeParam() {
        return nativeParam;
    }

    public void setNativeParam(NativeParams nativeParam) {
        this.nativeParam = nativeParam;
    }

    public QuickAppParams getQuickAppParam() {
        return quickAppParam;
    }

    public void setQuickAppParam(QuickAppParams quickAppParam) {
        this.quickAppParam = quickAppParam;
    }

    public SdkParams getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(SdkParams sdkParam) {
        this.sdkParam = sdkParam;
    }

    public AppPkgParam getAppPkgParam() {
        return appPkgParam;
    }

    public void setAppPkgParam(AppPkgParam appPkgParam) {
        this.appPkgParam = appPkgParam;
    }

    /**
     * Web target with only a name and a deep link; unlike the native and quick app forms it
     * carries no package or version limit.
     */
    public static class H5Params {
        private String appName;

        private String deepLink;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }
    }

    /**
     * Native app target; minVersionCode and minAndroidApiLevel are strings, so comparing them
     * needs a parse that can fail on non-numeric text.
     */
    public static class NativeParams {
        private String appName;

        private String pkgName;

        private String minVersionCode;

        private String minAndroidApiLevel;

        private String deepLink;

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

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public String getMinAndroidApiLevel() {
            return minAndroidApiLevel;
        }

        public void setMinAndroidApiLevel(String minAndroidApiLevel) {
            this.minAndroidApiLevel = minAndroidApiLevel;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }
    }

    /**
     * Quick app target with the same shape as NativeParams, except that minPlatformVersion takes
     * the place of the Android API level.
     */
    public static class QuickAppParams {
        private String appName;

        private String pkgName;

        private String minVersionCode;

        private String minPlatformVersion;

        private String deepLink;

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

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public String getMinPlatformVersion() {
            return minPlatformVersion;
        }

        public void setMinPlatformVersion(String minPlatformVersion) {
            this.minPlatformVersion = minPlatformVersion;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }
    }

    /**
     * SDK target with no deep link; the destination is given by the nested Parameters instead.
     */
    public static class SdkParams {
        private String pkgName;

        private String minVersionCode;

        private Parameters parameters;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(String minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public Parameters getParameters() {
            return parameters;
        }

        public void setParameters(Parameters parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Nested only inside SdkParams; all three strings stay null unless set.
     */
    public static class Parameters {
        /**
         * 小程序id
         */
        private String appId;

        /**
         * 小程序页面路径
         */
        private String path;

        /**
         * 小程序原始id
         */
        private String userName;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Package-only target with no version or link data.
     */
    public static class AppPkgParam {
        private String pkgName;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }
}
