/*
 * Wraps a response as a text code, a message and a list of AppInfo2 records, with plain accessors
 * and a toString that prints the list through each record's own toString.
 */
package com.dorbebex.updater.upsdk.bean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppInfoData {

    private String code;

    private String message;

    /**
     * May be null; getData returns this same list, so changes made through it affect the stored
     * data.
     */
    private List<AppInfo2> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<AppInfo2> data) {
        this.data = data;
    }

    public List<AppInfo2> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @NotNull
    @Override
    public String toString() {
        return "AppInfoData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
