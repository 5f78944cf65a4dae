/*
 * Models the links a card can launch when clicked. It holds two lists of Link, and each Link
 * carries a group code, an int type and one parameter set per launch kind: SDK, native deeplink,
 * quick app, H5 and app package. All classes are mutable beans, and nothing here picks the
 * parameter set from linkType or checks that the matching one is non-null, so callers must do
 * both. Link's fields have package access rather than private, so code in the same package can
 * read and write them without the accessors. Logging goes through the toString methods, and
 * SdkParam's Parameters masks its key there.
 */
package com.hihonor.assistant.scene.model;

import java.util.List;

public class LinkInfo {
    /**
     * 卡片点击唤醒链接列表
     */
    private List<Link> linkList;

    /**
     * A second list of links, held next to linkList and read and written only through its own
     * accessor pair.
     */
    private List<Link> materialLinkList;

    /**
     * Only linkList is printed; materialLinkList is left out of this string.
     */
    @Override
    public String toString() {
        return "LinkInfo{" +
                "linkList=" + linkList +
                '}';
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<Link> getLinkList() {
        return linkList;
    }

    public List<Link> getMaterialLinkList() {
        return materialLinkList;
    }

    public void setLinkList(List<Link> linkList) {
        this.linkList = linkList;
    }

    public void setMaterialLinkList(List<Link> materialLinkList) {
        this.materialLinkList = materialLinkList;
    }

    /**
     * A single launch target. linkType is an int that defaults to 0, and any of the five parameter
     * objects may be null.
     */
    public static class Link {
        /**
         * 链接分组code
         */
        String linkGroupCode;
        /**
         * 链接类型
         */
        int linkType;

        /**
         * sdk类型参数
         */
        SdkParam sdkParam;

        /**
         * Deeplink参数
         */
        NativeParam nativeParam;

        /**
         * 快应用参数
         */
        QuickAppParam quickAppParam;

        /**
         * H5类型参数
         */
        H5Param h5Param;

        /**
         * pkg参数
         */
        AppPkgParam appPkgParam;

        /**
         * linkGroupCode is not printed here. AppPkgParam declares no toString, so it appears in
         * Object's class-name@hash form, and null parameter objects print as "null".
         */
        @Override
        public String toString() {
            return "Link{" +
                    "h5Param=" + h5Param +
                    "nativeParam=" + nativeParam +
                    "quickAppParam=" + quickAppParam +
                    "sdkParam=" + sdkParam +
                    "appPkgParam=" + appPkgParam +
                    "linkType=" + linkType +
                    '}';
        }

        public AppPkgParam getAppPkgParam() {
            return appPkgParam;
        }

        public H5Param getH5Param() {
            return h5Param;
        }

        public String getLinkGroupCode() {
            return linkGroupCode;
        }

        /**
         * Returns 0 when the type was never set; no code here interprets particular values.
         */
        public int getLinkType() {
            return linkType;
        }

        public NativeParam getNativeParam() {
            return nativeParam;
        }

        public QuickAppParam getQuickAppParam() {
            return quickAppParam;
        }

        public SdkParam getSdkParam() {
            return sdkParam;
        }

        public void setAppPkgParam(AppPkgParam appPkgParam) {
            this.appPkgParam = appPkgParam;
        }

        public void setH5Param(H5Param h5Param) {
            this.h5Param = h5Param;
        }

        public void setLinkGroupCode(String linkGroupCode) {
            this.linkGroupCode = linkGroupCode;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setNativeParam(NativeParam nativeParam) {
            this.nativeParam = nativeParam;
        }

        public void setQuickAppParam(QuickAppParam quickAppParam) {
            this.quickAppParam = quickAppParam;
        }

        public void setSdkParam(SdkParam sdkParam) {
            this.sdkParam = sdkParam;
        }

        /**
         * Identifies an app by display name and package name only. It is the one parameter class
         * here without a toString override.
         */
        public static class AppPkgParam {
            /**
             * 应用名称
             */
            private String appName;

            /**
             * 应用的包名
             */
            private String pkgName;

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
         * Holds a web address and an app name as plain strings, with no URL parsing or checking.
         */
        public static class H5Param {
            /**
             * 分发的网页地址
             */
            private String deepLink;

            /**
             * 应用名称
             */
            private String appName;

            @Override
            public String toString() {
                return "H5Param{" +
                        "deepLink=" + deepLink +
                        "appName=" + appName +
                        '}';
            }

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
         * Deeplink launch parameters: a package, an app name, minimum version and API level as
         * strings, and the deeplink itself. This type is separate from
         * CardInfo.CardParam.NativeParam.
         */
        public static class NativeParam {
            /**
             * 包名
             */
            private String pkgName;
            /**
             * 应用名称
             */
            private String appName;
            /**
             * 最小版本号
             */
            private String minVersionCode;
            /**
             *  最小安卓接口水平
             */
            private String minAndroidApiLevel;
            /**
             * deeplink
             */
            private String deepLink;

            /**
             * Prints all five fields with no separators between them.
             */
            @Override
            public String toString() {
                return "NativeParam{" +
                        "appName=" + appName +
                        "minAndroidApiLevel=" + minAndroidApiLevel +
                        "minVersionCode=" + minVersionCode +
                        "deepLink=" + deepLink +
                        "pkgName=" + pkgName +
                        '}';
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
         * Quick app launch parameters. Their shape matches NativeParam, except that
         * minPlatformVersion takes the place of an API level.
         */
        public static class QuickAppParam {
            /**
             * 包名
             */
            private String pkgName;
            /**
             * 应用名称
             */
            private String appName;
            /**
             * 快应用最小版本号
             */
            private String minVersionCode;
            /**
             *  最小平台版本号
             */
            private String minPlatformVersion;
            /**
             * deeplink
             */
            private String deepLink;

            /**
             * The value printed after the label "minAndroidApiLevel=" is minPlatformVersion, so
             * log readers should read that label as the platform version.
             */
            @Override
            public String toString() {
                return "QuickAppParam{" +
                        "appName=" + appName +
                        "minAndroidApiLevel=" + minPlatformVersion +
                        "minVersionCode=" + minVersionCode +
                        "deepLink=" + deepLink +
                        "pkgName=" + pkgName +
                        '}';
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
         * SDK launch parameters: a package name, a minimum version string and a nested Parameters
         * object.
         */
        public static class SdkParam {
            /**
             * 包名
             */
            private String pkgName;

            /**
             * 最小版本号
             */
            private String minVersionCode;

            /**
             * This field has package access, so same-package code can set it without going through
             * setParameters.
             */
            Parameters parameters;

            @Override
            public String toString() {
                return "SdkParam{" +
                        "parameters=" + parameters +
                        "minVersionCode=" + minVersionCode +
                        "pkgName=" + pkgName +
                        '}';
            }

            public String getMinVersionCode() {
                return minVersionCode;
            }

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

            /**
             * Business values handed to an SDK launch: app id, type, key, page path and user name,
             * all stored as plain strings.
             */
            public static class Parameters {
                /**
                 * 业务id
                 */
                private String appId;

                /**
                 * 业务类型
                 */
                private String type;

                /**
                 * 加密key
                 */
                private String key;

                /**
                 * 主页面路径
                 */
                private String path;

                /**
                 * userName
                 */
                private String userName;

                /**
                 * The key value is replaced before printing, so it never appears in logs. A key of
                 * "abc" prints as key='***' and a null key prints as key='null'. Unlike the other
                 * toString methods here, this one quotes each value and separates fields with ",
                 * ".
                 */
                @Override
                public String toString() {
                    return "Parameters{" +
                            "appId='" + appId + '\'' +
                            ", type='" + type + '\'' +
                            ", key='" + (key == null ? null : "***") + '\'' +
                            ", path='" + path + '\'' +
                            ", userName='" + userName + '\'' +
                            '}';
                }

                public String getAppId() {
                    return appId;
                }

                /**
                 * Returns the raw key; only toString masks it.
                 */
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
        }
    }
}
