/*
 * Parcelable record of one download: id, status, loaded and total bytes, url, flags, progress,
 * reason, a configured size and a local File. writeToParcel and the Parcel constructor must keep
 * the same field order, and downloadFile is not parcelled, so it is null on the receiving side.
 * Derived values are megabyte sizes, a file name built from the download id, and a URI for the
 * local file.
 */
package com.hihonor.assistant.flight.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.File;

public class FileDownloadInfo implements Parcelable {

    /**
     * 1048576 = 1024 * 1024; held as a float so the byte divisions give fractional megabytes.
     */
    private static final float BYTES_IN_MBYTE = 1048576;

    private String identityTag;

    private long downloadId;

    private int status;

    private long loadBytes;

    private long totalBytes;

    private String url;

    private boolean isSupportRangeDownload;

    private int progress;

    private int reason;

    private boolean isPause;

    private String configSize;

    /**
     * Not written to the parcel, so a copy read from a Parcel has null here and getFileUri returns
     * null.
     */
    private File downloadFile;

    private boolean isUpgrade;

    public FileDownloadInfo() {
        super();
    }

    /**
     * Read order must match writeToParcel exactly (long, int, long, long, String, String, byte,
     * int, byte, byte, String, int); reordering either side shifts every later field.
     */
    public FileDownloadInfo(Parcel in) {
        downloadId = in.readLong();
        status = in.readInt();
        loadBytes = in.readLong();
        totalBytes = in.readLong();
        url = in.readString();
        identityTag = in.readString();
        // Booleans travel as bytes: 1 for true, 0 for false, and any nonzero byte reads back as
        // true.
        isSupportRangeDownload = in.readByte() != 0;
        progress = in.readInt();
        isPause = in.readByte() != 0;
        isUpgrade = in.readByte() != 0;
        configSize = in.readString();
        reason = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same twelve fields in the same order as the constructor reads them;
        // identityTag goes after url.
        dest.writeLong(downloadId);
        dest.writeInt(status);
        dest.writeLong(loadBytes);
        dest.writeLong(totalBytes);
        dest.writeString(url);
        dest.writeString(identityTag);
        dest.writeByte((byte) (isSupportRangeDownload ? 1 : 0));
        dest.writeInt(progress);
        dest.writeByte((byte) (isPause ? 1 : 0));
        dest.writeByte((byte) (isUpgrade ? 1 : 0));
        dest.writeString(configSize);
        dest.writeInt(reason);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<FileDownloadInfo> CREATOR =
            new Creator<FileDownloadInfo>() {
                @Override
                public FileDownloadInfo createFromParcel(Parcel in) {
                    return new FileDownloadInfo(in);
                }

                @Override
                public FileDownloadInfo[] newArray(int size) {
                    return new FileDownloadInfo[size];
                }
            };

    @Nullable
    public String getFileUri() {
        // Null until setDownloadFile is called; otherwise the file's URI as a string.
        return downloadFile == null ? null : downloadFile.toURI().toString();
    }

    public String getFileName() {
        // Built from the id alone, e.g. downloadId 42 gives "ume-42.apk"; an unset id gives
        // "ume-0.apk".
        return "ume-" + downloadId + ".apk";
    }

    @Override
    public String toString() {
        // Lists only ids, counts and flags; url, identityTag, progress, reason, configSize and the
        // file are left out.
        return "FileDownloadInfo{"
                + "downloadId=" + downloadId
                + ", status=" + status
                + ", loadBytes=" + loadBytes
                + ", totalBytes=" + totalBytes
                + ", isPause=" + isPause
                + ", isUpgrade=" + isUpgrade
                + ", isSupportRangeDownload=" + isSupportRangeDownload
                + '}';
    }

    public String getConfigSize() {
        return configSize;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getIdentityTag() {
        return identityTag;
    }

    public long getLoadBytes() {
        return loadBytes;
    }

    public float getLoadMb() {
        // long divided by float gives float, e.g. 1,572,864 bytes gives 1.5.
        return loadBytes / BYTES_IN_MBYTE;
    }

    public int getProgress() {
        return progress;
    }

    public int getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public float getTotalMb() {
        // Same conversion as getLoadMb, e.g. 5,242,880 bytes gives 5.0.
        return totalBytes / BYTES_IN_MBYTE;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isSupportRangeDownload() {
        return isSupportRangeDownload;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setConfigSize(String configSize) {
        this.configSize = configSize;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setIdentityTag(String identityTag) {
        this.identityTag = identityTag;
    }

    public void setLoadBytes(long loadBytes) {
        this.loadBytes = loadBytes;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportRangeDownload(boolean supportRangeDownload) {
        isSupportRangeDownload = supportRangeDownload;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
