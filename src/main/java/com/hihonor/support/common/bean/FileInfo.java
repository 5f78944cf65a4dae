/*
 * Serializable bean pairing a file's unique flag and a sign string with a list of upload entries,
 * all read and replaced through plain accessors.
 */
package com.hihonor.support.common.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class FileInfo implements Serializable {
    private String fileUniqueFlag;
    private String sign;
    /**
     * Starts as an empty list, so the getter returns a non-null list until setUploadInfoList
     * replaces it, possibly with null.
     */
    private List<UploadInfo> uploadInfoList = new ArrayList<>();

    public String getFileUniqueFlag() {
        return fileUniqueFlag;
    }

    public String getSign() {
        return sign;
    }

    public List<UploadInfo> getUploadInfoList() {
        return uploadInfoList;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUploadInfoList(List<UploadInfo> uploadInfoList) {
        this.uploadInfoList = uploadInfoList;
    }
}
