/*
 * Describes one entry of the floating window: a title, an icon given either as a drawable resource
 * id or as a bitmap, a package name, and a flag marking the entry as a resolved app. It implements
 * Parcelable so entries can pass between components. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. getImageBitmap chooses which icon source to show
 * from those fields.
 */
package com.hihonor.assistant.magictext.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 悬浮窗小项类
 *
 */
public class FloatBean implements Parcelable {
    private String floatTitle;
    private boolean isResolveApp;
    private int floatIcon;
    private Bitmap dynamicIcon;
    private String pckName;

    public String getFloatTitle() {
        return floatTitle;
    }

    public FloatBean() {
    }

    /**
     * Leaves dynamicIcon null and isResolveApp false, so getImageBitmap always decodes floatIcon
     * for this bean.
     */
    public FloatBean(String floatTitle, int floatIcon) {
        this.floatTitle = floatTitle;
        this.floatIcon = floatIcon;
    }

    /**
     * 使用动态图标初始化 Bean
     *
     * @param dynamicIcon bitmap
     * @param pckName 包名
     */
    public FloatBean(String floatTitle, Bitmap dynamicIcon, boolean isResolveApp, String pckName) {
        this.floatTitle = floatTitle;
        this.dynamicIcon = dynamicIcon;
        this.isResolveApp = isResolveApp;
        this.pckName = pckName;
    }

    /**
     * 返回该item的图片資源, isResolveApp 且有动态图标时返回动态图标
     */
    public Bitmap getImageBitmap() {
        // Both conditions are needed. A bitmap given to the dynamic constructor with isResolveApp
        // false still falls back to the resource id, which stays 0 on that path.
        if (isResolveApp && dynamicIcon != null) {
            return dynamicIcon;
        }
        // Decodes a new Bitmap from the resource on every call; nothing is cached.
        return BitmapFactory.decodeResource(ContextUtils.getContext().getResources(), floatIcon);
    }

    /**
     * 带参数构造函数，实现数据bean能在不同的activity中传递
     */
    public FloatBean(Parcel in) {
        // The read order must match writeToParcel field for field: title, icon id, bitmap, flag,
        // package name. A mismatch shifts every later read.
        floatTitle = in.readString();
        floatIcon = in.readInt();
        dynamicIcon = in.readParcelable(Bitmap.class.getClassLoader());
        isResolveApp = in.readBoolean();
        pckName = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(floatTitle);
        dest.writeInt(floatIcon);
        dest.writeParcelable(dynamicIcon, flags);
        dest.writeBoolean(isResolveApp);
        dest.writeString(pckName);
    }

    /**
     * Parcelable 的创建器
     */
    public static final Creator<FloatBean> CREATOR = new Creator<FloatBean>() {
        @Override
        public FloatBean createFromParcel(Parcel in) {
            return new FloatBean(in);
        }

        @Override
        public FloatBean[] newArray(int size) {
            return new FloatBean[size];
        }
    };

    public static Creator<FloatBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFloatIcon() {
        return floatIcon;
    }

    public String getPckName() {
        return pckName;
    }

    public boolean isResolveApp() {
        return isResolveApp;
    }

    public void setFloatTitle(String floatTitle) {
        this.floatTitle = floatTitle;
    }

    public void setFloatIcon(int floatIcon) {
        this.floatIcon = floatIcon;
    }

    public void setPckName(String pckName) {
        this.pckName = pckName;
    }

    public void setResolveApp(boolean resolveApp) {
        isResolveApp = resolveApp;
    }
}
