/*
 * A plain record for one beta question item, read from JSON and saved back as JSON lists. Equality
 * rests on an id string built on demand, so list calls such as contains and removeIf match items
 * by that id, not by reference.
 */
package com.hihonor.assistant.betabusiness.business.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class ContentBean {
    public String type;
    public String id;
    public String updateTime;
    public String describe;
    /**
     * String resource id for the scene label; it is filled in from the model's scene map once the
     * item passes validation.
     */
    public int describeResId;
    /**
     * Timestamps are held as decimal strings; the comparator sorts on the first non-empty entry
     * among the first two.
     */
    public List<String> timestampList;
    public String reserveText1;
    public String reserveText2;
    public String reserveText3;
    /**
     * Defaults to -1 until a result is set.
     */
    public int result = -1;
    public String sourceData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDescribeResId() {
        return describeResId;
    }

    public void setDescribeResId(int describeResId) {
        this.describeResId = describeResId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * The id is generated only on first access when it is absent, so an id that came in with the
     * JSON is kept, and later field changes do not change an id already generated.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            createId();
        }
        return id;
    }

    public final void createId() {
        // Joins field values with string concatenation: type "walk", describe null, resId 5,
        // updateTime "t", sourceData null and timestamps ["10"] give "walknull5tnull[10]". The
        // reserve texts and result are left out, so beans differing only there are equal.
        id = type + describe + describeResId + updateTime + sourceData + timestampList.toString();
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getTimestampList() {
        return timestampList;
    }

    public void setTimestampList(List<String> timestampList) {
        this.timestampList = timestampList;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSourceData() {
        return sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public String getReserveText1() {
        return reserveText1;
    }

    public void setReserveText1(String reserveText1) {
        this.reserveText1 = reserveText1;
    }

    public String getReserveText2() {
        return reserveText2;
    }

    public void setReserveText2(String reserveText2) {
        this.reserveText2 = reserveText2;
    }

    public String getReserveText3() {
        return reserveText3;
    }

    public void setReserveText3(String reserveText3) {
        this.reserveText3 = reserveText3;
    }

    @Override
    public String toString() {
        // Calls getId rather than reading the field, so printing a bean with no id assigns one as
        // a side effect.
        return "ContentBean{" +
                "type='" + type + '\'' +
                ", id='" + getId() + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", describe='" + describe + '\'' +
                ", describeResId=" + describeResId +
                ", timestampList=" + timestampList +
                ", reserveText1='" + reserveText1 + '\'' +
                ", reserveText2='" + reserveText2 + '\'' +
                ", reserveText3='" + reserveText3 + '\'' +
                ", result=" + result +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ContentBean)) {
            return false;
        }
        // Both sides go through getId, which may generate ids on either bean before they are
        // compared.
        return TextUtils.equals(((ContentBean) obj).getId(), getId());
    }
}
