/*
 * Turns birthday dates into display text and into Gregorian calendars, for both solar and lunar
 * input. Lunar month-day names are built from the three character tables without any calendar
 * lookup. Conversions go through GregorianCalendar or ICU ChineseCalendar, and a missing year
 * falls back to DEFAULT_YEAR first.
 */
package com.hihonor.assistant.scene.utils;

import android.icu.util.ChineseCalendar;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.hwlunar.utils.HwLunarCalendar;

import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * 生日日期工具：公历/农历日期的显示文字与换算
 */
public final class BirthdayDateUtils {
    /**
     * 未填年份时用于显示与换算的年份（闰年，2月29日可用）
     */
    public static final int DEFAULT_YEAR = 2000;

    /**
     * Added to the year to get the value set into ChineseCalendar.EXTENDED_YEAR, e.g. 2000 + 2637
     * = 4637.
     */
    private static final int EPOCH_YEAR_OFFSET = 2637;

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
        "十月", "冬月", "腊月"};

    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};

    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static final int TEN = 10;

    private static final int TWENTY = 20;

    private static final int THIRTY = 30;

    private BirthdayDateUtils() {
    }

    /**
     * 农历月日的中文写法，如"正月初一"
     *
     * @param month 农历月（1-12）
     * @param day   农历日（1-30）
     * @return 中文日期，月日无效时为""
     */
    public static String getChineseLunarDate(int month, int day) {
        // Out-of-range input such as month 13 or day 0 gives "" instead of an exception.
        if (month < 1 || month > LUNAR_MONTHS.length || day < 1 || day > THIRTY) {
            return "";
        }
        return LUNAR_MONTHS[month - 1] + getChineseDay(day);
    }

    private static String getChineseDay(int day) {
        // Multiples of ten need their own text, because the general formula would index DAY_UNITS
        // with 10 % 10 - 1 = -1.
        if (day == TEN) {
            return "初十";
        }
        if (day == TWENTY) {
            return "二十";
        }
        if (day == THIRTY) {
            return "三十";
        }
        // The tens digit picks the prefix and the ones digit picks the unit: 3 gives "初" + "三", 15
        // gives "十" + "五", and 21 gives "廿" + "一".
        return DAY_TENS[day / TEN] + DAY_UNITS[day % TEN - 1];
    }

    /**
     * 公历日期的显示文字；isLunar时显示该公历日对应的农历月日
     *
     * @param year    公历年
     * @param month   公历月（1-12）
     * @param day     公历日
     * @param isLunar 是否显示农历
     * @return 日期文字
     */
    public static String getDateStrByGregorianDate(int year, int month, int day, boolean isLunar) {
        if (isLunar) {
            HwLunarCalendar lunarCalendar = new HwLunarCalendar(ContextUtils.getContext());
            lunarCalendar.setLunarDate(year, month, day);
            return lunarCalendar.getChineseMonthJian() + lunarCalendar.getChineseDay();
        }
        // GregorianCalendar months are zero-based, hence month - 1, and the LONG format follows
        // the device locale.
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day);
        return DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime());
    }

    /**
     * 生日对应的公历日期
     *
     * @param year        年（未填时用DEFAULT_YEAR）
     * @param month       月（1-12）
     * @param day         日
     * @param isLeapMonth 农历时是否为闰月
     * @param isLunar     年月日是否为农历
     * @return 公历日期
     */
    public static GregorianCalendar getGregorianCalendarByDate(int year, int month, int day, boolean isLeapMonth,
        boolean isLunar) {
        // Any year of zero or below, including an unset one, uses DEFAULT_YEAR.
        int realYear = year > 0 ? year : DEFAULT_YEAR;
        if (!isLunar) {
            return new GregorianCalendar(realYear, month - 1, day);
        }
        ChineseCalendar chineseCalendar = new ChineseCalendar();
        // clear() drops the current date and time a new calendar starts with, so fields not set
        // below fall back to defaults rather than to now.
        chineseCalendar.clear();
        chineseCalendar.set(ChineseCalendar.EXTENDED_YEAR, realYear + EPOCH_YEAR_OFFSET);
        chineseCalendar.set(ChineseCalendar.MONTH, month - 1);
        chineseCalendar.set(ChineseCalendar.IS_LEAP_MONTH, isLeapMonth ? 1 : 0);
        chineseCalendar.set(ChineseCalendar.DAY_OF_MONTH, day);
        GregorianCalendar calendar = new GregorianCalendar();
        // The same instant is copied into a default-zone GregorianCalendar; for example, lunar
        // month 1 day 1 with no year converts from extended year 4637, month 0.
        calendar.setTimeInMillis(chineseCalendar.getTimeInMillis());
        return calendar;
    }
}
