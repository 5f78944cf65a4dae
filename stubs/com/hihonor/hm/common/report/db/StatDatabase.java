package com.hihonor.hm.common.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.hm.common.report.db.dao.StatDao;

/** Stand-in for the common kit's StatDatabase: the SQLite file holding the daily statistics (table stat_info). */
public class StatDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "hm_stat.db";
    private static volatile StatDatabase sInstance;

    private final StatDao mStatDao = new StatDao(this);

    private StatDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static StatDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatDatabase.class) {
                if (sInstance == null) {
                    sInstance = new StatDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public StatDao statDao() {
        return mStatDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS stat_info (id INTEGER PRIMARY KEY AUTOINCREMENT, serviceTag TEXT NOT NULL,"
                + " eventId TEXT NOT NULL, statObj TEXT NOT NULL, dimension TEXT, statMethod TEXT NOT NULL,"
                + " statValue INTEGER NOT NULL, date TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
