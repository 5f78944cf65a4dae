/*
 * Serializable holder for birthday data: a BirthdayValue wraps a list of BirthdayInfo records.
 * Each BirthdayInfo holds one birthday with its date parts, lunar flag, name, source, raw ids,
 * appellation, relation, gender, confidence, update time and tag ids. deepCopy builds an
 * independent record, so edits made to a copy do not reach the source list.
 */
package com.hihonor.assistant.scene.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 生日过来的数据
 */
public class BirthdayValue implements Serializable {
    /**
     * Stored as given; the getter returns this same list.
     */
    private List<BirthdayInfo> value;

    public BirthdayValue(List<BirthdayInfo> value) {
        this.value = value;
    }

    public List<BirthdayInfo> getValue() {
        return value;
    }

    public void setValue(List<BirthdayInfo> value) {
        this.value = value;
    }

    /**
     * 生日原始信息
     */
    public static class BirthdayInfo implements Serializable {
        /**
         * Fields start as false, zeros or empty strings, except month, which starts at -1; a
         * freshly built BirthdayInfo therefore reports month -1 and day 0.
         */
        private boolean isLunar = false;
        private int day = 0;
        private int month = -1;
        private int year = 0;
        private String name = "";
        private String source = "";
        private String rawIds = "";
        private String appellation = "";
        private double gender = 0;
        private String relation = "";
        private double confidence = 0;
        private long updateTime = 0;
        /**
         * Starts as an empty list, but setTagId can replace it with null.
         */
        private List<String> tagId = new ArrayList<>();

        /**
         * 生日信息的深拷贝
         *
         * @return 返回生日原始信息的深拷贝
         */
        public BirthdayInfo deepCopy() {
            // Strings are copied by reference, which is enough because they cannot change. tagId
            // gets a fresh list, so adding to or removing from the copy's tags leaves the original
            // untouched.
            BirthdayInfo info = new BirthdayInfo();
            info.setLunar(getLunar());
            info.setDay(getDay());
            info.setMonth(getMonth());
            info.setYear(getYear());
            info.setName(getName());
            info.setSource(getSource());
            info.setRawIds(getRawIds());
            info.setAppellation(getAppellation());
            info.setConfidence(confidence);
            info.setGender(gender);
            info.setRelation(relation);
            // A null tagId on the source still yields an empty, non-null list on the copy.
            info.setTagId(new ArrayList<>());
            if (tagId != null) {
                info.getTagId().addAll(tagId);
            }
            return info;
        }

        public String getAppellation() {
            return appellation;
        }

        public double getConfidence() {
            return confidence;
        }

        public int getDay() {
            return day;
        }

        public double getGender() {
            return gender;
        }

        public boolean getLunar() {
            return isLunar;
        }

        public int getMonth() {
            return month;
        }

        public String getName() {
            return name;
        }

        public String getRawIds() {
            return rawIds;
        }

        public String getRelation() {
            return relation;
        }

        public String getSource() {
            return source;
        }

        /**
         * Returns the live list, so changes made through it alter this record; deepCopy relies on
         * this to fill the new list.
         */
        public List<String> getTagId() {
            return tagId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getYear() {
            return year;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }

        public void setConfidence(double confidence) {
            this.confidence = confidence;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setGender(double gender) {
            this.gender = gender;
        }

        public void setLunar(boolean lunar) {
            isLunar = lunar;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRawIds(String rawIds) {
            this.rawIds = rawIds;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Stores the given reference without copying, so the caller and this record share one
         * list.
         */
        public void setTagId(List<String> tagId) {
            this.tagId = tagId;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
