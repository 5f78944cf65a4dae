package com.hihonor.hm.common.report.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Stand-in for the common kit's StatDao: reads and writes StatInfo rows of table stat_info, one day per date string. */
public class StatDao {
    private final SQLiteOpenHelper mHelper;

    public StatDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public List<StatInfo> getTodayDataByEventId(String today, String eventId) {
        return query("date = ? AND eventId = ?", today, eventId);
    }

    public List<StatInfo> getHistoryDataByEventId(String today, String eventId) {
        return query("date < ? AND eventId = ?", today, eventId);
    }

    public void insertAll(List<StatInfo> statInfos) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (StatInfo info : statInfos) {
                ContentValues values = new ContentValues();
                if (info.id != null) {
                    values.put("id", info.id);
                }
                values.put("serviceTag", info.serviceTag);
                values.put("eventId", info.eventId);
                values.put("statObj", info.statObj);
                values.put("dimension", info.dimension);
                values.put("statMethod", info.statMethod.name());
                values.put("statValue", info.statValue);
                values.put("date", info.getDateStr());
                info.id = db.insertWithOnConflict("stat_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(List<StatInfo> statInfos) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (StatInfo info : statInfos) {
                if (info.id != null) {
                    db.delete("stat_info", "id = ?", new String[] {String.valueOf(info.id)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<StatInfo> query(String selection, String... args) {
        List<StatInfo> result = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try (Cursor cursor = mHelper.getReadableDatabase().query("stat_info", null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                StatInfo info = new StatInfo(cursor.getString(cursor.getColumnIndexOrThrow("serviceTag")),
                        cursor.getString(cursor.getColumnIndexOrThrow("eventId")));
                info.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                info.statObj = cursor.getString(cursor.getColumnIndexOrThrow("statObj"));
                info.dimension = cursor.getString(cursor.getColumnIndexOrThrow("dimension"));
                info.statMethod = StatInfo.StatMethod.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("statMethod")));
                info.statValue = cursor.getLong(cursor.getColumnIndexOrThrow("statValue"));
                try {
                    Date date = format.parse(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                    if (date != null) {
                        info.date = date;
                    }
                } catch (ParseException e) {
                    // keeps the entity's default date
                }
                result.add(info);
            }
        }
        return result;
    }
}
