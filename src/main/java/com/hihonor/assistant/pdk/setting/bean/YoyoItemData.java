/*
 * Holds the data for one grid item on the settings home page: its icon, title, subtitle, open and
 * red-dot flags, and the Intent it starts. The fields are plain get/set values. equals and
 * hashCode compare only the icon resource id, title, subtitle and the two flags.
 */
package com.hihonor.assistant.pdk.setting.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * 设置首页宫格条目数据
 */
public class YoyoItemData {
    /**
     * A resource id for the icon. It is separate from drawable, and equals compares only this id.
     */
    private int iconResId;

    private Drawable drawable;

    private String title;

    private String subTitle;

    private boolean isOpen;

    private boolean isShowRed;

    /**
     * Not part of equals or hashCode. Two items that differ only in intent or drawable count as
     * equal.
     */
    private Intent intent;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isShowRed() {
        return isShowRed;
    }

    public void setShowRed(boolean showRed) {
        isShowRed = showRed;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Uses instanceof, so a subclass instance can equal a YoyoItemData with the same five fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YoyoItemData)) {
            return false;
        }
        YoyoItemData that = (YoyoItemData) o;
        return iconResId == that.iconResId && isOpen == that.isOpen && isShowRed == that.isShowRed
                && Objects.equals(title, that.title) && Objects.equals(subTitle, that.subTitle);
    }

    /**
     * Hashes the same five fields that equals compares, so equal items always have equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(iconResId, title, subTitle, isOpen, isShowRed);
    }
}
