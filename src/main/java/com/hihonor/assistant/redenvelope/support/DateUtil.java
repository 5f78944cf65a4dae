/*
 * Reads the year from a Calendar in the default time zone and locale and returns it as a decimal
 * string.
 */
package com.hihonor.assistant.redenvelope.support;

import java.util.Calendar;

/**
 * 时间工具类
 */
public class DateUtil {
    /**
     * 获取当前年份
     *
     * @return 当前年份
     */
    public static String getCurrYear() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.get(Calendar.YEAR));
    }
}
