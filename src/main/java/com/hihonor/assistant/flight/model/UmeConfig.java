/*
 * Holds download details (url, size text, version text and request date) plus two optional
 * UmePackageInfo records, and moves them between processes as a Parcelable. It is filled either
 * from a server S2cDownloadInfo or from a local FileDownloadInfo; both paths format the size as
 * "x.xMB" and stamp the current date. The version stays text and is parsed on each read, falling
 * back to 0. The Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.hihonor.assistant.flight.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

public class UmeConfig implements Parcelable {
    private static final String TAG = "UmeConfig";
    /**
     * Divisor that turns bytes into megabytes: 1,048,576.
     */
    private static final float BYTES_IN_MBYTE = 1024f * 1024f;
    /**
     * One decimal place; for example, 1,572,864 bytes becomes "1.5MB".
     */
    private static final String FORMAT_PROGRESS = "%.1fMB";

    private String downloadUrl;

    private String size;

    private String version;

    private String requestDate;

    private UmePackageInfo norsabexAppInfo;

    private UmePackageInfo norsabexProAppInfo;

    public UmeConfig() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so changing either side alone
     * shifts every later field. Both nested infos use the UmePackageInfo class loader so that
     * readParcelable can find its CREATOR.
     */
    public UmeConfig(Parcel parcel) {
        this.downloadUrl = parcel.readString();
        this.size = parcel.readString();
        this.version = parcel.readString();
        this.requestDate = parcel.readString();
        this.norsabexAppInfo = parcel.readParcelable(UmePackageInfo.class.getClassLoader());
        this.norsabexProAppInfo = parcel.readParcelable(UmePackageInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeString(this.size);
        dest.writeString(this.version);
        dest.writeString(this.requestDate);
        dest.writeParcelable(this.norsabexAppInfo, flags);
        dest.writeParcelable(this.norsabexProAppInfo, flags);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Parses the version text on every call. Null, empty or non-numeric text is logged and gives
     * 0, so 0 also stands for an unparsable version; for example, "12" gives 12 and "1.2" gives 0.
     */
    public long getVersion() {
        long ver = 0L;
        try {
            ver = Long.parseLong(version);
        } catch (NumberFormatException e) {
            LogUtil.info(TAG, "invalid version:" + version);
        }

        return ver;
    }

    /**
     * Wrapped in an Optional so an unset info reads as empty rather than null.
     */
    public Optional<UmePackageInfo> getNorsabexAppInfo() {
        return Optional.ofNullable(norsabexAppInfo);
    }

    public Optional<UmePackageInfo> getNorsabexProAppInfo() {
        return Optional.ofNullable(norsabexProAppInfo);
    }

    public String getRequestDate() {
        return requestDate;
    }

    /**
     * A null info leaves the object unchanged. Otherwise size, version and url are overwritten,
     * requestDate becomes today's date in the default locale format, and both package infos are
     * kept. Returns this so calls can be chained.
     */
    public UmeConfig fillS2cDownloadInfo(S2cDownloadInfo info) {
        if (info == null) {
            return this;
        }

        this.size = formatFileSize(info.getSize());
        this.version = info.getVersion();
        this.downloadUrl = info.getUrl();
        this.requestDate = DateFormat.getDateInstance().format(new Date());
        return this;
    }

    /**
     * Unlike the server path, this one leaves version untouched and formats getTotalMb with the
     * same pattern directly, without dividing by BYTES_IN_MBYTE.
     */
    public UmeConfig fillLocalDownloadInfo(FileDownloadInfo info) {
        if (info == null) {
            LogUtil.error(TAG, "download info == null");
            return this;
        }

        this.size = String.format(Locale.ENGLISH, FORMAT_PROGRESS, info.getTotalMb());
        this.downloadUrl = info.getUrl();
        this.requestDate = DateFormat.getDateInstance().format(new Date());
        return this;
    }

    public String getSize() {
        return size;
    }

    /**
     * Converts a byte-count string to megabytes with one decimal place; Locale.ENGLISH keeps the
     * decimal separator a dot in every locale. Text that is not a whole number is logged and
     * returned as is, so "2097152" gives "2.0MB", "abc" stays "abc" and null comes back as null.
     */
    public final String formatFileSize(String size) {
        try {
            long sizeByte = Long.parseLong(size);
            return String.format(Locale.ENGLISH, FORMAT_PROGRESS, sizeByte / BYTES_IN_MBYTE);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "size format err:" + size);
            return size;
        }
    }

    @Override
    public String toString() {
        return "UmeConfig{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", size='" + size + '\'' +
                ", version='" + version + '\'' +
                ", requestDate='" + requestDate + '\'' +
                ", norsabexAppInfo=" + norsabexAppInfo +
                ", norsabexProAppInfo=" + norsabexProAppInfo +
                '}';
    }

    /**
     * Rebuilds instances through the Parcel constructor, which Parcelable requires.
     */
    public static final Parcelable.Creator<UmeConfig> CREATOR = new Parcelable.Creator<UmeConfig>() {
        @Override
        public UmeConfig createFromParcel(Parcel source) {
            return new UmeConfig(source);
        }

        @Override
        public UmeConfig[] newArray(int size) {
            return new UmeConfig[size];
        }
    };

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setNorsabexAppInfo(UmePackageInfo norsabexAppInfo) {
        this.norsabexAppInfo = norsabexAppInfo;
    }

    public void setNorsabexProAppInfo(UmePackageInfo norsabexProAppInfo) {
        this.norsabexProAppInfo = norsabexProAppInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
