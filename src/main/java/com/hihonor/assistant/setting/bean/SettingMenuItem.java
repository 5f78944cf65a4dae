/*
 * Mutable holder for one settings entry declared by another app. It records how to launch the
 * entry (intent action, target class, package), where it sits (category key, position) and what it
 * shows (title, summary, icon, status, show condition). Setters store values as given with no
 * checks, so every text field stays null and position stays 0 until set.
 */
package com.hihonor.assistant.setting.bean;

import android.graphics.drawable.Drawable;

/**
 * 其他应用通过meta-data xml声明的设置入口条目
 */
public class SettingMenuItem {
    private String intentAction;

    private String categoryKey;

    private String provider;

    private String key;

    /**
     * itemStatus and showCondition are kept as raw strings; nothing in this class interprets them.
     */
    private String itemStatus;

    private String intentTargetClass;

    /**
     * An unset position reads as 0, the same as an explicit 0.
     */
    private int position;

    private String packageName;

    private String summary;

    /**
     * The icon is held as a Drawable reference and lives as long as the item holds it.
     */
    private Drawable drawable;

    private String title;

    private String showCondition;

    public String getIntentAction() {
        return intentAction;
    }

    public void setIntentAction(String intentAction) {
        this.intentAction = intentAction;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getIntentTargetClass() {
        return intentTargetClass;
    }

    public void setIntentTargetClass(String intentTargetClass) {
        this.intentTargetClass = intentTargetClass;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getShowCondition() {
        return showCondition;
    }

    public void setShowCondition(String showCondition) {
        this.showCondition = showCondition;
    }

    @Override
    public String toString() {
        // Only identity and launch fields go into the text; title, summary, icon, provider, status
        // and show condition are left out.
        return "SettingMenuItem{key='" + key + "', categoryKey='" + categoryKey + "', position=" + position
                + ", packageName='" + packageName + "', intentTargetClass='" + intentTargetClass + "'}";
    }
}
