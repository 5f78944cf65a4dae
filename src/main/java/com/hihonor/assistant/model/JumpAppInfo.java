/*
 * Describes the ways to open the app behind a card: up to five targets (by package, native deep
 * link, quick app, SDK call or web page), each null until set, plus the user id to open it for.
 * Each target is a non-static inner class, so it can only be built through a JumpAppInfo instance
 * and keeps a reference to that instance. The class only stores these values; nothing here chooses
 * a target or checks the version fields.
 */
package com.hihonor.assistant.model;

/**
 * How to open the app behind a card: as a native app (deep link), a quick app, through an SDK call,
 * a web page or just by package, for a given user. The kinds are inner classes, created through a
 * JumpAppInfo instance ({@code jumpAppInfo.new NativeApp()}); the first kind present is used.
 */
public class JumpAppInfo {
    /**
     * The plainest target: only a package and app name, with no link or version requirement.
     */
    private AppPkg appPkg;

    private NativeApp nativeApp;

    private QuickApp quickApp;

    private Sdk sdk;

    private Web web;

    /**
     * A primitive int, so it is 0 when never set.
     */
    private int userId;

    public AppPkg getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(AppPkg appPkg) {
        this.appPkg = appPkg;
    }

    public NativeApp getNativeApp() {
        return nativeApp;
    }

    public void setNativeApp(NativeApp nativeApp) {
        this.nativeApp = nativeApp;
    }

    public QuickApp getQuickApp() {
        return quickApp;
    }

    public void setQuickApp(QuickApp quickApp) {
        this.quickApp = quickApp;
    }

    public Sdk getSdk() {
        return sdk;
    }

    public void setSdk(Sdk sdk) {
        this.sdk = sdk;
    }

    public Web getWeb() {
        return web;
    }

    public void setWeb(Web web) {
        this.web = web;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints each target through its own toString, or "null" for a target that is absent.
        return "JumpAppInfo{appPkg=" + appPkg + ", nativeApp=" + nativeApp + ", quickApp=" + quickApp + ", sdk=" + sdk
                + ", web=" + web + ", userId=" + userId + '}';
    }

    /**
     * Open the app by its package (launcher entry).
     */
    public class AppPkg {
        private String pkgName;

        private String appName;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        @Override
        public String toString() {
            return "AppPkg{" + "pkgName=" + pkgName + ", " + "appName=" + appName + '}';
        }
    }

    /**
     * Open a native app by deep link; needs at least minVersion of the app and minAndroidApiLevel of the system.
     */
    public class NativeApp {
        private String pkgName;

        private String appName;

        /**
         * Deep link to open inside the app named by pkgName.
         */
        private String url;

        /**
         * Minimum app version as a long; 0 when unset.
         */
        private long minVersion;

        /**
         * Kept as a string, so comparing it with the system API level needs parsing first.
         */
        private String minAndroidApiLevel;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getMinVersion() {
            return minVersion;
        }

        public void setMinVersion(long minVersion) {
            this.minVersion = minVersion;
        }

        public String getMinAndroidApiLevel() {
            return minAndroidApiLevel;
        }

        public void setMinAndroidApiLevel(String minAndroidApiLevel) {
            this.minAndroidApiLevel = minAndroidApiLevel;
        }

        @Override
        public String toString() {
            // Prints the deep link in full.
            return "NativeApp{" + "pkgName=" + pkgName + ", " + "appName=" + appName + ", " + "url=" + url + ", " + "minVersion=" + minVersion + ", " + "minAndroidApiLevel=" + minAndroidApiLevel + '}';
        }
    }

    /**
     * Open a quick app by its link; needs at least minPlatformVersion of the quick app platform.
     */
    public class QuickApp {
        private String pkgName;

        private String appName;

        private String url;

        /**
         * Minimum app version, separate from minPlatformVersion; 0 when unset.
         */
        private long minVersion;

        /**
         * The quick app platform requirement, kept as a string unlike minVersion.
         */
        private String minPlatformVersion;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getMinVersion() {
            return minVersion;
        }

        public void setMinVersion(long minVersion) {
            this.minVersion = minVersion;
        }

        public String getMinPlatformVersion() {
            return minPlatformVersion;
        }

        public void setMinPlatformVersion(String minPlatformVersion) {
            this.minPlatformVersion = minPlatformVersion;
        }

        @Override
        public String toString() {
            return "QuickApp{" + "pkgName=" + pkgName + ", " + "appName=" + appName + ", " + "url=" + url + ", " + "minVersion=" + minVersion + ", " + "minPlatformVersion=" + minPlatformVersion + '}';
        }
    }

    /**
     * Open the app through its SDK, passing parameters (a JSON string).
     */
    public class Sdk {
        private String pkgName;

        private String appName;

        private long minVersion;

        /**
         * Raw JSON text, passed along as is and not parsed here.
         */
        private String parameters;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public long getMinVersion() {
            return minVersion;
        }

        public void setMinVersion(long minVersion) {
            this.minVersion = minVersion;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            // Prints the SDK parameters in full.
            return "Sdk{" + "pkgName=" + pkgName + ", " + "appName=" + appName + ", " + "minVersion=" + minVersion + ", " + "parameters=" + parameters + '}';
        }
    }

    /**
     * Open a web page.
     */
    public class Web {
        /**
         * Page address; this is the only target kind without a package name.
         */
        private String url;

        private String appName;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        @Override
        public String toString() {
            return "Web{" + "url=" + url + ", " + "appName=" + appName + '}';
        }
    }
}
