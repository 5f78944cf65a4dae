/*
 * Serializable request bean describing a file to create: device and software version strings, file
 * name and size, an operation type, a patch count, a total patch size and a list of per-patch
 * upload entries. Every field is set and read back as is, and nothing here validates or derives
 * values. As a result, patchNum and patchSize are not tied to the list's length or to its entries'
 * sizes. PatchUploadInfo entries use setters that return the same instance, so one entry can be
 * filled in a single chained expression.
 */
package com.hihonor.support.common.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CreateFileRequest implements Serializable {
    private String appVersion;
    private String deviceModel;
    private String fileName;
    /**
     * Boxed Long, so it stays null until set, unlike the primitive patchSize, which starts at 0;
     * unboxing an unset value into a long throws NullPointerException.
     */
    private Long fileSize;
    private String magicVersion;

    private String model;
    private String operationType;
    /**
     * Primitive int that defaults to 0 and is not updated when the upload list changes.
     */
    private int patchNum;
    private long patchSize;
    /**
     * Null until setPatchUploadInfoList is called; the setter stores the caller's list reference
     * and the getter returns it, so later edits to that list show up in this request.
     */
    private List<PatchUploadInfo> patchUploadInfoList;
    private String romVersion;
    private String systemVersion;
    private String uniqueRelationId;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getMagicVersion() {
        return magicVersion;
    }

    public String getModel() {
        return model;
    }

    public String getOperationType() {
        return operationType;
    }

    public int getPatchNum() {
        return patchNum;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public List<PatchUploadInfo> getPatchUploadInfoList() {
        return patchUploadInfoList;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUniqueRelationId() {
        return uniqueRelationId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public void setPatchUploadInfoList(List<PatchUploadInfo> patchUploadInfoList) {
        this.patchUploadInfoList = patchUploadInfoList;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUniqueRelationId(String uniqueRelationId) {
        this.uniqueRelationId = uniqueRelationId;
    }

    @Keep
    public static class PatchUploadInfo implements Serializable {
        private String mFileMd5;
        /**
         * transient leaves this field out of Java serialization, and Gson skips transient fields
         * by default. A copy restored from either form therefore has a null path even though the
         * other fields survive.
         */
        private transient String mFilePath;
        private String mFileSha256;
        /**
         * Primitive long that defaults to 0 when never set.
         */
        private long mFileSize;

        private String mUploadHeaders;
        private String mUploadMethod;

        private String mUploadUrl;

        public String getFileMd5() {
            return mFileMd5;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public String getFileSha256() {
            return mFileSha256;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public String getUploadHeaders() {
            return mUploadHeaders;
        }

        public String getUploadMethod() {
            return mUploadMethod;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        /**
         * Each setter in this class returns this, so calls can be chained, e.g. new
         * PatchUploadInfo().setFilePath(p).setFileSize(1024).setUploadUrl(u) fills three fields on
         * one instance.
         */
        public PatchUploadInfo setFileMd5(String mFileMd5) {
            this.mFileMd5 = mFileMd5;
            return this;
        }

        public PatchUploadInfo setFilePath(String mFilePath) {
            this.mFilePath = mFilePath;
            return this;
        }

        public PatchUploadInfo setFileSha256(String mFileSha256) {
            this.mFileSha256 = mFileSha256;
            return this;
        }

        public PatchUploadInfo setFileSize(long mFileSize) {
            this.mFileSize = mFileSize;
            return this;
        }

        public PatchUploadInfo setUploadHeaders(String mUploadHeaders) {
            this.mUploadHeaders = mUploadHeaders;
            return this;
        }

        public PatchUploadInfo setUploadMethod(String mUploadMethod) {
            this.mUploadMethod = mUploadMethod;
            return this;
        }

        public PatchUploadInfo setUploadUrl(String mUploadUrl) {
            this.mUploadUrl = mUploadUrl;
            return this;
        }

        /**
         * Unlike the serialized form, the text includes the transient file path along with the
         * upload URL and header strings.
         */
        @Override
        public String toString() {
            return "PatchUploadInfo{" + "mFilePath='" + mFilePath + '\''
                + ", mFileMd5='" + mFileMd5 + '\''
                + ", mFileSha256='" + mFileSha256 + '\''
                + ", mFileSize=" + mFileSize
                + ", mUploadMethod='" + mUploadMethod + '\''
                + ", mUploadUrl='" + mUploadUrl + '\''
                + ", mUploadHeaders='" + mUploadHeaders + '\'' + '}';
        }
    }
}
