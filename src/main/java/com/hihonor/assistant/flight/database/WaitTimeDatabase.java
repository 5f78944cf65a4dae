/*
 * Room database holding one table of airport wait times keyed by airport code, reached through a
 * lazily built process-wide instance. insertData fills it from the assistant's main database on a
 * pool thread, and readers such as DeviceAbility.getWaitTime query it through the DAO.
 */
package com.hihonor.assistant.flight.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.flight.database.dao.WaitTimeDao;
import com.hihonor.assistant.flight.database.entity.WaitTimeEntity;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场等待时长数据库: the flight plugin's own copy of the airport wait-time table, one instance per
 * process.
 */
@Database(entities = {WaitTimeEntity.class}, version = 1, exportSchema = false)
public abstract class WaitTimeDatabase extends RoomDatabase {
    public static final String TAG = "WaitTimeDatabase";

    public static final String DB_NAME = "flight_wait_time.db";

    // Volatile, so the double-checked lock in getInstance publishes a fully built database to
    // other threads.
    private static volatile WaitTimeDatabase sInstance;

    public abstract WaitTimeDao getWaitTimeDao();

    public static WaitTimeDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WaitTimeDatabase.class) {
                if (sInstance == null) {
                    // The application context keeps the singleton from holding a short-lived
                    // context. The destructive fallback means a schema version change drops the
                    // table instead of migrating it, leaving it empty until the next copy.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), WaitTimeDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }

    /**
     * Copies the wait times kept in the assistant database into this table, off the calling thread.
     */
    public void insertData() {
        ThreadPoolUtils.execute(() -> {
            List<com.hihonor.assistant.database.entity.WaitTimeEntity> source =
                    DBUtils.getInstance(com.hihonor.assistant.utils.ContextUtils.getContext())
                            .getWaitTimeDao().queryAllWaitTimeData();
            // With no source rows, the local table is left as it is, not cleared.
            if (source == null || source.isEmpty()) {
                LogUtil.info(TAG, "insertData no wait time");
                return;
            }
            List<WaitTimeEntity> entities = new ArrayList<>();
            // Only code and time are copied; the source rows are a different entity type with the
            // same simple name.
            for (com.hihonor.assistant.database.entity.WaitTimeEntity item : source) {
                WaitTimeEntity entity = new WaitTimeEntity();
                entity.setCode(item.getCode());
                entity.setTime(item.getTime());
                entities.add(entity);
            }
            getWaitTimeDao().insertWaitTimeEntity(entities);
            LogUtil.info(TAG, "insertData size: " + entities.size());
        }, "flight");
    }
}
