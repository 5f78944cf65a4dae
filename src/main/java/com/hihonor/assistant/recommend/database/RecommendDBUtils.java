/*
 * Holds the process-wide handle to the recommend Room database and its DAO. getInstance builds one
 * instance from the application context; the constructor opens the named database with destructive
 * fallback and main-thread queries allowed. getUnRecommendDao caches the DAO, and clearTables
 * wipes every row and then truncates the write-ahead log.
 */
package com.hihonor.assistant.recommend.database;

import android.content.Context;

import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.hihonor.assistant.recommend.database.dao.UnRecommendAppsDao;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 应用信息数据库工具类
 *
 */
public class RecommendDBUtils {
    /**
     * DATABASE VERSION
     */
    public static final int DB_VERSION = 1;
    private static final String TAG = "RecommendDBUtils";
    private static final String DB_NAME = "AssistantRecommendDatabase.db";
    private AssistantRecommendDatabase mDataBase;

    private UnRecommendAppsDao mUnRecommendAppsDao;

    private static volatile RecommendDBUtils sInstance;

    /**
     * With a null context mDataBase stays null; clearTables checks for this through Optional.
     */
    private RecommendDBUtils(Context appContext) {
        if (appContext == null) {
            LogUtil.info(TAG, "init context is null");
            return;
        }
        if (mDataBase == null) {
            LogUtil.info(TAG, "init database");
            // fallbackToDestructiveMigration drops and recreates the tables when the stored
            // version has no migration path, so stored rows are lost; allowMainThreadQueries also
            // lets clearAllTables pass its thread check.
            mDataBase = Room.databaseBuilder(appContext, AssistantRecommendDatabase.class, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
    }

    /**
     * 获取单例
     *
     * @param context instance
     * @return instance
     */
    public static RecommendDBUtils getInstance(Context context) {
        // Double-checked locking on the volatile sInstance; the application context is stored so
        // the singleton does not keep an Activity alive.
        if (sInstance == null) {
            synchronized (RecommendDBUtils.class) {
                if (sInstance == null) {
                    sInstance = new RecommendDBUtils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * getUnRecommendDao
     *
     * @return UnRecommendAppsDao UnRecommendAppsDao
     */
    public UnRecommendAppsDao getUnRecommendDao() {
        // Not locked, but the database returns the same DAO object on every call, so a race only
        // repeats the lookup.
        if (mUnRecommendAppsDao == null) {
            LogUtil.info(TAG, "init mUnRecommendAppsDao");
            mUnRecommendAppsDao = mDataBase.getRecommendDao();
        }
        return mUnRecommendAppsDao;
    }

    /**
     * 清除所有表
     */
    public void clearTables() {
        Optional.ofNullable(mDataBase).ifPresent(db -> {
            LogUtil.info(TAG, "clear AssistantRecommendDatabase tables");
            db.clearAllTables();
            // clearAllTables already runs a FULL checkpoint; TRUNCATE also cuts the log file to
            // zero bytes, and it is sent as a raw query through the DAO.
            db.getRecommendDao().checkpoint(new SimpleSQLiteQuery("pragma wal_checkpoint(truncate)"));
        });
    }

    public static String getDbName() {
        return DB_NAME;
    }
}
