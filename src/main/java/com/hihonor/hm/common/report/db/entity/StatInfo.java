/*
 * Defines a Room row in the stat_info table holding one statistic: a service tag, an event id, a
 * stat object, an optional dimension, a method and a value, plus the moment the object was
 * created. The factory methods build COUNT rows worth 1 or SUM rows carrying a caller's value.
 * isSame matches rows by identity fields only, and getDateStr reduces the stored date to a day
 * string.
 */
package com.hihonor.hm.common.report.db.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Keep
@Entity(tableName = "stat_info")
public class StatInfo {

    /**
     * The constructor never sets id, so it stays null until Room inserts the row and generates the
     * key.
     */
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public Long id;

    @NonNull
    @ColumnInfo(name = "serviceTag")
    public String serviceTag;

    @NonNull
    @ColumnInfo(name = "eventId")
    public String eventId;

    @NonNull
    @ColumnInfo(name = "statObj")
    public String statObj;

    /**
     * A null dimension means no dimension, and isSame treats two null dimensions as a match.
     */
    @Nullable
    @ColumnInfo(name = "dimension")
    public String dimension;

    @NonNull
    @ColumnInfo(name = "statMethod")
    public StatMethod statMethod;

    @NonNull
    @ColumnInfo(name = "statValue")
    public Long statValue;

    /**
     * 日期
     */
    @NonNull
    @ColumnInfo(name = "date", typeAffinity = ColumnInfo.TEXT)
    public Date date = new Date();

    /**
     * Only the tag and event are set here, so the factories must fill statObj, statMethod and
     * statValue.
     */
    public StatInfo(String serviceTag, String eventId) {
        this.serviceTag = serviceTag;
        this.eventId = eventId;
    }

    @NonNull
    public static StatInfo newCount(String serviceTag, String eventId, String statObj) {
        return newCount(serviceTag, eventId, null, statObj);
    }

    @NonNull
    public static StatInfo newCount(String serviceTag, String eventId, String dimension, String statObj) {
        StatInfo statInfo = new StatInfo(serviceTag, eventId);
        statInfo.dimension = dimension;
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.COUNT;
        // Each COUNT row adds exactly 1, so three calls for one object give a total of 3.
        statInfo.statValue = 1L;
        return statInfo;
    }

    @NonNull
    public static StatInfo newSum(String serviceTag, String eventId, String statObj, long statValue) {
        return newSum(serviceTag, eventId, null, statObj, statValue);
    }

    @NonNull
    public static StatInfo newSum(String serviceTag, String eventId, String dimension, String statObj, long statValue) {
        StatInfo statInfo = new StatInfo(serviceTag, eventId);
        statInfo.dimension = dimension;
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.SUM;
        statInfo.statValue = statValue;
        return statInfo;
    }

    /**
     * The method, value and date are ignored here. A COUNT row and a SUM row with the same tag,
     * event, dimension and object compare as the same.
     */
    public boolean isSame(@NonNull StatInfo another) {
        if (!serviceTag.equals(another.serviceTag) || !eventId.equals(another.eventId)) {
            return false;
        }
        // Two null dimensions match. A null on only one side, or two unequal strings, returns
        // false.
        if (null == dimension && null == another.dimension) {
            // all dimension is null
        } else if (null == dimension || !dimension.equals(another.dimension)) {
            // dimension not equals
            return false;
        }
        return statObj.equals(another.statObj);
    }

    @NonNull
    public String getDateStr() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.ENGLISH keeps the digits ASCII, and the default time zone decides the day.
        SimpleDateFormat dataForm = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dataForm.format(date);
    }

    public enum StatMethod {
        /**
         * 计数
         */
        COUNT,
        /**
         * 求和
         */
        SUM,
        /**
         * 求最大值
         */
        MAX,
        /**
         * 求最小值
         */
        MIN,
    }
}
