package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/** Stand-in for the intelligence SDK's BusinessEventAttributes: item type, version and upload flag of a business event. */
public class BusinessEventAttributes {
    private final int itemTypeId;
    private final int itemVersion;
    private final boolean isAllowedUpload;

    BusinessEventAttributes(Builder builder) {
        itemTypeId = builder.itemTypeId;
        itemVersion = builder.itemVersion;
        isAllowedUpload = builder.isAllowedUpload;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getItemVersion() {
        return itemVersion;
    }

    public boolean isAllowedUpload() {
        return isAllowedUpload;
    }

    /** Builds the attributes. */
    public static class Builder {
        private int itemTypeId;
        private int itemVersion;
        private boolean isAllowedUpload;

        public Builder setItemTypeId(int itemTypeId) {
            this.itemTypeId = itemTypeId;
            return this;
        }

        public Builder setItemVersion(int itemVersion) {
            this.itemVersion = itemVersion;
            return this;
        }

        public Builder setIsAllowedUpload(boolean isAllowedUpload) {
            this.isAllowedUpload = isAllowedUpload;
            return this;
        }

        public BusinessEventAttributes build() {
            return new BusinessEventAttributes(this);
        }
    }
}
