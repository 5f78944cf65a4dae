/*
 * Parcels a plugin's name, version code and package size, writing and reading them in that same
 * order.
 */
package com.hihonor.android.app.pluginmanager;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the device maker's plugin-manager class AppPluginInfo: name, version and size of an installable plugin. */
public class AppPluginInfo implements Parcelable {
    public static final Creator<AppPluginInfo> CREATOR = new Creator<AppPluginInfo>() {
        @Override
        public AppPluginInfo createFromParcel(Parcel in) {
            AppPluginInfo info = new AppPluginInfo();
            info.pluginName = in.readString();
            info.versionCode = in.readInt();
            info.packageSize = in.readLong();
            return info;
        }

        @Override
        public AppPluginInfo[] newArray(int size) {
            return new AppPluginInfo[size];
        }
    };

    public String pluginName;

    public int versionCode;

    public long packageSize;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pluginName);
        dest.writeInt(versionCode);
        dest.writeLong(packageSize);
    }
}
