/*
 * Carries the result of an app update query as a Parcelable: a result code plus app name, version
 * code, version name, package size and description. writeToParcel and the Parcel constructor move
 * the fields in one fixed order. CREATOR rebuilds the object through that constructor on the
 * receiving side.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AppUpdateQueryResult implements Parcelable {
    /**
     * Parcel uses this to turn received data back into objects; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<AppUpdateQueryResult> CREATOR = new Creator<AppUpdateQueryResult>() {
        @Override
        public AppUpdateQueryResult createFromParcel(Parcel source) {
            return new AppUpdateQueryResult(source);
        }

        @Override
        public AppUpdateQueryResult[] newArray(int size) {
            return new AppUpdateQueryResult[size];
        }
    };
    private int resultCode;
    private String appName;
    private String versionCode;
    private String versionName;
    private long apkSize;
    private String description;

    /**
     * Code-only result: the strings stay null and apkSize stays 0, and writeString and readString
     * carry the nulls through unchanged.
     */
    public AppUpdateQueryResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public AppUpdateQueryResult(int resultCode, String appName, String versionCode, String versionName, long apkSize,
                                String description) {
        this.resultCode = resultCode;
        this.appName = appName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.description = description;
    }

    /**
     * Reads an int, three strings, a long and a string. This order must match writeToParcel
     * exactly, or every later field is read from the wrong bytes.
     */
    public AppUpdateQueryResult(Parcel in) {
        resultCode = in.readInt();
        appName = in.readString();
        versionCode = in.readString();
        versionName = in.readString();
        apkSize = in.readLong();
        description = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(appName);
        dest.writeString(versionCode);
        dest.writeString(versionName);
        dest.writeLong(apkSize);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
