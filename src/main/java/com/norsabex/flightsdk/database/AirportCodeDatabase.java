/*
 * Opens the SQLite file that holds the airport table through a lazily built process-wide singleton
 * and exposes its one reader, AirportCodeDao, which shares this helper. The table is created on
 * the first open. Any version upgrade reruns the same CREATE IF NOT EXISTS, so existing rows and
 * columns stay as they are.
 */
package com.norsabex.flightsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norsabex.flightsdk.database.dao.AirportCodeDao;

/**
 * The airport code database (one table "airport": code, name, full_name, en_name), one per
 * process.
 */
public class AirportCodeDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "airport_code.db";
    public static final int DB_VERSION = 1;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile AirportCodeDatabase sInstance;
    private final AirportCodeDao airportCodeDao;

    private AirportCodeDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        airportCodeDao = new AirportCodeDao(this);
    }

    public static AirportCodeDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AirportCodeDatabase.class) {
                if (sInstance == null) {
                    // The application context is kept, not the one passed in, so the singleton
                    // holds no shorter-lived context.
                    sInstance = new AirportCodeDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public AirportCodeDao getAirporCodetDao() {
        return airportCodeDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS airport (code TEXT PRIMARY KEY NOT NULL, name TEXT,"
                + " full_name TEXT, en_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
