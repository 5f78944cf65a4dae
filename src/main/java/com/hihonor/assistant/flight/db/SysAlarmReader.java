/*
 * Reads alarms by row id from the clock app's alarm content provider and maps each returned row
 * into an AlarmSysInfo. Callers reach it through the shared instance from getInstance. The query
 * asks for a fixed set of columns named by the constants below, and queryAlarm reads the same
 * constants back from the cursor.
 */
package com.hihonor.assistant.flight.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.assistant.flight.model.AlarmSysInfo;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟查询类
 *
 */
public class SysAlarmReader {
    public static final String TAG = "SysAlarmReader";

    // 系统闹钟
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.deskclock/alarm");
    public static final String ID = "_id";
    public static final String HOUR = "hour";
    public static final String MINUTES = "minutes";
    public static final String DAYS_OF_WEEK = "daysofweek";
    public static final String ENABLED = "enabled";
    public static final String VIBRATE = "vibrate";
    public static final String MESSAGE = "message";

    /**
     * Holder class: INSTANCE is created when Single is first initialized, which the JVM does once
     * under its class-initialization lock.
     */
    public static class Single {
        public static final SysAlarmReader INSTANCE = new SysAlarmReader();
    }

    /**
     * 懒汉式单例（jvm保证线程安全）
     *
     * @return 单例对象
     */
    public static SysAlarmReader getInstance() {
        return SysAlarmReader.Single.INSTANCE;
    }

    /**
     * 查询闹钟
     *
     * @param context 上下文
     * @param alarmId 闹钟id
     * @return 系统闹钟信息集合
     */
    public List<AlarmSysInfo> queryAlarm(Context context, long alarmId) {
        // 创建闹钟信息集合
        List<AlarmSysInfo> alarmSysInfos = new ArrayList<>();

        // 闹钟url
        Uri uri = CONTENT_URI;

        // 需要查找的字段
        String[] projection = {
            ID, HOUR, MINUTES, ENABLED, VIBRATE, DAYS_OF_WEEK, MESSAGE
        };

        // The selection is built by string concatenation with no arguments array. For alarmId 7 it
        // reads "_id = 7", so only rows with that id come back.
        Cursor alarms = context.getContentResolver().query(uri, projection, ID + " = " + alarmId, null,
            null);
        // A null cursor from the resolver is treated as no match and yields an empty list.
        if (alarms != null) {
            LogUtil.info(TAG, "queryAlarm called");
            try {
                // 遍历查询结果并填充闹钟信息集合
                while (alarms.moveToNext()) {
                    AlarmSysInfo alarmSysInfo = new AlarmSysInfo();
                    alarmSysInfo.setClockId(alarms.getInt(alarms.getColumnIndex(ID)));
                    alarmSysInfo.setHour(alarms.getInt(alarms.getColumnIndex(HOUR)));
                    alarmSysInfo.setMinutes(alarms.getInt(alarms.getColumnIndex(MINUTES)));
                    alarmSysInfo.setDaysOfWeek(alarms.getInt(alarms.getColumnIndex(DAYS_OF_WEEK)));
                    alarmSysInfo.setEnabled(alarms.getInt(alarms.getColumnIndex(ENABLED)));
                    alarmSysInfo.setVibrate(alarms.getInt(alarms.getColumnIndex(VIBRATE)));
                    alarmSysInfo.setMessage(alarms.getString(alarms.getColumnIndex(MESSAGE)));
                    alarmSysInfos.add(alarmSysInfo);
                }
            } finally {
                // 关闭查询结果集
                if (!alarms.isClosed()) {
                    // The cursor is closed even when reading a row throws. The exception then
                    // propagates and no list is returned.
                    alarms.close();
                }
            }
        }
        LogUtil.info(TAG, "queryAlarm alarmSysInfos size " + alarmSysInfos.size());
        return alarmSysInfos;
    }
}
