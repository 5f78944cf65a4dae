/*
 * Describes a native app target by name, package, minimum Android API level, minimum version and
 * URL, and moves it through a Parcel. writeToParcel and the Parcel constructor must use the same
 * order: the presence byte and value of minAndroidApiLevel, then those of minVersion, then url,
 * then appName; pkgName is not part of the parcel.
 */
package com.hihonor.assistant.magictext.model.baidu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * NativeApp
 *
 */
public class NativeAppBean implements Parcelable {
    private String appName;

    // unknown
    private Object pkgName;

    private Integer minAndroidApiLevel;
    private Integer minVersion;
    private String url;

    public NativeAppBean(
            Parcel in) {
        // A zero flag byte means the writer had null, so no int follows and the field stays null;
        // any other value means the next int is the field.
        if (in.readByte() == 0) {
            minAndroidApiLevel = null;
        } else {
            minAndroidApiLevel = in.readInt();
        }
        if (in.readByte() == 0) {
            minVersion = null;
        } else {
            minVersion = in.readInt();
        }
        url = in.readString();
        appName = in.readString();
    }

    @Override
    public void writeToParcel(
            Parcel dest, int flags) {
        // Each nullable Integer is prefixed by a flag byte because Parcel has no null int: 21 is
        // written as byte 1 then int 21, and null as a lone byte 0.
        if (minAndroidApiLevel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(minAndroidApiLevel);
        }
        if (minVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(minVersion);
        }
        // url and appName must come after both Integer blocks, matching the read order in the
        // constructor.
        dest.writeString(url);
        dest.writeString(appName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Object getPkgName() {
        return pkgName;
    }

    public void setPkgName(Object pkgName) {
        this.pkgName = pkgName;
    }

    public Integer getMinAndroidApiLevel() {
        return minAndroidApiLevel;
    }

    public void setMinAndroidApiLevel(Integer minAndroidApiLevel) {
        this.minAndroidApiLevel = minAndroidApiLevel;
    }

    public Integer getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(Integer minVersion) {
        this.minVersion = minVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Parcelable.Creator<NativeAppBean> CREATOR = new Parcelable.Creator<NativeAppBean>() {
        @Override
        public NativeAppBean createFromParcel(
                Parcel in) {
            return new NativeAppBean(in);
        }

        @Override
        public NativeAppBean[] newArray(
                int size) {
            return new NativeAppBean[size];
        }
    };
}
