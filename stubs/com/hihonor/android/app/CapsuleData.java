/*
 * Holds capsule text, icons, colour and template as a plain bean with no checks. Of all its
 * fields, only the two string arrays, the two icon names, the colour and the template go into a
 * Parcel.
 */
package com.hihonor.android.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

/** Stand-in for the device maker's platform class CapsuleData: the status-bar capsule and AOD data of a live card (plain holder). */
public class CapsuleData implements Parcelable {
    public static final Creator<CapsuleData> CREATOR = new Creator<CapsuleData>() {
        @Override
        public CapsuleData createFromParcel(Parcel in) {
            CapsuleData data = new CapsuleData();
            data.mainContent = in.createStringArray();
            data.subContent = in.createStringArray();
            data.iconLight = in.readString();
            data.iconDark = in.readString();
            data.brandColor = in.readInt();
            data.statusBarTemplate = in.readString();
            return data;
        }

        @Override
        public CapsuleData[] newArray(int size) {
            return new CapsuleData[size];
        }
    };

    private String[] mainContent;

    private String[] subContent;

    private String iconLight;

    private String iconDark;

    private int brandColor;

    private String statusBarTemplate;

    private ExtraData extraData;

    private RemoteViews mainContentRemoteViews;

    private RemoteViews subContentRemoteViews;

    public CapsuleData() {
    }

    public void setMainContent(String... mainContent) {
        this.mainContent = mainContent;
    }

    public String[] getMainContent() {
        return mainContent;
    }

    public void setSubContent(String... subContent) {
        this.subContent = subContent;
    }

    public String[] getSubContent() {
        return subContent;
    }

    public void setIcon(String iconLight, String iconDark) {
        this.iconLight = iconLight;
        this.iconDark = iconDark;
    }

    public void setBrandColor(int brandColor) {
        this.brandColor = brandColor;
    }

    public void setStatusBarTemplate(String statusBarTemplate) {
        this.statusBarTemplate = statusBarTemplate;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setMainContentRemoteViews(RemoteViews mainContentRemoteViews) {
        this.mainContentRemoteViews = mainContentRemoteViews;
    }

    public void setSubContentRemoteViews(RemoteViews subContentRemoteViews) {
        this.subContentRemoteViews = subContentRemoteViews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The extra data and both RemoteViews are not written here, so a copy read back through
        // CREATOR has them as null.
        dest.writeStringArray(mainContent);
        dest.writeStringArray(subContent);
        dest.writeString(iconLight);
        dest.writeString(iconDark);
        dest.writeInt(brandColor);
        dest.writeString(statusBarTemplate);
    }

    /** Extra capsule data: what the status bar and the always-on display show. */
    public static class ExtraData {
        private StatusBarData statusBarData;

        private AodData aodData;

        public ExtraData() {
        }

        public void setStatusBarData(StatusBarData statusBarData) {
            this.statusBarData = statusBarData;
        }

        public StatusBarData getStatusBarData() {
            return statusBarData;
        }

        public void setAodData(AodData aodData) {
            this.aodData = aodData;
        }

        public AodData getAodData() {
            return aodData;
        }
    }

    /** What the status bar shows for the capsule. */
    public static class StatusBarData {
        private String businessName;

        private boolean clickOpenActivity;

        public StatusBarData() {
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setClickOpenActivity(boolean clickOpenActivity) {
            this.clickOpenActivity = clickOpenActivity;
        }
    }

    /** What the always-on display shows for the capsule: resource names for light and dark themes. */
    public static class AodData {
        private String illustrationLight;

        private String illustrationDark;

        private String backgroundLight;

        private String backgroundDark;

        public AodData() {
        }

        public void setIllustration(String light, String dark) {
            this.illustrationLight = light;
            this.illustrationDark = dark;
        }

        public void setBackground(String light, String dark) {
            this.backgroundLight = light;
            this.backgroundDark = dark;
        }
    }
}
