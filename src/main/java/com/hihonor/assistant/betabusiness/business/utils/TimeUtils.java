package com.hihonor.assistant.betabusiness.business.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {

    /**
     * 按年、月、月内周依次比较，判断给定时间是否早于当前时间所在的周
     *
     * @param slideTime 时间
     * @return true 给定时间所在的年、月或月内周早于当前时间
     */
    public static boolean isOverDay(long slideTime) {
        // Each field decides the result when it differs; an equal field falls through to the next.
        // The week is WEEK_OF_MONTH, counted within the month, in the default time zone.
        Date date = new Date();
        Calendar nowTime = new GregorianCalendar();
        nowTime.setTime(date);
        nowTime.setTimeInMillis(System.currentTimeMillis());
        Date date2 = new Date();
        Calendar nextTime = new GregorianCalendar();
        nextTime.setTime(date2);
        nextTime.setTimeInMillis(slideTime);
        int nowWeek = nowTime.get(Calendar.WEEK_OF_MONTH);
        int nowMonth = nowTime.get(Calendar.MONTH);
        int nowYear = nowTime.get(Calendar.YEAR);
        int slideWeek = nextTime.get(Calendar.WEEK_OF_MONTH);
        int slideMonth = nextTime.get(Calendar.MONTH);
        int slideYear = nextTime.get(Calendar.YEAR);
        // Year is checked first, so an earlier year returns true whatever the month and week.
        if (nowYear != slideYear) {
            return nowYear > slideYear;
        }
        if (nowMonth != slideMonth) {
            return nowMonth > slideMonth;
        }
        return nowWeek > slideWeek;
    }
}
