/*
 * Holds the content of a status-bar capsule: a template name, main and sub RemoteViews, a brand
 * color int and nested extra data for the status bar and for AodData. The types are Parcelable so
 * the capsule can be carried inside AdaptAppClipData. Most of them write their fields in
 * writeToParcel and read them back in the same order in a Parcel constructor, with a CREATOR
 * building instances. Icon and AodData images are stored as string pairs whose first element is
 * the light variant and second the dark one.
 */
package com.norsabex.flightsdk.view.adapt.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;
import android.widget.RemoteViews;

public class AdaptCapsuleData implements Parcelable {

    /**
     * Free-form string; the TEMPLATE_ constants at the end of the class are the named values
     * defined here.
     */
    private String statusBarTemplate;
    private RemoteViews mainContentRemoteViews;
    private RemoteViews subContentRemoteViews;
    private ExtraData extraData;
    /**
     * First element is the light variant, second the dark one. Since it is not parceled, an
     * instance rebuilt from a Parcel has a null icon.
     */
    private Pair<String,String> icon;
    /**
     * Plain int; CapsuleColor names the values 0 to 12, with 0 as the default.
     */
    private int brandColor;

    public AdaptCapsuleData() {

    }

    // icon 不参与序列化
    public AdaptCapsuleData(Parcel in) {
        // Read order must mirror writeToParcel exactly: template, main views, sub views, brand
        // color, extra data. Swapping any two reads would misinterpret the bytes that follow.
        statusBarTemplate = in.readString();
        // The RemoteViews class loader lets the Parcel find the CREATOR for the nested views;
        // nulls written by writeParcelable come back as null.
        mainContentRemoteViews = in.readParcelable(RemoteViews.class.getClassLoader());
        subContentRemoteViews = in.readParcelable(RemoteViews.class.getClassLoader());
        brandColor = in.readInt();
        extraData = in.readParcelable(ExtraData.class.getClassLoader());
    }

    /**
     * Convenience overload that builds the light/dark pair; setIcon(Pair) below sets the same
     * field directly.
     */
    public void setIcon(String iconLight,String iconDark) {
        this.icon = new Pair<>(iconLight,iconDark);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusBarTemplate);
        dest.writeParcelable(mainContentRemoteViews, flags);
        dest.writeParcelable(subContentRemoteViews, flags);
        dest.writeInt(brandColor);
        dest.writeParcelable(extraData,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that readParcelable in AdaptAppClipData can rebuild this type.
     */
    public static final Creator<AdaptCapsuleData> CREATOR = new Creator<AdaptCapsuleData>() {
        @Override
        public AdaptCapsuleData createFromParcel(Parcel in) {
            return new AdaptCapsuleData(in);
        }

        @Override
        public AdaptCapsuleData[] newArray(int size) {
            return new AdaptCapsuleData[size];
        }
    };

    public int getBrandColor() {
        return brandColor;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public Pair<String, String> getIcon() {
        return icon;
    }

    public RemoteViews getMainContentRemoteViews() {
        return mainContentRemoteViews;
    }

    public String getStatusBarTemplate() {
        return statusBarTemplate;
    }

    public RemoteViews getSubContentRemoteViews() {
        return subContentRemoteViews;
    }

    public void setBrandColor(int brandColor) {
        this.brandColor = brandColor;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public void setIcon(Pair<String, String> icon) {
        this.icon = icon;
    }

    public void setMainContentRemoteViews(RemoteViews mainContentRemoteViews) {
        this.mainContentRemoteViews = mainContentRemoteViews;
    }

    public void setStatusBarTemplate(String statusBarTemplate) {
        this.statusBarTemplate = statusBarTemplate;
    }

    public void setSubContentRemoteViews(RemoteViews subContentRemoteViews) {
        this.subContentRemoteViews = subContentRemoteViews;
    }

    /**
     * Groups status-bar and AodData details. Either may be null, since writeParcelable and
     * readParcelable carry null through.
     */
    public static class ExtraData implements Parcelable{

        private StatusBarData statusBarData;
        private AodData aodData;

        public ExtraData(){

        }

        public ExtraData(Parcel in) {
            // Same order as writeToParcel: status bar data first, then AodData.
            statusBarData = in.readParcelable(StatusBarData.class.getClassLoader());
            aodData = in.readParcelable(AodData.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(statusBarData, flags);
            dest.writeParcelable(aodData, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExtraData> CREATOR = new Creator<ExtraData>() {
            @Override
            public ExtraData createFromParcel(Parcel in) {
                return new ExtraData(in);
            }

            @Override
            public ExtraData[] newArray(int size) {
                return new ExtraData[size];
            }
        };

        public AodData getAodData() {
            return aodData;
        }

        public StatusBarData getStatusBarData() {
            return statusBarData;
        }

        public void setAodData(AodData aodData) {
            this.aodData = aodData;
        }

        public void setStatusBarData(StatusBarData statusBarData) {
            this.statusBarData = statusBarData;
        }
    }

    /**
     * Illustration and background images, each held as a light/dark string pair.
     */
    public static class AodData implements Parcelable {

        private Pair<String,String> illustration;// 插画
        private Pair<String,String> background;// 背景图

        /**
         * Parameter order sets the pair as (light, dark); setBackground(String, String) follows
         * the same order.
         */
        public void setIllustration(String iconLight,String iconDark) {
            this.illustration = new Pair<>(iconLight,iconDark);
        }

        public void setBackground(String backgroundLight,String backgroundDark) {
            this.background = new Pair<>(backgroundLight,backgroundDark);
        }

        public AodData(){

        }

        public AodData(Parcel in) {

        }

        public static final Creator<AodData> CREATOR = new Creator<AodData>() {
            @Override
            public AodData createFromParcel(Parcel in) {
                return new AodData(in);
            }

            @Override
            public AodData[] newArray(int size) {
                return new AodData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public Pair<String, String> getBackground() {
            return background;
        }

        public Pair<String, String> getIllustration() {
            return illustration;
        }

        public void setBackground(Pair<String, String> background) {
            this.background = background;
        }

        public void setIllustration(Pair<String, String> illustration) {
            this.illustration = illustration;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Carries only the business name shown with the status bar, written and read as a single
     * string.
     */
    public static class StatusBarData implements Parcelable{
        private String businessName;

        public StatusBarData(){

        }

        public StatusBarData(Parcel in) {
            businessName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(businessName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public static final Creator<StatusBarData> CREATOR = new Creator<StatusBarData>() {
            @Override
            public StatusBarData createFromParcel(Parcel in) {
                return new StatusBarData(in);
            }

            @Override
            public StatusBarData[] newArray(int size) {
                return new StatusBarData[size];
            }
        };
    }

    //颜色枚举
    public static class CapsuleColor {
        public static final int MAGIC_DEFAULT_COLOR = 0;
        public static final int MAGIC_COLOR_1 = 1;
        public static final int MAGIC_COLOR_2 = 2;
        public static final int MAGIC_COLOR_3 = 3;
        public static final int MAGIC_COLOR_4 = 4;
        public static final int MAGIC_COLOR_5 = 5;
        public static final int MAGIC_COLOR_6 = 6;
        public static final int MAGIC_COLOR_7 = 7;
        public static final int MAGIC_COLOR_8 = 8;
        public static final int MAGIC_COLOR_9 = 9;
        public static final int MAGIC_COLOR_10 = 10;
        public static final int MAGIC_COLOR_11 = 11;
        public static final int MAGIC_COLOR_12 = 12;
    }

    //模板们
    public static final String TEMPLATE_IMAGE_TEXT = "image_text"; // 1 图片 + 文字
    public static final String TEMPLATE_IMAGE_TIMER = "image_timer";// 2 图片 + 时间
    public static final String TEMPLATE_IMAGE_IMAGE = "image_image";// 3 图片 + 图片
    public static final String TEMPLATE_IMAGE_TEXT_TEXT = "image_text_text";// 4 图片 + 文字 + 文字
    public static final String TEMPLATE_IMAGE_TEXT_TIMER = "image_text_timer";// 5 图片 + 文字 + 时间
    public static final String TEMPLATE_TEXT_IMAGE = "text_image";// 6 文字 + 图片
}
