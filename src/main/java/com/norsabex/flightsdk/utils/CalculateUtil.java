/*
 * Parses "yyyy-MM-dd" and "HH:mm" strings with SimpleDateFormat in the device's default time zone
 * and locale, and turns them into durations measured against System.currentTimeMillis() using the
 * CommonFields millisecond constants. Most methods log and return 0, an empty string or an empty
 * Optional on blank or unparsable input instead of throwing. dateTimeFormat is the shared parser
 * for date-plus-time pairs, and calculatePlanGoTime also asks TravelSkyApiImp for the travel time
 * to an airport. Each call builds its own formatter, so no formatter instance is shared between
 * threads.
 */
package com.norsabex.flightsdk.utils;

import static com.norsabex.flightsdk.model.data.CommonFields.FIFTEEN_MINUTE;
import static com.norsabex.flightsdk.model.data.CommonFields.FOUR_HOURS;
import static com.norsabex.flightsdk.model.data.CommonFields.ONE_DAY;
import static com.norsabex.flightsdk.model.data.CommonFields.ONE_MINUTE;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.norsabex.flightsdk.api.TravelSkyApiImp;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

public class CalculateUtil {
   public static final String TAG = "CalculateUtil";

    public static final String NULLSTRING = "";

    /**
     * 计算距离起飞的剩余时间，以及值机开放到起飞的时长
     *
     * @param deptDate 离开的日期
     * @param deptTime 离开的时间
     * @param ckiOpenDate 值机开放日期
     * @param ckiOpenTime 值机开放时间
     * @return [距离起飞的剩余时间, 值机开放到起飞的时长]
     */
    public static long[] calculateCloseCheckTime(String deptDate, String deptTime, String ckiOpenDate,
                                                 String ckiOpenTime) {
        // Any blank argument returns {0, 0}, a fresh long[2].
        if (!isTextNoEmpty(deptDate, deptTime, ckiOpenDate, ckiOpenTime)) {
            LogUtil.err(TAG, "calculateCloseCheckTime data has null!");
            return new long[2];
        }

        Optional<Date> goDate = dateTimeFormat(deptDate, deptTime);
        Optional<Date> fatherDate = dateTimeFormat(ckiOpenDate, ckiOpenTime);

        // AtomicLong serves only as a mutable holder, because the lambda below can assign only to
        // effectively final locals.
        AtomicLong round = new AtomicLong();
        AtomicLong totalHours = new AtomicLong();

        goDate.ifPresent(goData -> {
            long goTime = goData.getTime();
            round.set(goTime);
            long fatherTime = fatherDate.map(Date::getTime).orElse(0L);
            // The second value is a span in milliseconds: departure at 10:05 with check-in opening
            // at 08:05 the same day gives 7,200,000.
            totalHours.set(goTime - fatherTime);
        });
        // The first value is departure minus now, so it turns negative once departure has passed.
        long roundTime = round.get() - System.currentTimeMillis();

        LogUtil.info(TAG, "calculateCloseCheckTime() returned: " + ("round = " + roundTime + " , totalHours = "
                + totalHours));
        return new long[] {roundTime, totalHours.longValue()};
    }

    /**
     * 计算距离计划出发去机场的剩余分钟数
     *
     * @param deptDate 离开的日期
     * @param deptTime 离开的时间
     * @param flightNo 航班号
     * @param airportName 机场名称
     * @param airportRequestTime 从接口获取的时间
     * @return 距离计划出发的分钟数
     */
    public static int calculatePlanGoTime(String deptDate, String deptTime, String flightNo, String airportName,
                                          long airportRequestTime) {
        // A blank date, time, flight number or airport name returns 0 minutes.
        if (!isTextNoEmpty(deptDate, deptTime, flightNo, airportName)) {
            LogUtil.err(TAG, "calculatePlanGoTime data has null!");
            return 0;
        }
        long toAirportTime;

        AtomicLong flyTime = new AtomicLong();

        dateTimeFormat(deptDate, deptTime).ifPresent(date -> flyTime.set(date.getTime()));
        LogUtil.info(TAG, "calculatePlanGoTime , flyTime.get() = " + flyTime.get()
                + " airportRequestTime " + airportRequestTime);

        toAirportTime =
                TravelSkyApiImp.getInstance().calculateToAirportTime(airportName).getSpendtime();
        // The spend time is treated as seconds and converted to milliseconds.
        toAirportTime = toAirportTime * 1000L;

        // Example: departure 3 hours away (10,800,000 ms), airportRequestTime 0 and 3,600 s of
        // travel (3,600,000 ms), minus the 900,000 ms buffer, leaves 6,300,000 ms, which is 105
        // minutes.
        long planGoTime = flyTime.get() - System.currentTimeMillis() - airportRequestTime - toAirportTime
                - FIFTEEN_MINUTE;
        LogUtil.info(TAG, "toAirportTime: " + toAirportTime);
        // A zero travel time replaces the result with -FOUR_HOURS, so the method returns -240.
        if (toAirportTime == 0) {
            planGoTime = -FOUR_HOURS;
        }
        // Integer division truncates toward zero, so -90,000 ms becomes -1, not -2.
        return (int) (planGoTime / ONE_MINUTE);
    }

    public static int calculateOverDays(String deptDate, String arrivalDate) {
        if (!isTextNoEmpty(deptDate, arrivalDate)) {
            LogUtil.err(TAG, "calculateOverDays data has null!");
            return 0;
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        long diffTime = 0;
        try {
            Date dept = dayFormat.parse(deptDate);
            Date arrival = dayFormat.parse(arrivalDate);
            if (dept != null && arrival != null) {
                long deptTime = dept.getTime();
                diffTime = arrival.getTime() - deptTime;
            }
        } catch (ParseException e) {
            LogUtil.err(TAG, "ParseException , e = " + e.getMessage());
        }
        LogUtil.info(TAG, "calculateOverDays diffTime = " + diffTime);
        // Rounding absorbs 23- or 25-hour days around daylight-saving changes: 23 hours / 24 =
        // 0.96, which rounds to 1. A parse failure leaves diffTime at 0, so the method returns 0.
        return (int) Math.round((double) diffTime / ONE_DAY);
    }

    public static long calculateTimeDifference(Date dateBefore, Date dateAfter) {
        if (dateAfter == null || dateBefore==null) {
            LogUtil.err(TAG, "calculateDaysDifference can not be null");
            return 0L;
        }
       // The result is dateBefore minus dateAfter in milliseconds, so it is positive when
       // dateBefore is the later instant.
       return dateBefore.getTime()-dateAfter.getTime();
    }

    /**
     * 格式化日期时间
     *
     * @param date 2022-09-10
     * @param time 10:05
     * @return Optional<Date>
     */
    public static Optional<Date> dateTimeFormat(String date, String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Optional<Date> goDate = Optional.empty();
        // A null or empty string gives an empty Optional.
        if (date == null || time == null || NULLSTRING.equals(date) || NULLSTRING.equals(time)) {
            LogUtil.err(TAG, "date or time is null when dateTimeFormat");
            return goDate;
        }
        try {
            // The formatter is lenient by default, so "10:65" rolls over to 11:05 instead of
            // failing; an unparsable string leaves the Optional empty.
            goDate = Optional.ofNullable(sdf.parse(date + " " + time));
        } catch (ParseException e) {
            LogUtil.err(TAG, "parse date error when calculateDaysDifference");
        }

        return goDate;
    }

    /**
     * 判断字符串是否为空
     *
     * @param info 待检查的字符串
     * @return false 为空
     */
    public static boolean isTextNoEmpty(String... info) {
        // Stops at the first null or empty entry; called with no arguments, it returns true.
        for (String text : info) {
            if (TextUtils.isEmpty(text)) {
                LogUtil.err(TAG, "has info empty!");
                return false;
            }
        }
        return true;
    }

    public static long randomOneMinute() {
        SecureRandom random = new SecureRandom();
        boolean randomBoolean = random.nextBoolean();
        // Returns +60,000 or -60,000 ms with equal chance.
        if (randomBoolean) {
            return ONE_MINUTE;
        } else {
            return -ONE_MINUTE;
        }
    }

    public static long randomTwo2FourMinutes() {
        SecureRandom random = new SecureRandom();
        // nextInt(3) is 0, 1 or 2, so the result is 2, 3 or 4, a minute count rather than
        // milliseconds.
        int randomRange = random.nextInt(3);
        return 2 + randomRange;
    }

    public static long getTimestampByDateAndTime(String deptDate,String deptTime){
        String deptTimeEnd=deptDate+" "+deptTime;
        Calendar calendar = Calendar.getInstance();
        try {
            // Uses the same pattern and lenient parsing as dateTimeFormat, but a parse failure
            // returns 0 instead of an empty Optional.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(deptTimeEnd));
        } catch (ParseException e) {
            return 0;
        }
        return calendar.getTimeInMillis();
    }

        /**
         * 时间显示的缩略，显示时长和部分时刻时用
         *
         * @param strDate 为 yyyy-MM-dd
         * @param hasWeek 是否添加周信息
         * @return 例 格式日期2755/05/22 -> 2755年5月22日 如果没有跨年2月22日。美语则展示为 May 22   Mon
         */
        public static synchronized String getFormatDate(String strDate, boolean hasWeek) {
            // Being static synchronized, the method locks the CalculateUtil class.
            // getWatchFormatDate holds that same lock when it calls in, and Java locks are
            // reentrant, so the nested call does not block.
            Context context=ContextUtil.getContext();
            if (context == null || TextUtils.isEmpty(strDate)) {
                LogUtil.err(TAG, "context is null or dateString is empty");
                return "";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateTime = new Date();
            // If parsing fails, dateTime keeps the current time set on the line above.
            try {
                dateTime = simpleDateFormat.parse(strDate);
            } catch (ParseException e) {
                LogUtil.err(TAG, "ParseException " + e.getMessage());
            }
            Date currentDate = new Date();
            // Date.getYear returns the year minus 1900 in the default time zone, so comparing two
            // of them just tests for the same calendar year.
            boolean diffRealYear = dateTime.getYear() != currentDate.getYear();
            final String dateTimeStr;
            long time = dateTime.getTime();
            // The year is shown only when the date falls outside the current year; weekday and
            // month are abbreviated, in the language of the context's locale.
            if (hasWeek) {
                if (diffRealYear) {
                    dateTimeStr = DateUtils.formatDateTime(context, time,
                            DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY
                                    | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH
                                    | DateUtils.FORMAT_SHOW_DATE);
                } else {
                    dateTimeStr = DateUtils.formatDateTime(context,
                            time, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR
                                    | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH
                                    | DateUtils.FORMAT_SHOW_DATE);
                }
            } else {
                if (diffRealYear) {
                    dateTimeStr = DateUtils.formatDateTime(context,
                            time, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH
                                    | DateUtils.FORMAT_SHOW_DATE);
                } else {
                    dateTimeStr = DateUtils.formatDateTime(context,
                            time, DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH
                                    | DateUtils.FORMAT_SHOW_DATE);
                }
            }
            LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
            return dateTimeStr;
        }

        /**
     * 时间显示的缩略，显示时长和部分时刻时用 ， 适配华为watch
     *
     * @param strDate 为 yyyy-MM-dd
     * @param hasWeek 是否添加周信息
     * @return 例 05-22   Mon
     */
    public static synchronized String getWatchFormatDate(String strDate, boolean hasWeek) {
        Context context=ContextUtil.getContext();
        if (context == null || TextUtils.isEmpty(strDate)) {
            LogUtil.err(TAG, "context is null or dateString is empty");
            return "";
        }
        final String dateTimeStr;
        // The fixed English pattern applies only when LanguageUtil reports the language as
        // unsupported. Otherwise, and after a parse or pattern failure, formatting falls through
        // to getFormatDate.
        if (LanguageUtil.isWatchUnSupportLanguage()) {
            try {
                SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd");
                Date date = formatStr.parse(strDate);
                if (date == null) {
                    LogUtil.err(TAG, "parse data null");
                    return "";
                }
                SimpleDateFormat formatterEn;
                if (hasWeek) {
                    formatterEn = new SimpleDateFormat("MM-dd EEE", Locale.ENGLISH);
                } else {
                    formatterEn = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
                }
                dateTimeStr = formatterEn.format(date);
                LogUtil.debug(TAG, "getWatchFormatDate   " + dateTimeStr);
                return dateTimeStr;
            } catch (IllegalArgumentException | ParseException e) {
                LogUtil.err(TAG, "getWatchFormatDate IllegalArgumentException " + strDate);
            }
        }
        return getFormatDate(strDate, hasWeek);
    }

    //传入的yyyy-MM-dd HH:mm 的日期时间格式
    public static int compareDateTime(String dateTime1,String dateTime2) {
        // Identical strings, including two nulls, return 0 without parsing.
        if (TextUtils.equals(dateTime1,dateTime2)){
            return 0;
        }
        Date date1 ;
        Date date2 ;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date1 = format.parse(dateTime1);
            date2 = format.parse(dateTime2);
            // Returns -1 only when dateTime2 is earlier than dateTime1. A later or equal instant,
            // and any parse failure, ends at return 1.
            if (date2.before(date1)) {
                return -1;
            }
        } catch (ParseException exception) {
            LogUtil.info(TAG, "compareDateTime:" + exception.getMessage());
        }
        return 1;
    }

    public static boolean isValidDateTime(String dateTimeStr){
        if (dateTimeStr != null) {
            String format = null;
            // The length selects the pattern: 16 characters for "yyyy-MM-dd HH:mm", 5 for "HH:mm";
            // any other length is rejected before parsing.
            if (dateTimeStr.length()==16) {
                format = "yyyy-MM-dd HH:mm";
            }else if(dateTimeStr.length()==5) {
                format="HH:mm";
            }else {
                LogUtil.info(TAG, "dateTimeStr length invalid");
            }
            if (!TextUtils.isEmpty(format)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                // Strict parsing rejects out-of-range fields such as "25:00" or "10:65", which
                // lenient parsing would roll over.
                dateFormat.setLenient(false);
                try {
                    dateFormat.parse(dateTimeStr);
                    return true;
                } catch (ParseException e) {
                    LogUtil.info(TAG, "parse dateTime:" + e.getMessage());
                }
            }
        }
        LogUtil.info(TAG, "dateTimeStr invalid");
        return false;
    }

    public static String timeFormatYmdHm(long time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formats in the device's default time zone.
        return dateFormat.format(new Date(time));
    }

    public static String timeOfDay(String flyTime){
        // Every time is parsed onto the same base day, so each comparison is only between clock
        // times; "13:30" gives "afternoon".
        Date goingTime = timeFormat(flyTime).get();
        String timeQuantum;
        if (goingTime.before(timeFormat("12:00").get())) {
            LogUtil.info(TAG, "in the morning");
            timeQuantum = "morning";
        } else if (goingTime.before(timeFormat("18:00").get())){
            LogUtil.info(TAG, "in the afternoon");
            timeQuantum = "afternoon";
        }else if (goingTime.before(timeFormat("24:00").get())){
            LogUtil.info(TAG, "in the night");
            timeQuantum = "night";
        }else {
            LogUtil.info(TAG, "invalid time");
            timeQuantum = "unknown";
        }
        return timeQuantum;
    }

    public static Optional<Date> timeFormat(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Optional<Date> date = Optional.empty();
        try {
            // An unparsable time leaves the Optional empty.
            date = Optional.ofNullable(sdf.parse(time));
        } catch (ParseException e) {
            LogUtil.err(TAG, "parse date error when calculateDaysDifference");
        }
        return date;
    }
}
