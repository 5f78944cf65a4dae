/*
 * Describes one pop-up item, built either from resource ids (a title string and an image) or from
 * dynamic values (a title, a Bitmap icon and an app package name). getTitle and getImageBitmap use
 * the dynamic value when present. Otherwise they load the resource through the application context
 * from ContextUtils.getContext(). The Parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.hihonor.assistant.magictext.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 魔法点子弹窗数据Bean
 *
 */
public class PopItemBean implements Parcelable {
    public static final Creator<PopItemBean> CREATOR = new Creator<PopItemBean>() {
        @Override
        public PopItemBean createFromParcel(Parcel in) {
            return new PopItemBean(in);
        }

        @Override
        public PopItemBean[] newArray(int size) {
            return new PopItemBean[size];
        }
    };

    /**
     * 标识
     */
    private String key;

    /**
     * 标题
     */
    private int titleRes;

    /**
     * 动态标题
     */
    private String dynamicTitle;

    /**
     * 图标
     */
    private int imageRes;

    /**
     * 动态图标
     */
    private Bitmap dynamicIcon;

    /**
     * 是否是应用
     */
    private boolean isResolveApp;

    /**
     * 包名
     */
    private String pckName;

    /**
     * Resource form: dynamicTitle, dynamicIcon and pckName stay null and isResolveApp is false, so
     * the getters fall back to titleRes and imageRes.
     */
    public PopItemBean(String key, int titleRes, int imageRes) {
        this.key = key;
        this.titleRes = titleRes;
        this.imageRes = imageRes;
    }

    /**
     * Dynamic form: titleRes and imageRes stay 0, so getTitle needs a non-empty dynamicTitle here
     * unless setTitleRes is called later.
     */
    public PopItemBean(String key, String dynamicTitle, Bitmap dynamicIcon, boolean isResolveApp, String pckName) {
        this.key = key;
        this.dynamicTitle = dynamicTitle;
        this.dynamicIcon = dynamicIcon;
        this.isResolveApp = isResolveApp;
        this.pckName = pckName;
    }

    /**
     * Order must match writeToParcel: key, two ints, dynamicTitle, the Bitmap, the flag, pckName;
     * a null icon reads back as null.
     */
    public PopItemBean(Parcel in) {
        key = in.readString();
        titleRes = in.readInt();
        imageRes = in.readInt();
        dynamicTitle = in.readString();
        dynamicIcon = in.readParcelable(Bitmap.class.getClassLoader());
        isResolveApp = in.readBoolean();
        pckName = in.readString();
    }

    public static Creator<PopItemBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(titleRes);
        dest.writeInt(imageRes);
        dest.writeString(dynamicTitle);
        dest.writeParcelable(dynamicIcon, flags);
        dest.writeBoolean(isResolveApp);
        dest.writeString(pckName);
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getKey() {
        return key;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * 标题
     *
     * @return 动态标题，为空时返回资源中的标题
     */
    public String getTitle() {
        // titleRes is used only when dynamicTitle is null or empty, so such an item needs titleRes
        // set to a real string resource.
        if (!TextUtils.isEmpty(dynamicTitle)) {
            return dynamicTitle;
        } else {
            return ContextUtils.getContext().getString(titleRes);
        }
    }

    /**
     * 图标
     *
     * @return 应用的动态图标，没有时解码资源图标
     */
    public Bitmap getImageBitmap() {
        // The dynamic icon counts only when isResolveApp is also true. Otherwise imageRes is
        // decoded, which produces a new Bitmap on each call.
        if (isResolveApp && dynamicIcon != null) {
            return dynamicIcon;
        } else {
            return BitmapFactory.decodeResource(ContextUtils.getContext().getResources(), imageRes);
        }
    }

    /**
     * 包名
     *
     * @return 包名，为空时返回空字符串
     */
    public String getPckName() {
        // Null and "" both come back as "", so callers can use the result without a null check.
        if (TextUtils.isEmpty(pckName)) {
            return "";
        } else {
            return pckName;
        }
    }

    public boolean isResolveApp() {
        return isResolveApp;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPckName(String pckName) {
        this.pckName = pckName;
    }

    public void setResolveApp(boolean resolveApp) {
        isResolveApp = resolveApp;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
