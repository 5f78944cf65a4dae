/*
 * Holds a weekly schedule, a set of days plus a start and end time of day, that can be passed
 * through a Parcel, compared by value and deep-copied.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Date;

public class ScheduleInfo implements Parcelable {
    /**
     * May be null; copy and parceling keep null as null, and equals compares days only through
     * OutdoorUtils.toDayList.
     */
    public int[] days;

    /**
     * 开始时间-时
     */
    public int startHour;

    /**
     * 开始时间-分
     */
    public int startMinute;

    /**
     * 结束时间-时
     */
    public int endHour;

    /**
     * 结束时间-分
     */
    public int endMinute;

    public ScheduleInfo(){}
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every value.
     */
    public ScheduleInfo(Parcel in) {
        this.days = in.createIntArray();
        this.startHour = in.readInt();
        this.startMinute = in.readInt();
        this.endHour = in.readInt();
        this.endMinute = in.readInt();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof ScheduleInfo)) {
            return false;
        }
        ScheduleInfo info = (ScheduleInfo) o;
        return OutdoorUtils.toDayList(days).equals(OutdoorUtils.toDayList(info.days))
                && startHour == info.startHour && startMinute == info.startMinute && endHour == info.endHour
                && endMinute == info.endMinute;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps the equals contract, since equal schedules always share it,
        // whatever toDayList does to days.
        return 0;
    }

    /**
     * Gives the copy its own days array, so changing an element in one does not change the other.
     */
    public ScheduleInfo copy() {
        ScheduleInfo info = new ScheduleInfo();
        if (days != null) {
            info.days = new int[days.length];
            System.arraycopy(days, 0, info.days, 0, days.length);
        }
        info.startHour = this.startHour;
        info.startMinute = this.startMinute;
        info.endHour = this.endHour;
        info.endMinute = this.endMinute;
        return info;
    }

    @Override
    public String toString() {
        return "ScheduleInfo{"
                + "days=" + Arrays.toString(days)
                + ", startHour=" + startHour
                + ", startMinute=" + startMinute
                + ", endHour=" + endHour
                + ", endMinute=" + endMinute
                + '}';
    }

    /**
     * For example, ts(0) returns the Date text for the epoch in the default time zone, followed by
     * " (0)".
     */
    public static String ts(long timestamp) {
        Date date = new Date(timestamp);
        return date + " (" + timestamp + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null days array is written with length -1 and read back as null by createIntArray.
        dest.writeIntArray(this.days);
        dest.writeInt(this.startHour);
        dest.writeInt(this.startMinute);
        dest.writeInt(this.endHour);
        dest.writeInt(this.endMinute);
    }

    public static final Parcelable.Creator<ScheduleInfo> CREATOR = new Parcelable.Creator<ScheduleInfo>() {

        @Override
        public ScheduleInfo createFromParcel(Parcel source) {
            return new ScheduleInfo(source);
        }

        @Override
        public ScheduleInfo[] newArray(int size) {
            return new ScheduleInfo[size];
        }
    };
}
