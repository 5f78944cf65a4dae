/*
 * Holds one card record as a tree of plain mutable beans. The top-level object keeps order and
 * status values plus three nested objects: CommonCardBean for the texts of several display
 * surfaces, a nested watch-parameter class, and ExtraBean, which declares no members. Every field
 * starts at its Java default (null, 0 or false) and changes only through its setter, and no method
 * checks or converts a value. Each class overrides toString to print its own fields, and the
 * top-level toString embeds the nested objects' toString output, so one call prints the whole
 * tree.
 */
package com.hihonor.assistant.globalreach.model;

import androidx.annotation.NonNull;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled field by field through setters. Nothing here is synchronized, so a record shared between
 * threads needs outside coordination.
 */
public class MeiTuanCardData {
    /**
     * Kept as a String, unlike status and progressStatus further down, which are ints; no method
     * here compares or parses it.
     */
    private String bizRepoCardStatus;
    private String bizRepoDeliveryType;
    private CommonCardBean commonCardBean;
    private String cpCode;
    /**
     * A long that defaults to 0 until setCreateTime is called, so a stored 0 cannot be told apart
     * from a value that was never set.
     */
    private long createTime;
    private String degreeLevel;
    /**
     * Declared here but printed last by toString, after version, so the printed order does not
     * follow the declaration order.
     */
    private String dynamicInstanceId;
    /**
     * Typed as ExtraBean, which has no fields, so toString prints either null or the default
     * Object text of class name plus hash code for this value.
     */
    private ExtraBean extra;
    /**
     * Defaults to false; its accessor is isIsRefreshWatchData and its setter
     * setIsRefreshWatchData, both keeping the field's own is prefix.
     */
    private boolean isRefreshWatchData;
    private boolean isStatusChange;
    /**
     * Null until set; toString then prints null in its place rather than an empty block.
     */
    private MeiTuanWatchParamBean meiTuanWatchParam;
    private String orderId;
    private String packageName;
    /**
     * progress, progressStatus and status are three independent ints defaulting to 0; no range is
     * enforced, so any int, negatives included, is stored as given.
     */
    private int progress;
    private int progressStatus;
    private int status;
    private String version;

    /**
     * Builds the text by string concatenation. Null fields appear as the word null, Strings are
     * wrapped in single quotes, and numbers, booleans and nested beans are not. Example: orderId
     * "A1" and progress 40 appear as orderId='A1' and progress=40.
     */
    @NonNull
    @Override
    public String toString() {
        return "MeiTuanCardData{" +
                "bizRepoCardStatus='" + bizRepoCardStatus + '\'' +
                ", bizRepoDeliveryType='" + bizRepoDeliveryType + '\'' +
                ", commonCardBean=" + commonCardBean +
                ", cpCode='" + cpCode + '\'' +
                ", createTime=" + createTime +
                ", degreeLevel='" + degreeLevel + '\'' +
                ", extra=" + extra +
                ", isRefreshWatchData=" + isRefreshWatchData +
                ", isStatusChange=" + isStatusChange +
                ", meiTuanWatchParam=" + meiTuanWatchParam +
                ", orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", progress=" + progress +
                ", progressStatus=" + progressStatus +
                ", status=" + status +
                ", version='" + version + '\'' +
                ", dynamicInstanceId='" + dynamicInstanceId + '\'' +
                '}';
    }

    /**
     * Declares no members, so an instance carries no values; a record holds either null or an
     * empty object here.
     */
    public static class ExtraBean {
    }

    /**
     * The getters and setters below read and write their fields directly, with no copying, null
     * check or validation. A getter returns the same nested object the setter stored, so changes
     * made through it show up in this record.
     */
    public String getBizRepoCardStatus() {
        return bizRepoCardStatus;
    }

    public void setBizRepoCardStatus(String bizRepoCardStatus) {
        this.bizRepoCardStatus = bizRepoCardStatus;
    }

    public String getBizRepoDeliveryType() {
        return bizRepoDeliveryType;
    }

    public void setBizRepoDeliveryType(String bizRepoDeliveryType) {
        this.bizRepoDeliveryType = bizRepoDeliveryType;
    }

    public CommonCardBean getCommonCardBean() {
        return commonCardBean;
    }

    public void setCommonCardBean(CommonCardBean commonCardBean) {
        this.commonCardBean = commonCardBean;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDegreeLevel() {
        return degreeLevel;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * Returns the flag as last set, or false if setIsRefreshWatchData was never called.
     */
    public boolean isIsRefreshWatchData() {
        return isRefreshWatchData;
    }

    public void setIsRefreshWatchData(boolean isRefreshWatchData) {
        this.isRefreshWatchData = isRefreshWatchData;
    }

    public boolean isIsStatusChange() {
        return isStatusChange;
    }

    public void setIsStatusChange(boolean isStatusChange) {
        this.isStatusChange = isStatusChange;
    }

    /**
     * Returns the stored nested object itself, so callers must check for null before reading its
     * fields.
     */
    public MeiTuanWatchParamBean getMeiTuanWatchParam() {
        return meiTuanWatchParam;
    }

    public void setMeiTuanWatchParam(MeiTuanWatchParamBean meiTuanWatchParam) {
        this.meiTuanWatchParam = meiTuanWatchParam;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns the raw int; nothing here bounds it or relates it to progressStatus.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDynamicInstanceId() {
        return dynamicInstanceId;
    }

    public void setDynamicInstanceId(String dynamicInstanceId) {
        this.dynamicInstanceId = dynamicInstanceId;
    }

    /**
     * Holds five watch-side values. enable is an int rather than a boolean, so any value, not just
     * 0 and 1, can be stored.
     */
    public static class MeiTuanWatchParamBean {
        private String compressImageUrl;
        private int enable;
        /**
         * Held as a single String; no method here splits or parses it.
         */
        private String imageInfoList;
        private int itemTypeId;
        /**
         * An int defaulting to 0; no method in this class compares it with anything.
         */
        private int yoyoMinVersion;

        @NonNull
        @Override
        public String toString() {
            // Prints imageInfoList first and compressImageUrl third, an order that differs from
            // the field declarations.
            return "MeiTuanWatchParamBean{" +
                    "imageInfoList='" + imageInfoList + '\'' +
                    ", enable=" + enable +
                    ", compressImageUrl='" + compressImageUrl + '\'' +
                    ", itemTypeId=" + itemTypeId +
                    ", yoyoMinVersion=" + yoyoMinVersion +
                    '}';
        }

        public String getCompressImageUrl() {
            return compressImageUrl;
        }

        public void setCompressImageUrl(String compressImageUrl) {
            this.compressImageUrl = compressImageUrl;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getImageInfoList() {
            return imageInfoList;
        }

        public void setImageInfoList(String imageInfoList) {
            this.imageInfoList = imageInfoList;
        }

        public int getItemTypeId() {
            return itemTypeId;
        }

        public void setItemTypeId(int itemTypeId) {
            this.itemTypeId = itemTypeId;
        }

        public int getYoyoMinVersion() {
            return yoyoMinVersion;
        }

        public void setYoyoMinVersion(int yoyoMinVersion) {
            this.yoyoMinVersion = yoyoMinVersion;
        }

        /**
         * Three Strings with no constructor, so each stays null until its setter is called.
         */
        public static class ImageInfoListBean {
            private String id;
            private String imageCode;
            private String uniqueMark;

            @NonNull
            @Override
            public String toString() {
                // Prints imageCode before id, unlike the declaration order.
                return "ImageInfoListBean{" +
                        "imageCode='" + imageCode + '\'' +
                        ", id='" + id + '\'' +
                        ", uniqueMark='" + uniqueMark + '\'' +
                        '}';
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImageCode() {
                return imageCode;
            }

            public void setImageCode(String imageCode) {
                this.imageCode = imageCode;
            }

            public String getUniqueMark() {
                return uniqueMark;
            }

            public void setUniqueMark(String uniqueMark) {
                this.uniqueMark = uniqueMark;
            }
        }
    }

    /**
     * Groups display texts: buttonText, earText and iconUrl Strings, an int errorCode and five
     * nested text beans. Every nested bean is null until its setter is called, so a chain such as
     * getCardText().getContent() must check the nested object first.
     */
    public static class CommonCardBean {
        private String buttonText;
        private CapsuleTextBean capsuleText;
        private CardTextBean cardText;
        private DetailPageBean detailPage;
        private String earText;
        /**
         * Defaults to 0, which is also what a record that never had it set reports.
         */
        private int errorCode;
        private String iconUrl;
        private NotificationTextBean notificationText;
        private WatchTextBean watchText;

        @NonNull
        @Override
        public String toString() {
            // Nests the five child beans' toString output; a null child prints as null rather than
            // as an empty braces block.
            return "CommonCardBean{" +
                    "buttonText='" + buttonText + '\'' +
                    ", capsuleText=" + capsuleText +
                    ", cardText=" + cardText +
                    ", detailPage=" + detailPage +
                    ", earText='" + earText + '\'' +
                    ", errorCode=" + errorCode +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", notificationText=" + notificationText +
                    ", watchText=" + watchText +
                    '}';
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public CapsuleTextBean getCapsuleText() {
            return capsuleText;
        }

        public void setCapsuleText(CapsuleTextBean capsuleText) {
            this.capsuleText = capsuleText;
        }

        public CardTextBean getCardText() {
            return cardText;
        }

        public void setCardText(CardTextBean cardText) {
            this.cardText = cardText;
        }

        public DetailPageBean getDetailPage() {
            return detailPage;
        }

        public void setDetailPage(DetailPageBean detailPage) {
            this.detailPage = detailPage;
        }

        public String getEarText() {
            return earText;
        }

        public void setEarText(String earText) {
            this.earText = earText;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public NotificationTextBean getNotificationText() {
            return notificationText;
        }

        public void setNotificationText(NotificationTextBean notificationText) {
            this.notificationText = notificationText;
        }

        public WatchTextBean getWatchText() {
            return watchText;
        }

        public void setWatchText(WatchTextBean watchText) {
            this.watchText = watchText;
        }

        /**
         * Holds a single content String. Like the other text beans here it does not override
         * equals or hashCode, so two instances with the same text are unequal under equals.
         */
        public static class CapsuleTextBean {
            private String content;

            @NonNull
            @Override
            public String toString() {
                return "CapsuleTextBean{" +
                        "content='" + content + '\'' +
                        '}';
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Pairs content with subContent; either may be null independently of the other.
         */
        public static class CardTextBean {
            private String content;
            private String subContent;

            @NonNull
            @Override
            public String toString() {
                return "CardTextBean{" +
                        "content='" + content + '\'' +
                        ", subContent='" + subContent + '\'' +
                        '}';
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSubContent() {
                return subContent;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }
        }

        /**
         * Holds a package name and a url as plain Strings; nothing here checks the url's format.
         */
        public static class DetailPageBean {
            private String pkgName;
            private String url;

            @NonNull
            @Override
            public String toString() {
                return "DetailPageBean{" +
                        "pkgName='" + pkgName + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }

            public String getPkgName() {
                return pkgName;
            }

            public void setPkgName(String pkgName) {
                this.pkgName = pkgName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same shape as WatchTextBean, content plus title, but a separate type, so one cannot be
         * passed where the other is expected.
         */
        public static class NotificationTextBean {
            private String content;
            private String title;

            @NonNull
            @Override
            public String toString() {
                return "NotificationTextBean{" +
                        "content='" + content + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * toString prints content before title, matching NotificationTextBean's output except for
         * the class name.
         */
        public static class WatchTextBean {
            private String content;
            private String title;

            @NonNull
            @Override
            public String toString() {
                return "WatchTextBean{" +
                        "content='" + content + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
