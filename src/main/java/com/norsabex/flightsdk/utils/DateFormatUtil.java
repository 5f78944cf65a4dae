package com.norsabex.flightsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

/**
 * Date texts of the flight cards.
 */
public final class DateFormatUtil {
    public static final String TAG = "DateFormatUtil";

    private DateFormatUtil() {
    }

    /**
     * Joins a date (yyyy-MM-dd) and a time (HH:mm) into the card's short form "MM-dd HH:mm"; only
     * the time is kept when the date is today. Empty when either part is missing or unparsable.
     */
    public static Optional<String> convertOfDay(String date, String time) {
        if (date == null || date.isEmpty() || time == null || time.isEmpty()) {
            return Optional.empty();
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            if (day == null) {
                return Optional.empty();
            }
            Calendar target = Calendar.getInstance();
            target.setTime(day);
            Calendar today = Calendar.getInstance();
            if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && target.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                return Optional.of(time);
            }
            return Optional.of(new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(day) + " " + time);
        } catch (ParseException e) {
            LogUtil.err(TAG, "convertOfDay parse error: " + date);
            return Optional.empty();
        }
    }
}
