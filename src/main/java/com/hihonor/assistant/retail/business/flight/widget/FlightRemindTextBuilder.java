/*
 * Produces the reminder line on flight cards that tells the user when to leave for the airport.
 * buildSuggestionGoRemindText drives the flow: it reads the user's airport wait time and flight
 * details, gets a lead time in minutes from CalculateUtil, clamps it against the value stored for
 * the card so it never grows between refreshes, and rounds it up to a coarse step. It then picks
 * one of three texts by comparing now with departure and with the reminder start. The stored lead
 * time and its flag live in the shared key-value store under per-card keys built from the two
 * prefixes, so those prefixes must stay unchanged.
 */
package com.hihonor.assistant.retail.business.flight.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.util.CalculateUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 机票卡片builder
 *
 */
public class FlightRemindTextBuilder {
    /**
     * HOUR_MINUTE_INDEX
     */
    public static final int HOUR_MINUTE_INDEX = 0;
    /**
     * HOURS_MINUTE_INDEX
     */
    public static final int HOURS_MINUTE_INDEX = 1;
    /**
     * HOUR_MINUTES_INDEX
     */
    public static final int HOUR_MINUTES_INDEX = 2;
    /**
     * HOURS_MINUTES_INDEX
     */
    public static final int HOURS_MINUTES_INDEX = 3;

    /**
     * 一个小时分钟数
     */
    public static final int ONE_HOUR_OF_MINUTE = 60;
    /**
     * 一个半小时分钟数
     */
    public static final int HALF_ONE_HOUR_OF_MINUTE = 90;
    /**
     * 半个小时分钟数
     */
    public static final int HALF_HOUR_OF_MINUTE = 30;
    /**
     * 两个小时分钟数
     */
    public static final int TWO_HOURS_OF_MINUTE = 120;
    /**
     * 小于半个小时15分钟数
     */
    public static final int FIFTEEN_MINUTES = 15;
    /**
     * 小于15分钟十分钟数
     */
    public static final int TEN_MINUTES = 10;
    /**
     * 小于10分钟五分钟数
     */
    public static final int FIVE_MINUTES = 5;
    /**
     * 时间转换数字
     */
    public static final int TIME_CONVERSION_NUMBER = 60;
    /**
     * suggestionGo默认提前时间
     */
    public static final int DEFAULT_REMIND_HOURS = 2;
    /**
     * 计数单数
     */
    public static final int SINGULAR_NUMBER = 1;
    /**
     * 这个值不要随意更换
     */
    public static final String SUGGESTIONGO_TIME_PREF_PREFIX = "SUGGESTIONGO_TIME_PREF_PREFIX";

    /**
     * 这个值不要随意更换
     */
    public static final String IS_SUGGESTIONGO_BASED_PREF_PREFIX = "IS_SUGGESTIONGO_BASED_PREF_PREFIX";
    public static final String TAG = "FlightRemindTextBuilder";

    /**
     * 出发提醒文本
     */
    public String buildDepartRemindText() {
        // The same text is used once departure has passed; the plan-trip view shows it instead of
        // a computed suggestion.
        Context context = ContextUtils.getContext();
        return context.getResources().getString(R.string.flight_depart_left_time_left);
    }

    /**
     * 建议出发提醒文本
     */
    public String buildSuggestionGoRemindText(MobileCardInfo cardInfo) {
        // 获取人为设置的等待登机时间
        long covertTime = CommMmKvManager
                .getInstance().decodeLong("airportWaitTime_" + cardInfo.getCardId());
        // The lead time depends on departure date and time, flight number, airport and the custom
        // wait time, which is in milliseconds as getReminderStartTime shows.
        int ahead = CalculateUtil
                .calculatePlanGoTime(cardInfo.getDeptDate(), cardInfo.getDeptTime(), cardInfo.getFlightNo(),
                        cardInfo.getDeptAirportName(), covertTime);

        // Clamping runs, and writes to the store, on every call, even when the later branches
        // ignore the suggestion.
        int suggestTimeMinute = preventReverseTime(cardInfo, ahead);
        LogUtil.info(TAG, "suggestTimeMinute:" + suggestTimeMinute);
        // 提醒时间转化为可读格式
        suggestTimeMinute = wrapSuggestionTime(suggestTimeMinute);
        Resources resources = ContextUtils.getContext().getResources();
        // A departure string that fails to parse becomes the moment of parsing, so such a card is
        // compared as if it departs right now.
        Calendar planDeptTimeCalender = parsePlanDeptTime(cardInfo.getDeptDate(), cardInfo.getDeptTime());
        // The time now, compared below with the departure and the reminder start.
        Calendar currentCal = Calendar.getInstance();
        // Reminder start is departure minus the wait time and 15 minutes. Example: departure 10:00
        // with a 45 min wait gives 09:00.
        Calendar afterDepartCal = getReminderStartTime(planDeptTimeCalender, covertTime);
        // Checks run from latest to earliest: past departure shows the departed text, past the
        // reminder start shows go now, otherwise the rounded suggestion is spelled out.
        if (currentCal.after(planDeptTimeCalender)) {
            return resources.getString(R.string.flight_depart_left_time_left);
        } else if (currentCal.after(afterDepartCal)) {
            return resources.getString(R.string.flight_now_go);
        } else {
            return getSuggestGoTimeInfo(suggestTimeMinute);
        }
    }

    /**
     * Reminder start time calendar.
     *
     * @param cal     the cal
     * @param covertT the covert t
     * @return the calendar
     */
    public final Calendar getReminderStartTime(Calendar cal, long covertT) {
        // Works on a copy so the caller's departure calendar is not shifted.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cal.getTime());
        // The offset is the wait time plus 15 minutes in milliseconds, negated and passed as an
        // int; e.g. a 30 min wait gives -(1,800,000 + 900,000) = -2,700,000 ms.
        calendar.add(Calendar.MILLISECOND, (int) -(covertT + FIFTEEN_MINUTES * 60 * 1000L));
        return calendar;
    }

    /**
     * Splits minutes into hours and remainder: 0 gives go now, under an hour uses the minute
     * plural, whole hours the hour plural, and mixed values a format from the string array picked
     * by getHourMinuteIndex; e.g. 90 gives 1 h 30 min with index 2.
     */
    public final String getSuggestGoTimeInfo(int minute) {
        int hour = minute / ONE_HOUR_OF_MINUTE;
        int hourMinute = minute % ONE_HOUR_OF_MINUTE;
        Resources resources = ContextUtils.getContext().getResources();
        if (hour == 0) {
            if (hourMinute == 0) {
                return resources.getString(R.string.flight_now_go);
            }
            return resources.getQuantityString(R.plurals.flight_go_to_airport_minute, hourMinute, hourMinute);
        }
        if (hourMinute == 0) {
            return resources.getQuantityString(R.plurals.flight_go_to_airport_hour, hour, hour);
        }
        int index = getHourMinuteIndex(hour, hourMinute);
        return String.format(Locale.ENGLISH, resources.getStringArray(R.array.flight_go_to_airport_hour_minute)[index],
                hour, hourMinute);
    }

    /**
     * 避免倒推计算出现比原先的时间早的情况
     */
    public final int preventReverseTime(MobileCardInfo cardInfo, int suggestTimeMinute) {
        int newSuggestTimeMinute = suggestTimeMinute;
        // Once the per-card flag is set, the stored value acts as a running minimum: a larger new
        // value returns the stored one, an equal or smaller one replaces it; e.g. stored 60, new
        // 75 returns 60, new 40 stores and returns 40.
        if ("true".equals(
                CommMmKvManager.getInstance().decodeString(IS_SUGGESTIONGO_BASED_PREF_PREFIX + cardInfo.getCardId()))) {
            int lastSuggestTimeMinute =
                    CommMmKvManager.getInstance().decodeInt(SUGGESTIONGO_TIME_PREF_PREFIX + cardInfo.getCardId());
            LogUtil.error(TAG, "lastSuggestTimeMinute:" + lastSuggestTimeMinute + " cardId=" + cardInfo.getCardId());
            if (lastSuggestTimeMinute < suggestTimeMinute) {
                newSuggestTimeMinute = lastSuggestTimeMinute;
            } else {
                CommMmKvManager.getInstance()
                        .encode(SUGGESTIONGO_TIME_PREF_PREFIX + cardInfo.getCardId(), suggestTimeMinute);
            }
        } else {
            // The first call for a card stores the value as is and sets the flag, which must be
            // the string "true" to match the check above.
            CommMmKvManager.getInstance()
                    .encode(SUGGESTIONGO_TIME_PREF_PREFIX + cardInfo.getCardId(), newSuggestTimeMinute);
            CommMmKvManager.getInstance().encode(IS_SUGGESTIONGO_BASED_PREF_PREFIX + cardInfo.getCardId(), "true");
        }
        return newSuggestTimeMinute;
    }

    public final Calendar parsePlanDeptTime(String deptDataStr, String planDeptTime) {
        LogUtil.info(TAG, "planDeptTime:" + planDeptTime + " deptDateStr:" + deptDataStr);
        @SuppressLint("SimpleDateFormat")
        DateFormat departDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.getDefault(Locale.Category.FORMAT));
        Date planDeptDate = null;
        try {
            planDeptDate = departDateFormat.parse(deptDataStr + planDeptTime);
        } catch (ParseException e) {
            LogUtil.error(TAG, "parsePlanDeptTime error:" + planDeptTime);
        }
        Calendar planDeptTimeCalender = Calendar.getInstance();
        if (planDeptDate == null) {
            planDeptDate = new Date();
        }
        planDeptTimeCalender.setTime(planDeptDate);
        return planDeptTimeCalender;
    }

    public final int wrapSuggestionTime(int suggestTimeMinute) {
        int tmp = suggestTimeMinute;
        // Rounds up to the next step of 5, 10, 15, 30, 60, 90 or 120 minutes; anything above 90
        // becomes 120, and zero or negative values pass unchanged. E.g. 47 gives 60 and 12 gives
        // 15.
        if (suggestTimeMinute > HALF_ONE_HOUR_OF_MINUTE) {
            tmp = TWO_HOURS_OF_MINUTE;
        } else if (suggestTimeMinute > ONE_HOUR_OF_MINUTE) {
            tmp = HALF_ONE_HOUR_OF_MINUTE;
        } else if (suggestTimeMinute > HALF_HOUR_OF_MINUTE) {
            tmp = ONE_HOUR_OF_MINUTE;
        } else if (suggestTimeMinute > FIFTEEN_MINUTES) {
            tmp = HALF_HOUR_OF_MINUTE;
        } else if (suggestTimeMinute > TEN_MINUTES) {
            tmp = FIFTEEN_MINUTES;
        } else if (suggestTimeMinute > FIVE_MINUTES) {
            tmp = TEN_MINUTES;
        } else if (suggestTimeMinute > 0) {
            tmp = FIVE_MINUTES;
        }
        return tmp;
    }

    /**
     * Chooses singular or plural per unit, where a count of 1 is singular: 1 h 1 min gives index
     * 0, 2 h 1 min 1, 1 h 20 min 2 and 2 h 20 min 3.
     */
    public final int getHourMinuteIndex(int hour, int hourMinute) {
        int index = HOUR_MINUTE_INDEX;
        if (hour > 1) {
            index = HOURS_MINUTE_INDEX;
            if (hourMinute > 1) {
                index = HOURS_MINUTES_INDEX;
            }
        } else if (hourMinute > 1) {
            index = HOUR_MINUTES_INDEX;
        }
        return index;
    }
}
