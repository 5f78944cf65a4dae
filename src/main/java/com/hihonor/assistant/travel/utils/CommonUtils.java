/*
 * Static helpers for travel reminders. They send alarm requests to the clock app, read the
 * child-mode secure setting, pick a localized reminder title from a reminder's JSON label, and
 * test whether a timestamp lies within six hours of now. The methods keep no shared state: each
 * reads only the app context, system settings or the JSON data of the entity passed in.
 */
package com.hihonor.assistant.travel.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.AlarmClock;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.travelreminder.R;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Calendar;
import java.util.Locale;

public class CommonUtils {
    public static final String TAG = "CommonUtils";

    /**
     * the action for clock app
     */
    public static final String CREATE_ALARM_ACTIVITY_ACTION = "com.hihonor.deskclock.android"
            + ".intent.action.SET_ALARM";

    /**
     * six hours in millis
     */
    public static final long SIX_HOURS_MILLIS = 21600000L;

    /**
     * jump to alarm settings
     *
     * @param brainData brain entity
     * @param title alarm message
     * @param time alarm time in millis
     */
    public static void jumpAlarm(BrainDataEntity brainData, String title, long time) {
        try {
            Intent createAlarmIntent = new Intent(CREATE_ALARM_ACTIVITY_ACTION);
            // Passing false keeps the clock's alarm editor on screen, so the user confirms the
            // alarm instead of it being set silently.
            createAlarmIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, false);
            createAlarmIntent.putExtra(AlarmClock.EXTRA_MESSAGE, title);
            // The start goes through the context from ContextUtils, which need not be an Activity,
            // and Android requires NEW_TASK when starting an Activity from a non-Activity context.
            createAlarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Hour and minute are filled in only for a future time. For a time already past, only
            // the message is sent and the clock app keeps its own defaults.
            if (time > System.currentTimeMillis()) {
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTimeInMillis(time);
                // Only the local wall-clock hour (0-23) and minute are sent; the date and seconds
                // are dropped, so a time of 21:05 tomorrow yields hour 21 and minute 5.
                createAlarmIntent.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
                createAlarmIntent.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));
            }
            ContextUtils.getContext().startActivity(createAlarmIntent);
        } catch (ActivityNotFoundException anfe) {
            // When no installed app handles the action, the failure is only logged and the method
            // returns normally.
            LogUtil.error(TAG, "clock jump, no activity found to handle Intent");
        }
    }

    /**
     * check whether child mode is on
     *
     * @return true if child mode is on
     */
    public static boolean isChildMode() {
        String childValue = RomUtil.getSettingsSecureValue(ContextUtils.getContext(),
                "childmode_status");
        // TextUtils.equals accepts null, so a missing setting counts as child mode off; only the
        // exact value "1" counts as on.
        return TextUtils.equals(childValue, "1");
    }

    /**
     * parse notification title
     */
    public static String parseTitle(BrainDataEntity brainData) {
        JsonObject dataJson = brainData.getData();
        String title = "";
        // A missing label or orderNo reads as an empty string, so the switch below never sees
        // null.
        String label = JsonUtil.getString(dataJson, "label", "");
        String orderNo = JsonUtil.getString(brainData.getData(), "orderNo", "");
        // Any label other than the three listed, including an empty one, falls to default and
        // returns "", so the caller gets an empty title for, say, "HOTEL".
        switch (label) {
            case "FLIGHT":
                // The order number fills the format argument of the localized reminder string.
                title = ContextUtils.getContext()
                        .getString(R.string.travel_flight_reminder, orderNo);
                break;
            case "TRAIN":
                title = ContextUtils.getContext().getString(R.string.travel_train_reminder, orderNo);
                break;
            case "MOVIE":
                title = ContextUtils.getContext().getString(R.string.travel_movie_reminder, orderNo);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * generate alarm uri for alert
     *
     * @param brainData brain data
     * @param title alarm title
     * @return alarm uri
     */
    public static String generateAlarmUri(BrainDataEntity brainData, String title) {
        JsonObject dataJson = brainData.getData();
        String  alarmTitle = title;
        // A missing wakeUpTime becomes 0, the epoch, so the hour and minute then come from the
        // epoch shifted into the device's time zone.
        long time = JsonUtil.getLong(dataJson, "wakeUpTime", 0L);

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(time);
        // The numbers are not zero-padded, so a wake-up at 07:05 gives alarmHour=7&alarmMinute=5.
        final String uriFormat = "setalarm://com.hihonor.deskclock/SetAlarm?"
                + "alarmTitle=%1$s&alarmHour=%2$s&alarmMinute=%3$s";
        return String.format(Locale.ENGLISH, uriFormat, alarmTitle,
                String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
                String.valueOf(calendar.get(Calendar.MINUTE)));
    }

    /**
     * is within six hours
     *
     * @param millisTimeString millis time string
     */
    public static boolean isWithinSixHours(String millisTimeString) {
        boolean flag = false;
        // A null or empty string returns false before any parsing or logging.
        if (TextUtils.isEmpty(millisTimeString)) {
            return false;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "the millisTimeString is: " + millisTimeString);
        }
        try {
            long longTime = Long.parseLong(millisTimeString);
            // Math.abs makes the window two-sided: three hours in the past or three hours ahead
            // both return true. A gap of exactly 21600000 ms returns false because the comparison
            // is strict.
            long differenceValue = System.currentTimeMillis() - longTime;
            if (Math.abs(differenceValue) < SIX_HOURS_MILLIS) {
                flag = true;
            }
        } catch (NumberFormatException e) {
            // Text that is not a plain long, such as "abc", is logged and treated as outside the
            // window.
            LogUtil.error(TAG, "the millisTimeString format is error: ");
            return false;
        }
        return flag;
    }
}
