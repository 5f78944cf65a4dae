/*
 * Wraps a Calendar that starts at the current time in the default time zone. Each setter
 * overwrites one field, and getTimeInMillis converts the result, so any field never set keeps its
 * value from construction.
 */
package com.hihonor.assistant.function2crowd.views.location;

import java.util.Calendar;

/**
 * 自定义时间：按年、月（1-12）、日、时、分、秒、毫秒设置，换算为毫秒时间
 */
public class CustTime {
    private final Calendar mCalendar = Calendar.getInstance();

    public void setYear(int year) {
        mCalendar.set(Calendar.YEAR, year);
    }

    public void setMonth(int month) {
        // Takes the month as 1–12 and shifts it to Calendar's 0-based field; for example,
        // setMonth(3) stores 2, which is March.
        mCalendar.set(Calendar.MONTH, month - 1);
    }

    public void setMonthDay(int monthDay) {
        mCalendar.set(Calendar.DAY_OF_MONTH, monthDay);
    }

    public void setHour(int hour) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
    }

    public void setMinute(int minute) {
        mCalendar.set(Calendar.MINUTE, minute);
    }

    public void setSecond(int second) {
        mCalendar.set(Calendar.SECOND, second);
    }

    public void setMillsecond(int millsecond) {
        mCalendar.set(Calendar.MILLISECOND, millsecond);
    }

    public long getTimeInMillis() {
        return mCalendar.getTimeInMillis();
    }
}
