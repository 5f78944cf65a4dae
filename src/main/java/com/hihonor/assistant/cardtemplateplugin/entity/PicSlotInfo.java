/*
 * Holds a slot's picture URLs, appended in call order through addPic with duplicates kept, plus an
 * exceptIndex string.
 */
package com.hihonor.assistant.cardtemplateplugin.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片槽位信息
 *
 */
public class PicSlotInfo {
    private List<String> picUrl = new ArrayList<>();

    private String exceptIndex;

    public void addPic(String picUrl) {
        this.picUrl.add(picUrl);
    }

    public String getExceptIndex() {
        return exceptIndex;
    }

    /**
     * Returns the live list, so changes the caller makes show up here.
     */
    public List<String> getPicUrl() {
        return picUrl;
    }

    public void setExceptIndex(String exceptIndex) {
        this.exceptIndex = exceptIndex;
    }

    /**
     * Replaces the list by reference; passing null makes a later addPic throw
     * NullPointerException.
     */
    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }
}
