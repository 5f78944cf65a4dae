/*
 * A serializable record of one uploaded log, holding the serial that identifies it for deletion
 * and its upload time as text. @Keep stops shrinkers from removing or renaming its members.
 */
package com.hihonor.support.module.logList.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LogUploadLog implements Serializable {
    private Long serial;
    private String uploadTime;

    public Long getSerial() {
        return serial;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setSerial(Long serial) {
        this.serial = serial;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
