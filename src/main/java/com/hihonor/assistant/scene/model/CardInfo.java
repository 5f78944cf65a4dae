/*
 * Models the card information fetched for display. It holds a success flag, five nested parts and
 * four plain copy strings. The parts are the card's base identifiers with size, state and preview
 * type, the owning app, the presentation text and images, type-specific launch parameters split
 * into JS, widget and native variants under CardParam, and a menu list. Every class here is a
 * mutable bean with getters, setters and a toString for logging, and apart from getCardIdString
 * nothing derives or validates a value. The nested classes are static, so each can be built and
 * filled on its own and then attached through the outer setter. Unset references stay null and
 * unset numbers stay 0, including result, which reads false until setResult(true) is called.
 */
package com.hihonor.assistant.scene.model;

import java.util.List;

/**
 * 获取到的卡片信息
 */
public class CardInfo {
    /**
     * 是否成功获取到卡片信息
     */
    private boolean result;

    /**
     * 卡片基础信息
     */
    private CardBaseInfo cardBaseInfo;

    /**
     * 卡片所属应用信息
     */
    private BelongAppInfo belongAppInfo;

    /**
     * 卡片展示信息
     */
    private PresentInfo presentInfo;

    /**
     * 卡片参数信息
     */
    private CardParam cardParam;

    /**
     * 菜单信息
     */
    private CardMenuInfo cardMenuInfo;

    /**
     * guideCopy, buttonCopy, mainCard and extraCard are held as given and only echoed by toString;
     * nothing in this class parses, trims or checks them.
     */
    private String guideCopy;

    private String buttonCopy;

    private String mainCard;

    private String extraCard;

    /**
     * The result flag is left out of this string, so a logged CardInfo does not show whether the
     * fetch succeeded; each nested part is printed through its own toString, and a null part
     * prints as "null".
     */
    @Override
    public String toString() {
        // Values are concatenated with no separator, so guideCopy "a" and buttonCopy "b" appear as
        // "...guideCopy=abuttonCopy=b..." in the output.
        return "CardInfo{" +
                "cardBaseInfo=" + cardBaseInfo +
                "belongAppInfo=" + belongAppInfo +
                "presentInfo=" + presentInfo +
                "cardParam=" + cardParam +
                "cardMenuInfo=" + cardMenuInfo +
                "guideCopy=" + guideCopy +
                "buttonCopy=" + buttonCopy +
                "mainCard=" + mainCard +
                "extraCard=" + extraCard +
                '}';
    }

    public BelongAppInfo getBelongAppInfo() {
        return belongAppInfo;
    }

    public String getButtonCopy() {
        return buttonCopy;
    }

    public CardBaseInfo getCardBaseInfo() {
        return cardBaseInfo;
    }

    public CardMenuInfo getCardMenuInfo() {
        return cardMenuInfo;
    }

    public CardParam getCardParam() {
        return cardParam;
    }

    public String getExtraCard() {
        return extraCard;
    }

    public String getGuideCopy() {
        return guideCopy;
    }

    public String getMainCard() {
        return mainCard;
    }

    public PresentInfo getPresentInfo() {
        return presentInfo;
    }

    /**
     * Returns the primitive flag, which is false for a new instance, so "never set" and "set to
     * false" cannot be told apart here.
     */
    public boolean isResult() {
        return result;
    }

    public void setBelongAppInfo(BelongAppInfo belongAppInfo) {
        this.belongAppInfo = belongAppInfo;
    }

    public void setButtonCopy(String buttonCopy) {
        this.buttonCopy = buttonCopy;
    }

    public void setCardBaseInfo(CardBaseInfo cardBaseInfo) {
        this.cardBaseInfo = cardBaseInfo;
    }

    public void setCardMenuInfo(CardMenuInfo cardMenuInfo) {
        this.cardMenuInfo = cardMenuInfo;
    }

    public void setCardParam(CardParam cardParam) {
        this.cardParam = cardParam;
    }

    public void setExtraCard(String extraCard) {
        this.extraCard = extraCard;
    }

    public void setGuideCopy(String guideCopy) {
        this.guideCopy = guideCopy;
    }

    public void setMainCard(String mainCard) {
        this.mainCard = mainCard;
    }

    public void setPresentInfo(PresentInfo presentInfo) {
        this.presentInfo = presentInfo;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Identifies the card. It pairs a numeric cardId with string ids used on the device side and
     * adds size, state and preview type, all free-form strings that this class accepts without
     * checking.
     */
    public static class CardBaseInfo {
        /**
         * 卡片id
         */
        private long cardId;
        /**
         * 端侧使用自定义卡片id
         */
        private String cardUId;
        /**
         * 卡片尺寸
         */
        private String cardSize;

        /**
         * 服务id
         */
        private String serviceId;

        /**
         * 端侧使用自定义服务Id
         */
        private String serviceUId;

        /**
         * 卡片状态
         */
        private String pState;

        /**
         * 卡片预览类型
         */
        private String previewType;

        /**
         * Converts the primitive id with String.valueOf, so the result is never null. An unset id
         * gives "0" and an id of 1234567890123 gives "1234567890123". The string ids, by contrast,
         * stay null when unset.
         */
        public String getCardIdString() {
            return String.valueOf(cardId);
        }

        /**
         * Prints all seven fields, with the long cardId as its decimal digits and null strings as
         * "null".
         */
        @Override
        public String toString() {
            return "CardBaseInfo{" +
                    "cardId=" + cardId +
                    "cardUId=" + cardUId +
                    "cardSize=" + cardSize +
                    "serviceId=" + serviceId +
                    "serviceUId=" + serviceUId +
                    "pState=" + pState +
                    "previewType=" + previewType +
                    '}';
        }

        public long getCardId() {
            return cardId;
        }

        public String getCardSize() {
            return cardSize;
        }

        public String getCardUId() {
            return cardUId;
        }

        public String getPreviewType() {
            return previewType;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceUId() {
            return serviceUId;
        }

        /**
         * The accessor pair getpState and setpState reads and writes pState. Any caller using
         * these exact method names must change together with them.
         */
        public String getpState() {
            return pState;
        }

        /**
         * Any long is accepted here, zero and negative values included.
         */
        public void setCardId(long cardId) {
            this.cardId = cardId;
        }

        public void setCardSize(String cardSize) {
            this.cardSize = cardSize;
        }

        public void setCardUId(String cardUId) {
            this.cardUId = cardUId;
        }

        public void setPreviewType(String previewType) {
            this.previewType = previewType;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceUId(String serviceUId) {
            this.serviceUId = serviceUId;
        }

        public void setpState(String pState) {
            this.pState = pState;
        }
    }

    /**
     * Describes the app that owns the card: its id, display name, icon address and package name,
     * all stored as plain strings.
     */
    public static class BelongAppInfo {
        /**
         * 	卡片所属应用id
         */
        private String id;
        /**
         * 卡片所属应用名称
         */
        private String appName;
        /**
         * 	卡片所属应用图标
         */
        private String appIconUrl;

        /**
         * 应用包名
         */
        private String packageName;

        /**
         * Prints all four fields with no separator between them.
         */
        @Override
        public String toString() {
            return "BelongAppInfo{" +
                    "id=" + id +
                    "appName=" + appName +
                    "appIconUrl=" + appIconUrl +
                    "packageName=" + packageName +
                    '}';
        }

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getId() {
            return id;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }


    }

    /**
     * Holds the texts and image addresses used to present the card: service, brand and card names,
     * a preview image, a brief and a large icon URL.
     */
    public static class PresentInfo {
        /**
         * 服务名称
         */
        private String serviceName;

        /**
         * 卡片品牌名称
         */
        private String brandName;

        /**
         * 卡片名称
         */
        private String cardName;

        /**
         * 预览图地址
         */
        private String previewImg;

        /**
         * 简要描述
         */
        private String brief;

        /**
         * 卡片图标url，大图标
         */
        private String picIconLargeUrl;

        /**
         * picIconLargeUrl is not included here, so the large icon address never shows up in logs
         * built from this string.
         */
        @Override
        public String toString() {
            return "PresentInfo{" +
                    "serviceName=" + serviceName +
                    "brandName=" + brandName +
                    "cardName=" + cardName +
                    "previewImg=" + previewImg +
                    "brief=" + brief +
                    '}';
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrief() {
            return brief;
        }

        public String getCardName() {
            return cardName;
        }

        public String getPicIconLargeUrl() {
            return picIconLargeUrl;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setPicIconLargeUrl(String picIconLargeUrl) {
            this.picIconLargeUrl = picIconLargeUrl;
        }

        public void setPreviewImg(String previewImg) {
            this.previewImg = previewImg;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }

    /**
     * Groups the card type with three optional parameter objects. Nothing in this class ties
     * cardType to which of jsParam, widgetParam or nativeParam is filled, so a reader must
     * null-check whichever one it uses.
     */
    public static class CardParam {
        /**
         * 卡片类型
         */
        private int cardType;

        /**
         * JS卡片参数
         */
        private JsParam jsParam;

        /**
         * 应用卡片参数
         */
        private WidgetParam widgetParam;

        /**
         * Xkit卡片参数
         */
        private NativeParam nativeParam;

        /**
         * Prints cardType and each parameter object through its own toString, and null objects as
         * "null".
         */
        @Override
        public String toString() {
            return "CardParam{" +
                    "cardType=" + cardType +
                    "jsParam=" + jsParam +
                    "widgetParam=" + widgetParam +
                    "nativeParam=" + nativeParam +
                    '}';
        }

        /**
         * Returns 0 when the type was never set.
         */
        public int getCardType() {
            return cardType;
        }

        public JsParam getJsParam() {
            return jsParam;
        }

        public NativeParam getNativeParam() {
            return nativeParam;
        }

        public WidgetParam getWidgetParam() {
            return widgetParam;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setJsParam(JsParam jsParam) {
            this.jsParam = jsParam;
        }

        public void setNativeParam(NativeParam nativeParam) {
            this.nativeParam = nativeParam;
        }

        public void setWidgetParam(WidgetParam widgetParam) {
            this.widgetParam = widgetParam;
        }

        /**
         * Parameters for a JS-type card. They cover the package and URL that show it, the version
         * requirements, the package download address and two int switches.
         */
        public static class JsParam {
            /**
             * 显示卡片的应用包名
             */
            private String showPackageName;
            /**
             * 显示卡片的路径url
             */
            private String showUrl;
            /**
             * 显示卡片的最小平台版本号
             */
            private String minPlatformVersion;

            /**
             * RPK最新版本的下载地址
             */
            private String rpkDownloadUrl;
            /**
             * RPK最新版本号
             */
            private String versionCode;
            /**
             * 应用包名
             */
            private String appPkgName;
            /**
             * 动态精简卡片的开关
             */
            private int dynamicCardFlag;
            /**
             * 卡片预加载开关
             */
            private int preload;

            /**
             * appPkgName is the only field left out of this string.
             */
            @Override
            public String toString() {
                return "JsParam{" +
                        "versionCode=" + versionCode +
                        "showPackageName=" + showPackageName +
                        "showUrl=" + showUrl +
                        "minPlatformVersion=" + minPlatformVersion +
                        "rpkDownloadUrl=" + rpkDownloadUrl +
                        "dynamicCardFlag=" + dynamicCardFlag +
                        "preload=" + preload +
                        '}';
            }

            public String getAppPkgName() {
                return appPkgName;
            }

            /**
             * Both dynamicCardFlag and preload are plain ints that default to 0. No code here maps
             * specific values to behaviour.
             */
            public int getDynamicCardFlag() {
                return dynamicCardFlag;
            }

            public String getMinPlatformVersion() {
                return minPlatformVersion;
            }

            public int getPreload() {
                return preload;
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

            public void setAppPkgName(String appPkgName) {
                this.appPkgName = appPkgName;
            }

            public void setDynamicCardFlag(int dynamicCardFlag) {
                this.dynamicCardFlag = dynamicCardFlag;
            }

            public void setMinPlatformVersion(String minPlatformVersion) {
                this.minPlatformVersion = minPlatformVersion;
            }

            public void setPreload(int preload) {
                this.preload = preload;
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
         * Parameters for an app widget card. Every field is a String, minAndroidApiLevel and
         * versionCode included, so a caller that compares them numerically must parse them first
         * and handle null or non-numeric text.
         */
        public static class WidgetParam {
            /**
             * 显示卡片的应用包名
             */
            private String showPackageName;
            /**
             * 显示卡片的类全路径名(包名+类名)
             */
            private String showClassName;

            /**
             * 显示卡片的最小平台版本号
             */
            private String minVersion;
            /**
             * 最小安卓接口水平
             */
            private String minAndroidApiLevel;

            /**
             * 内容的提供者名称
             */
            private String contentProviderName;

            /**
             * APK最新版本的versionCode
             */
            private String versionCode;

            /**
             * Prints all six fields in a fixed order with no separators.
             */
            @Override
            public String toString() {
                return "WidgetParam{" +
                        "showPackageName=" + showPackageName +
                        "showClassName=" + showClassName +
                        "minVersion=" + minVersion +
                        "versionCode=" + versionCode +
                        "minAndroidApiLevel=" + minAndroidApiLevel +
                        "contentProviderName=" + contentProviderName +
                        '}';
            }

            public String getContentProviderName() {
                return contentProviderName;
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

            public void setContentProviderName(String contentProviderName) {
                this.contentProviderName = contentProviderName;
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

        /**
         * Holds a single serviceKey. This type is distinct from LinkInfo.Link.NativeParam in the
         * same package, so code that uses both must qualify at least one of them.
         */
        public static class NativeParam {
            /**
             * 卡片集合请求业务Key
             */
            private String serviceKey;

            @Override
            public String toString() {
                return "NativeParam{" +
                        "serviceKey=" + serviceKey +
                        '}';
            }

            public String getServiceKey() {
                return serviceKey;
            }

            public void setServiceKey(String serviceKey) {
                this.serviceKey = serviceKey;
            }
        }
    }

    /**
     * Wraps the card's menu as a list of Menu entries. The list itself may be null when never set.
     */
    public static class CardMenuInfo {
        /**
         * 菜单列表
         */
        private List<Menu> menuList;

        /**
         * The list is printed through List.toString, so each Menu appears through its own
         * toString, an empty list appears as "[]" and a null list as "null".
         */
        @Override
        public String toString() {
            return "CardMenuInfo{" +
                    "menuList=" + menuList +
                    '}';
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller that modifies it changes
         * this object's menu.
         */
        public List<Menu> getMenuList() {
            return menuList;
        }

        /**
         * Stores the given list reference; later changes made by the caller to that list are
         * visible through getMenuList.
         */
        public void setMenuList(List<Menu> menuList) {
            this.menuList = menuList;
        }

        /**
         * One menu entry with an int id, an icon address, a display name, an int type and a link
         * string. Both int fields default to 0.
         */
        public static class Menu {
            /**
             * 菜单项id
             */
            private int id;
            /**
             * 	菜单项图标
             */
            private String itemIconUrl;

            /**
             * 	菜单项名称
             */
            private String itemName;

            /**
             *  菜单项类型
             */
            private int menuType;

            /**
             * 菜单项跳转链接
             */
            private String link;

            /**
             * Prints all five fields with no separator between them.
             */
            @Override
            public String toString() {
                return "Menu{" +
                        "id=" + id +
                        "menuType=" + menuType +
                        "link=" + link +
                        "itemName=" + itemName +
                        "itemIconUrl=" + itemIconUrl +
                        '}';
            }

            public int getId() {
                return id;
            }

            public String getItemIconUrl() {
                return itemIconUrl;
            }

            public String getItemName() {
                return itemName;
            }

            public String getLink() {
                return link;
            }

            public int getMenuType() {
                return menuType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setItemIconUrl(String itemIconUrl) {
                this.itemIconUrl = itemIconUrl;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setMenuType(int menuType) {
                this.menuType = menuType;
            }
        }
    }
}
