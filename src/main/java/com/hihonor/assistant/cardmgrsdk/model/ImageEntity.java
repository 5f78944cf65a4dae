/*
 * Pairs a view id with raw image bytes so that an image can travel with a card request through a
 * Parcel. The array is stored and returned as given, not copied. Changes a caller makes to it
 * later therefore show up in getImageBytes and in what gets parceled.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片图片：图片所在控件id与图片字节数据，随卡片请求跨进程传递
 */
public class ImageEntity implements Parcelable {
    private int viewId;

    private byte[] imageBytes;

    /**
     * 构造方法
     *
     * @param viewId     图片所在控件
     * @param imageBytes 图片字节数据
     */
    public ImageEntity(int viewId, byte[] imageBytes) {
        this.viewId = viewId;
        this.imageBytes = imageBytes;
    }

    /**
     * 实现Parcelable时需要实现该构造方法
     *
     * @param in 序列化时写入的Parcel对象
     */
    public ImageEntity(Parcel in) {
        viewId = in.readInt();
        // Reads back the length and contents that writeByteArray wrote. A null array comes back as
        // null.
        imageBytes = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewId);
        dest.writeByteArray(imageBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };

    public int getViewId() {
        return viewId;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }
}
