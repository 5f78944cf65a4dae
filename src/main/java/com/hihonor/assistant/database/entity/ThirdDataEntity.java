/*
 * Room entity describing one third-party app entry, with id as the primary key and a unique index
 * over the pair pkgName and business. Because of that index, two rows with different ids but the
 * same package and business break the unique constraint on insert unless the DAO's conflict
 * strategy resolves it. id, business, appName and pkgName are non-null; the other fields are
 * optional, and the three JsonObject fields need a Room type converter to be stored. Accessors
 * only get and set, with no validation.
 */
package com.hihonor.assistant.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;

import com.google.gson.JsonObject;

/**
 * 第三方数据DB实体，pkgName与business组合唯一
 */
@Entity(indices = {@Index(value = {"pkgName", "business"}, unique = true)}, primaryKeys = "id")
public class ThirdDataEntity {
    // Primary key with no default; it must be set before insert, and uniqueness of the
    // pkgName-business pair is enforced separately by the index.
    @NonNull
    private String id;
    @NonNull
    private String business;
    @NonNull
    private String appName;
    // Together with business, forms the unique index, so changing either on an existing row can
    // collide with another row that already has the new pair.
    @NonNull
    private String pkgName;
    private String type;
    private String detailType;
    // Both version fields are primitive longs and read 0 when not set.
    private long minVersion;
    private long minAndroidApiLevel;
    private String appFingerPrint;
    // Gson objects kept by reference, so edits to a returned JsonObject change this entity.
    private JsonObject presentation;
    private String contentProviderName;
    private JsonObject widgetCards;
    private JsonObject extras1;

    public String getAppFingerPrint() {
        return appFingerPrint;
    }

    @NonNull
    public String getAppName() {
        return appName;
    }

    @NonNull
    public String getBusiness() {
        return business;
    }

    public String getContentProviderName() {
        return contentProviderName;
    }

    public String getDetailType() {
        return detailType;
    }

    public JsonObject getExtras1() {
        return extras1;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getMinAndroidApiLevel() {
        return minAndroidApiLevel;
    }

    public long getMinVersion() {
        return minVersion;
    }

    @NonNull
    public String getPkgName() {
        return pkgName;
    }

    public JsonObject getPresentation() {
        return presentation;
    }

    public String getType() {
        return type;
    }

    public JsonObject getWidgetCards() {
        return widgetCards;
    }

    public void setAppFingerPrint(String appFingerPrint) {
        this.appFingerPrint = appFingerPrint;
    }

    public void setAppName(@NonNull String appName) {
        this.appName = appName;
    }

    public void setBusiness(@NonNull String business) {
        this.business = business;
    }

    public void setContentProviderName(String contentProviderName) {
        this.contentProviderName = contentProviderName;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setExtras1(JsonObject extras1) {
        this.extras1 = extras1;
    }

    // The setter stores the value as given; @NonNull is only an annotation here and adds no
    // runtime null check.
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setMinAndroidApiLevel(long minAndroidApiLevel) {
        this.minAndroidApiLevel = minAndroidApiLevel;
    }

    public void setMinVersion(long minVersion) {
        this.minVersion = minVersion;
    }

    public void setPkgName(@NonNull String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPresentation(JsonObject presentation) {
        this.presentation = presentation;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidgetCards(JsonObject widgetCards) {
        this.widgetCards = widgetCards;
    }

    // Lists every field, including the full presentation, widgetCards and extras1 JSON, in
    // declaration order.
    @Override
    public String toString() {
        return "ThirdDataEntity{" +
                "id='" + id + '\'' +
                ", business='" + business + '\'' +
                ", appName='" + appName + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", type='" + type + '\'' +
                ", detailType='" + detailType + '\'' +
                ", minVersion=" + minVersion +
                ", minAndroidApiLevel=" + minAndroidApiLevel +
                ", appFingerPrint='" + appFingerPrint + '\'' +
                ", presentation=" + presentation +
                ", contentProviderName='" + contentProviderName + '\'' +
                ", widgetCards=" + widgetCards +
                ", extras1=" + extras1 +
                '}';
    }
}
