/*
 * Opens and describes the recommend database for the Room library: createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and reports on the single AppInfoEntity
 * table, and keeps a schema identity hash in room_master_table. Opening the file then goes through
 * whatever SQLite helper factory the DatabaseConfiguration carries. The invalidation tracker
 * watches only AppInfoEntity, so observers are told when that table changes. The DAO is built
 * lazily once per database object through double-checked locking, and clearAllTables empties the
 * table, then checkpoints and compacts the file.
 */
package com.hihonor.assistant.recommend.database;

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

import com.hihonor.assistant.recommend.database.dao.UnRecommendAppsDao;
import com.hihonor.assistant.recommend.database.dao.UnRecommendAppsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssistantRecommendDatabase_Impl extends AssistantRecommendDatabase {
    // Volatile so the unlocked first read in getRecommendDao sees a DAO that another thread has
    // fully built and published.
    private volatile UnRecommendAppsDao _unRecommendAppsDao;

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The delegate's schema version 1 matches the @Database version, and the first hash string
        // passed after it is the same value that createAllTables writes, so a later open can
        // compare the stored identity with this schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // The columns here must stay in step with onValidateSchema: id is the NOT NULL
                // primary key, packageName is nullable TEXT and type is NOT NULL INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppInfoEntity` (`id` INTEGER NOT NULL, `packageName` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even if
                // this runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c12003e1d16fa42a53d0ae2d48acbb8f')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Used when the tables are rebuilt destructively; registered callbacks are told
                // only after the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `AppInfoEntity`");
                // mCallbacks stays null when the builder registered no callbacks, so each callback
                // loop is guarded.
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
                // The connection is stored before the tracker is set up, because the tracker and
                // the other RoomDatabase members work through mDatabase.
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
                // Any FTS content sync triggers are removed before migrations alter tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull SupportSQLiteDatabase db) {
                // Each column is given as name, SQL type, NOT NULL flag, primary key position (1
                // for id, 0 for the rest) and default value (none).
                final HashMap<String, TableInfo.Column> _columnsAppInfoEntity = new HashMap<>(3);
                _columnsAppInfoEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfoEntity = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesAppInfoEntity = new HashSet<>(0);
                final TableInfo _infoAppInfoEntity = new TableInfo("AppInfoEntity", _columnsAppInfoEntity, _foreignKeysAppInfoEntity, _indicesAppInfoEntity);
                // TableInfo.read takes the schema that is actually on disk; if it differs, the
                // result carries both dumps so the open helper can report which side is wrong.
                final TableInfo _existingAppInfoEntity = TableInfo.read(db, "AppInfoEntity");
                if (!_infoAppInfoEntity.equals(_existingAppInfoEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppInfoEntity(com.hihonor.assistant.recommend.database.entity.AppInfoEntity).\n"
                            + " Expected:\n" + _infoAppInfoEntity + "\n"
                            + " Found:\n" + _existingAppInfoEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c12003e1d16fa42a53d0ae2d48acbb8f", "1d0e18d78754a98d98fbbb4e44d5ea15");
        // The name and context come from the Room builder, and the helper factory in the
        // configuration decides which SQLite implementation opens the file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow or view tables are mapped, so queries that observe data are refreshed only on
        // writes to AppInfoEntity.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppInfoEntity");
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless the builder allowed main-thread queries, as
        // RecommendDBUtils does.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so a failure rolls back and leaves the rows in
            // place.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AppInfoEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed; the FULL
            // checkpoint then copies the write-ahead log into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so compaction runs only when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Records which converter classes the DAO needs, so Room can check them against the
        // converters supplied to the builder.
        _typeConvertersMap.put(UnRecommendAppsDao.class, UnRecommendAppsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because this schema declares no auto-migrations.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public UnRecommendAppsDao getRecommendDao() {
        // Fast path without the lock once the DAO exists; the second null check inside the lock
        // stops two threads from both building one.
        if (_unRecommendAppsDao != null) {
            return _unRecommendAppsDao;
        } else {
            synchronized (this) {
                if (_unRecommendAppsDao == null) {
                    _unRecommendAppsDao = new UnRecommendAppsDao_Impl(this);
                }
                return _unRecommendAppsDao;
            }
        }
    }
}
