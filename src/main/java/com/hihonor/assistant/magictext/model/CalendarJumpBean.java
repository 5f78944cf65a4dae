/*
 * Carries a calendar event id with its begin and end times through a Parcel. The three longs are
 * written and read in the same order: id, begin, end.
 */
package com.hihonor.assistant.magictext.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日历跳转信息：日程id及开始、结束时间
 */
public class CalendarJumpBean implements Parcelable {
    public static final Creator<CalendarJumpBean> CREATOR = new Creator<CalendarJumpBean>() {
        @Override
        public CalendarJumpBean createFromParcel(Parcel in) {
            return new CalendarJumpBean(in);
        }

        @Override
        public CalendarJumpBean[] newArray(int size) {
            return new CalendarJumpBean[size];
        }
    };

    private long id;
    private long begin;
    private long end;

    public CalendarJumpBean(long id, long begin, long end) {
        this.id = id;
        this.begin = begin;
        this.end = end;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one order without the other swaps
     * values without any error; for example, begin would come back as the id.
     */
    protected CalendarJumpBean(Parcel in) {
        id = in.readLong();
        begin = in.readLong();
        end = in.readLong();
    }

    public long getId() {
        return id;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(begin);
        dest.writeLong(end);
    }
}
