/*
 * Holds one permission card's configuration: the card JSON, a business id, a RemoteViews, and
 * three key names under which PermissionStrategy keeps the delete time, the day interval and a
 * ten-minute timestamp. The constructor is private and the class has no setters, so values are
 * fixed once Builder.build copies them from the builder. Later changes to the builder do not
 * affect beans already built.
 */
package com.hihonor.assistant.permission.model;

import android.widget.RemoteViews;

public class PermissionBean {
    private String source; // Card Show JSON string
    private String businessId;
    private String dayIntervalK; // Used to store the day cycle when manually deleting the card
    private String activeRemoveK; // Manually delete card time
    private String tenMinutesIntervalK; // 10 min validate only once switch
    private RemoteViews remoteViews;

    private PermissionBean(Builder builder) {
        tenMinutesIntervalK = builder.tenMinutesIntervalK;
        source = builder.source;
        businessId = builder.businessId;
        dayIntervalK = builder.dayIntervalK;
        activeRemoveK = builder.activeRemoveK;
        remoteViews = builder.remoteViews;
    }

    @Override
    public String toString() {
        // Includes the whole source JSON and the RemoteViews' own string form, so the output can
        // be long.
        return "PermissionBean{" + "source='" + source + '\'' + ", businessId='" + businessId + '\''
                + ", dayIntervalK='" + dayIntervalK + '\'' + ", activeRemoveK='" + activeRemoveK + '\''
                + ", tenMinutesIntervalK='" + tenMinutesIntervalK + '\'' + ", remoteViews='" + remoteViews + '\'' + '}';
    }

    public String getActiveRemoveK() {
        return activeRemoveK;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getDayIntervalK() {
        return dayIntervalK;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public String getSource() {
        return source;
    }

    public String getTenMinutesIntervalK() {
        return tenMinutesIntervalK;
    }

    /**
     * The Builder that builds the PermissionBean
     */
    public static class Builder {
        private String source;
        private String businessId;
        private String dayIntervalK;
        private String activeRemoveK;
        private String tenMinutesIntervalK;
        private RemoteViews remoteViews;

        /**
         * The ten-minute key is the only value required up front. Other fields stay null unless
         * their setters are called, and build does not check them.
         */
        public Builder(String tenMinutesIntervalK) {
            this.tenMinutesIntervalK = tenMinutesIntervalK;
        }

        public PermissionBean build() {
            // Each call returns a new bean from the builder's current values, so one builder can
            // produce several beans.
            return new PermissionBean(this);
        }

        /**
         * Each setter returns this for chaining and may be called in any order before build.
         */
        public Builder setActiveRemoveK(String activeRemoveK) {
            this.activeRemoveK = activeRemoveK;
            return this;
        }

        public Builder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder setDayIntervalK(String dayIntervalK) {
            this.dayIntervalK = dayIntervalK;
            return this;
        }

        public Builder setRemoteViews(RemoteViews remoteViews) {
            this.remoteViews = remoteViews;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }
    }
}
