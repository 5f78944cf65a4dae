/*
 * Carries an image for one view as the inherited view id and optional bytes, plus a Uri and a size
 * label, and moves it between processes as a Parcelable. writeToParcel writes the base fields,
 * then the Uri, then the label, and the Parcel constructor reads them back in that same order, so
 * the two must always change together.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageDescriptor extends ImageEntity {

    /**
     * Size label; the two constructors that do not read a Parcel set it to "normal".
     */
    public String sizeDescriptor;
    private Uri imageUri;

    /**
     * 无参构造
     */
    public ImageDescriptor() {
        super(0, null);
        sizeDescriptor = "normal";
    }

    /**
     * 含参构造
     *
     * @param viewId   图片所在控件
     * @param uri      图片Uri
     * @param optional 图片字节数据
     */
    public ImageDescriptor(int viewId, byte[] optional, Uri uri) {
        super(viewId, optional);
        sizeDescriptor = "normal";
        imageUri = uri;
    }

    /**
     * 实现Parcelable时需要实现该构造方法
     *
     * @param in 序列化时写入的Parcel对象
     */
    public ImageDescriptor(Parcel in) {
        super(in);
        sizeDescriptor = "normal";
        // Reads must follow the write order in writeToParcel: base fields, then Uri, then label.
        // The label read on the next line replaces the default set above, and a label written as
        // null comes back null.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        sizeDescriptor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(imageUri, flags);
        dest.writeString(sizeDescriptor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ImageDescriptor> CREATOR = new Parcelable.Creator<ImageDescriptor>() {
        @Override
        public ImageDescriptor createFromParcel(Parcel in) {
            return new ImageDescriptor(in);
        }

        @Override
        public ImageDescriptor[] newArray(int size) {
            return new ImageDescriptor[size];
        }
    };

    public Uri getImageUri() {
        return this.imageUri;
    }

    public String getSizeDescriptor() {
        return this.sizeDescriptor;
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
    }

    public void setSizeDescriptor(String descriptor) {
        this.sizeDescriptor = descriptor;
    }
}
