/*
 * Holds one size variant of a card view: a RemoteViews plus a size label such as normal or large.
 * It is parceled as the view first and then the label. Both fields are public and mutable, so any
 * holder of the object can change them without a setter.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

/**
 * 一种尺寸的卡片视图：RemoteViews与尺寸描述（normal、normal_2x2、large等）
 */
public class RemoteViewsDescriptor implements Parcelable {
    public RemoteViews remoteViews;

    public String sizeDescribe;

    /**
     * 默认尺寸 normal
     *
     * @param remoteViews 卡片视图
     */
    public RemoteViewsDescriptor(RemoteViews remoteViews) {
        this(remoteViews, "normal");
    }

    /**
     * 构造方法
     *
     * @param remoteViews  卡片视图
     * @param sizeDescribe 尺寸描述
     */
    public RemoteViewsDescriptor(RemoteViews remoteViews, String sizeDescribe) {
        this.remoteViews = remoteViews;
        this.sizeDescribe = sizeDescribe;
    }

    protected RemoteViewsDescriptor(Parcel in) {
        // The read order must match writeToParcel: the RemoteViews first, then the size string.
        // Swapping either side would misread both fields.
        remoteViews = in.readParcelable(RemoteViews.class.getClassLoader());
        sizeDescribe = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(remoteViews, flags);
        dest.writeString(sizeDescribe);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RemoteViewsDescriptor> CREATOR =
            new Parcelable.Creator<RemoteViewsDescriptor>() {
        @Override
        public RemoteViewsDescriptor createFromParcel(Parcel in) {
            return new RemoteViewsDescriptor(in);
        }

        @Override
        public RemoteViewsDescriptor[] newArray(int size) {
            return new RemoteViewsDescriptor[size];
        }
    };
}
