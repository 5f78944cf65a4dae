package com.hihonor.uikit.hwlunar.utils;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/** Stand-in for the device maker's UI-kit class HwLunarCalendar: the Chinese lunar date of a Gregorian date (ICU ChineseCalendar). */
public class HwLunarCalendar {
    private static final int EPOCH_YEAR_OFFSET = 2637;
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
        "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private int mLunarYear;
    private int mLunarMonth;
    private int mLunarDay;
    private boolean mLeapMonth;

    public HwLunarCalendar(Context context) {
    }

    /** Sets the Gregorian date (month 1 to 12) whose lunar date is wanted. */
    public void setLunarDate(int year, int month, int day) {
        GregorianCalendar gregorian = new GregorianCalendar(year, month - 1, day);
        ChineseCalendar chinese = new ChineseCalendar(gregorian.getTime());
        mLunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - EPOCH_YEAR_OFFSET;
        mLunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        mLunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        mLeapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public int getLunarYearNum() {
        return mLunarYear;
    }

    public int getLunarMonthNum() {
        return mLunarMonth;
    }

    public int getLunarDayNum() {
        return mLunarDay;
    }

    public boolean isLeapMonth() {
        return mLeapMonth;
    }

    /** The lunar month's short Chinese name, with the leap prefix for a leap month. */
    public String getChineseMonthJian() {
        if (mLunarMonth < 1 || mLunarMonth > 12) {
            return "";
        }
        return (mLeapMonth ? "闰" : "") + MONTH_NAMES[mLunarMonth - 1];
    }

    /** The lunar day's Chinese name (初一 to 三十). */
    public String getChineseDay() {
        if (mLunarDay < 1 || mLunarDay > 30) {
            return "";
        }
        if (mLunarDay == 10) {
            return "初十";
        }
        if (mLunarDay == 20) {
            return "二十";
        }
        if (mLunarDay == 30) {
            return "三十";
        }
        return DAY_TENS[mLunarDay / 10] + DAY_UNITS[mLunarDay % 10 - 1];
    }
}
