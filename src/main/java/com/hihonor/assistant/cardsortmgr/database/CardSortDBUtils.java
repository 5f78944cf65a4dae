/*
 * Holds one process-wide Room database and hands out its two DAOs, each fetched from the database
 * once and then cached. getInstance must be called first, because the DAO getters and clearTables
 * all work on the database it built.
 */
package com.hihonor.assistant.cardsortmgr.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.hihonor.assistant.cardsortmgr.database.dao.CardSortDao;
import com.hihonor.assistant.cardsortmgr.database.dao.ExposureDao;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

import java.util.Optional;

/**
 * DBUtils
 *
 */
public class CardSortDBUtils {
    private static final String TAG = "CardSortDBUtils";

    private static final String DB_NAME = "AssistantCardSortDatabase.db";

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object.
     */
    private static volatile CardSortDBUtils sInstance = null;

    private AssistantCardSortDatabase mDataBase;

    private CardSortDao mCardSortDao;

    private ExposureDao mExposureDao;

    /**
     * With a null context mDataBase stays null, and clearTables then does nothing.
     */
    private CardSortDBUtils(Context context) {
        if (context == null) {
            LogUtils.info(TAG, "init context is null");
            return;
        }
        if (mDataBase == null) {
            LogUtils.info(TAG, "init database");
            // The registered MIGRATION_1_2 handles the 1 to 2 upgrade; for any version path
            // without a migration, the fallback drops and recreates the tables, losing their rows.
            // allowMainThreadQueries lets DAO calls run on the UI thread.
            mDataBase = Room.databaseBuilder(context, AssistantCardSortDatabase.class,
                            DB_NAME)
                    .fallbackToDestructiveMigration()
                    .addMigrations(CardMigrationHelper.MIGRATION_1_2)
                    .allowMainThreadQueries().build();
        }
    }

    /**
     * @param context context
     * @return instance
     */
    public static CardSortDBUtils getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (CardSortDBUtils.class) {
                if (sInstance == null) {
                    // The application context is stored so the singleton never keeps an Activity
                    // alive.
                    sInstance = new CardSortDBUtils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * @return CardSortDao
     */
    public CardSortDao getCardSortDao() {
        if (mCardSortDao == null) {
            LogUtils.info(TAG, "init mCardSortDao");
            mCardSortDao = mDataBase.getCardSortDao();
        }
        return mCardSortDao;
    }

    /**
     * @return ExposureDao
     */
    public ExposureDao getExposureDao() {
        if (mExposureDao == null) {
            LogUtils.info(TAG, "init mExposureDao");
            mExposureDao = mDataBase.getExposureDao();
        }
        return mExposureDao;
    }

    /**
     * Clear the data of all local tables and checkpoint the WAL file
     */
    public void clearTables() {
        Optional.ofNullable(mDataBase).ifPresent(dateBase -> {
            LogUtils.info(TAG, "clear AssistantCardSortDatabase tables");
            mDataBase.clearAllTables();
            // After clearAllTables' FULL checkpoint, a truncate checkpoint also shrinks the WAL
            // file to zero bytes; it is sent as a raw query through the DAO's checkpoint method.
            mDataBase.getCardSortDao().checkpoint(new SimpleSQLiteQuery("pragma wal_checkpoint(truncate)"));
        });
    }
}
