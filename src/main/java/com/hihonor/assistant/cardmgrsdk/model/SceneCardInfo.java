/*
 * Plain mutable data holder for a scene card: its id, name, service, size and title. It also holds
 * two optional nested blocks describing how the card is shown. JsInfo has the package, show URL,
 * download URL and version bounds, and WidgetInfo has the package, class name, minimum version and
 * minimum Android API level. Every value is a String with a getter and setter and no validation,
 * so unset fields stay null.
 */
package com.hihonor.assistant.cardmgrsdk.model;

public class SceneCardInfo {

    private String cardId;
    private String cardName;
    /**
     * Null until setJsInfo is called, so callers of getJsInfo must handle a missing block.
     */
    private JsInfo jsInfo;
    private String serviceId;
    private String serviceName;
    /**
     * Kept as free text; no set of allowed size values is enforced here.
     */
    private String size;
    private String title;
    private WidgetInfo widgetInfo;

    /**
     * Display details for the JS variant, all kept as the raw strings they were set with.
     */
    public static class JsInfo {

        private String minPlatformVersion;
        private String rpkDownloadUrl;
        private String showPackageName;
        private String showUrl;
        /**
         * Held as a String, so comparing versions needs parsing by the caller.
         */
        private String versionCode;

        public String getRpkDownloadUrl() {
            return this.rpkDownloadUrl;
        }

        public String getShowUrl() {
            return this.showUrl;
        }

        public String getShowPackageName() {
            return this.showPackageName;
        }

        public String getMinPlatformVersion() {
            return this.minPlatformVersion;
        }

        public String getVersionCode() {
            return this.versionCode;
        }

        public void setRpkDownloadUrl(String rpkDownloadUrl) {
            this.rpkDownloadUrl = rpkDownloadUrl;
        }

        public void setShowUrl(String showUrl) {
            this.showUrl = showUrl;
        }

        public void setShowPackageName(String showPackageName) {
            this.showPackageName = showPackageName;
        }

        public void setMinPlatformVersion(String minPlatformVersion) {
            this.minPlatformVersion = minPlatformVersion;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }

    /**
     * Display details for the widget variant: the package and class to show, and the minimum
     * version and Android API level it needs.
     */
    public static class WidgetInfo {
        /**
         * Kept as text, so a caller must parse it before comparing it with a numeric SDK level; a
         * null or non-numeric value is not caught here.
         */
        private String minAndroidApiLevel;
        private String minVersion;
        private String showClassName;
        private String showPackageName;
        private String versionCode;

        public String getShowPackageName() {
            return this.showPackageName;
        }

        public String getShowClassName() {
            return this.showClassName;
        }

        public String getMinVersion() {
            return this.minVersion;
        }

        public String getMinAndroidApiLevel() {
            return this.minAndroidApiLevel;
        }

        public String getVersionCode() {
            return this.versionCode;
        }

        public void setShowPackageName(String showPackageName) {
            this.showPackageName = showPackageName;
        }

        public void setShowClassName(String showClassName) {
            this.showClassName = showClassName;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setMinAndroidApiLevel(String minAndroidApiLevel) {
            this.minAndroidApiLevel = minAndroidApiLevel;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }

    public String getCardId() {
        return this.cardId;
    }

    public String getCardName() {
        return this.cardName;
    }

    /**
     * Returns the stored nested object itself, so setters called on it change this card's data.
     */
    public JsInfo getJsInfo() {
        return this.jsInfo;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Same as getJsInfo: this is the live nested object, or null if never set.
     */
    public WidgetInfo getWidgetInfo() {
        return this.widgetInfo;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Accepts null, which removes the JS details from the card.
     */
    public void setJsInfo(JsInfo jsInfo) {
        this.jsInfo = jsInfo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts null, which removes the widget details from the card.
     */
    public void setWidgetInfo(WidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }
}
