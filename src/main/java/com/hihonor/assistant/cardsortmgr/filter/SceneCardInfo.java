/*
 * Holds the description of one scene card as plain mutable data: display fields, a JsInfo or
 * WidgetInfo block for the runtime that renders it, numeric widget and card types, and a Gson
 * layout object for the preview. Every field is public and also has a getter and setter, so
 * callers may use either form; nothing is validated or copied on set. WidgetCardChecker reads the
 * WidgetInfo block and parses its minVersion to decide whether a card can be shown.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

// Scene.Base 卡片实体类
class SceneCardInfo {
    // 卡片名称
    public String cardName;
    // 服务名称
    public String serviceName;
    // 点击跳转 deeplink url
    public String jumpInfo;
    // 卡片图标 url
    public String iconUrl;

    /**
     * Left null unless set; nothing in this class requires exactly one of jsInfo and widgetInfo to
     * be present.
     */
    public JsInfo jsInfo;

    /**
     * WidgetCardChecker fails a card with code 210 when this block is null.
     */
    public WidgetInfo widgetInfo;

    /**
     * Plain int with no range check; a value that is never set reads as 0.
     */
    public int widgetType;

    /**
     * Like widgetType it reads as 0 when never set, and it is left out of toString.
     */
    public int cardType;
    // 卡片预览图布局描述
    public JsonObject layoutInfo;

    /**
     * Leaves every reference field null and both ints 0, so the object is filled through setters
     * or direct field writes.
     */
    public SceneCardInfo() {}

    /**
     * Prints the names, urls, both info blocks through their own toString, and widgetType;
     * cardType and layoutInfo are not printed, so log lines stay free of the layout JSON.
     */
    @NonNull
    @Override
    public String toString() {
        return "SceneCardInfo{" + "cardName='"
            + cardName + '\'' + ", serviceName='" + serviceName + '\'' + ", jumpInfo='" + jumpInfo + '\''
            + ", iconUrl='" + iconUrl + '\'' + ", jsInfo=" + jsInfo + ", widgetInfo=" + widgetInfo + ", widgetType="
            + widgetType + '}';
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardType() {
        return cardType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public JsInfo getJsInfo() {
        return jsInfo;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public JsonObject getLayoutInfo() {
        return layoutInfo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public WidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJsInfo(JsInfo jsInfo) {
        this.jsInfo = jsInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setLayoutInfo(JsonObject layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setWidgetInfo(WidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * appPkgName and minAppVersionCode are public with no accessors and are not printed by
     * toString; the other five fields are private and reachable only through their getters and
     * setters.
     */
    public static class JsInfo {
        // 快应用包名
        public String appPkgName;
        // 当前要求的最低版本。
        public String minAppVersionCode;
        // 展示的快应用包名
        private String showPackageName;
        // 服务实际展示的 url
        private String showUrl;
        // 服务 rpk 下载链接
        private String rpkDownloadUrl;
        // 当前卡片对应的服务版本号。
        private String versionCode;
        // 当前要求的最低平台版本。
        private String minPlatformVersion;

        /**
         * Each of the five private fields is quoted, so a missing value prints as 'null'.
         */
        @NonNull
        @Override
        public String toString() {
            return "JsInfo{" + "showPackageName='"
                + showPackageName + '\'' + ", showUrl='" + showUrl + '\'' + ", rpkDownloadUrl='" + rpkDownloadUrl
                + '\'' + ", versionCode='" + versionCode + '\'' + ", minPlatformVersion='" + minPlatformVersion + '\''
                + '}';
        }

        public String getMinPlatformVersion() {
            return minPlatformVersion;
        }

        public String getRpkDownloadUrl() {
            return rpkDownloadUrl;
        }

        public String getShowPackageName() {
            return showPackageName;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setMinPlatformVersion(String minPlatformVersion) {
            this.minPlatformVersion = minPlatformVersion;
        }

        public void setRpkDownloadUrl(String rpkDownloadUrl) {
            this.rpkDownloadUrl = rpkDownloadUrl;
        }

        public void setShowPackageName(String showPackageName) {
            this.showPackageName = showPackageName;
        }

        public void setShowUrl(String showUrl) {
            this.showUrl = showUrl;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }

    /**
     * All five values are strings, including versions and the API level, so numeric comparisons
     * need parsing by the caller, as WidgetCardChecker does for minVersion.
     */
    public static class WidgetInfo {
        private String versionCode;
        /**
         * WidgetCardChecker keeps only the part before the first dot: "12.3" becomes 12 and is
         * compared with the installed package's version code.
         */
        private String minVersion;
        private String minAndroidApiLevel;
        /**
         * Must name an installed package that hosts the widget class in showClassName; an empty
         * value fails the check with code 210.
         */
        private String showPackageName;
        private String showClassName;

        @NonNull
        @Override
        public String toString() {
            return "WidgetInfo{" + "versionCode='"
                + versionCode + '\'' + ", minVersion='" + minVersion + '\'' + ", minAndroidApiLevel='"
                + minAndroidApiLevel + '\'' + ", showPackageName='" + showPackageName + '\'' + ", showClassName='"
                + showClassName + '\'' + '}';
        }

        public String getMinAndroidApiLevel() {
            return minAndroidApiLevel;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getShowClassName() {
            return showClassName;
        }

        public String getShowPackageName() {
            return showPackageName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setMinAndroidApiLevel(String minAndroidApiLevel) {
            this.minAndroidApiLevel = minAndroidApiLevel;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setShowClassName(String showClassName) {
            this.showClassName = showClassName;
        }

        public void setShowPackageName(String showPackageName) {
            this.showPackageName = showPackageName;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }
}
