/*
 * Builds intents for the device clock app and starts them from the application context, either to
 * create a new alarm at a given time or to edit an alarm read back from the system alarm store.
 * goCreateAlarmPage turns an epoch time into hour and minute extras and copies business
 * identifiers from the caller's bundle. changeAlarmById looks up the alarm by id and, when one is
 * found, copies its message, time, vibrate flag and repeat days into a set-alarm intent; otherwise
 * it falls back to the generic show-alarms action. Both paths check that some activity resolves
 * the intent before launching it in a new task, and the day helpers turn a weekday bit mask into a
 * list of set bit indexes.
 */
package com.hihonor.assistant.flight.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;

import com.hihonor.assistant.flight.db.SysAlarmReader;
import com.hihonor.assistant.flight.model.AlarmSysInfo;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *  跳转创建闹钟或查看闹钟
 *
 */
public class AlarmSysOperateUtil {

    /**
     * Alarm Start flag.
     */
    public static final String ACTION_SET_ALARM =
            "com.hihonor.deskclock.android.intent.action.SET_ALARM";
    public static final String TAG = "AlarmSysOperateUtil";
    public static final String DESK_CLOCK_PACKAGE_NAME = "com.hihonor.deskclock";
    public static final String DEFAULT_RINGTONE = "content://settings/system/alarm_alert";
    /**
     * Extra key of the alarm id.
     */
    public static final String EXTRA_ALARM_ID = "com.hihonor.android.intent.extra.alarm.ALARMID";

    /**
     * goCreateAlarmPage
     *
     * @param alarmName    alarmName
     * @param arriveTimeLong arriveTimeLong
     * @param extras       extras
     */
    public static void goCreateAlarmPage(String alarmName, long arriveTimeLong, Bundle extras) {
        Intent intent = new Intent(ACTION_SET_ALARM);
        try {
            // If setting the package throws, the failure is only logged and the intent keeps its
            // action without a package restriction.
            intent.setPackage(DESK_CLOCK_PACKAGE_NAME);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "goCreateAlarmPage() IllegalArgumentException");
        }
        // extras must be non-null; a missing key just puts a null string extra.
        String businessId = extras.getString("businessId");
        intent.putExtra("businessId", businessId);
        String businessType = extras.getString("businessType");
        intent.putExtra("businessType", businessType);
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, alarmName);
        intent.putExtra(AlarmClock.EXTRA_VIBRATE, true);
        intent.putExtra(AlarmClock.EXTRA_SKIP_UI, false);

        // Hour and minute are read in the device's default time zone, so 01:30 UTC becomes 09:30
        // on a UTC+8 device; the date part is dropped.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(arriveTimeLong);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        intent.putExtra(AlarmClock.EXTRA_HOUR, hour);
        intent.putExtra(AlarmClock.EXTRA_MINUTES, minutes);
        Context context = ContextUtils.getContext();
        // Returns silently when no activity handles the intent, so the caller gets no signal that
        // nothing opened.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtil.info(TAG, "goCreateAlarmPage() resolveActivity is null");
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the launch uses the application context
        // rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(context, intent);
    }

    /**
     * changeAlarmById
     *
     * @param clockId id
     */
    public static void changeAlarmById(long clockId) {
        List<AlarmSysInfo> alarmSysInfos = SysAlarmReader.getInstance().queryAlarm(ContextUtils
                .getContext(), clockId);
        LogUtil.info(TAG, "changeAlarmById() called with: alarmSysInfos = [" + alarmSysInfos + "]");
        Intent intent = new Intent();
        // Only the first matching row is used; an empty result switches to the show-alarms action,
        // which carries no extras.
        if (alarmSysInfos.size() > 0) {
            AlarmSysInfo alarmSysInfo = alarmSysInfos.get(0);
            intent.setAction(ACTION_SET_ALARM);
            try {
                intent.setPackage(DESK_CLOCK_PACKAGE_NAME);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "changeAlarmById() IllegalArgumentException");
            }
            // The ringtone extra is always the system default alarm sound URI, regardless of the
            // stored alarm.
            String ringtone = DEFAULT_RINGTONE;
            intent.putExtra(AlarmClock.EXTRA_RINGTONE, ringtone);
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, alarmSysInfo.getMessage());
            intent.putExtra(EXTRA_ALARM_ID, alarmSysInfo.getClockId());
            intent.putExtra(AlarmClock.EXTRA_HOUR, alarmSysInfo.getHour());
            intent.putExtra(AlarmClock.EXTRA_MINUTES, alarmSysInfo.getMinutes());
            // vibrate is stored as an int, and only the value 1 maps to true.
            intent.putExtra(AlarmClock.EXTRA_VIBRATE, alarmSysInfo.getVibrate() == 1);
            ArrayList<Integer> alarmDays = getAlarmDays(alarmSysInfo.getDaysOfWeek());
            intent.putIntegerArrayListExtra(AlarmClock.EXTRA_DAYS, alarmDays);

            intent.putExtra(AlarmClock.EXTRA_SKIP_UI, false);
        } else {
            String showAlarms = AlarmClock.ACTION_SHOW_ALARMS;
            intent.setAction(showAlarms);
        }
        Context context = ContextUtils.getContext();
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtil.info(TAG, "changeAlarmById() resolveActivity is null");
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(context, intent);
    }

    /**
     * Collects the indexes 0 to 6 whose bit is set in daysOfWeek, in ascending order; for example
     * 5 (binary 101) gives [0, 2], 0 gives an empty list, and bits above 6 are ignored.
     */
    public static ArrayList<Integer> getAlarmDays(int daysOfWeek) {
        ArrayList<Integer> mDays = new ArrayList<>();
        for (int i = 0, mDaysLength = getBooleanArray(daysOfWeek).length; i < mDaysLength; i++) {
            if (getBooleanArray(daysOfWeek)[i]) {
                mDays.add(i);
            }
        }

        return mDays;
    }

    public static boolean[] getBooleanArray(int days) {
        boolean[] ret = new boolean[7];
        for (int i = 0; i < 7; i++) {
            ret[i] = isSet(i, days);
        }
        return ret;
    }

    /**
     * True when bit number day is set in days; isSet(2, 5) is true because 5 & 4 = 4.
     */
    public static boolean isSet(int day, int days) {
        return ((days & (1 << day)) > 0);
    }
}
