/*
 * Implements AssistantDatabase on Room by building the SQLite open helper and handing out one
 * lazily built DAO per table. Room calls createOpenHelper and createInvalidationTracker while the
 * database is being built. The helper's delegate runs createAllTables for a new file and
 * onValidateSchema after migrations, checking the file against hard-coded TableInfo descriptions.
 * onOpen stores the live connection in mDatabase before any registered callback runs. The four DAO
 * getters all lock on this instance and each caches its DAO in a volatile field, while
 * clearAllTables empties every table in one transaction.
 */
package com.hihonor.assistant.database;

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

import com.hihonor.assistant.database.dao.BirthdayDataDao;
import com.hihonor.assistant.database.dao.BirthdayDataDao_Impl;
import com.hihonor.assistant.database.dao.BrainDataDao;
import com.hihonor.assistant.database.dao.BrainDataDao_Impl;
import com.hihonor.assistant.database.dao.ThirdDataDao;
import com.hihonor.assistant.database.dao.ThirdDataDao_Impl;
import com.hihonor.assistant.database.dao.WaitTimeDao;
import com.hihonor.assistant.database.dao.WaitTimeDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AssistantDatabase_Impl extends AssistantDatabase {
    /**
     * Each DAO is cached in one of these fields on first use. volatile lets the unlocked null
     * check in a getter see an instance that another thread fully built under the lock.
     */
    private volatile BirthdayDataDao _birthdayDataDao;
    private volatile BrainDataDao _brainDataDao;
    private volatile ThirdDataDao _thirdDataDao;
    private volatile WaitTimeDao _waitTimeDao;

    /**
     * Hands the configured SQLite factory the context, the database name and a RoomOpenHelper that
     * wraps the Delegate below with two hash strings; the first hash equals the value
     * createAllTables writes into room_master_table.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // The 8 given to Delegate is the schema version and matches version = 8 in
        // AssistantDatabase's @Database annotation.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(8) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF NOT EXISTS leaves an existing table untouched. businessId is the only primary
                // key column, so a second row with the same businessId clashes with the first.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `BrainDataEntity` (`sessionId` TEXT, `businessId` TEXT NOT NULL, `business` TEXT, `type` TEXT, `detailType` TEXT, `action` TEXT, `businessParams` TEXT, `endTime` INTEGER NOT NULL, `receiveTime` INTEGER NOT NULL, `isInactive` INTEGER NOT NULL, `appInfo` TEXT, `displayMode` TEXT, `extras1` TEXT, `extras2` TEXT, `extras3` TEXT, `data` TEXT, PRIMARY KEY(`businessId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ThirdDataEntity` (`id` TEXT NOT NULL, `business` TEXT NOT NULL, `appName` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `type` TEXT, `detailType` TEXT, `minVersion` INTEGER NOT NULL, `minAndroidApiLevel` INTEGER NOT NULL, `appFingerPrint` TEXT, `presentation` TEXT, `contentProviderName` TEXT, `widgetCards` TEXT, `extras1` TEXT, PRIMARY KEY(`id`))");
                // Unique index: no two ThirdDataEntity rows may share the same pkgName and
                // business pair, even when their ids differ.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ThirdDataEntity_pkgName_business` ON `ThirdDataEntity` (`pkgName`, `business`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WaitTimeEntity` (`code` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`code`))");
                // relationship takes -1 when an insert omits it; onValidateSchema expects this
                // same default.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `BirthdayDataEntity` (`rawId` TEXT NOT NULL, `editName` TEXT NOT NULL, `editAppellation` TEXT NOT NULL, `relationship` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`rawId`))");
                // room_master_table holds a single row with id 42 that stores the first hash
                // string in identity_hash; on later opens Room compares the stored value with the
                // hash given to RoomOpenHelper.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7459fd4f1072b9dc1b17dfbb474f84fd')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `BrainDataEntity`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ThirdDataEntity`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `WaitTimeEntity`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `BirthdayDataEntity`");
                if (AssistantDatabase_Impl.this.mCallbacks != null) {
                    for (int i2 = 0; i2 < AssistantDatabase_Impl.this.mCallbacks.size(); i2++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) AssistantDatabase_Impl.this.mCallbacks.get(i2);
                        callback.onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                if (AssistantDatabase_Impl.this.mCallbacks != null) {
                    for (int i2 = 0; i2 < AssistantDatabase_Impl.this.mCallbacks.size(); i2++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) AssistantDatabase_Impl.this.mCallbacks.get(i2);
                        callback.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                AssistantDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AssistantDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AssistantDatabase_Impl.this.mCallbacks != null) {
                    for (int i2 = 0; i2 < AssistantDatabase_Impl.this.mCallbacks.size(); i2++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) AssistantDatabase_Impl.this.mCallbacks.get(i2);
                        callback.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Builds the expected TableInfo for each table and compares it with TableInfo.read
            // from the file, in the order BrainDataEntity, ThirdDataEntity, WaitTimeEntity,
            // BirthdayDataEntity. The first mismatch returns a failed result, and the result is
            // valid only when all four tables match.
            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(16);
                // The Column arguments are name, SQL type, not-null flag, position in the primary
                // key (0 when the column is not part of it), default value and a createdFrom value
                // of 1. businessId is the one column with position 1.
                hashMap.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
                hashMap.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 1, null, 1));
                hashMap.put("business", new TableInfo.Column("business", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("detailType", new TableInfo.Column("detailType", "TEXT", false, 0, null, 1));
                hashMap.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                hashMap.put("businessParams", new TableInfo.Column("businessParams", "TEXT", false, 0, null, 1));
                hashMap.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
                hashMap.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", true, 0, null, 1));
                hashMap.put("isInactive", new TableInfo.Column("isInactive", "INTEGER", true, 0, null, 1));
                hashMap.put("appInfo", new TableInfo.Column("appInfo", "TEXT", false, 0, null, 1));
                hashMap.put("displayMode", new TableInfo.Column("displayMode", "TEXT", false, 0, null, 1));
                hashMap.put("extras1", new TableInfo.Column("extras1", "TEXT", false, 0, null, 1));
                hashMap.put("extras2", new TableInfo.Column("extras2", "TEXT", false, 0, null, 1));
                hashMap.put("extras3", new TableInfo.Column("extras3", "TEXT", false, 0, null, 1));
                hashMap.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                // The first set holds foreign keys and the second holds indices; both are empty
                // because the CREATE statement declares neither.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("BrainDataEntity", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "BrainDataEntity");
                if (!tableInfo.equals(read)) {
                    // The message includes both the expected and the found description, so a
                    // failed open shows which columns differ.
                    return new RoomOpenHelper.ValidationResult(false, "BrainDataEntity(com.hihonor.assistant.database.entity.BrainDataEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // The capacity of 13 equals the number of ThirdDataEntity columns, just as 16
                // equals the number of BrainDataEntity columns above.
                HashMap hashMap2 = new HashMap(13);
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("business", new TableInfo.Column("business", "TEXT", true, 0, null, 1));
                hashMap2.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
                hashMap2.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap2.put("detailType", new TableInfo.Column("detailType", "TEXT", false, 0, null, 1));
                hashMap2.put("minVersion", new TableInfo.Column("minVersion", "INTEGER", true, 0, null, 1));
                hashMap2.put("minAndroidApiLevel", new TableInfo.Column("minAndroidApiLevel", "INTEGER", true, 0, null, 1));
                hashMap2.put("appFingerPrint", new TableInfo.Column("appFingerPrint", "TEXT", false, 0, null, 1));
                hashMap2.put("presentation", new TableInfo.Column("presentation", "TEXT", false, 0, null, 1));
                hashMap2.put("contentProviderName", new TableInfo.Column("contentProviderName", "TEXT", false, 0, null, 1));
                hashMap2.put("widgetCards", new TableInfo.Column("widgetCards", "TEXT", false, 0, null, 1));
                hashMap2.put("extras1", new TableInfo.Column("extras1", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                // ThirdDataEntity expects exactly one index: unique, over pkgName then business,
                // both ascending, as in the CREATE UNIQUE INDEX statement.
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_ThirdDataEntity_pkgName_business", true, Arrays.asList("pkgName", "business"), Arrays.asList("ASC", "ASC")));
                TableInfo tableInfo2 = new TableInfo("ThirdDataEntity", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "ThirdDataEntity");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "ThirdDataEntity(com.hihonor.assistant.database.entity.ThirdDataEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                hashMap3.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                // WaitTimeEntity has two not-null columns, with code as the single primary key
                // column and no foreign keys or indices.
                TableInfo tableInfo3 = new TableInfo("WaitTimeEntity", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "WaitTimeEntity");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "WaitTimeEntity(com.hihonor.assistant.database.entity.WaitTimeEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("rawId", new TableInfo.Column("rawId", "TEXT", true, 1, null, 1));
                hashMap4.put("editName", new TableInfo.Column("editName", "TEXT", true, 0, null, 1));
                hashMap4.put("editAppellation", new TableInfo.Column("editAppellation", "TEXT", true, 0, null, 1));
                // The expected default "-1" mirrors DEFAULT -1 in createAllTables.
                hashMap4.put("relationship", new TableInfo.Column("relationship", "INTEGER", true, 0, "-1", 1));
                TableInfo tableInfo4 = new TableInfo("BirthdayDataEntity", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "BirthdayDataEntity");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "BirthdayDataEntity(com.hihonor.assistant.database.entity.BirthdayDataEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Reached only when all four tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7459fd4f1072b9dc1b17dfbb474f84fd", "dde52eb4af85aff268c4d4c4f4e88bb5")).build());
    }

    /**
     * The two empty maps mean there are no shadow tables and no views; the four names are the
     * tables whose changes the tracker watches.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "BrainDataEntity", "ThirdDataEntity", "WaitTimeEntity", "BirthdayDataEntity");
    }

    /**
     * Throws when called on the main thread. Otherwise it deletes every row of all four tables
     * inside one transaction, so either all four are emptied or none are.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `BrainDataEntity`");
            writableDatabase.execSQL("DELETE FROM `ThirdDataEntity`");
            writableDatabase.execSQL("DELETE FROM `WaitTimeEntity`");
            writableDatabase.execSQL("DELETE FROM `BirthdayDataEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws. The FULL WAL checkpoint then writes
            // the log back into the main file, and its cursor is closed at once.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection. When it runs, it rebuilds the file
            // after the deletes.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports needing, so
        // Room can find the converters each DAO depends on.
        HashMap hashMap = new HashMap();
        hashMap.put(BrainDataDao.class, BrainDataDao_Impl.getRequiredConverters());
        hashMap.put(ThirdDataDao.class, ThirdDataDao_Impl.getRequiredConverters());
        hashMap.put(WaitTimeDao.class, WaitTimeDao_Impl.getRequiredConverters());
        hashMap.put(BirthdayDataDao.class, BirthdayDataDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set because the @Database annotation declares no auto-migrations and
        // therefore no specs for them.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Returns an empty list, for the same reason that no auto-migration specs are required.
        return new ArrayList();
    }

    @Override
    public BrainDataDao getBrainDataDao() {
        // Double-checked locking: the unlocked read returns an already cached DAO without
        // synchronizing. On a miss, the null check repeats under the lock on this instance, so
        // threads that race here still share a single BrainDataDao_Impl.
        BrainDataDao brainDataDao;
        if (this._brainDataDao != null) {
            return this._brainDataDao;
        }
        synchronized (this) {
            if (this._brainDataDao == null) {
                this._brainDataDao = new BrainDataDao_Impl(this);
            }
            // Copies the field into a local while the lock is still held and returns that copy.
            brainDataDao = this._brainDataDao;
        }
        return brainDataDao;
    }

    @Override
    public ThirdDataDao getThirdDataDao() {
        // Uses the same double-checked locking as getBrainDataDao and caches a single
        // ThirdDataDao_Impl built on this database.
        ThirdDataDao thirdDataDao;
        if (this._thirdDataDao != null) {
            return this._thirdDataDao;
        }
        synchronized (this) {
            if (this._thirdDataDao == null) {
                this._thirdDataDao = new ThirdDataDao_Impl(this);
            }
            thirdDataDao = this._thirdDataDao;
        }
        return thirdDataDao;
    }

    @Override
    public WaitTimeDao getWaitTimeDao() {
        // Uses the same double-checked locking as getBrainDataDao and caches a single
        // WaitTimeDao_Impl; it shares the lock on this instance with the other getters.
        WaitTimeDao waitTimeDao;
        if (this._waitTimeDao != null) {
            return this._waitTimeDao;
        }
        synchronized (this) {
            if (this._waitTimeDao == null) {
                this._waitTimeDao = new WaitTimeDao_Impl(this);
            }
            waitTimeDao = this._waitTimeDao;
        }
        return waitTimeDao;
    }

    @Override
    public BirthdayDataDao getBirthdayDataDao() {
        // Uses the same double-checked locking as getBrainDataDao and caches a single
        // BirthdayDataDao_Impl built on this database.
        BirthdayDataDao birthdayDataDao;
        if (this._birthdayDataDao != null) {
            return this._birthdayDataDao;
        }
        synchronized (this) {
            if (this._birthdayDataDao == null) {
                this._birthdayDataDao = new BirthdayDataDao_Impl(this);
            }
            birthdayDataDao = this._birthdayDataDao;
        }
        return birthdayDataDao;
    }
}
