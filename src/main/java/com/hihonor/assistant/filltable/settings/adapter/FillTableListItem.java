package com.hihonor.assistant.filltable.settings.adapter;

import android.graphics.drawable.Drawable;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

/**
 * A settings list item of the fill-table screens: its title and summary are plain strings, and it
 * carries an extra string (the id of the saved item it shows), a checked state and an icon.
 */
public class FillTableListItem extends ListTypeItem {
    private String titleStr;

    private String summaryStr;

    private String extra;

    private boolean isChecked;

    private boolean isSingleItem;

    private Drawable icon;

    private String[] status;

    public FillTableListItem(int type, String titleStr, String summaryStr) {
        super(type);
        this.titleStr = titleStr;
        this.summaryStr = summaryStr;
    }

    public FillTableListItem(int type, String key, String titleStr, String summaryStr) {
        this(type, titleStr, summaryStr);
        setKey(key);
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getSummaryStr() {
        return summaryStr;
    }

    public void setSummary(String summaryStr) {
        this.summaryStr = summaryStr;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSingleItem() {
        return isSingleItem;
    }

    public void setIsSingleItem(boolean singleItem) {
        isSingleItem = singleItem;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String[] getStatus() {
        return status;
    }

    public void setStatus(String[] status) {
        this.status = status;
    }
}
