/*
 * Concrete Room database behind WaitTimeDatabase. It supplies the open helper that creates, drops
 * and validates the single WaitTimeEntity table, an invalidation tracker over that table, the
 * table wipe, and a lazily created DAO. Room calls createOpenHelper while building the database.
 * The delegate's callbacks then run on first creation, on destructive migration and on every open,
 * each forwarding to any registered RoomDatabase callbacks after doing its own work.
 */
package com.hihonor.assistant.flight.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.assistant.flight.database.dao.WaitTimeDao;
import com.hihonor.assistant.flight.database.dao.WaitTimeDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database (Room's generated form): creates the WaitTimeEntity table, checks it on open and
 * hands out one lazily created DAO.
 */
public final class WaitTimeDatabase_Impl extends WaitTimeDatabase {
    /**
     * Volatile, so the unlocked first check in getWaitTimeDao sees a fully constructed DAO.
     */
    private volatile WaitTimeDao _waitTimeDao;

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Delegate version 1 matches the version in WaitTimeDatabase's @Database annotation.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // code is the TEXT primary key and time a NOT NULL INTEGER, matching the entity's
                // two fields.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WaitTimeEntity` (`code` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`code`))");
                // Room's bookkeeping table stores the schema identity hash, which is compared with
                // the hashes passed below when the database is opened later.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1a6c0f5e3d24f7a9c8e1d2f3a4b5c6d')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Only the data table is dropped; registered callbacks are then told about the
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `WaitTimeEntity`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The open database is stored and the invalidation tracker started before user
                // callbacks run, so those callbacks see an initialised database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Room's standard pre-migration step: drops any full-text sync triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                // code sits at primary key position 1 and time at 0, meaning not part of the key;
                // both are not-null with no default.
                columns.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys and no indices are expected, so a table carrying either would
                // also fail validation.
                TableInfo expected = new TableInfo("WaitTimeEntity", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existing = TableInfo.read(db, "WaitTimeEntity");
                // Any difference between expected and found table info yields a failed result
                // whose message prints both, and Room will not open the database on it.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "WaitTimeEntity(com.hihonor.assistant.flight.database.entity.WaitTimeEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b1a6c0f5e3d24f7a9c8e1d2f3a4b5c6d", "0c9e5d8f7a6b4c3d2e1f0a9b8c7d6e5f");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views; only WaitTimeEntity is observed for changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "WaitTimeEntity");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread; the delete is wrapped in a transaction.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `WaitTimeEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs after the transaction ends, so the deletion reaches the main
            // file. VACUUM, which SQLite forbids inside a transaction, runs only when no outer
            // transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // The DAO's converter list is reported so Room can check that any converters it needs are
        // supplied.
        converters.put(WaitTimeDao.class, WaitTimeDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public WaitTimeDao getWaitTimeDao() {
        // Unlocked fast path; the synchronized block checks again, so at most one DAO is ever
        // created.
        if (_waitTimeDao != null) {
            return _waitTimeDao;
        }
        synchronized (this) {
            if (_waitTimeDao == null) {
                _waitTimeDao = new WaitTimeDao_Impl(this);
            }
            return _waitTimeDao;
        }
    }
}
